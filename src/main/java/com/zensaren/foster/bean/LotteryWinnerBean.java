/*
 * A list of lottery winners, each pairing a user_id and username with the prize id, name, image
 * and description. data starts null, unlike the beans in this package whose lists start empty.
 */
package com.zensaren.foster.bean;

import java.io.Serializable;
import java.util.List;

public class LotteryWinnerBean extends BaseBean {


    public List<DataBean> data;

    public static class DataBean implements Serializable{
        /**
         * prize_id : 1
         * desc : 抽中48分钟
         */

        public String user_id;
        public String prize_id;
        public String name;
        public String imgurl;
        public String desc;
        public String username;
    }


}
