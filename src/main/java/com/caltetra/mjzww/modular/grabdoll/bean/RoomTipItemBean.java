/*
 * Serializable holder for a single room copy text string.
 */
package com.caltetra.mjzww.modular.grabdoll.bean;

import java.io.Serializable;

public class RoomTipItemBean implements Serializable {
    public String roomCopy;
}
