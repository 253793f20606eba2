/*
 * Handles the reply to the listener's activeCheck request: it reads a check token and id from the
 * response's data object, starts native face verification with the token, then hands the id back
 * to the listener to fetch the outcome.
 */
package com.caltetra.mjzww.modular.grabdoll.dialog;

import android.app.Activity;
import android.app.Dialog;

import com.alibaba.security.cloud.CloudRealIdentityTrigger;
import com.caltetra.mjzww.common.Api.BaseSubscriber;
import com.caltetra.mjzww.common.base.BaseActivity;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

class ActiveCheckSubscriber extends BaseSubscriber<ResponseBody> {
    final VerifyClickListener outer;
    final Activity activity;
    final BaseActivity baseActivity;
    final Dialog dialog;

    ActiveCheckSubscriber(VerifyClickListener outer, Activity activity, BaseActivity baseActivity, Dialog dialog) {
        this.outer = outer;
        this.activity = activity;
        this.baseActivity = baseActivity;
        this.dialog = dialog;
    }

    @Override
    protected void onDone(String response) {
        // If the screen has gone, verification is skipped, but the progress dialog shown before
        // the request is still hidden.
        if (activity.isFinishing() || activity.isDestroyed()) {
            baseActivity.hideProgressDialog();
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONObject dataObject = jsonObject.getJSONObject("data");
            String checkToken = dataObject.getString("checkToken");
            String checkId = dataObject.getString("checkId");
            // The callback ignores code and msg, so the result is always fetched from the server
            // by checkId, and that call is also what hides the progress dialog.
            CloudRealIdentityTrigger.startVerifyByNative(activity, checkToken, (code, msg) -> {
                outer.checkActiveResult(baseActivity, dialog, checkId);
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailed(String error) {
        super.onFailed(error);
        baseActivity.hideProgressDialog();
    }

}
