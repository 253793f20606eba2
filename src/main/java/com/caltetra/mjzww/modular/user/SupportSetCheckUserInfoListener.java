/*
 * Callback through which a boolean check-user-info flag is set.
 */
package com.caltetra.mjzww.modular.user;

public interface SupportSetCheckUserInfoListener {
    void setCheckUserInfo(boolean isCheckuserInfo);
}
