/*
 * Callback receiving the page's RPC text and parameters on the UI thread.
 */
package caltetra.com.coinparty.modular.web.faceverify;

public interface Js2NativeListener {
    void js2Native(String jsonRpc, String jsonPrmsStr);
}
