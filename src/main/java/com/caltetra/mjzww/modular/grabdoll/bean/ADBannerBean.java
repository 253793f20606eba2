/*
 * Serializable banner record with an id, link type and URL, picture, title and a params string.
 */
package com.caltetra.mjzww.modular.grabdoll.bean;

import java.io.Serializable;

public class ADBannerBean implements Serializable {

    public int bannerId;
    public int bannerLinkType;//0默认原生可以点击，1跳转内嵌H5  2 原生跳转H5
    public String bannerLinkUrl;
    public String bannerPic;
    public String bannerTitle;
    public String params;

    @Override
    public String toString() {
        // String fields are printed inside single quotes, so a null prints as 'null'.
        return "ADBannerBean{" +
                "bannerId=" + bannerId +
                ", bannerLinkType=" + bannerLinkType +
                ", bannerLinkUrl='" + bannerLinkUrl + '\'' +
                ", bannerPic='" + bannerPic + '\'' +
                ", bannerTitle='" + bannerTitle + '\'' +
                ", params='" + params + '\'' +
                '}';
    }
}
