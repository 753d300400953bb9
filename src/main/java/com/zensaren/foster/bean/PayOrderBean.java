/*
 * Response to placing an order: `data` holds the order id, product name, price and type as
 * strings, plus the payment details for one of the two payment methods.
 */
package com.zensaren.foster.bean;

import java.io.Serializable;

/**
 * 下单结果
 */
public class PayOrderBean extends BaseBean {

    public DataBean data;

    public static class DataBean implements Serializable {
        public String order_id;
        /**
         * 支付宝订单信息，不为空时使用支付宝支付，否则使用微信支付
         */
        public String alipay_info;
        /**
         * 微信支付参数
         */
        public String wechatpay_info;
        /**
         * 1 课点，2 VIP
         */
        public String type;
        public String product_name;
        public String price;
    }
}
