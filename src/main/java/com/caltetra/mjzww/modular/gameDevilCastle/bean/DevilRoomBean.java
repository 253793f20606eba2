/*
 * Serializable holder for a list of DevilFireBean configs plus amount and bullet.
 */
package com.caltetra.mjzww.modular.gameDevilCastle.bean;

import java.io.Serializable;
import java.util.List;

public class DevilRoomBean implements Serializable {

    public List<DevilFireBean> arcadeConfigs;
    public int amount;
    public int bullet;

}
