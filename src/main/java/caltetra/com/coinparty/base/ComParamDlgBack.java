package caltetra.com.coinparty.base;

/**
 * Dialog button callback that carries a text for the dialog.
 */
public abstract class ComParamDlgBack implements ComDlgMMBack {
    public String param;

    public ComParamDlgBack(String param) {
        this.param = param;
    }
}
