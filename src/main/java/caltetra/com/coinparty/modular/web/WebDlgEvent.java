/*
 * Event posted on EventBus; dismiss true makes a listening WebFaceVerifyDialog close itself.
 */
package caltetra.com.coinparty.modular.web;

public class WebDlgEvent {
    public boolean dismiss;

    public WebDlgEvent(boolean dismiss) {
        this.dismiss = dismiss;
    }
}
