/*
 * Adapts BaseGameActivity to SupportMultiPlayerOptInterface by returning its roomName, gameType,
 * roomId and macId fields and holding the current player as a string; getPosNum is left to
 * subclasses.
 */
package caltetra.com.coinparty.modular.arcadegame;

import androidx.viewbinding.ViewBinding;

public abstract class MultiPlayerBaseGameActivity<VB extends ViewBinding> extends BaseGameActivity<VB> implements SupportMultiPlayerOptInterface {
    /**
     * Starts at "0" until a seat is chosen; the layouts then store a 1-based seat number.
     */
    public String currentPlayerStr = "0";
    @Override
    public String getRoomName() {
        return  roomName;
    }

    @Override
    public void setCurrentPlayerStr(int playerStr) {
        this.currentPlayerStr = String.valueOf(playerStr);
    }

    @Override
    public String getCurrentPlayerStr() {
        return currentPlayerStr;
    }

    @Override
    public int getGameType() {
        return gameType;
    }

    @Override
    public int getRoomId() {
        return roomId;
    }

    @Override
    public String getMacId() {
        return macId;
    }
}
