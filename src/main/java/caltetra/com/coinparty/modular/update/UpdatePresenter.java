package caltetra.com.coinparty.modular.update;

import caltetra.com.coinparty.common.mvp.WrapMvpBasePresenter;

/**
 * Presenter of the screens with the version check; it holds their subscriptions.
 */
public class UpdatePresenter extends WrapMvpBasePresenter<UpdateContract.UpdateView> {
}
