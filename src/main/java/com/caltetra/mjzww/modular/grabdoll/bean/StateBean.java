package com.caltetra.mjzww.modular.grabdoll.bean;

import java.io.Serializable;

/**
 * 用户状态信息
 */
public class StateBean implements Serializable {

    /*** 用户状态 */
    public int status;
}
