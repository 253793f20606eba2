/*
 * An empty marker type: its class is its only information, and it holds no data.
 */
package caltetra.com.coinparty.main.home.event;

public class SystemNoticeChangeEvent {
}
