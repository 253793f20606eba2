/*
 * Wraps one coin-cow barrage push message so it can be posted and received as a single event
 * object.
 */
package caltetra.com.coinparty.modular.coinCowGame.event;

import caltetra.com.coinparty.modular.mpush.message.custom.CoinCowBarrageMessage;

public class CoinCowBarrageEvent {
    public CoinCowBarrageMessage barrageMessage;

    public CoinCowBarrageEvent(CoinCowBarrageMessage barrageMessage) {
        this.barrageMessage = barrageMessage;
    }
}
