/*
 * Serializable row pairing an egg type code with an int drawable id, room id, name and image list.
 */
package com.caltetra.mjzww.modular.grabdoll.bean;

import java.io.Serializable;
import java.util.List;

public class EggDetailListItemBean implements Serializable {
    public int typeEgg;
    public int drawableId;
    public int roomId;
    public String name;//extGoodsName
    public List<String> eggImages;
}
