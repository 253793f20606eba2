package caltetra.com.coinparty.modular.update;

import caltetra.com.coinparty.bean.home.UpdateBean;

/**
 * Answer of the version check (news/api/version/check/android): the envelope with the offered
 * version in data.
 */
public class UpdateEntity {
    public boolean success;
    public String errorCode;
    public String errorInfo;
    public UpdateBean data;
}
