package com.caltetra.mjzww.modular.update;

import com.caltetra.mjzww.modular.grabdoll.bean.UpdateBean;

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
