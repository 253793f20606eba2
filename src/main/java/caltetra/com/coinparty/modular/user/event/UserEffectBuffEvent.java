/*
 * Event object that carries one integer event type.
 */
package caltetra.com.coinparty.modular.user.event;

public class UserEffectBuffEvent {
    public int eventType;

    public UserEffectBuffEvent(int eventType) {
        this.eventType = eventType;
    }
}
