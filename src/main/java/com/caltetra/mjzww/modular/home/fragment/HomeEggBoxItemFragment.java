/*
 * Shows the signed-in user's stored items as a paged grid inside a tabbed page, in one of two
 * modes fixed by the position argument: position 0 lists caught dolls (DOLL), any other position
 * lists rewards (REWARD). Selecting a tab maps its index to a status code and reloads the list
 * through UserDollApi; each JSON result is parsed with Gson and handed to the adapter for the
 * current mode. In doll mode, dolls on the first tab can be multi-selected, and the bottom bar
 * then offers either dispatch to DispatchDetailActivity or a bulk exchange. Single or bulk
 * exchanges go through confirmation dialogs, and on success the counts and the list are reloaded.
 * initParams must run before the layout is chosen and before initData, because mPosition and
 * mCurrType drive both.
 */
package com.caltetra.mjzww.modular.home.fragment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.caltetra.mjzww.MainEggActivity;
import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.base.BaseLazyMVPFragment;
import com.caltetra.mjzww.common.listener.OnItemClickListener;
import com.caltetra.mjzww.common.listener.OnSingleClickListener;
import com.caltetra.mjzww.common.mvp.IBaseView;
import com.caltetra.mjzww.common.mvp.WrapMvpBasePresenter;
import com.caltetra.mjzww.common.utils.BuriedPointUtils;
import com.caltetra.mjzww.common.utils.DensityUtils;
import com.caltetra.mjzww.common.utils.ViewHelper;
import caltetra.com.coinparty.common.dialog.CommonDialog;
import com.caltetra.mjzww.common.widget.loading.LoadStatusLayout;
import com.caltetra.mjzww.common.widget.recyclerview.GridSpacingItemDecoration;
import com.caltetra.mjzww.common.widget.toast.Toaster;
import com.caltetra.mjzww.modular.grabdoll.adapter.MyDollAdapter;
import com.caltetra.mjzww.modular.grabdoll.adapter.MyRewaldsAdapter;
import com.caltetra.mjzww.modular.grabdoll.api.UserDollApi;
import com.caltetra.mjzww.modular.grabdoll.bean.DialogSceneBean;
import com.caltetra.mjzww.modular.grabdoll.entity.AddressListEntity;
import com.caltetra.mjzww.modular.grabdoll.entity.CatchDollCountEntity;
import com.caltetra.mjzww.modular.grabdoll.entity.MyDollListEntity;
import com.caltetra.mjzww.modular.grabdoll.entity.MyRewaldsListEntity;
import com.caltetra.mjzww.modular.grabdoll.ui.DispatchDetailActivity;
import com.caltetra.mjzww.modular.grabdoll.utils.DialogUtils;
import com.caltetra.mjzww.modular.home.adapter.HomeEggBoxItemViewPagerAdapter;
import caltetra.com.coinparty.modular.system.utils.SystemUtil;
import com.caltetra.mjzww.modular.user.api.UserServerAPI;
import com.caltetra.mjzww.modular.user.utils.UserUtils;
import com.caltetra.mjzww.thirdPart.UMStatisticsHelper;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Depends on the base class for the lazy-resume hook (onFragmentResume), mContext, addSubscribe
 * and skipAct; the presenter it creates carries no logic of its own.
 */
public class HomeEggBoxItemFragment extends BaseLazyMVPFragment<IBaseView, WrapMvpBasePresenter<IBaseView>> {
	/**
	 * Argument key written by newInstance and read back by initParams.
	 */
	private static final String BUNDLE_POSITION = "bundle_position";
	/**
	 * Request code used by dispatchDoll when it starts the dispatch detail screen for a result.
	 */
	public static final int REQUEST_CODE_DISPATCH_DETAIL = 106;

	/**
	 * mCurrType takes these values.
	 */
	private static final int DOLL = 0;
	private static final int REWARD = 1;

	/**
	 * Exchange types sent to UserDollApi; dialog texts and exchangeSuccess treat any value other
	 * than TYPE_COIN as a vitality exchange.
	 */
	public static final int TYPE_YUANQI = 2;
	public static final int TYPE_COIN = 1;

	/**
	 * Doll status codes sent as the filter to getDollData; onPageSelected maps tab 0 to
	 * DOLL_UNSEND, 1 to DOLL_WAITSEND, 2 to DOLL_HASSEND, 3 to DOLL_SEND_USER and 4 to
	 * DOLL_EXCHANGED, so the codes do not follow tab order.
	 */
	private static final int DOLL_WAITSEND = 0;
	private static final int DOLL_HASSEND = 1; //已发货
	private static final int DOLL_EXCHANGED = 4; //已兑换


	private static final int DOLL_UNSEND = 9; //未配送
	private static final int DOLL_SEND_USER = 10; //寄送中

	/**
	 * Reward status codes for getRewardData; tab 0 maps to REWARD_UNSENDED, 1 to REWARD_WAITSEND
	 * (2), 2 to REWARD_HASSEND (1) and 3 to REWARD_EXPIRED.
	 */
	private static final int REWARD_UNSENDED = 0;
	private static final int REWARD_HASSEND = 1;
	private static final int REWARD_WAITSEND = 2;
	private static final int REWARD_EXPIRED = 3; // 已过期

	private SmartRefreshLayout mRefreshLayout;
	private AppBarLayout mAppBarLayout;
	private TextView mTxtCount, mTxtCountTip, mTvPostal, mTvCheckNum, mTvTotalYuanQi, mTvTotalCoin;
	private RecyclerView mRecyclerView;
	private MyDollAdapter mDollAdapter;
	private MyRewaldsAdapter mRewardAdapter;
	private View mViewDispatchPostal, mViewExchangeCoin, mViewExchangeYuanqi, mViewJoinGroup, mRlBottom, mLlDispatch, mLlExchange;
	private CatchDollCountEntity mCatchCountEntity;
	private LoadStatusLayout mLoadStatusLayout;
	/**
	 * mCurrPage is the next page to request: a refresh resets it to 1 and each non-empty page
	 * advances it, so after a 10-item first page it is 2; mPageSize stays 10.
	 */
	private int mCurrDollState = DOLL_UNSEND, mCurrRewardState = REWARD_UNSENDED, mCurrPage = 1, mPageSize = 10, mCurrType, mPosition;
	/**
	 * Postal card ids parsed from the comma-separated cards field of the count response and passed
	 * on to the dispatch screen.
	 */
	private ArrayList<String> mPostalIds = new ArrayList<>();
	private SmartTabLayout mSmartTabLayout;
	private MyDollListEntity mDollListEntity;
	/**
	 * Checked dolls rebuilt by isShowDispatch, which only appends, so every caller clears this
	 * list first to avoid duplicates.
	 */
	private List<MyDollListEntity.DataBean.GrabRecordModelListBean> mChoosedList = new ArrayList<>();
	/**
	 * One instance is reused across exchanges; exchangeSuccess overwrites its fields before each
	 * dialog.
	 */
	private DialogSceneBean mSceneBean = new DialogSceneBean();
	private boolean mHasDoll;
	/**
	 * Number of postal card ids, 0 when cards is empty; isShowDispatch shows the postal hint only
	 * when it is positive.
	 */
	private int mPostalNum;

	/**
	 * Creates the fragment with its position argument; the fragment must be created this way,
	 * because initParams reads the arguments without a null check.
	 */
	public static HomeEggBoxItemFragment newInstance(int position) {
		Bundle bundle = new Bundle();
		bundle.putInt(BUNDLE_POSITION, position);
		HomeEggBoxItemFragment fragment = new HomeEggBoxItemFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	protected int onCreateViewResId() {
		// The layout depends on mPosition, so the arguments are read here before the view exists,
		// and read again in initData.
		initParams();
		return mPosition == 0 ? R.layout.fragment_egg_box_item_all : R.layout.fragment_egg_box_item;
	}

	@Override
	public void initView(View parentView) {
		mViewJoinGroup = parentView.findViewById(R.id.ll_join_group);
		mRecyclerView = parentView.findViewById(R.id.recycler_view);
		mSmartTabLayout = parentView.findViewById(R.id.tabs_list);
		mRefreshLayout = parentView.findViewById(R.id.refresh_layout);
		mRefreshLayout.setEnableRefresh(false);
		mRlBottom = parentView.findViewById(R.id.rl_bottom);
		mTxtCount = parentView.findViewById(R.id.txt_catch_count);
		mTxtCountTip = parentView.findViewById(R.id.txt_catch_tip);
		mLoadStatusLayout = parentView.findViewById(R.id.loading_status);
		mAppBarLayout = parentView.findViewById(R.id.app_bar_layout);
		mLlDispatch = parentView.findViewById(R.id.ll_dispatch);
		mViewDispatchPostal = parentView.findViewById(R.id.ll_dispatch_postal);
		mLlExchange = parentView.findViewById(R.id.ll_exchange);
		mTvPostal = parentView.findViewById(R.id.tv_postal);
		mTvCheckNum = parentView.findViewById(R.id.tv_check_num);
		mTvTotalYuanQi = parentView.findViewById(R.id.tv_total_yuanqi);
		mTvTotalCoin = parentView.findViewById(R.id.tv_total_coin);
		mViewExchangeCoin = parentView.findViewById(R.id.ll_total_coin);
		mViewExchangeYuanqi = parentView.findViewById(R.id.ll_total_yuanqi);
		// Removing the state list animator and setting elevation to zero stops the app bar from
		// drawing its shadow on API 21 and above.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			mAppBarLayout.setStateListAnimator(null);
			mAppBarLayout.setElevation(0);
		}
		// The empty state stays visible until the first load calls showContent.
		mLoadStatusLayout.showEmpty();
		TextView tvCoinTip = parentView.findViewById(R.id.tv_total_coin_tip);
		TextView tvYuanqiTip = parentView.findViewById(R.id.tv_total_yuanqi_tip);
		ViewHelper.setTextBold(tvCoinTip, true);
		ViewHelper.setTextBold(tvYuanqiTip, true);
		ViewHelper.setTextBold(mTvTotalYuanQi, true);
		ViewHelper.setTextBold(mTvTotalCoin, true);

		mRefreshLayout.setEnableHeaderTranslationContent(false);
		// Load-more only pages the doll list; the reward list is loaded whole. finishLoadMore runs
		// as soon as the request is sent, without waiting for the response, and initDollData later
		// sets the no-more-data flag.
		mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
				if (mCurrType == DOLL) {
					initDollData(false);
				}
				mRefreshLayout.finishLoadMore();
			}
		});
	}

	@Override
	public void initEvent() {
		mSmartTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageSelected(int position) {
				// A tab index that has no case keeps the previous status but still triggers a
				// reload with it.
				if (mCurrType == DOLL) {
					switch (position) {
						case 0:
							BuriedPointUtils.deposit_mydoll();
							mCurrDollState = DOLL_UNSEND;
							break;
						case 1:
							BuriedPointUtils.todeliver_mydoll();
							mCurrDollState = DOLL_WAITSEND;
							break;
						case 2:
							BuriedPointUtils.delivered_mydoll();
							mCurrDollState = DOLL_HASSEND;
							break;
						case 3:
							BuriedPointUtils.sendout_mydoll();
							mCurrDollState = DOLL_SEND_USER;
							break;
						case 4:
							BuriedPointUtils.exchanged_mydoll();
							mCurrDollState = DOLL_EXCHANGED;
							break;
					}
					initDollData(true);
				} else {
					// Reward mode has no exchange actions, so that bar is hidden before every
					// reward reload.
					mLlExchange.setVisibility(View.GONE);
					switch (position) {
						case 0:
							BuriedPointUtils.deposit_mydoll();
							mCurrRewardState = REWARD_UNSENDED;
							break;
						case 1:
							BuriedPointUtils.todeliver_mydoll();
							mCurrRewardState = REWARD_WAITSEND;
							break;
						case 2:
							BuriedPointUtils.delivered_mydoll();
							mCurrRewardState = REWARD_HASSEND;
							break;
						case 3:
							mCurrRewardState = REWARD_EXPIRED;
							break;
					}
					initRewardData();
				}
			}
		});

		mViewDispatchPostal.setOnClickListener(new OnSingleClickListener() {
			@Override
			protected void onSingleClick(View view) {
				dispatchDoll();
			}
		});
		// One shared listener serves all three views and tells them apart by view id.
		mViewExchangeCoin.setOnClickListener(mOnSingleClickListener);
		mViewExchangeYuanqi.setOnClickListener(mOnSingleClickListener);
		mViewJoinGroup.setOnClickListener(mOnSingleClickListener);
	}

	private OnSingleClickListener mOnSingleClickListener = new OnSingleClickListener() {
		@Override
		protected void onSingleClick(View view) {
			switch (view.getId()) {
				case R.id.ll_total_coin:
					allExchange(TYPE_COIN);
					break;
				case R.id.ll_total_yuanqi:
					allExchange(11);
					break;
				case R.id.ll_join_group:
					UMStatisticsHelper.onEvent(mContext,"qq_mydoll");
					SystemUtil.joinQQGroup(mContext, UserUtils.getQQGroupKey(mContext));
					break;
			}
		}
	};

	//全部兑换
	private void allExchange(int type) {
		// The totals come from initCatchDollCount; until its response arrives, the tap does
		// nothing. Confirming the dialog passes the same type on to comfirmAllExchange.
		if (null == mCatchCountEntity || null == mCatchCountEntity.data) return;

		new CommonDialog.Builder(mContext)
				.setTitle(getString(R.string.common_tip))
				.setMessage(type == TYPE_COIN ? ("全部兑换" + mCatchCountEntity.data.totalReceiveAmount + "游戏币？") : ("全部兑换" + mCatchCountEntity.data.totalRecoveryVitality + "元气？"))
				.setPositiveButton(getString(R.string.common_confirm), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						comfirmAllExchange(type);
					}
				})
				.setNegativeButton(getString(R.string.common_cancel), null)
				.create().show();
	}

	private void comfirmAllExchange(int type) {
		// addSubscribe hands the request to the base class. On success the counts are refreshed in
		// doll mode only, while the doll list is reloaded from page one in either mode.
		addSubscribe(UserDollApi.comfirmAllExchange(mContext, type, new UserDollApi.UserDollCallback() {
			@Override
			public void onSuccess(String result) {
				if (mCurrType == DOLL) {
					initCatchDollCount();
				}
				initDollData(true);
			}
		}));
	}

	/**
	 * A non-empty selection can only come from items that were loaded, so mDollListEntity is
	 * already set when cost, config id and gift list are read from it.
	 */
	public void dispatchDoll() {
		if (mChoosedList.size() > 0) {
			Intent intent = new Intent(mContext, DispatchDetailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("cost", mDollListEntity.data.cost);
			bundle.putInt("costConfigId", mDollListEntity.data.configId);
			bundle.putStringArrayList("postalIds", mPostalIds);
			// The cast works because mChoosedList is an ArrayList, which implements Serializable.
			bundle.putSerializable("chooseDollList", (Serializable) mChoosedList);
			bundle.putSerializable("giftList", (Serializable) mDollListEntity.data.activityDeliveryModels);
			intent.putExtras(bundle);
			startActivityForResult(intent, REQUEST_CODE_DISPATCH_DETAIL);
		} else {
			Toaster.toast("还没有选择需要配送的娃娃哟");
		}
	}

	@Override
	public void initData() {
		initParams();
		// Only the count tip text differs between the two modes; the join-group entry is hidden in
		// both. The list data itself is loaded later, by onFragmentResume.
		if (mPosition == 0) {
			mTxtCountTip.setText(R.string.egg_box_all_catch);
			mViewJoinGroup.setVisibility(View.GONE);
		} else {
			mTxtCountTip.setText(R.string.egg_box_all_gift);
			mViewJoinGroup.setVisibility(View.GONE);
		}
		initTabLayout();
		initUserAddress();
		initAdapter();
	}

	private void initParams() {
		Bundle bundle = getArguments();
		mPosition = bundle.getInt(BUNDLE_POSITION);
		mCurrType = mPosition == 0 ? DOLL : REWARD;
	}

	/**
	 * Doll mode gets five tabs, with a shipped-out tab and a redeemed tab at the end; reward mode
	 * gets four, ending with expired. The ViewPager is built in code and never added to the
	 * layout: it only feeds tab titles and page-change events to SmartTabLayout.
	 */
	private void initTabLayout() {
		List<String> list = new ArrayList<>();
		list.add(getString(R.string.egg_box_logistics_status_depositing));
		list.add(getString(R.string.egg_box_logistics_status_be_delivered));
		list.add(getString(R.string.egg_box_logistics_status_be_shipped));
		if (mPosition == 0) list.add(getString(R.string.egg_box_logistics_status_be_shipped_out));
		list.add(getString(mPosition == 0 ? R.string.egg_box_logistics_status_be_redeemed : R.string.egg_box_logistics_status_be_expired));
		ViewPager viewPager = new ViewPager(mContext);
		viewPager.setAdapter(new HomeEggBoxItemViewPagerAdapter(getChildFragmentManager(), list));
		mSmartTabLayout.setViewPager(viewPager);
		// Doll-mode tabs get 12dp on the outer side of the first and last tab and 4dp everywhere
		// else. With five tabs, index 0 gets 12 left and 4 right, index 4 gets 4 left and 12
		// right, and indexes 1 to 3 get 4 on both sides.
		if (mPosition == 0) {
			int marginFirst = DensityUtils.dp2px(12.0F);
			int marginOthers = DensityUtils.dp2px(4.0F);
			int count = list.size();
			for (int i = 0; i < count; i++) {
				// The cast requires each tab view to sit in a LinearLayout; changing margins on
				// its existing params works without calling setLayoutParams again.
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) (mSmartTabLayout.getTabAt(i).getLayoutParams());
				if (i == 0) {
					params.leftMargin = marginFirst;
					params.rightMargin = marginOthers;
				} else if (i == count - 1) {
					params.rightMargin = marginFirst;
					params.leftMargin = marginOthers;
				} else {
					params.leftMargin = marginOthers;
					params.rightMargin = marginOthers;
				}
			}
		}
	}

	@NonNull
	@Override
	public WrapMvpBasePresenter<IBaseView> createPresenter() {
		return new WrapMvpBasePresenter<>();
	}

	private void initAdapter() {
		mDollAdapter = new MyDollAdapter();
		mRewardAdapter = new MyRewaldsAdapter();
		// Both adapters share one two-column grid with 15dp spacing; setAdapter attaches the one
		// for the current mode.
		mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
		mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(2, DensityUtils.dp2px(mContext, 15), false));
		setAdapter();

		mDollAdapter.setOnItemClickListener(new OnItemClickListener<MyDollListEntity.DataBean.GrabRecordModelListBean>() {
			@Override
			public void onItemClick(MyDollListEntity.DataBean.GrabRecordModelListBean entity, View view, int position) {
				// Virtual items can only be exchanged, so a tap on one shows a toast and stops
				// before any status handling.
				if (entity.isVirtual == 1) {
					Toaster.toast("虚拟物品只兑换不发货");
					return;
				}
				// Shipped and waiting items open a status dialog. On the unsent tab a tap toggles
				// the check, then the selection is cleared and rebuilt from the adapter's flags.
				// Other states do nothing.
				switch (mCurrDollState) {
					case DOLL_HASSEND:
					case DOLL_WAITSEND:
						DialogUtils.showDollDispatchStatusDialog(mContext, true, entity.consigneeName, entity.consigneePhone, entity.consigneeAddress, entity.isSend, entity.trackingNumber, entity.orderNumber);
						break;
					case DOLL_UNSEND:
						mDollAdapter.multiCheck(position);
						mChoosedList.clear();
						isShowDispatch();
						break;
					case DOLL_EXCHANGED:

						break;
				}
			}
		});

		mDollAdapter.setExchangeListener(new MyDollAdapter.ExchangeListner() {
			@Override
			public void exchange(MyDollListEntity.DataBean.GrabRecordModelListBean info, int type) {
				// When the user has exactly one catch, a single prompt reminds them that one more
				// catch ships free, and confirming it exchanges at once. Otherwise exchangeDoll
				// shows the plain confirmation. Both paths end in confirmExchange.
				if (UserUtils.getUserCatchedCount(mContext) == 1) { //只抓中一个时提示再抓一个包邮
					new CommonDialog.Builder(mContext)
							.setTitle(getString(R.string.common_tip))
							.setMessage(type == TYPE_COIN ? ("再抓一个就包邮，确认兑换成" + info.convertMoney + "游戏币吗？") : ("再抓一个就包邮，确认兑换成" + info.recoveryVitality + "元气值吗？"))
							.setPositiveButton("兑换", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									confirmExchange(info, type);
								}
							})
							.setNegativeButton("再想想", null)
							.create().show();
				} else {
					exchangeDoll(info, type);
				}
			}
		});

		mRewardAdapter.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(Object entity, View view, int position) {
				// The cast assumes the reward adapter holds ListBean items. Only the shipped tab
				// shows tracking details; every other tab shows the dispatch rules dialog.
				if (mCurrRewardState == REWARD_HASSEND) {
					MyRewaldsListEntity.DataBean.ListBean bean = (MyRewaldsListEntity.DataBean.ListBean) entity;
					DialogUtils.showDollDispatchStatusDialog(mContext, false, bean.consigneeName, bean.consigneePhone, bean.consigneeAddress, bean.status, bean.trackingNumber, bean.orderNumber);
				} else {
					DialogUtils.showRewaldsDispatchRuleDialog(mContext);
				}
			}
		});
	}

	private void setAdapter() {
		if (mCurrType == DOLL) {
			mRecyclerView.setAdapter(mDollAdapter);
		} else {
			mRecyclerView.setAdapter(mRewardAdapter);
		}
	}

	/**
	 * Rebuilds mChoosedList from the adapter's checked flags and switches the bottom bar between
	 * dispatch and bulk exchange.
	 */
	@SuppressLint("SetTextI18n")
	private void isShowDispatch() {
		// The bottom bar shows only on the DOLL_UNSEND tab and only when the list has
		// items.
		if (mCurrDollState == DOLL_UNSEND) {
			mRlBottom.setVisibility(mDollAdapter.getData().size() > 0 ? View.VISIBLE : View.GONE);
			if (mDollAdapter.getData().size() > 0) {
				//选中显示发货
				for (int i = 0; i < mDollAdapter.getData().size(); i++) {
					if (mDollAdapter.getData().get(i).isChecked) {
						mChoosedList.add(mDollAdapter.getData().get(i));
					}
				}
				if (mChoosedList.size() > 0) {
					mLlDispatch.setVisibility(View.VISIBLE);
					mLlExchange.setVisibility(View.GONE);
					// The postal hint appears only when exactly one doll is chosen and at least
					// one postal card exists; two chosen dolls hide it.
					mTvPostal.setVisibility(mChoosedList.size() == 1 && mPostalNum > 0 ? View.VISIBLE : View.GONE);
					mTvCheckNum.setText(Html.fromHtml("已选 <font color='#ffad00'>" + (mChoosedList.size()) + "</font> 件，" +
							(mChoosedList.size() > 1 ? "包邮哦～" : "两件及以上包邮哦～")));
				} else {
					// With nothing checked, four or more items show the bulk-exchange bar and
					// fewer show the dispatch bar; for example, three items show dispatch and hide
					// exchange.
					mLlDispatch.setVisibility(mDollAdapter.getData().size() >= 4 ? View.GONE : View.VISIBLE);
					mLlExchange.setVisibility(mDollAdapter.getData().size() < 4 ? View.GONE : View.VISIBLE);
					mTvPostal.setVisibility(View.GONE);
					mTvCheckNum.setText(Html.fromHtml("已选 <font color='#ffad00'>0</font> 件，两件及以上包邮哦～"));
				}
			}
		} else {
			mRlBottom.setVisibility(View.GONE);
		}
	}

	private void initCatchDollCount() {
		UserDollApi.catchDollCount(mContext, new UserDollApi.UserDollCallback() {
			@Override
			public void onSuccess(String result) {
				// Ids are cleared before parsing so that repeated loads do not pile up;
				// mCatchCountEntity is replaced on each response.
				mPostalIds.clear();
				mCatchCountEntity = new Gson().fromJson(result, CatchDollCountEntity.class);
				mTxtCount.setText("" + mCatchCountEntity.data.count);
				mTvTotalYuanQi.setText("可兑换" + mCatchCountEntity.data.totalRecoveryVitality + "元气");
				mTvTotalCoin.setText("可兑换" + mCatchCountEntity.data.totalReceiveAmount + "币");
				if (!TextUtils.isEmpty(mCatchCountEntity.data.cards)) {
					// String.split drops trailing empty strings, so "a,b," gives two ids and
					// mPostalNum 2, while a value with no comma counts as one id.
					if (mCatchCountEntity.data.cards.contains(",")) {
						String str[] = mCatchCountEntity.data.cards.split(",");
						mPostalNum = str.length;
						mPostalIds.addAll(Arrays.asList(str));
					} else {
						mPostalNum = 1;
						mPostalIds.add(mCatchCountEntity.data.cards);
					}
				} else {
					mPostalNum = 0;
				}
			}
		});
	}

	private void confirmExchange(MyDollListEntity.DataBean.GrabRecordModelListBean entity, int type) {
		// Logs the exchange event before the request; the success screen and the refresh happen
		// only in the callback.
		BuriedPointUtils.exchange_mydoll();
		UserDollApi.confirmExchange(mContext, type, entity, new UserDollApi.UserDollCallback() {
			@Override
			public void onSuccess(String result) {
				exchangeSuccess(entity, type);
			}
		});
	}

	private void exchangeSuccess(MyDollListEntity.DataBean.GrabRecordModelListBean entity, int type) {
		// convertAmount takes the coin amount for TYPE_COIN and the vitality amount for any other
		// type; the dialog's positive action opens MainEggActivity with argument 2.
		mSceneBean.sceneEnum = 4;
		mSceneBean.convertAmount = type == TYPE_COIN ? entity.convertMoney : entity.recoveryVitality;
		mSceneBean.convertType = type;
		DialogUtils.showCommonSceneDialog(mContext, mSceneBean, new DialogUtils.DialogSceneCallback() {
			@Override
			public void positive(boolean isJoinGroup) {
				skipAct(MainEggActivity.class, 2);
			}

			@Override
			public void negative() {

			}

			@Override
			public void close() {

			}
		});
		// After the dialog is shown, user info is re-fetched and the doll list is reloaded from
		// page one; the counts are reloaded only in doll mode.
		UserServerAPI.getUserInfo(mContext, null);
		initDollData(true);
		if (mCurrType == DOLL) {
			initCatchDollCount();
		}
	}

	/**
	 * Standard confirmation for users whose catch count is not exactly one; the message text
	 * differs for coin and vitality exchanges.
	 */
	private void exchangeDoll(MyDollListEntity.DataBean.GrabRecordModelListBean info, int type) {
		new CommonDialog.Builder(mContext)
				.setTitle(getString(R.string.common_tip))
				.setMessage(type == TYPE_COIN ? ("确认兑换" + info.convertMoney + "游戏币？") : ("兑换元气可在商城兑换更多精选好物\n是否兑换" + info.recoveryVitality + "元气？"))
				.setPositiveButton(getString(R.string.common_confirm), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						confirmExchange(info, type);
					}
				})
				.setNegativeButton(getString(R.string.common_cancel), null)
				.create().show();
	}

	@Override
	public void onFragmentResume() {
		super.onFragmentResume();
		// mTvTotalCoin is null until initView has run, so this skips the load before the views
		// exist. Each resume reloads, including the return from the dispatch screen.
		if (null != mTvTotalCoin) {
			if (mCurrType == DOLL) {
				initCatchDollCount();
				initDollData(true);
			} else {
				initRewardData();
			}
		}
	}

	private void initDollData(boolean isRefresh) {
		// On a refresh, the request is for page 1; on a load-more, it is for mCurrPage, the page
		// after the last non-empty one.
		if (isRefresh) mCurrPage = 1;
		UserDollApi.getDollData(mContext, mCurrPage, mPageSize, mCurrDollState, new UserDollApi.UserDollCallback() {
			@Override
			public void onSuccess(String result) {
				// The selection is cleared before every load, because isShowDispatch below
				// rebuilds it from the adapter.
				mChoosedList.clear();
				mDollListEntity = new Gson().fromJson(result, MyDollListEntity.class);
				if (isRefresh) {
					mDollAdapter.reFreshData(mDollListEntity.data.grabRecordModelList);
				} else {
					mDollAdapter.loadMoreData(mDollListEntity.data.grabRecordModelList);
				}
				// An empty page on a refresh shows the empty state, and on a load-more it only
				// stops further paging. For example, page 2 coming back empty sets no-more-data
				// and leaves mCurrPage at 2.
				if (mDollListEntity.data.grabRecordModelList.size() > 0) {
					mLoadStatusLayout.showContent();
					mCurrPage++;
					// The first-visit notice is checked only when the unsent tab returns dolls.
					if (mCurrDollState == DOLL_UNSEND) {
						mHasDoll = true;
						initFirstIn();
					}
					mRefreshLayout.setNoMoreData(false);
				} else {
					if (isRefresh) {
						mLoadStatusLayout.setEmptyTipText(R.string.egg_box_no_doll_tip);
						mLoadStatusLayout.showEmpty();
					}
					mRefreshLayout.setNoMoreData(true);
				}
				isShowDispatch();
			}
		});
	}

	private void initFirstIn() {
		// The stored flag is cleared before the dialog is shown, so the notice appears at most
		// once while that flag stays false; users above level 1 get the longer deposit text.
		if (UserUtils.isFirstDollIn(mContext) && mHasDoll) {
			UserUtils.setFirstDollIn(mContext, false);
			new CommonDialog.Builder(mContext)
					.setTitle(getString(R.string.common_tip))
					.setMessage(UserUtils.getUserLevel(mContext) > 1 ?
							"高级会员娃娃可寄存30天，若商品寄存超过7天并缺货，发货时请选择等价商品替换" :
							"娃娃默认保留7天，如逾期系统会自动兑换成相应数额游戏币存入账户中")
					.setPositiveButton("知道了", null)
					.create().show();
		}
	}

	private void initUserAddress() {
		UserDollApi.userAddress(mContext, new UserDollApi.UserDollCallback() {
			@Override
			public void onSuccess(String result) {
				AddressListEntity address = new Gson().fromJson(result, AddressListEntity.class);
				// Only the first address is saved, split at its first "_" (none leaves the detail empty).
				if (address.data.size() > 0) {
					// The limit of 2 keeps later underscores in the detail part: "x_y_z" is saved
					// as "x" and "y_z".
					String[] addressParts = address.data.get(0).consigneeAddress.split("_", 2);
					// The numeric addressId is turned into a string by concatenating it with an
					// empty string.
					UserUtils.saveUserAddress(mContext, "" + address.data.get(0).addressId, address.data.get(0).consigneeName, address.data.get(0).consigneePhone,
							addressParts[0], addressParts.length > 1 ? addressParts[1] : "");
				}
			}
		});
	}

	private void initRewardData() {
		UserDollApi.getRewardData(mContext, mCurrRewardState, new UserDollApi.UserDollCallback() {
			@Override
			public void onSuccess(String result) {
				MyRewaldsListEntity entity = new Gson().fromJson(result, MyRewaldsListEntity.class);
				// In reward mode the count view shows the reward count from this response instead
				// of the catch count.
				mTxtCount.setText(String.valueOf(entity.data.count));
				// The type is set before the data, so that the rows are bound for the current
				// reward state.
				mRewardAdapter.setType(mCurrRewardState);
				mRewardAdapter.reFreshData(entity.data.list);
				if (entity.data.list.size() > 0) {
					mLoadStatusLayout.showContent();
				} else {
					// The bottom bar is hidden explicitly here, because isShowDispatch never runs
					// in reward mode.
					mRlBottom.setVisibility(View.GONE);
					mLoadStatusLayout.setEmptyTipText(R.string.egg_box_no_doll_tip_gift);
					mLoadStatusLayout.showEmpty();
				}
			}
		});
	}
}
