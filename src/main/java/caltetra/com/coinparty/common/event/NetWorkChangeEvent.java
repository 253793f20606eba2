/*
 * Event object that says whether the network is now connected.
 */
package caltetra.com.coinparty.common.event;

public class NetWorkChangeEvent {
    public boolean isConnect;

    public NetWorkChangeEvent(boolean isConnect) {
        this.isConnect = isConnect;
    }
}
