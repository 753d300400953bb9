package com.zensaren.foster.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 关于 相关接口
 */
public class AboutBean extends BaseBean {

    /**
     * data : {"about":"日常保育分析软件是未来幼儿园的最重要产品\n&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp; 【日常保育分析软件】是根据幼儿园的班级分类帮助老师 完成对个体幼儿进行多维度评价参考的软件。\n&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp; 这里的评价是指通过对个体的照片、活动事例文字描述等行 为记录，完成对个体幼儿在健康、社会、语言、艺术、科学领 域的表现能对应《3-6岁儿童学习与发展指南》课题的分解与 评价，完成《幼儿园保育教育质量评估指南》的目标。 并不替代教师劳动，是快乐体现，是给每一个宝宝的关注","upgrade":[{"version_name":"V1.0.0","updated_at":"2017-10-11 16:48:43","upgrade_point":"更新网络数据了"}]}
     */

    public DataBean data;

    /**
     * In the sample, about mixes newlines with HTML non-breaking-space entities. A plain TextView
     * shows those entities as literal text.
     */
    public static class DataBean implements Serializable {
        /**
         * about : 日常保育分析软件是未来幼儿园的最重要产品
         * &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp; 【日常保育分析软件】是根据幼儿园的班级分类帮助老师 完成对个体幼儿进行多维度评价参考的软件。
         * &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp; 这里的评价是指通过对个体的照片、活动事例文字描述等行 为记录，完成对个体幼儿在健康、社会、语言、艺术、科学领 域的表现能对应《3-6岁儿童学习与发展指南》课题的分解与 评价，完成《幼儿园保育教育质量评估指南》的目标。 并不替代教师劳动，是快乐体现，是给每一个宝宝的关注
         * upgrade : [{"version_name":"V1.0.0","updated_at":"2017-10-11 16:48:43","upgrade_point":"更新网络数据了"}]
         */
        public String about;
        public List<UpgradeBean> upgrade;

        /**
         * One entry per release. Every field arrives as a string, including updated_at.
         */
        public static class UpgradeBean implements Serializable {
            /**
             * version_name : V1.0.0
             * updated_at : 2017-10-11 16:48:43
             * upgrade_point : 更新网络数据了
             */
            public String version_name;
            public String updated_at;
            public String upgrade_point;
        }
    }
}
