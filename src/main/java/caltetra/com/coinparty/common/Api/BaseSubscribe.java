package caltetra.com.coinparty.common.Api;

import caltetra.com.coinparty.common.base.BaseTSubscribe;

/**
 * Subscriber for calls that answer HttpParamsResultBean: success to onSucceeded, anything else to
 * onFailed, with the error-code toasts of BaseTSubscribe.
 */
public abstract class BaseSubscribe<T> extends BaseTSubscribe<T> {

    public BaseSubscribe() {
        super();
    }

    public BaseSubscribe(boolean showErrorTip) {
        super(showErrorTip);
    }
}
