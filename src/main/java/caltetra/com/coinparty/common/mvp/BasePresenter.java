/*
 * Base presenter that tracks Rx subscriptions, shows a progress dialog around requests and mirrors
 * its view lifecycle onto child presenters. Subclasses build requests with mRetrofitApi, chain a
 * processLoadAndComplete transformer to toggle the loading dialog, and register the resulting
 * Subscription with addDisposable. attachView, detachView and setView pass on to each child added
 * through addRequestPresenter or addPresenter. detachView cancels every registered subscription
 * and starts a fresh set, so the presenter can be attached again.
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

public class BasePresenter<V extends IBaseView> extends MvpBasePresenter<V> {
    protected HttpApi mRetrofitApi;
    /**
     * Collects the subscriptions registered through addDisposable so detachView can cancel them
     * together.
     */
    private CompositeSubscription mCompositeDisposable;

    /**
     * Set by setView and preferred over Mosby's attached view in showLoading, hideLoading and
     * checkView; detachView clears it after cancelling subscriptions.
     */
    protected V mView;
    /**
     * Child presenters that are attached, detached and given a view along with this one.
     */
    private List<MvpBasePresenter> mMvpBasePresenters;
    protected ApplicationEntrance mApplication;
    protected Gson mGson;

    /**
     * Uses the shared API from HttpFactory; ApplicationEntrance must already return an instance,
     * since the constructor reads its Gson.
     */
    public BasePresenter() {
        this(HttpFactory.getHttpApi());
    }

    public BasePresenter(HttpApi retrofitApi) {
        this.mRetrofitApi = retrofitApi;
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
        // Children registered after this call are not attached retroactively; they only get a view
        // on the next attachView.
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

        // Unsubscribing fires each doOnUnsubscribe hook, which calls hideLoading. mView is cleared
        // only afterwards, so the dialog can still be hidden once Mosby has dropped its view. The
        // fresh composite lets the presenter be reused after it is attached again.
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
     * Completion and error both hide the dialog, and doOnUnsubscribe covers requests cancelled
     * early, for example by detachView. After a normal finish hideLoading can run more than once,
     * so hideProgressDialog has to cope with repeated calls.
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
                // Threading from SchedulersCompat is applied first, and the loading hooks wrap its
                // result.
                return observable.compose(SchedulersCompat.applyIoSchedulers())
                        .compose(processLoadAndComplete(showLoading));
            }
        };
    }

    /**
     * Subscriptions added here stay active until detachView cancels them.
     */
    protected void addDisposable(Subscription disposable) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeSubscription();
        }
        mCompositeDisposable.add(disposable);
    }

    /**
     * Uses the view from setView if there is one, otherwise Mosby's attached view, and does
     * nothing when neither exists.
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
        // LinkedHashMap keeps insertion order, so userId stays first, ahead of any parameters
        // added later, for example by fillPageAndPageSize.
        Map<String, String> map = new LinkedHashMap<>();
        map.put("userId", userId);
        return map;
    }

    /**
     * Overwrites existing keys; page 2 with size 20 adds pageSize "20" and then pageNum "2" as
     * strings.
     */
    public static void fillPageAndPageSize(Map<String, String> map, int page, int size) {
        map.put("pageSize", String.valueOf(size));
        map.put("pageNum", String.valueOf(page));
    }

    public void setView(V view) {
        this.mView = view;
        // WrapMvpBasePresenter children take the view unconditionally, while BasePresenter
        // children go through setInSideView and keep any view they already hold; other presenter
        // types are skipped.
        if (!ListUtils.isEmpty(mMvpBasePresenters)) {
            for (MvpBasePresenter mvpBasePresenter : mMvpBasePresenters) {
                if (mvpBasePresenter instanceof WrapMvpBasePresenter) {
                    ((WrapMvpBasePresenter) mvpBasePresenter).setView(mView);
                } else if (mvpBasePresenter instanceof BasePresenter) {
                    ((BasePresenter) mvpBasePresenter).setInSideView(view);
                }
            }
        }
    }

    /**
     * Fills mView only when it is empty, so a parent cannot replace a child's own view; detachView
     * clears it, so the next setView from the parent fills it again.
     */
    public void setInSideView(V view) {
        if (mView == null) {
            this.mView = view;
        }
    }

    protected void checkView(ViewAction<V> action) {
        if (mView != null) {
            action.run(mView);
        } else {
            // The false flag tells Mosby not to throw when no view is attached, so in that case
            // the action is skipped.
            ifViewAttached(false, action);
        }
    }

    /**
     * Same as processLoadAndCompleteAndThread with the given flag.
     */
    public <T> Observable.Transformer<T, T> process(boolean isNeedShow) {
        return processLoadAndCompleteAndThread(isNeedShow);
    }

    /**
     * Same as the single-argument addRequestPresenter.
     */
    public void addPresenter(MvpBasePresenter basePresenter) {
        mMvpBasePresenters.add(basePresenter);
    }
}
