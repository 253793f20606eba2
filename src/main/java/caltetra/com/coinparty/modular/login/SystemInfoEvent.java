/*
 * Event type with no fields or methods; only its class identifies it.
 */
package caltetra.com.coinparty.modular.login;

public class SystemInfoEvent {
}
