/*
 * Serializable plain holder for three public strings: name, pic and tip.
 */
package com.caltetra.mjzww.nim.entity;

import java.io.Serializable;

public class GiftWawaBean implements Serializable {
    public String name;
    public String pic;
    public String tip;

    public GiftWawaBean() {
    }

}
