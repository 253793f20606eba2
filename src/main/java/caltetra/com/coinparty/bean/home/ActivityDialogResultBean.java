/*
 * Carries home activity dialog data: a step number, sign-in state, activity banners and new or
 * returning user gift fields named as in MainPageInfoEntity.DataBean.
 */
package caltetra.com.coinparty.bean.home;

import java.util.List;

import com.caltetra.mjzww.modular.grabdoll.bean.BannerBean;
import caltetra.com.coinparty.modular.recharge.bean.HomeBigGiftBean;

public class ActivityDialogResultBean {
    public int currentStep;
    public SignInfoEntity.DataBean userSignModel;
    public List<BannerBean> activityModels;

    public int newUserGift;
    public int newUserGiftAmount;
    public HomeBigGiftBean newUserGiftPacks;
    public int newUserGiftPacksSwitch;
    public String newUserGiftPic;

    public int returnUser;
    public int returnBonus;
    public boolean newUserFlow;
}
