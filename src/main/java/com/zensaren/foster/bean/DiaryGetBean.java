package com.zensaren.foster.bean;

import java.io.Serializable;

public class DiaryGetBean extends BaseBean {

    public DataBean data;


    public static class DataBean implements Serializable{
        public String diary_id;
        public String child_id;
        public String content;
        public String weather;
        public String mood;
        public String sound;//语音地址
        public String province_name;
        public String city_name;
        public String day;
        /**
         * Province and city come twice, as display names and as int codes, so the two must be kept
         * in step when either is changed.
         */
        public int province_code;
        public int privacy;//0公开可见 1私有不可见
        public int city_code;
        public int is_zan;//0未赞 1已赞
        public int zan_count;
        public String created_at;
    }


}
