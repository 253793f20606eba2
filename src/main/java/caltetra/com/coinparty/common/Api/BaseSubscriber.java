package caltetra.com.coinparty.common.Api;

import android.text.TextUtils;

import org.json.JSONObject;

import caltetra.com.coinparty.R;
import caltetra.com.coinparty.common.widget.toast.Toaster;

import okhttp3.ResponseBody;
import rx.Subscriber;

/**
 * Reads the raw envelope {success, errorCode, errorInfo, data}: on success the whole body string
 * goes to onDone, otherwise errorInfo goes to onFailed, which shows it. Transport errors go to
 * onError.
 */
public abstract class BaseSubscriber<T extends ResponseBody> extends Subscriber<T> {

    @Override
    public void onNext(T t) {
        String body;
        boolean success;
        String errorInfo;
        try {
            body = t.string();
            JSONObject json = new JSONObject(body);
            success = json.optBoolean("success");
            errorInfo = json.optString("errorInfo");
        } catch (Exception e) {
            onError(e);
            return;
        }
        if (success) {
            onDone(body);
        } else {
            onFailed(errorInfo);
        }
    }

    protected abstract void onDone(String data);

    public void onFailed(String msg) {
        if (showFailedTip() && !TextUtils.isEmpty(msg)) {
            Toaster.toast(msg);
        }
    }

    protected boolean showFailedTip() {
        return true;
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        if (showFailedTip()) {
            Toaster.toast(R.string.common_sever_busy);
        }
    }

    @Override
    public void onCompleted() {
    }
}
