/*
 * Province and city list response: each province has its code and name plus its cities, each with
 * its own code and name. In the sample, Beijing's province code and city code are the same,
 * 110000.
 */
package com.zensaren.foster.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CityBean extends BaseBean {

    public List<DataBean> data = new ArrayList<>();

    public static class DataBean implements Serializable {
        /**
         * province_code : 110000
         * province_name : 北京
         * citylist : [{"city_name":"北京","city_code":"110000"}]
         */

        public String province_code;
        public String province_name;

        public List<CitylistBean> citylist = new ArrayList<>();

        public static class CitylistBean implements Serializable {
            /**
             * city_name : 北京
             * city_code : 110000
             */

            public String city_name;
            public String city_code;
        }
    }
}
