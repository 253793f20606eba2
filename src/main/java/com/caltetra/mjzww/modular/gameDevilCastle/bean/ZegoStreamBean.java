/*
 * Serializable holder for a list of host strings with a code and message.
 */
package com.caltetra.mjzww.modular.gameDevilCastle.bean;

import java.io.Serializable;
import java.util.List;

public class ZegoStreamBean implements Serializable {
    public List<String> hosts;
    public int code;
    public String message;
}
