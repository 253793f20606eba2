/*
 * A plain message object carrying one public boolean, set once by its constructor.
 */
package caltetra.com.coinparty.main.home.event;

public class ActivityDialogUnreadChangeEvent {
    public boolean hasUnread;

    public ActivityDialogUnreadChangeEvent(boolean hasUnread) {
        this.hasUnread = hasUnread;
    }
}
