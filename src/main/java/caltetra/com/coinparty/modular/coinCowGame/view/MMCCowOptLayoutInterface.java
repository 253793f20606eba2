/*
 * Declares what a coin cow options view must expose: room, machine, rule and play state values,
 * the user's amount, and hooks for the room detail fetch, recharge dialog, amount change dialog,
 * picture upload result and room exit.
 */
package caltetra.com.coinparty.modular.coinCowGame.view;

import android.app.Dialog;
import android.os.Handler;

import caltetra.com.coinparty.common.mvp.IBaseView;

public interface MMCCowOptLayoutInterface extends IBaseView {
    boolean isOverTimeDeplane();
    boolean isSelfGaming();
    int getRoomId();
    int getVideoType();
    void setPlayState(int state);
    String getRuleUrl();
    void setAmountChangeDlg(Dialog dialog);
    int getPlayState();
    int getRoomAmount();
    void onUserUploadPic(boolean isSuccess);
    String getMacId();
    void getRoomDetail(Handler.Callback callback);
    void exitRoom();
    long getUserAmount();
    void showRoomRechargeDlg(boolean fromGame, String payTipText, String payItemId, boolean fromIntegral);
}
