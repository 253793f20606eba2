/*
 * Mosby MVP view contract that lets presenters show a toast and show or hide a progress dialog.
 */
package com.caltetra.mjzww.common.mvp;

import com.hannesdorfmann.mosby3.mvp.MvpView;

public interface IBaseView extends MvpView {

    void showToast(String msg);

    void showProgressDialog();

    void hideProgressDialog();
}
