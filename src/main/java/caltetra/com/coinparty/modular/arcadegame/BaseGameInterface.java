/*
 * Operations a game activity exposes to code that drives a room: its handler, the Cocos AIDL
 * service, room data and identifiers, play and recharge state, and deplane timing. Implementers
 * must also meet SupportSelfGamingInterface.
 */
package caltetra.com.coinparty.modular.arcadegame;

import com.arcade.game.ICocosAidlInterface;

import caltetra.com.coinparty.modular.arcadegame.bean.GameRoomBean;
import caltetra.com.coinparty.modular.utils.SupportSelfGamingInterface;

public interface BaseGameInterface extends SupportSelfGamingInterface {
    BaseGameActivity.MyHandler getHandler();

    void setBannerChargeType(int chargeType);

    boolean isVideoComplete();

    void setDeplanePressTime(int pressTime);

    int getDeplanePressTime();

    int getGameType();

    void showRechargeDlg(String tip);

    int getRoomAmount();

    void setPlayState(int payState);

    ICocosAidlInterface getAIDLService();

    boolean isTimeOverDeplane();

    void setClickBack(boolean isNeedShowDeplanDlg);

    void exitRoom(boolean isShowTip);

    GameRoomBean getRoomBeanCur();

    void onUserUploadPic();

    String getRoomName();

    String getMacId();

    String getZgStreamId();

    int getRoomId();
}
