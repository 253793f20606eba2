package caltetra.com.coinparty.modular.grabdoll.bean;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * One danmu entry. type holds one of the TYPE_ constants, and imMessage is set only for messages
 * that carry one.
 */
public class DanmuContentBean {

    public static final int TYPE_NORMAL_MSG = 0;//正常的im
    public static final int TYPE_INROOM_MSG = 1;//进入房间的横幅
    public static final int TYPE_CALL_MSG = 2;//叫了一个人
    public static final int TYPE_NIM_TEXT_MSG = 3;//收到了TEXT文字
    public static final int TYPE_NIM_PIC_MSG = 4;//收到了图片
    public static final int TYPE_NIM_WAWA_MSG = 5;//收到了娃娃
    public static final int TYPE_NIM_AUDIO_MSG = 6;//收到语音


    public int type;

    /*
1: 弹幕显示本级等级V1
4：弹幕显示本级等级V4
5: 弹幕显示本级等级V5
6：弹幕显示本级等级V6
     */
    public int level;
    public String nickName;
    public String content;
    public IMMessage imMessage;
    public String userId;
    public boolean isRead;

    public DanmuContentBean() {
    }


    /**
     * Leaves imMessage and userId null, and isRead and effectClosed at their defaults.
     */
    public DanmuContentBean(int type, int level, String nickName, String content) {
        this.type = type;
        this.level = level;
        this.nickName = nickName;
        this.content = content;
    }


    /**
     * The default 0 means the entry effect is on.
     */
    public int effectClosed;//1-关闭入场特效，0-开启入场特效
}
