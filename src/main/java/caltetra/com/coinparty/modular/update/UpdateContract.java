package caltetra.com.coinparty.modular.update;

import caltetra.com.coinparty.common.mvp.IBaseView;

/**
 * Screens that offer the version check; the check itself goes through SystemAPI.checkUpdate.
 */
public class UpdateContract {

    public interface UpdateView extends IBaseView {
    }
}
