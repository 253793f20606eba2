/*
 * Holds system data: a banner list and an update bean, the latter read and written through a
 * getter and setter.
 */
package caltetra.com.coinparty.bean;

import java.io.Serializable;
import java.util.List;

import caltetra.com.coinparty.bean.home.UpdateBean;

public class SystemInfoBean implements Serializable {
    private List<ADBannerBean> ADBannerBeanList;
    private UpdateBean updateBean;

    public UpdateBean getUpdateBean() {
        return updateBean;
    }

    public void setUpdateBean(UpdateBean updateBean) {
        this.updateBean = updateBean;
    }
}
