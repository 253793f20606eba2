/*
 * Loads one page of the moments list from the server and reports it to the attached view. It also
 * forwards follow and unfollow requests to a nested FocusUserPresenter. getMomentsList maps the
 * tab index to a server list type and builds the request parameters. It then runs postListV3 on IO
 * schedulers and hands the page number back to the view, with either the raw result string or an
 * error.
 */
package com.caltetra.mjzww.modular.fragment;

import com.caltetra.mjzww.common.Api.BaseSubscriber;
import com.caltetra.mjzww.common.Api.HttpFactory;
import com.caltetra.mjzww.common.Api.SchedulersCompat;
import com.caltetra.mjzww.common.mvp.WrapMvpBasePresenter;
import com.caltetra.mjzww.config.ApiConfig;
import com.caltetra.mjzww.modular.user.personlinfo.focus.FocusUserPresenter;

import java.util.Map;

import okhttp3.ResponseBody;

public class MomentsItemPresenter extends WrapMvpBasePresenter<MomentsItemContract.MomentsItemView>
        implements MomentsItemContract.IMomentsItem {

    private FocusUserPresenter mFocusUserPresenter;

    /**
     * 每页的数据量
     */
    private final static int PAGE_SIZE = 15;

    public MomentsItemPresenter() {
        // The follow presenter is created once and registered through addRequestPresenter, and
        // focusUser delegates every call to this instance.
        mFocusUserPresenter = new FocusUserPresenter();
        addRequestPresenter(mFocusUserPresenter);
    }

    /**
     * 获取动态列表
     *
     * @param searchType tab类型
     * @param lastPostId
     * @param currPage   当前页数
     */
    @Override
    public void getMomentsList(final int searchType, int lastPostId, final int currPage) {
        int listType = searchType;
        // Tab index to server listType: 0→5, 1→2, 2→4, 3→1, and any other value is sent unchanged.
        // For example, searchType 1 sends listType "2".
        if (searchType == 0) {
            listType = 5;
        } else if (searchType == 1) {
            listType = 2;
        } else if (searchType == 2) {
            listType = 4;
        } else if (searchType == 3) {
            listType = 1;
        }
        // Paging fields are added on top of the user-id map. sortColumn and actId are fixed, and
        // pageSize is always PAGE_SIZE.
        Map<String, String> params = getUserIDParams();
        params.put("listType", listType + "");
        params.put("sortColumn", 1 + "");
        params.put("actId", "0");
        params.put("lastPostId", lastPostId + "");
        params.put("pageSize", PAGE_SIZE + "");
        params.put("pageNum", currPage + "");

        // ApiConfig.getParamMap turns these params into the final map sent with the request.
        final Map<String, String> paramMap = ApiConfig.getParamMap(mApplication, params);
        addSubscribe(HttpFactory.getHttpApi().postListV3(paramMap)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {

                    @Override
                    protected void onDone(String result) {
                        // currPage is echoed back so the view knows which page the result belongs
                        // to, and ifViewAttached skips the callback when no view is attached.
                        ifViewAttached(view -> view.fillMomentsListSuccess(currPage, result));
                    }

                    @Override
                    public void onFailed(String message) {
                        // Both failure paths call super first and then report the same page error
                        // to the view.
                        super.onFailed(message);
                        ifViewAttached(view -> view.fillMomentsListError(currPage));
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ifViewAttached(view -> view.fillMomentsListError(currPage));
                    }

                }));
    }

    /**
     * 关注取消关注动态列表里的人
     */
    @Override
    public void focusUser(int userId, int isFans, String name) {
        mFocusUserPresenter.focusUser(userId, isFans, name);
    }

    /**
     * Exposes the same value that is sent as pageSize.
     */
    public static int getPageSize() {
        return PAGE_SIZE;
    }

}
