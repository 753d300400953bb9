/*
 * The result of a file upload, wrapped in data.
 */
package com.zensaren.foster.bean;

import java.io.Serializable;

public class UploadBean extends BaseBean {

    /**
     * data : {"info":"{\"code\":200,\"name\":\"35c80cd8f50b3b086b6d01bb9e002a89.jpg\",\"size\":\"5449\"}"}
     * code : 200
     */

    public DataBean data;

    public static class DataBean implements Serializable{
        /**
         * info : {"code":200,"name":"35c80cd8f50b3b086b6d01bb9e002a89.jpg","size":"5449"}
         */

        public String info;
    }
}
