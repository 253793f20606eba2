/*
 * Callback for when a card's time runs out, given card type and code.
 */
package caltetra.com.coinparty.modular.arcadegame.utils;

public interface CardTimeOutListener {

    /** 卡片时间到回调 */
    void onTimeOut(int cardType, int code);
}
