/*
 * A star ledger: the current balance, a lifetime total, the amount spent, and income and
 * expenditure entry lists. The two entry types have identical fields but are separate classes, and
 * both lists start empty rather than null.
 */
package com.zensaren.foster.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class StarListBean extends BaseBean {

    public DataBean data;

    public static class DataBean implements Serializable {

        public int star_count;
        public int history_star_count;
        public int expenditure_count;

        public List<IncomeBean> income = new ArrayList<>();
        public List<ExpenditureBean> expenditure = new ArrayList<>();

        public static class IncomeBean implements Serializable {

            public String name;
            public String icon;
            public String created_at;
            public int star_count;
        }

        public static class ExpenditureBean implements Serializable {

            public String name;
            public String icon;
            public String created_at;
            public int star_count;
        }
    }
}
