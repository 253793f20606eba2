/*
 * Plain holder of one grab's appeal state: its id, remark text and appeal type, all set by the
 * constructor.
 */
package caltetra.com.coinparty.modular.user.game.record.event;

public class UserAppealStateEvent {
    public int grabId;
    public String remarkTxt;
    public String appealType;

    public UserAppealStateEvent(int grabId, String remarkTxt, String appealType) {
        this.grabId = grabId;
        this.remarkTxt = remarkTxt;
        this.appealType = appealType;
    }
}
