/*
 * Serializable banner record that code can build with a no-arg, six-field or URL-only constructor.
 */
package com.caltetra.mjzww.modular.grabdoll.bean;

import java.io.Serializable;

public class BannerBean implements Serializable {

    public String bannerLinkUrl;
    public String bannerPic;
    /**
     * Stays -1 unless the six-field constructor or later code sets it, which separates banners
     * with no position from real ones.
     */
    public int bannerPosition = -1;//5 游戏详情，6娃娃机详情
    public String bannerTitle;
    public String params;
    public int bannerId;
    /** 0 plain banner; 1-4 prize-pool banner kinds (level room list). */
    public int filterType;
    /** 1: activity banner with a countdown of activityLessTime. */
    public int activityType;
    public long activityLessTime;

    public BannerBean() {
    }

    /**
     * Sets the six display fields; filterType, activityType and activityLessTime stay 0.
     */
    public BannerBean(int bannerId, int bannerPosition, String bannerLinkUrl, String bannerPic, String bannerTitle, String params) {
        this.bannerId = bannerId;
        this.bannerPosition = bannerPosition;
        this.bannerLinkUrl = bannerLinkUrl;
        this.bannerPic = bannerPic;
        this.bannerTitle = bannerTitle;
        this.params = params;

    }

    /**
     * Sets only the link URL; bannerId is 0 and bannerPosition stays -1.
     */
    public BannerBean(String bannerLinkUrl) {
        this.bannerLinkUrl = bannerLinkUrl;
    }
}
