/*
 * Extends the common dialog options with a title text size.
 */
package caltetra.com.coinparty.bean;

public class TipDialogBean extends CommonDialogBean {
    public int titleTextSize;
}
