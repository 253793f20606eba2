/*
 * Holds one user effect or buff entry, with its files, level, status and buff amount. getEffectUrl
 * chooses the file by effect type, setSerEffectSwitch derives effectSwitch from status, and
 * getBufferTitle formats the buff amount by gift type. clone gives a shallow field copy.
 */
package caltetra.com.coinparty.modular.user.bean;

import androidx.annotation.NonNull;

import java.io.Serializable;

import caltetra.com.coinparty.R;
import caltetra.com.coinparty.utils.GameAppUtils;
import caltetra.com.coinparty.weight.AvatarImageView;

public class UserEffectBean implements Serializable, Cloneable {
    public static final int TYPE_EFFECT_HEAD = 0;
    public static final int TYPE_EFFECT_HEAD_BORD = 1;
    public static final int TYPE_EFFECT_HEAD_ROOM = 2;
    public static final int TYPE_BUFF_PUSH_COIN = 1;
    public static final String EFFECT_SAVE_EX = "effect_";

    public int type = -1;//效果类型(0:头像 1：头像框 2、房间背景 3、头像)
    public int buffType = -1;
    public int level;//级别
    public String file1;
    public String file;
    public String effectName;
    public long validTime;
    public long expirationTime;
    public long countdown;
    public int uploadType; //0无  1上传头像
    public String conditions;//描述
    public String rewardType;// 类型(0:皮肤 1:积分  2:娃娃币)
    public int rewardCoin;// 奖励个数
    public int status; //(0:未激活   1：激活未使用  2：设置使用  3:使用时间到期)
    public int effectSwitch;
    public String buffDesc;
    public int levelAmount;
    public String buffGift;
    public int buffGiftType;

    public UserEffectBean() {

    }

    public UserEffectBean(int level) {
        this.level = level;
    }

    public String getEffectUrl() {
        // Types 1 and 2 use file1. Any other type, including the default -1, uses file.
        return type == TYPE_EFFECT_HEAD_ROOM ? file1 : type == TYPE_EFFECT_HEAD_BORD ? file1 : file;
    }

    public String getPicShow() {
        return file;
    }

    public void setSerEffectSwitch() {

        // Status 1 or 2 turns the switch on. Status 0, status 3 and any other value turn it off.
        if (status == 1 || status == 2) {
            effectSwitch = 1;
        } else {
            effectSwitch = 0;
        }
    }

    public boolean inSupportAvatarLevel() {
        return AvatarImageView.isSupportNewYear(level);
    }

    public String getBufferTitle() {
        String buffTitle = "";
        // A buffType of 0 or -1 gives "". Gift type 1 uses the integral string resource, gift type
        // 2 a percentage such as "+15%" for buffGift "15", and any other gift type the coin string
        // resource.
        if (buffType > 0) {
            if (buffGiftType == 1) {
                buffTitle = GameAppUtils.getInstance().getString(R.string.integral_unit, String.valueOf(buffGift));
            } else if (buffGiftType == 2) {
                buffTitle = "+" + buffGift + "%";
            } else {
                buffTitle = GameAppUtils.getInstance().getString(R.string.coin_unit, String.valueOf(buffGift));
            }
        }

        return buffTitle;
    }

    @NonNull
    @Override
    public UserEffectBean clone() {
        try {
            // Object.clone copies each field as is, so the clone shares its String references with
            // the source.
            return (UserEffectBean) super.clone();
        } catch (CloneNotSupportedException e) {
            // The class implements Cloneable, so super.clone does not throw here.
            throw new AssertionError();
        }
    }
}
