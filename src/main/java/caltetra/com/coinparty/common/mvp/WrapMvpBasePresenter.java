/*
 * Presenter base with the same request support as BasePresenter: an HTTP API handle, Rx
 * transformers that toggle the view's progress dialog, and a set of subscriptions cancelled on
 * detach. Child presenters added through addRequestPresenter follow its attachView and detachView
 * calls. setView reaches only those children that are themselves WrapMvpBasePresenter. A view
 * given through setView takes precedence over Mosby's attached view in the loading methods and in
 * checkView.
 */
package caltetra.com.coinparty.common.mvp;

import com.google.gson.Gson;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.caltetra.mjzww.ApplicationEntrance;
import caltetra.com.coinparty.common.Api.HttpApi;
import caltetra.com.coinparty.common.Api.HttpFactory;
import caltetra.com.coinparty.common.Api.SchedulersCompat;
import com.caltetra.mjzww.common.utils.ListUtils;
import caltetra.com.coinparty.modular.user.utils.UserUtils;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class WrapMvpBasePresenter<V extends IBaseView> extends MvpBasePresenter<V> {
    protected HttpApi mApi;
    /**
     * Holds the subscriptions registered through addSubscribe so detachView can cancel them all at
     * once.
     */
    private CompositeSubscription mCompositeDisposable;

    /**
     * Set only through setView and preferred over Mosby's attached view; detachView clears it after
     * cancelling subscriptions.
     */
    protected V mView;
    /**
     * Child presenters that follow this presenter's attach and detach calls.
     */
    private List<MvpBasePresenter> mMvpBasePresenters;
    protected ApplicationEntrance mApplication;
    protected Gson mGson;

    public WrapMvpBasePresenter() {
        this(HttpFactory.getHttpApi());
    }

    /**
     * ApplicationEntrance must already return an instance here, because its Gson is read while the
     * presenter is built.
     */
    public WrapMvpBasePresenter(HttpApi retrofitApi) {
        this.mApi = retrofitApi;
        this.mMvpBasePresenters = new ArrayList<>();
        mCompositeDisposable = new CompositeSubscription();
        mApplication = ApplicationEntrance.getInstance();
        mGson = mApplication.getGson();
    }

    public void addRequestPresenter(MvpBasePresenter basePresenter) {
        mMvpBasePresenters.add(basePresenter);
    }

    protected void addRequestPresenter(MvpBasePresenter... mvpBasePresenters) {
        for (MvpBasePresenter mvpBasePresenter : mvpBasePresenters) {
            mMvpBasePresenters.add(mvpBasePresenter);
        }
    }

    @Override
    public void attachView(V view) {
        super.attachView(view);
        // Only children registered before this call receive the view now.
        for (MvpBasePresenter basePresenter : mMvpBasePresenters) {
            basePresenter.attachView(view);
        }
    }

    @Override
    public void detachView() {
        super.detachView();

        for (MvpBasePresenter basePresenter : mMvpBasePresenters) {
            basePresenter.detachView();
        }

        // Cancelling triggers the doOnUnsubscribe hooks, which hide the dialog through mView, so
        // mView is cleared only after this step. The new composite keeps addSubscribe working if
        // the presenter is attached again.
        if (mCompositeDisposable != null) {
            mCompositeDisposable.unsubscribe();
            mCompositeDisposable = new CompositeSubscription();
        }
        mView = null;
    }

    public <T> Observable.Transformer<T, T> processLoadAndComplete() {
        return processLoadAndComplete(true);
    }

    /**
     * Each way a request can end hides the dialog: completion, error, or unsubscription such as
     * from detachView. Since a normal finish can reach hideLoading more than once, the view's
     * hideProgressDialog must accept repeated calls.
     */
    public <T> Observable.Transformer<T, T> processLoadAndComplete(final boolean showLoading) {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable
                        .doOnSubscribe(new Action0() {
                            @Override
                            public void call() {
                                if (showLoading) {
                                    showLoading();
                                }
                            }
                        }).doOnUnsubscribe(new Action0() {
                            @Override
                            public void call() {
                                if (showLoading) {
                                    hideLoading();
                                }
                            }
                        }).doOnCompleted(new Action0() {
                            @Override
                            public void call() {
                                if (showLoading) {
                                    hideLoading();
                                }
                            }
                        }).doOnError(new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                if (showLoading) {
                                    hideLoading();
                                }
                            }
                        });
            }
        };
    }

    public <T> Observable.Transformer<T, T> processLoadAndCompleteAndThread() {
        return processLoadAndCompleteAndThread(true);
    }

    public <T> Observable.Transformer<T, T> processLoadAndCompleteAndThread(final boolean showLoading) {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                // The scheduler transform from SchedulersCompat comes first, and the loading hooks
                // are applied around its output.
                return observable.compose(SchedulersCompat.applyIoSchedulers())
                        .compose(processLoadAndComplete(showLoading));
            }
        };
    }

    /**
     * A subscription added here is cancelled on the next detachView.
     */
    protected void addSubscribe(Subscription disposable) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeSubscription();
        }
        mCompositeDisposable.add(disposable);
    }

    /**
     * Prefers mView, falls back to Mosby's attached view, and is a no-op when neither is present.
     */
    protected void showLoading() {
        if (mView != null) {
            mView.showProgressDialog();
            return;
        }

        ifViewAttached(IBaseView::showProgressDialog);
    }

    protected void hideLoading() {
        if (mView != null) {
            mView.hideProgressDialog();
            return;
        }
        ifViewAttached(IBaseView::hideProgressDialog);
    }

    protected Map<String, String> getUserIDParams() {
        String userId = UserUtils.getUserId(mApplication);
        return getUserIDParams(userId);
    }

    protected Map<String, String> getUserIDParams(String userId) {
        // Insertion order is kept, so userId precedes later keys such as those from
        // fillPageAndPageSize.
        Map<String, String> map = new LinkedHashMap<>();
        map.put("userId", userId);
        return map;
    }

    /**
     * Replaces existing values; page 1 with size 10 stores pageSize "10" and pageNum "1".
     */
    public static void fillPageAndPageSize(Map<String, String> map, int page, int size) {
        map.put("pageSize", String.valueOf(size));
        map.put("pageNum", String.valueOf(page));
    }

    public void setView(V view) {
        this.mView = view;
        // Children of other presenter types, including BasePresenter, do not receive the view
        // here.
        if (!ListUtils.isEmpty(mMvpBasePresenters)) {
            for (MvpBasePresenter mvpBasePresenter : mMvpBasePresenters) {
                if (mvpBasePresenter instanceof WrapMvpBasePresenter) {
                    ((WrapMvpBasePresenter) mvpBasePresenter).setView(mView);
                }
            }
        }
    }

    protected void checkView(ViewAction<V> action) {
        if (mView != null) {
            action.run(mView);
        } else {
            // With the false flag Mosby does not throw when no view is attached, and the action is
            // not run.
            ifViewAttached(false, action);
        }
    }
}
