/*
 * A list of prize records, each with prize and child ids, a creation time, name, description and
 * image; data has no initial value, so it is null until assigned.
 */
package com.zensaren.foster.bean;

import java.io.Serializable;
import java.util.List;

public class LotteryPrizeBean extends BaseBean {


    public List<DataBean> data;

    public static class DataBean implements Serializable{
        public String prize_id;
        public String child_id;
        public String created_at;
        public String name;
        public String desc;
        public String imgurl;
    }
}
