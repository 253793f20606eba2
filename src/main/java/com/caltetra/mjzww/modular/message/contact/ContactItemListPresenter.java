/*
 * Fetches one page of friends, focus or fans for the current user and hands the raw JSON or a
 * failure back to the view. It builds the request parameters, picks the endpoint from the type and
 * runs the call through the IO schedulers.
 */
package com.caltetra.mjzww.modular.message.contact;

import com.caltetra.mjzww.common.Api.BaseSubscriber;
import com.caltetra.mjzww.common.Api.HttpFactory;
import com.caltetra.mjzww.common.Api.SchedulersCompat;
import com.caltetra.mjzww.common.mvp.WrapMvpBasePresenter;
import com.caltetra.mjzww.config.ApiConfig;

import java.util.Map;

import okhttp3.ResponseBody;

import rx.Observable;

public class ContactItemListPresenter extends WrapMvpBasePresenter<ContactItemListItemContract.ContactItemListView> implements ContactItemListItemContract.IContactItemList {


    public static final int TYPE_FRIENDS = 0;
    public static final int TYPE_FOCUS = 1;
    public static final int TYPE_FANS = 2;

    /**
     * Sent as the page size and passed back to the view, which treats a shorter page as the end of
     * the list.
     */
    private static final int PAGE_SIZE = 15;

    @Override
    public void queryFriendFocusFansList(final int type, final int page) {
        // The subscription is stored with addSubscribe, and the results only reach the view if it
        // is still attached.
        addSubscribe(getTypeObservable(type, page)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String json) {
                        // The requested page is captured and handed back so the view can tell a
                        // refresh from a load-more.
                        ifViewAttached(view -> view.fillFriendFocusFansList(page, PAGE_SIZE, json));
                    }

                    @Override
                    public void onFailed(String errMsg) {
                        // The failure and error paths both end in the same view callback after the
                        // base handling runs.
                        super.onFailed(errMsg);

                        ifViewAttached(view -> view.fillFriendFocusFansListError(page));
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        ifViewAttached(view -> view.fillFriendFocusFansListError(page));
                    }
                }));
    }


    /**
     * Builds the user ID parameters, adds the page and page size, then passes them through
     * ApiConfig.getParamMap before the request. Type 0 and type 1 have their own endpoints, and
     * any other value falls through to the fans list.
     */
    private Observable<ResponseBody> getTypeObservable(int type, int page) {
        Map<String, String> params = getUserIDParams();
        fillPageAndPageSize(params, page, PAGE_SIZE);
        Map<String, String> signParams = ApiConfig.getParamMap(mApplication, params);

        if (type == TYPE_FRIENDS) {
            return HttpFactory.getHttpApi().neteaseFriendList(signParams);
        } else if (type == TYPE_FOCUS) {
            return HttpFactory.getHttpApi().neteaseFocusList(signParams);
        } else {
            return HttpFactory.getHttpApi().neteaseFansList(signParams);
        }
    }
}
