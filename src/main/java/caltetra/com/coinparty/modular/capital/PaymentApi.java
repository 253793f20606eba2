package caltetra.com.coinparty.modular.capital;

/**
 * 支付API（微信 支付宝 银联 PayPal）
 */
public class PaymentApi {

    /**
     * Outcome of a payment.
     */
    public interface PayCallback {
        void success();

        void failed();

        void cancel();
    }

    /**
     * Outcome of an Alipay payment.
     */
    public interface AlipayCallback extends PayCallback {
    }
}
