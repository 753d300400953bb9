/*
 * Lists downloadable diary resources grouped under config keys, and gives the local folder where
 * they are stored.
 */
package com.zensaren.foster.bean;

import com.zensaren.foster.utils.FileUtils;

import java.io.File;
import java.io.Serializable;
import java.util.List;

public class DiaryResourceBean extends BaseBean {
    /**
     * Appends resource and a trailing separator to FileUtils.getExternalFilePath("download"), so
     * callers can add a file name directly; with a base of B and a slash separator it gives
     * B/resource/.
     */
    public static String getDirectory() {
        return FileUtils.getExternalFilePath("download") + File.separator + "resource" + File.separator;
    }

    public DataBeanX data;


    public static class DataBeanX implements Serializable{

        public String resource;
        /**
         * This nested ConfigBean is a different type from the package's top-level ConfigBean;
         * inside this class the name resolves to the nested one.
         */
        public List<ConfigBean> config;

        public static class ConfigBean implements Serializable{
            public String key;
            public String name;

            public List<DataBean> data;

            public static class DataBean implements Serializable{
                public String path;
                public String text;
                public String zan_text;
            }
        }
    }
}
