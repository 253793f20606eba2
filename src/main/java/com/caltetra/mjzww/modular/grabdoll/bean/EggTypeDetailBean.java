/*
 * Serializable goods entry made of a name, id and image list.
 */
package com.caltetra.mjzww.modular.grabdoll.bean;

import java.io.Serializable;
import java.util.List;

public class EggTypeDetailBean implements Serializable {


    public String goodsName;
    public int goodsId;
    public List<String> images;


}
