/*
 * A list of invitation records, each with usertel, created_at, reward and type, all held as
 * strings.
 */
package com.zensaren.foster.bean;

import java.io.Serializable;
import java.util.List;

public class InviteListBean extends BaseBean {

    public List<DataBean> data;

    public static class DataBean implements Serializable{

        public String usertel;
        public String created_at;
        public String reward;
        public String type;
    }

}
