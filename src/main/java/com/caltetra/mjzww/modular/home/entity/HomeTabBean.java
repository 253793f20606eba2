/*
 * Home tab entry pairing a display name with an integer value.
 */
package com.caltetra.mjzww.modular.home.entity;

import java.io.Serializable;

/**
 * 首页tab
 */
public class HomeTabBean implements Serializable {
    public int value;
    public String name;
}
