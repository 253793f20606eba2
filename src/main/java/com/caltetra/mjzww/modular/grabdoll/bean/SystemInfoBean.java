/*
 * Serializable container that pairs app upgrade data (an UpdateBean) with a list of advertising
 * banner entries, through plain getters and setters that store and return the given references
 * without copying them.
 */
package com.caltetra.mjzww.modular.grabdoll.bean;

import java.io.Serializable;
import java.util.List;

public class SystemInfoBean implements Serializable {

    /**
     * 升级数据
     */
    private UpdateBean updateBean;


    /*** 广告 */
    private List<ADBannerBean> ADBannerBeanList;

    public UpdateBean getUpdateBean() {
        return updateBean;
    }

    public void setUpdateBean(UpdateBean updateBean) {
        this.updateBean = updateBean;
    }

    public List<ADBannerBean> getADBannerBeanList() {
        return ADBannerBeanList;
    }

    public void setADBannerBeanList(List<ADBannerBean> ADBannerBeanList) {
        this.ADBannerBeanList = ADBannerBeanList;
    }
}
