package com.caltetra.mjzww.modular.grabdoll.entity;

import java.util.List;

/**
 * The fans (helpers) record list: envelope plus one page of helpers in data.list.
 */
public class FansRecordListEntity {

    public boolean success;
    public String errorCode;
    public String errorInfo;
    public DataBean data;

    public static class DataBean {

        public List<ListBean> list;

        public static class ListBean {
            public int userId;
            public String nickName;
            public String portrait;
            public int level;
            public int effectClosed;
            /**
             * 助力成功的游戏场数
             */
            public int helpSuccessCount;
            /**
             * 助力获得的游戏币
             */
            public int helpAmount;
        }
    }
}
