package caltetra.com.coinparty.bean;

import java.util.List;

import caltetra.com.coinparty.bean.task.GoCustomerBossTaskBean;
import caltetra.com.coinparty.bean.task.GoCustomerTaskRewardBean;

public class UnlimitedLevelTaskBean {

    public int ruleStatus;// 0:不可完成状态 1：等待点亮(按照顺序的第一个)2：已点亮但不可领取 3：可领取定级任务 下面这个判断星级目前只对文案做效果
    public int finishedCount;//完成的任务个数
    public int roomType;// 房间类型-1不限 0-普通 1-热门 2-超冷 3-公益币 4-推荐 5-福利 6-精选打卡 7-新版本
    public int ruleType;// 规则类型：0.默认，1.累计通关，2.普通任务//
    public int roomPriceMin;// 房间价币下限
    public int roomPriceMax;//	房间价币上限
    public String description;//任务描述
    public int index;
    public List<GoCustomerBossTaskBean> ruleDataIdList;
    // 成就任务型 就是模仿了 GoCustomerBossTaskBean 的字段配置
    // 任务型 概要描述 都在  description 当中
    // 定级任务里面 ruleDataIdList  可以是很多的，而且很多都是未开始的

    public List<GoCustomerTaskRewardBean> taskRewards;
    public int costCoins;// 完成游戏币数，有可能是分数
    // 虚拟猫猫 任务 costCoins 表示 根据 要求配置的猫币
    // 其它的 都是直接跟游戏币挂钩的

    public boolean inCurrentGame(int gameRoomType) {
        // A roomType of -1 matches any room.
        return roomType == -1 || gameRoomType == roomType;
    }

    /**
     * Both bounds 0 means no limit. A max of 0 alone means no upper bound. Bounds are inclusive.
     * E.g. min 10, max 0: 9 fails, while 10 and 10000 pass. Min 10, max 50: 51 fails.
     */
    public boolean inRoomAmountRange(int roomAmount) {
        if (roomPriceMin == 0 && roomPriceMax == 0) {
            return true;
        } else if (roomAmount < roomPriceMin) {
            return false;
        } else if (roomPriceMax == 0 || roomAmount <= roomPriceMax) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Status 2 and 3 count as lit; 0 and 1 do not.
     */
    public boolean isLightStar() {
        return ruleStatus == 2 || ruleStatus == 3;
    }
}
