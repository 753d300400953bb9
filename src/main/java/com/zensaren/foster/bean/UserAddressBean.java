/*
 * A list of address records with province and city as both names and codes, plus address, username
 * and usertel. The codes are strings here, unlike the int codes in DiaryGetBean.
 */
package com.zensaren.foster.bean;

import java.io.Serializable;
import java.util.List;

public class UserAddressBean extends BaseBean {

    public List<DataBean> data;


    public static class DataBean implements Serializable{

        public String province_code;
        public String usertel;
        public String province_name;
        public String city_name;
        public String city_code;
        public String address;
        public String username;
    }
}
