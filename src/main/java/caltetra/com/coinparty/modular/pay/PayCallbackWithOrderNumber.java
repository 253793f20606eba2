/*
 * Adds a failure callback that carries the order number to the base payment callback.
 */
package caltetra.com.coinparty.modular.pay;

import caltetra.com.coinparty.modular.capital.PaymentApi;

public interface PayCallbackWithOrderNumber extends PaymentApi.PayCallback{
    void failed(String orderNum);
}
