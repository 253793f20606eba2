/*
 * Extends the String callback with a no-argument failure notification.
 */
package caltetra.com.coinparty.common.callback;

public interface StringCallBack2 extends StringCallBack {
    void onFailed();
}
