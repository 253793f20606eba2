/*
 * Shows one ranking list, picked by an integer type read from the fragment arguments, in a
 * pull-to-refresh RecyclerView with a header row for the current user. On first visibility and on
 * each pull-to-refresh, refreshTypeData picks the request for the type and hands its Observable to
 * fillList. fillList parses the JSON into a RankingListEntity, fills the adapter and header views,
 * and posts a RankingListEntitySwitchEvent. That event is kept and posted again on each resume, so
 * listeners receive the entity of the page coming back into view. The fragment registers with
 * EventBus in initView and unregisters in onDestroyView, and row focus states are updated from
 * FocusStatusChangeEvent.
 */
package com.caltetra.mjzww.modular.rank;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.caltetra.mjzww.ApplicationEntrance;
import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.Api.BaseSubscriber;
import com.caltetra.mjzww.common.Api.HttpFactory;
import com.caltetra.mjzww.common.Api.SchedulersCompat;
import com.caltetra.mjzww.common.base.BaseLazyMVPFragment;
import com.caltetra.mjzww.common.mvp.IBaseView;
import com.caltetra.mjzww.common.mvp.WrapMvpBasePresenter;
import com.caltetra.mjzww.common.utils.NumberUtils;
import com.caltetra.mjzww.common.utils.ViewHelper;
import com.caltetra.mjzww.common.widget.smartrefresh.header.TransparentCatHeader;
import com.caltetra.mjzww.config.ApiConfig;
import com.caltetra.mjzww.modular.grabdoll.entity.RankingListEntity;
import com.caltetra.mjzww.modular.grabdoll.ui.ForbidemActivity;
import com.caltetra.mjzww.modular.system.api.SystemAPI;
import com.caltetra.mjzww.modular.user.adapter.RankListAdapter;
import com.caltetra.mjzww.modular.user.personlinfo.PersonalInfoActivity;
import com.caltetra.mjzww.modular.user.personlinfo.focus.FocusStatusChangeEvent;
import com.caltetra.mjzww.modular.user.utils.UserUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;

/**
 * @内容说明：排行榜列表
 */
public class RankListItemFragment extends BaseLazyMVPFragment<IBaseView, WrapMvpBasePresenter<IBaseView>> implements IBaseView {

    /**
     * Key under which newInstance stores the type and initView reads it back.
     */
    private static final String BUNDLE_TYPE = "bundle_type";

    private RecyclerView recyclerView;
    private RankListAdapter listAdapter;
    private SmartRefreshLayout refresh_layout;
    private ImageView iv_user_icon;
    private TextView tv_user_name;
    private TextView tv_catch_num;
    private TextView tv_catch_state;
    /**
     * Set once in initView and used for three things: the adapter's current type, the request
     * chosen in refreshTypeData and the header text chosen in fillList.
     */
    private int mType; //0:大神 1:豪气 2:人气 3:幸运 4:战果 5:送礼 6:收礼 7:小丑 8:街机
    /**
     * Last event built by fillList; it stays null until a response has been parsed, and until then
     * onFragmentResume posts nothing.
     */
    private RankingListEntitySwitchEvent mRankingListEntitySwitchEvent;

    /**
     * Putting the type in the arguments Bundle, not a constructor, lets it survive when the system
     * re-creates the fragment.
     */
    public static RankListItemFragment newInstance(int type) {
        Bundle args = new Bundle();
        RankListItemFragment fragment = new RankListItemFragment();
        args.putInt(BUNDLE_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int onCreateViewResId() {
        return R.layout.fragment_rank_list_item;
    }

    @Override
    public void initView(View view) {
        // Paired with the unregister in onDestroyView, so each view lifetime registers once;
        // EventBus rejects a second register of the same instance.
        EventBus.getDefault().register(this);
        // getArguments() is only non-null when the fragment was built through newInstance or given
        // arguments some other way.
        mType = getArguments().getInt(BUNDLE_TYPE);
        recyclerView = view.findViewById(R.id.recyclerView);
        refresh_layout = view.findViewById(R.id.refresh_layout);
        iv_user_icon = view.findViewById(R.id.iv_user_icon);
        tv_user_name = view.findViewById(R.id.tv_user_name);
        tv_catch_num = view.findViewById(R.id.tv_catch_num);
        tv_catch_state = view.findViewById(R.id.tv_catch_state);
        ViewHelper.setTextBold(tv_catch_state, true);
        // The creator is invoked at once with this fragment's context and layout, so only this
        // layout gets a TransparentCatHeader with a transparent primary color.
        refresh_layout.setRefreshHeader(new DefaultRefreshHeaderCreator() {
            @NonNull
            @Override
            public RefreshHeader createRefreshHeader(@NonNull Context context, @NonNull RefreshLayout layout) {
                TransparentCatHeader header = new TransparentCatHeader(context);
                header.setPrimaryColors(ContextCompat.getColor(mContext, R.color.transparent));
                return header;
            }
        }.createRefreshHeader(mContext, refresh_layout));
        // Must follow the mType assignment above, because the adapter is given the current type.
        initAdapter();
    }

    @Override
    public void initEvent() {
        // Load-more is off, so only a pull-down refresh reloads this list.
        refresh_layout.setEnableLoadMore(false);
        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The indicator closes at once instead of waiting for the request, so it does not
                // show network progress.
                refresh_layout.finishRefresh();
                refreshTypeData();
                // As on first load, the notice is requested only for type 0.
                if (mType == 0) {
                    SystemAPI.getDaShenNotice(mContext, 1);
                }
            }
        });
    }

    @Override
    public void initData() {
    }

    @Override
    public void onFragmentFirstVisible() {
        // First load is deferred until the page is first shown, so pager pages that are never
        // visited send no request.
        super.onFragmentFirstVisible();
        refreshTypeData();
        if (mType == 0) { //大神时 加载公告
            SystemAPI.getDaShenNotice(mContext, 1);
        }
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        // Posting the stored event again lets any subscriber get this page's entity when the page
        // is resumed, for example after another page was shown.
        if (null != mRankingListEntitySwitchEvent) {
            EventBus.getDefault().post(mRankingListEntitySwitchEvent);
        }
    }

    @NonNull
    @Override
    public WrapMvpBasePresenter<IBaseView> createPresenter() {
        // Requests in this fragment go straight through HttpFactory rather than through the
        // presenter.
        return new WrapMvpBasePresenter<>();
    }

    private void initAdapter() {
        listAdapter = new RankListAdapter();
        listAdapter.setCurType(mType);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(listAdapter);
        // Follows the row's user by sending userFriendAdd with the common, authenticated
        // parameters; on success FocusStatusChangeEvent(1, userId) is posted, and this fragment's
        // own subscriber then updates the row through changeFocusItem.
        listAdapter.setOnFocusClickListener(position -> {
            RankingListEntity.DataBean.RankingListModelListBean bean = listAdapter.getPositionData(position);
            // If the adapter returns no data for the position, the click does nothing; the same
            // check guards the other two listeners.
            if (null != bean) {
                // A TreeMap keeps keys sorted, so setCommParamAuth receives them in key order.
                TreeMap<String, String> map = ApiConfig.getCommParamMap(ApplicationEntrance.getInstance());
                map.put("friendUserId", String.valueOf(bean.userId));
                map = ApiConfig.setCommParamAuth(map);
                HttpFactory.getHttpApi().userFriendAdd(map)
                        .compose(SchedulersCompat.applyIoSchedulers())
                        .subscribe(new BaseSubscriber<ResponseBody>() {
                            @Override
                            protected void onDone(String data) {
                                EventBus.getDefault().post(new FocusStatusChangeEvent(1, String.valueOf(bean.userId)));
                            }
                        });
            }
        });
        listAdapter.setOnItemClickWithPositionListener(position -> {
            RankingListEntity.DataBean.RankingListModelListBean bean = listAdapter.getPositionData(position);
            if (null != bean) {
                PersonalInfoActivity.start(mContext, String.valueOf(bean.userId) + "");
            }
        });
        // A long press passes the row's user id to forbidem, which does something only for an
        // admin user.
        listAdapter.setonLongItemClickListener((view, position) -> {
            RankingListEntity.DataBean.RankingListModelListBean bean = listAdapter.getPositionData(position);
            if (null != bean) {
                forbidem(bean.userId + "");
            }
        });
    }

    /**
     * Shared handler for every type's request: it runs the call with applyIoSchedulers, and onDone
     * receives the response body as a String.
     */
    private void fillList(Observable<ResponseBody> observable) {
        observable.compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String data) {
                        try {
                            // Scrolling to the top first makes a reloaded list start at its first
                            // row.
                            recyclerView.scrollToPosition(0);
                            Gson gson = new Gson();
                            RankingListEntity entity = gson.fromJson(data, RankingListEntity.class);
                            // Stored before posting so that onFragmentResume can post this same
                            // event again later.
                            mRankingListEntitySwitchEvent = new RankingListEntitySwitchEvent(entity, mType);
                            EventBus.getDefault().post(mRankingListEntitySwitchEvent);
                            listAdapter.setData(entity.data.rankingListModelList, true);
                            ViewHelper.display(entity.data.portrait, iv_user_icon, R.drawable.default_image);
                            tv_user_name.setText(entity.data.nickName);
                            // When rank is positive the header shows the position, for example
                            // rank 3 gives "第3名"; otherwise each type branch below fills in how
                            // much is still needed to get on the list.
                            if (entity.data.rank > 0) {
                                tv_catch_state.setText("第" + entity.data.rank + "名");
                            }
                            // TextUtils.isEmpty also covers null, so a missing gap becomes "0"
                            // before the format strings and NumberUtils receive it.
                            if (TextUtils.isEmpty(entity.data.differenceNum)) {
                                entity.data.differenceNum = "0";
                            }
                            // Types 0, 5 and 6 and the final fallback show the count from number
                            // with a 个 suffix, while types 1, 3, 4, 7 and 8 show amount. Only type
                            // 3 passes both values through NumberUtils.getScaleValueAndMoveLast0
                            // with scale 2.
                            if (mType == 0) { //大神
                                tv_catch_num.setText(Html.fromHtml("本周抓中：<font color='#FF6767'>" + entity.data.number + "个</font>"));
                                if (entity.data.rank <= 0) {
                                    tv_catch_state.setText(getString(R.string.rank_can_show_in_rank_unit, entity.data.differenceNum));
                                }
                            } else if (mType == 3) { //幸运
                                tv_catch_num.setText(Html.fromHtml("本周欧气值：<font color='#FF6767'>" + NumberUtils.getScaleValueAndMoveLast0(entity.data.amount, 2) + "</font>"));
                                if (entity.data.rank <= 0) {
                                    tv_catch_state.setText("上榜还需" + NumberUtils.getScaleValueAndMoveLast0(entity.data.differenceNum, 2) + "欧气值");
                                }
                            } else if (mType == 4) { //战果
                                tv_catch_num.setText(Html.fromHtml("今日推出奖励：<font color='#FF6767'>" + entity.data.amount + "</font>"));
                                if (entity.data.rank <= 0) {
                                    tv_catch_state.setText(getString(R.string.rank_can_show_in_rank, entity.data.differenceNum));
                                }
                            } else if (mType == 5) { //热度
                                tv_catch_num.setText(Html.fromHtml("本月送出娃娃：<font color='#FF6767'>" + entity.data.number + "个</font>"));
                                if (entity.data.rank <= 0) {
                                    tv_catch_state.setText(getString(R.string.rank_can_show_in_rank_unit, entity.data.differenceNum));
                                }
                            } else if (mType == 6) { //热度
                                tv_catch_num.setText(Html.fromHtml("本月收到娃娃：<font color='#FF6767'>" + entity.data.number + "个</font>"));
                                if (entity.data.rank <= 0) {
                                    tv_catch_state.setText(getString(R.string.rank_can_show_in_rank_unit, entity.data.differenceNum));
                                }
                            } else if (mType == 1) { //豪气值
                                tv_catch_num.setText(Html.fromHtml("豪气值：<font color='#FF6767'>" + entity.data.amount + "</font>"));
                                if (entity.data.rank <= 0) {
                                    tv_catch_state.setText(getString(R.string.rank_can_show_in_rank, entity.data.differenceNum));
                                }
                            } else if (mType == 7) { //小丑
                                tv_catch_num.setText(Html.fromHtml("彩金分数：<font color='#FF6767'>" + entity.data.amount + "</font>"));
                                if (entity.data.rank <= 0) {
                                    tv_catch_state.setText(getString(R.string.rank_can_show_in_rank_clown, entity.data.differenceNum));
                                }
                            } else if (mType == 8) { //街机
                                tv_catch_num.setText(Html.fromHtml("结算币数：<font color='#FF6767'>" + entity.data.amount + "</font>"));
                                if (entity.data.rank <= 0) {
                                    tv_catch_state.setText(getString(R.string.rank_can_show_in_rank_arcade, entity.data.differenceNum));
                                }
                            } else { //人气
                                tv_catch_num.setText(Html.fromHtml("助力粉：<font color='#FF6767'>" + entity.data.number + "个</font>"));
                                if (entity.data.rank <= 0) {
                                    tv_catch_state.setText(getString(R.string.rank_can_show_in_rank_unit, entity.data.differenceNum));
                                }
                            }
                        } catch (Exception ex) {
                            listAdapter.setData(new ArrayList<>(), true);
                        }
                    }
                });
    }

    /**
     * Only an admin user reaches ForbidemActivity, with the id under the key "userId"; for other
     * users a long press has no effect.
     */
    private void forbidem(String userId) {
        if (UserUtils.isAdmin(mContext)) {
            Bundle bundle = new Bundle();
            bundle.putString("userId", userId);
            skipAct(ForbidemActivity.class, bundle);
        }
    }

    /**
     * Each loader below builds the same parameters and differs only in the endpoint handed to
     * fillList; types 0, 7 and 8 all call dashenList.
     */
    public void initDashenData() {
        Map<String, String> params = getParams();
        fillList(HttpFactory.getHttpApi().dashenList(params));
    }

    public void rechargeRankList() {
        Map<String, String> params = getParams();
        fillList(HttpFactory.getHttpApi().rechargeRankList(params));
    }

    private void initGiftData() {
        Map<String, String> params = getParams();
        fillList(HttpFactory.getHttpApi().getRankGiftList(params));
    }

    private void initReceiveGiftData() {
        Map<String, String> params = getParams();
        fillList(HttpFactory.getHttpApi().getRankReceiveGiftList(params));
    }

    private void initPushCoinData() {
        Map<String, String> params = getParams();
        fillList(HttpFactory.getHttpApi().getRankPushCoinList(params));
    }

    private void initRenqiData() {
        Map<String, String> params = getParams();
        fillList(HttpFactory.getHttpApi().renqiList(params));
    }

    private void initLuckyData() {
        Map<String, String> params = getParams();
        fillList(HttpFactory.getHttpApi().getRankLuckyList(params));
    }

    public void initClownData() {
        Map<String, String> params = getParams();
        fillList(HttpFactory.getHttpApi().dashenList(params));
    }

    public void initArcadeData() {
        Map<String, String> params = getParams();
        fillList(HttpFactory.getHttpApi().dashenList(params));
    }

    /**
     * userId is inserted first into an insertion-ordered map. ApiConfig.getParamMap then builds
     * the map that is returned from this map and the context.
     */
    private Map<String, String> getParams() {
        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("userId", UserUtils.getUserId(mContext));
        params = ApiConfig.getParamMap(mContext, params);
        return params;
    }

    /**
     * Maps mType to exactly one loader. A value outside 0–8, such as -1, sends no request and
     * leaves the list as it is.
     */
    private void refreshTypeData() {
        if (mType == 3) {//幸运
            initLuckyData();
        } else if (mType == 4) {//战果
            initPushCoinData();
        } else if (mType == 5) {//热度 (送出)
            initGiftData();
        } else if (mType == 6) {//热度（接收）
            initReceiveGiftData();
        } else if (mType == 1) {//豪气
            rechargeRankList();
        } else if (mType == 2) {//人气
            initRenqiData();
        } else if (mType == 0) {//大神
            initDashenData();
        } else if (mType == 7) {//小丑
            initClownData();
        } else if (mType == 8) {//街机
            initArcadeData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Without this, a re-created view would call register again on the same instance.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread because it changes adapter rows; the null check skips any event
     * that arrives before initAdapter has created the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMomentsEvent(FocusStatusChangeEvent event) {
        if (null != listAdapter) {
            listAdapter.changeFocusItem(event.status, event.userID);
        }
    }

}
