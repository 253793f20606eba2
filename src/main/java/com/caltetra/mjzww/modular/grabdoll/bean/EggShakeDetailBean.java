/*
 * Serializable record row with a description, type code, money string, createTime as a long and
 * recordId.
 */
package com.caltetra.mjzww.modular.grabdoll.bean;

import java.io.Serializable;

public class EggShakeDetailBean implements Serializable {


    public String useDescribe;
    public int type;// 3 飞机赠送  14 飞机的对战奖励(也是飞机赠送),
    public String money;
    public long createTime;
    public int recordId;


}
