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

    /**
     * errorCode of "requested too often"; its toast can be turned off per request.
     */
    private static final String FREQUENTLY_ACCESSED = "00004";

    private boolean mFinished;

    @Override
    public void onNext(T t) {
        String body;
        boolean success;
        String errorInfo;
        String errorCode;
        try {
            body = t.string();
            JSONObject json = new JSONObject(body);
            success = json.optBoolean("success");
            errorInfo = json.optString("errorInfo");
            errorCode = json.optString("errorCode");
        } catch (Exception e) {
            onError(e);
            return;
        }
        if (success) {
            onDone(body);
        } else if (FREQUENTLY_ACCESSED.equals(errorCode) && !toastFrequentlyAccessed()) {
            onFailed("");
        } else {
            onFailed(errorInfo);
        }
    }

    /**
     * 是否提示频繁访问，有的页面允许频繁访问。
     */
    public boolean toastFrequentlyAccessed() {
        return true;
    }

    /**
     * Runs once the request is over, after onDone/onFailed or after onError.
     */
    public void onFinish() {
    }

    protected abstract void onDone(String data);

    public void onFailed(String msg) {
        if (showFailedTip() && showNormalFailedToast() && !TextUtils.isEmpty(msg)) {
            Toaster.toast(msg);
        }
    }

    protected boolean showFailedTip() {
        return true;
    }

    /**
     * false: the caller shows the failure itself, so errorInfo is not toasted (errors still are).
     */
    public boolean showNormalFailedToast() {
        return true;
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        if (showFailedTip()) {
            Toaster.toast(R.string.common_sever_busy);
        }
        finish();
    }

    @Override
    public void onCompleted() {
        finish();
    }

    /**
     * A body that can't be read ends in onError and then onCompleted; onFinish runs once.
     */
    private void finish() {
        if (!mFinished) {
            mFinished = true;
            onFinish();
        }
    }
}
