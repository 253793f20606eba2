/*
 * Event object for refreshing the amount display; flags default to false.
 */
package caltetra.com.coinparty.modular.user.event;

public class RefreshAmountEvent {

    public boolean animBonus;
    public boolean needRefresh;

    public RefreshAmountEvent() {

    }

    /**
     * Sets only animBonus; needRefresh stays false.
     */
    public RefreshAmountEvent(boolean animBonus) {
        this.animBonus = animBonus;
    }
}
