/*
 * Serializable egg gift record made of an egg type, goods name and picture.
 */
package com.caltetra.mjzww.modular.grabdoll.bean;

import java.io.Serializable;

public class EggGiftBean implements Serializable {


    /**
     * roomTypeTry is not set here, so it stays 0.
     */
    public EggGiftBean(int eggType, String goodsName, String goodsPic) {
        this.eggType = eggType;
        this.goodsName = goodsName;
        this.goodsPic = goodsPic;
    }

    public int eggType;
    public String goodsName;
    public String goodsPic;
    public int roomTypeTry;//0，非体验房，1体验房



}
