package com.caltetra.mjzww.modular.grabdoll.ui;

import com.caltetra.mjzww.modular.grabdoll.entity.UserInfoEntity;
import com.caltetra.mjzww.modular.user.api.UserServerAPI;

/**
 * Both outcomes are ignored, so nothing in the activity changes when this user-info request
 * returns.
 */
class IgnoredUserInfoCallBack implements UserServerAPI.UserInfoCallBack {
    final /* synthetic */ GrabDollDetailActivity this$0;

    IgnoredUserInfoCallBack(GrabDollDetailActivity this$0) {
        this.this$0 = this$0;
    }

    public void onSuccess(UserInfoEntity entity) {
    }

    public void onFailed() {
    }
}
