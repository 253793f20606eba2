/*
 * Serializable holder for one url string, set once by the constructor.
 */
package com.caltetra.mjzww.modular.user.bean;

import java.io.Serializable;

public class EditAvatarBean implements Serializable {
    public String url;

    public EditAvatarBean(String url) {
        this.url = url;
    }

}
