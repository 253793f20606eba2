package com.caltetra.mjzww.modular.gameDevilCastle.bean;

import java.io.Serializable;

/**
 * One purchase option: cfgId, amount shown as coins, bullet shown as gunpowder.
 */
public class DevilFireBean implements Serializable{

    //cfgId (integer, optional),
    //amount (integer, optional),
    //bullet (integer, optional)

    public int cfgId;
    public int amount;
    public int bullet;
    /** Seconds of automatic fire this item buys. */
    public int autoFireSeconds;

}
