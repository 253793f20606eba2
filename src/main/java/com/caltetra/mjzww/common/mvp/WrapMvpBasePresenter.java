/*
 * Base presenter that holds the shared HTTP API, the application's Gson and the application
 * instance. It forwards view attach and detach to the child presenters it has registered. It
 * collects Rx subscriptions and clears them on detach. Its transformers show the progress dialog
 * when a request is subscribed and hide it on completion, error or unsubscribe. One variant also
 * composes the IO schedulers. Helpers build ordered request parameter maps holding the user id and
 * paging values.
 */
package com.caltetra.mjzww.common.mvp;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.caltetra.mjzww.ApplicationEntrance;
import com.caltetra.mjzww.common.Api.HttpApi;
import com.caltetra.mjzww.common.Api.HttpFactory;
import com.caltetra.mjzww.common.Api.SchedulersCompat;
import com.caltetra.mjzww.modular.user.utils.UserUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class WrapMvpBasePresenter<V extends IBaseView> extends MvpBasePresenter<V> {
    protected HttpApi mApi;
    /**
     * Child presenters receive attachView and detachView in the order they were added. One added
     * twice is attached twice.
     */
    private List<MvpBasePresenter> mMvpBasePresenters;
    private CompositeSubscription mCompositeDisposable;

    protected Gson mGson;
    protected ApplicationEntrance mApplication;

    public WrapMvpBasePresenter() {
        this(HttpFactory.getHttpApi());
    }

    public WrapMvpBasePresenter(HttpApi api) {
        mApi = api;
        mMvpBasePresenters = new ArrayList<>();
        mCompositeDisposable = new CompositeSubscription();

        // The application instance must already exist when a presenter is built, because mGson is
        // read from it here.
        mApplication = ApplicationEntrance.getInstance();
        mGson = mApplication.getGson();
    }

    /**
     * 添加需要绑定的presenter集合
     *
     * @param presenter presenter
     */
    protected void addRequestPresenter(MvpBasePresenter presenter) {
        // Only presenters in the list when attachView runs get attached. One added after attach
        // waits until the next attach.
        mMvpBasePresenters.add(presenter);
    }

    /**
     * 添加需要绑定的presenter集合
     *
     * @param presenter presenter
     */
    protected void addRequestPresenter(MvpBasePresenter... presenter) {
        for (MvpBasePresenter mvpBasePresenter : presenter) {
            mMvpBasePresenters.add(mvpBasePresenter);
        }
    }

    @Override
    public void attachView(V view) {
        // super runs first, so this presenter holds the view before its children receive it.
        super.attachView(view);
        for (MvpBasePresenter item : mMvpBasePresenters) {
            item.attachView(view);
        }
    }

    @Override
    public void detachView() {
        super.detachView();

        for (MvpBasePresenter item : mMvpBasePresenters) {
            item.detachView();
        }

        // An unsubscribed CompositeSubscription also unsubscribes anything added later, so it is
        // only cleared here and addSubscribe keeps working after a re-attach.
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
    }


    /**
     * 通用Observable关联
     *
     * @param <T> 对应的Observable泛型
     * @return Observable
     */
    public <T> Observable.Transformer<T, T> processLoadAndComplete() {
        // hideProgressDialog can run more than once for one request, for example on completion and
        // again on unsubscribe, so the view's hide must cope with repeated calls. ifViewAttached
        // skips each action while no view is attached.
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable
                        .doOnSubscribe(new Action0() {
                            @Override
                            public void call() {
                                ifViewAttached(new ViewAction<V>() {
                                    @Override
                                    public void run(@NonNull V view) {
                                        view.showProgressDialog();
                                    }
                                });
                            }
                        })
                        .doOnUnsubscribe(new Action0() {
                            @Override
                            public void call() {
                                ifViewAttached(new ViewAction<V>() {
                                    @Override
                                    public void run(@NonNull V view) {
                                        view.hideProgressDialog();
                                    }
                                });
                            }
                        })
                        .doOnCompleted(new Action0() {
                            @Override
                            public void call() {
                                ifViewAttached(new ViewAction<V>() {
                                    @Override
                                    public void run(@NonNull V view) {
                                        view.hideProgressDialog();
                                    }
                                });
                            }
                        })
                        .doOnError(new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                ifViewAttached(new ViewAction<V>() {
                                    @Override
                                    public void run(@NonNull V view) {
                                        view.hideProgressDialog();
                                    }
                                });
                            }
                        });
            }
        };
    }


    /**
     * 将请求在线程里面完成在主线程显示加载及消失
     *
     * @param <T> 泛型
     * @return Transformer
     */
    public <T> Observable.Transformer<T, T> processLoadAndCompleteAndThread() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                // The scheduler transformer is applied first and the dialog hooks wrap its result,
                // so the hooks are placed after any scheduler switch.
                return observable
                        .compose(SchedulersCompat.<T>applyIoSchedulers())
                        .compose(WrapMvpBasePresenter.this.<T>processLoadAndComplete());
            }
        };
    }

    /**
     * 添加到Disposable，在View detach的时候一起取消
     *
     * @param s Subscription
     */
    protected void addSubscribe(Subscription s) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeSubscription();
        }
        // Subscriptions added here are cancelled by the clear() in detachView.
        mCompositeDisposable.add(s);
    }

    protected Map<String, String> getUserIDParams() {
        return getUserIDParams(UserUtils.getUserId(mApplication));
    }

    protected Map<String, String> getUserIDParams(String userId) {
        // LinkedHashMap keeps insertion order, so userId comes first and later parameters follow
        // in the order they were added.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("userId", userId);
        return params;
    }

    /**
     * For pageNum 2 and pageSize 20 this puts "pageSize"="20" and "pageNum"="2". Existing keys are
     * overwritten, and params must be mutable.
     */
    public static void fillPageAndPageSize(Map<String, String> params, int pageNum, int pageSize) {
        params.put("pageSize", String.valueOf(pageSize));
        params.put("pageNum", String.valueOf(pageNum));
    }
}
