/*
 * A plain message object carrying one public boolean, set once by its constructor.
 */
package caltetra.com.coinparty.main.home.event;

public class UserTicketDotEvent {
    public boolean getNewCard;

    public UserTicketDotEvent(boolean getNewCard) {
        this.getNewCard = getNewCard;
    }
}
