/*
 * Declares no fields or methods, so an instance carries only its type.
 */
package caltetra.com.coinparty.modular.grabdoll.event;

public class RoomRechargeEvent {
}
