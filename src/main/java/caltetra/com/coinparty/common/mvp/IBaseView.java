/*
 * Contract that presenters use to show or hide progress and to show toasts.
 */
package caltetra.com.coinparty.common.mvp;

import com.hannesdorfmann.mosby3.mvp.MvpView;

public interface IBaseView extends MvpView {

    void showProgressDialog();

    void hideProgressDialog();

    void showToast(String msg);
}
