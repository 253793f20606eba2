/*
 * Carries a success flag, error code and text around one record with the current user's rank
 * figures and a list of ranking rows.
 */
package com.caltetra.mjzww.modular.grabdoll.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RankingListEntity {

    public DataBean data;
    public String errorCode;
    public String errorInfo;
    public boolean success;

    public static class DataBean {

        /**
         * differenceNum and amount are Strings, so arithmetic on them needs parsing.
         */
        public String differenceNum;
        public int number;
        public int rank;
        public String amount;
        public String startTime;
        public String endTime;
        public String nickName;
        public String portrait;

        /**
         * Gson fills this field from the JSON key rankListModelList or, as an alternate,
         * rankingListModelList. When Gson writes the field, it uses the key rankListModelList.
         */
        @SerializedName(value = "rankListModelList", alternate = "rankingListModelList")
        public List<RankingListModelListBean> rankingListModelList;

        /**
         * One row of the ranking. Its amount, start and end times are Strings, matching the outer
         * record's types.
         */
        public static class RankingListModelListBean {
            public String amount;
            public String startTime;
            public String endTime;
            public int number;
            public String nickName;
            public String portrait;
            public int userId;
            public int rank;
            public String thumb;
            public int sort;
            public int level;
            public String userAlbum;
            public int effectClosed;
            public int followMark;
        }
    }
}
