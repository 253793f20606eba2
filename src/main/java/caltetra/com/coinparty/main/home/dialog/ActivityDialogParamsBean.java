/*
 * Holds the parsed dialog content together with flags for five kinds of lobby dialog;
 * hasUnreadDialog is true when at least one of them may be shown.
 */
package caltetra.com.coinparty.main.home.dialog;

import caltetra.com.coinparty.bean.home.ActivityDialogResultBean;

/**
 * Which lobby activity dialogs the answer of api/mainpage/dialog makes available.
 */
public class ActivityDialogParamsBean {
    public ActivityDialogResultBean contentBean;
    public boolean canShowUserGiftEgg;
    public boolean canShowBackDialog;
    public boolean canShowLimitActivities;
    public boolean canShowUserBigGift;
    public boolean canShowSignDialog;

    public boolean hasUnreadDialog() {
        return canShowUserGiftEgg || canShowBackDialog || canShowLimitActivities || canShowUserBigGift || canShowSignDialog;
    }
}
