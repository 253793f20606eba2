/*
 * Plain serializable data holders for an egg box: a total count, an obtained count and a list of
 * goods, each with a name, two image strings and an integer obtained field.
 */
package com.caltetra.mjzww.modular.shakeEgg.entity;

import java.io.Serializable;
import java.util.List;

public class EggBoxItem implements Serializable{

    public static class GoodsBean implements Serializable{
        public int goodsId;
        public String goodsName;
        public String imageBig;
        public String imageSmall;
        public int obtained;
    }


    public static final int COLLECT_YES=1;

    public int totalCount;
    public List<GoodsBean> goods;
    public int obtainedCount;

}
