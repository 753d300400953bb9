package com.zensaren.foster.bean;

import java.io.Serializable;

/**
 * A flat object with no data wrapper, and it does not extend BaseBean.
 */
public class QQGetUnionidBean implements Serializable {


    /**
     * openid : xxxxxx
     * unionid : xxxxxx
     * client_id : xxxxxx
     */

    public String openid;
    public String unionid;
    public String client_id;
}
