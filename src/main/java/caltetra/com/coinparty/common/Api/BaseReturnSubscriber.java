package caltetra.com.coinparty.common.Api;

import okhttp3.ResponseBody;

/**
 * For reports whose answer is not shown: failures stay silent.
 */
public abstract class BaseReturnSubscriber<T extends ResponseBody> extends BaseSubscriber<T> {

    @Override
    protected boolean showFailedTip() {
        return false;
    }
}
