/*
 * Empty marker class whose type alone signals the event.
 */
package caltetra.com.coinparty.modular.arcadegame.event;

public class FinishCocosRechargeEvent {
}
