package com.caltetra.mjzww.modular.grabdoll.bean;

/**
 * 退币链接数据模型
 */

public class PushCoinLinkInfo {

    /*** 退币奖励类型   1（一等奖）  2（二等奖）    3（三等奖）    4（所有奖励）*/
    public static final int TYPE_REWARD_JP1 = 1;
    public static final int TYPE_REWARD_JP2 = 2;
    public static final int TYPE_REWARD_JP3 = 3;
    /**
     * 4 is its own value meaning all rewards, not a bit mask of 1 to 3.
     */
    public static final int TYPE_REWARD_ALL = 4;

    /*** 用户id */
    public String userId;
    /*** 奖励类型 */
    public int rewardType;
    /*** 头像 */
    public String portrait;
    /*** 房间id */
    public int roomId;
    /*** 用户等级 */
    public int userLevel;
    /*** 头像框特效等级 */
    public int effectLevelPortrait;
}
