/*
 * An empty class with no fields; an instance carries only its type.
 */
package caltetra.com.coinparty.modular.user.event;

public class VIPLevelChangeEvent {
}
