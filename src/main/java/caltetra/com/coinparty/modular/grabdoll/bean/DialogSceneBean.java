package caltetra.com.coinparty.modular.grabdoll.bean;

import caltetra.com.coinparty.modular.grabdoll.entity.RoomDetailEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Values for one dialog. sceneEnum holds a DialogSceneEnum constant, and most other fields matter
 * only to some scenes.
 */
public class DialogSceneBean {


    public int sceneEnum;//场景枚举
    public boolean dialogBoolean;//button 是否可以点

    public int playAmount;

    public int time;
    public String positiveText;
    public String negativeText;

    public String grabId;
    public int firstAmount;
    public boolean firstRechargeTwenty;

    public String catchedDollPicture;
    public String exchangeDollName;
    public String exchangeDollPicture;
    public String phoneNum;

    public int rechargeAmount;//充值金额
    public int pushCoinAmount;//推币金额
    public int pushCoinYuanqi;//购买推币机的金额,充值项目的赠送金额
    public int beforeRechargeLevel;//你的vip等级是
    public int graspType;//抓取的类型 0：普通 1大波 2全盘 3法陣5 4飞机 6贵妃抓
    public boolean isGaming;//是否游戏中，退房弹窗需要判断
    public int callAmount;
    public int yuanQiAmount;
    public String dollName;

    public String noticeContent;
    public String noticeTitle;
    public int noticeType;//1：转盘，2：放蛋，3：推币，4：扭蛋

    public int roomType;//1:普通,2:超吸,3:三爪,4:测试间,5:三星
    public int fansNum;//在房用户通过游戏公告牌领取粉丝数数量

    public String nickName;
    public int convertType;
    public int convertAmount;

    public int gameTotalAmount;

    /**
     * Starts as an empty list, so readers need no null check unless it is replaced.
     */
    public List<RoomDetailEntity.DataBean.RechargeAmountModelsBean> forceList = new ArrayList<>();

    public DialogSceneBean() {
    }
}
