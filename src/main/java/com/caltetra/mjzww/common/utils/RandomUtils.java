/*
 * Produces random values: a string of decimal digits, and a sample of distinct integers drawn
 * without replacement. Each call creates its own Random.
 */
package com.caltetra.mjzww.common.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class RandomUtils {

    //根据长度获取随机数字串
    public static String getRandom(int length){
        String val = "";
        Random random = new Random();

        // Each pass appends one digit from 0 to 9, so leading zeros are possible, for example
        // "042" for length 3. A length of zero or less returns an empty string.
        for(int i = 0; i < length; i++){
            //每次产生的数，连接到字符串后面，转换为字符串型
            val += random.nextInt(10);
        }
        return val;
    }

    /**
     * 从 0~maxNum-1 中随机取 needNum 个不重复的数（不放回随机抽样）
     *
     * @param maxNum  可产生随机值的上限（不含）
     * @param needNum 所需随机值的数目
     */
    public static List<Integer> getRandomWithMaxValue(int maxNum, int needNum) {

        List<Integer> list = new ArrayList<Integer>();//随机数储存列表

        List<String> olist = new ArrayList<String>();//存放0~maxNum-1
        for (int i = 0; i < maxNum; i++) {
            olist.add(i + "");
        }

        //随机取数
        Random rand = new Random();

        //依次生成一个随机数（作为列表下标）并将其删除
        for (int i = 0; i < needNum; i++) {
            //生成随机数
            int index = rand.nextInt(olist.size());
            list.add(Integer.parseInt(olist.get(index)));

            olist.remove(index);//并移除这个随机数
        }

        return list;
    }
}
