/*
 * Base activity that answers MMCCowOptLayoutInterface from public fields that are written
 * directly, with getters that return them unchanged. The callbacks setPlayState,
 * showRoomRechargeDlg, exitRoom, onUserUploadPic and getRoomDetail are empty here. getVideoType
 * and isOverTimeDeplane return fixed values. Progress dialog calls go to BaseActivity and toasts
 * go to Toaster.
 */
package caltetra.com.coinparty.modular.arcadegame;

import android.app.Dialog;
import android.os.Handler;

import caltetra.com.coinparty.common.base.BaseActivity;
import caltetra.com.coinparty.common.widget.toast.Toaster;
import caltetra.com.coinparty.modular.coinCowGame.view.MMCCowOptLayoutInterface;

public abstract class BaseGameInfoActivity extends BaseActivity implements MMCCowOptLayoutInterface {
    public int roomId = 0;
    public String ruleUrl;
    public int playState = 0;
    public Dialog amountChangeDlg;
    public int roomAmount;
    public String macId;
    public int userAmount;
    public boolean isSelfGaming;

    @Override
    public void setAmountChangeDlg(Dialog dlg) {
        // Only stores the dialog; nothing in this class shows or dismisses it.
        this.amountChangeDlg = dlg;
    }

    @Override
    public String getMacId() {
        return macId;
    }

    @Override
    public int getRoomId() {
        return roomId;
    }

    @Override
    public String getRuleUrl() {
        return ruleUrl;
    }

    @Override
    public long getUserAmount() {
        // The int field widens to the long that the interface asks for.
        return userAmount;
    }

    @Override
    public void setPlayState(int playState) {
    }

    @Override
    public int getPlayState() {
        return playState;
    }

    @Override
    public void showRoomRechargeDlg(boolean isShow, String gray, String text, boolean isNeedClick) {
    }

    @Override
    public void exitRoom() {
    }

    @Override
    public int getRoomAmount() {
        return roomAmount;
    }

    @Override
    public boolean isSelfGaming() {
        return isSelfGaming;
    }

    @Override
    public int getVideoType() {
        return 0;
    }

    @Override
    public boolean isOverTimeDeplane() {
        return false;
    }

    @Override
    public void showProgressDialog() {
        super.showProgressDialog();
    }

    @Override
    public void hideProgressDialog() {
        super.hideProgressDialog();
    }

    @Override
    public void onUserUploadPic(boolean isUploadNow) {
    }

    @Override
    public void getRoomDetail(Handler.Callback call) {
    }

    @Override
    public void showToast(String msg) {
        Toaster.toast(msg);
    }
}
