/*
 * Receives user-info results for GrabDollDetailActivity and discards them. Both the success and
 * the failure callbacks do nothing, and the stored activity is never read.
 */
package com.caltetra.mjzww.modular.grabdoll.ui;

import com.caltetra.mjzww.modular.grabdoll.entity.UserInfoEntity;
import com.caltetra.mjzww.modular.user.api.UserServerAPI;

class IgnoredUserInfoCallBack implements UserServerAPI.UserInfoCallBack {
    final GrabDollDetailActivity activity;

    IgnoredUserInfoCallBack(GrabDollDetailActivity activity) {
        this.activity = activity;
    }

    public void onSuccess(UserInfoEntity entity) {
    }

    public void onFailed() {
    }
}
