/*
 * Task-list response envelope. Its DataBean holds a mobile flag and two lists of task entries,
 * userTaskModels and userTaskMoreModels. The two entry classes have identical fields but are
 * separate types, so an entry from one list cannot be assigned to a variable of the other's type
 * without copying its fields.
 */
package com.caltetra.mjzww.modular.grabdoll.entity;

import java.util.List;

public class DailyTaskEntity {

    /**
     * data : {"mobile":true,"userTaskModels":[{"number":1,"amount":13,"content":"当前用户进入游戏后,自动获取当前手机号,发送短信验证码验证成功,赠送2张体验卷","taskId":1,"receiveStatus":1,"name":"新人专享:绑定免费领体验券一张","count":0}],"userTaskMoreModels":[{"number":5,"amount":13,"content":"每天免费赠送1张体验券","taskId":5,"receiveStatus":1,"name":"礼","count":0}]}
     * success : true
     * errorCode :
     * errorInfo :
     */

    public DataBean data;
    public boolean success;
    public String errorCode;
    public String errorInfo;

    public static class DataBean {
        /**
         * mobile : true
         * userTaskModels : [{"number":1,"amount":13,"content":"当前用户进入游戏后,自动获取当前手机号,发送短信验证码验证成功,赠送2张体验卷","taskId":1,"receiveStatus":1,"name":"新人专享:绑定免费领体验券一张","count":0}]
         * userTaskMoreModels : [{"number":5,"amount":13,"content":"每天免费赠送1张体验券","taskId":5,"receiveStatus":1,"name":"礼","count":0}]
         */

        public boolean mobile;
        public List<UserTaskModelsBean> userTaskModels;
        public List<UserTaskMoreModelsBean> userTaskMoreModels;

        /**
         * Each entry holds its number, amount, content, id, receive status, picture, name and
         * count. The ints read 0 and the strings read null for any key that is missing.
         */
        public static class UserTaskModelsBean {
            /**
             * number : 1
             * amount : 13
             * content : 当前用户进入游戏后,自动获取当前手机号,发送短信验证码验证成功,赠送2张体验卷
             * taskId : 1
             * receiveStatus : 1
             * name : 新人专享:绑定免费领体验券一张
             * count : 0
             */

            public int number;
            public int amount;
            public String content;
            public int taskId;
            /**
             * receiveStatus is a raw int. No constants for it are defined in this class.
             */
            public int receiveStatus;
            public String taskPic;
            public String taskName;
            public int count;
        }

        /**
         * Field-for-field the same as UserTaskModelsBean. A change to one class is not reflected
         * in the other.
         */
        public static class UserTaskMoreModelsBean {
            /**
             * number : 5
             * amount : 13
             * content : 每天免费赠送1张体验券
             * taskId : 5
             * receiveStatus : 1
             * name : 礼
             * count : 0
             */

            public int number;
            public int amount;
            public String content;
            public int taskId;
            public int receiveStatus;
            public String taskPic;
            public String taskName;
            public int count;
        }
    }
}
