/*
 * Host-side data a multi-seat operation layout reads: seat count, current player, room name, game
 * type, room id and mac id.
 */
package caltetra.com.coinparty.modular.arcadegame;

import caltetra.com.coinparty.modular.utils.SupportSelfGamingInterface;

public interface SupportMultiPlayerOptInterface extends SupportSelfGamingInterface {
    int getPosNum();

    String getCurrentPlayerStr();

    String getRoomName();

    int getGameType();

    void setCurrentPlayerStr(int playerStr);

    int getRoomId();

    String getMacId();
}
