/*
 * Serializable id and name pair that is the base of every area level in UserAddressBean.
 */
package com.caltetra.mjzww.modular.yuanqiStore.bean;

import java.io.Serializable;

public class BaseAreaBean implements Serializable {
    public int areaId;
    public String name;
}
