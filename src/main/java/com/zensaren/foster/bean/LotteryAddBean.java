/*
 * The result of one lottery draw: the prize name, image, type, prize_id and lottery_winner_id.
 */
package com.zensaren.foster.bean;

import java.io.Serializable;

public class LotteryAddBean extends BaseBean {

    public DataBean data;

    public static class DataBean implements Serializable{

        public String name;
        public String imgurl;
        public int type;
        public String prize_id;
        public String lottery_winner_id;
    }
}
