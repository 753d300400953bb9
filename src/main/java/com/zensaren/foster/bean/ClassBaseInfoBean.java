/*
 * Class detail response: id, title, usage flag, counts, description text and pictures, a
 * background and a list of age-banded levels. Image fields hold file names only.
 */
package com.zensaren.foster.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 班级课程详情相关
 */
public class ClassBaseInfoBean extends BaseBean {

    /**
     * data : {"class_id":"31","title":"和谐课程","used":0,"class_count":20,"star_count":100,"desc":"和谐课程)描述和谐课程)描述和谐课程)描述和谐课程)描述和谐课程)描述","bgurl":"16602819541840470290.jpg","degree":[{"degree_id":"6","name":"2级","price":5,"start_age":2,"end_age":3},{"degree_id":"7","name":"3级","price":5,"start_age":3,"end_age":4}],"desc_img":["17227733332262971369.jpg","11407032112957882744.jpg","4933403673979202171.png","10652016726200040045.jpg","16537115013468585418.jpg"],"sourse":1,"imgurl":"2434014836513035193.jpg"}
     */

    public DataBean data;

    public static class DataBean implements Serializable {
        /**
         * class_id : 31
         * title : 和谐课程
         * used : 0 add 后 打开当前页面   关闭当前页面
         * class_count : 20
         * star_count : 100
         * desc : (和谐课程)描述和谐课程)描述和谐课程)描述和谐课程)描述和谐课程)描述
         * bgurl : 16602819541840470290.jpg 背景图片
         * degree : [{"degree_id":"6","name":"2级","price":5,"start_age":2,"end_age":3},{"degree_id":"7","name":"3级","price":5,"start_age":3,"end_age":4}]
         * desc_img : ["17227733332262971369.jpg","11407032112957882744.jpg","4933403673979202171.png","10652016726200040045.jpg","16537115013468585418.jpg"] 描述图片
         * imgurl : 2434014836513035193.jpg
         */

        public String class_id;
        public String title;
        /**
         * Int flag; the sample value is 0.
         */
        public int used;
        public int class_count;
        public int star_count;
        public String desc;
        public String bgurl;
        public String imgurl;
        /**
         * Levels in the sample cover ages 2 to 3 and 3 to 4, so neighboring levels share a
         * boundary age.
         */
        public List<DegreeBean> degree = new ArrayList<>();
        /**
         * Description picture file names, in display order; the sample has five.
         */
        public List<String> desc_img = new ArrayList<>();

        public static class DegreeBean implements Serializable {
            /**
             * degree_id : 6
             * name : 2级
             * price : 5
             * start_age : 2
             * end_age : 3
             */

            public String degree_id;
            public String name;
            /**
             * Kept as a string although the sample sends a number (5), so it must be parsed before
             * use in arithmetic.
             */
            public String price;
            public int start_age;
            public int end_age;
        }
    }
}
