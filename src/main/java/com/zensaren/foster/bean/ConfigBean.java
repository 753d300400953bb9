/*
 * App start-up configuration: an upgrade record for the app and a base resource URL.
 */
package com.zensaren.foster.bean;

import java.io.Serializable;

public class ConfigBean extends BaseBean {

    public DataBean data;

    public static class DataBean implements Serializable {
        /**
         * Created eagerly, so once a DataBean exists, app.type reads 0 instead of throwing
         * NullPointerException unless app is set to null.
         */
        public AppBean app = new AppBean();
        public String resource_url;


        public static class AppBean implements Serializable {
            public String version_name;
            public String apk_url;
            public String upgrade_point;
            public int type;//0 没有最新版本需要下载 1 需要升级 必须强制升级 2 需要升级 选择性升级
        }
    }


}
