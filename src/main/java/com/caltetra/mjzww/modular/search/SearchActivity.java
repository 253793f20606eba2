/*
 * Search screen that runs in one of two modes, fixed at start by a boolean extra: store mode
 * searches goods and recommends rooms beneath the results, and game mode searches rooms and
 * recommends goods. During setup it asks the presenter for the keyword history and the recent
 * rooms or goods. The history callbacks then show either the normal history view or a blank page.
 * A search starts from the search button, the keyboard's search action, a history chip, a
 * pull-to-refresh or a load-more. Every success and fail callback goes through fillSearchResult,
 * which tells primary results from recommendations by comparing the result kind with the mode.
 */
package com.caltetra.mjzww.modular.search;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.gyf.immersionbar.ImmersionBar;
import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.base.BaseMvpActivity;
import com.caltetra.mjzww.common.listener.OnSingleClickListener;
import com.caltetra.mjzww.common.utils.DensityUtils;
import com.caltetra.mjzww.common.utils.InputUtils;
import com.caltetra.mjzww.common.utils.KeyboardUtil;
import com.caltetra.mjzww.common.utils.RcvUtils;
import com.caltetra.mjzww.common.widget.loading.LoadStatusLayout;
import com.caltetra.mjzww.common.widget.toast.Toaster;
import com.caltetra.mjzww.modular.gameDevilCastle.ui.DevilCastleMainAct;
import com.caltetra.mjzww.modular.grabdoll.dialog.ComDlgUtils;
import com.caltetra.mjzww.modular.grabdoll.entity.RoomListEntity;
import com.caltetra.mjzww.modular.grabdoll.utils.CommUtils;
import com.caltetra.mjzww.modular.search.history.RecentRoomAdapter;
import com.caltetra.mjzww.modular.search.history.RecentStoreGoodsAdapter;
import com.caltetra.mjzww.modular.search.history.SearchKeyWordHistoryAdapter;
import com.caltetra.mjzww.modular.user.utils.UserUtils;
import com.caltetra.mjzww.modular.yuanqiStore.bean.AllProductEntity;
import com.caltetra.mjzww.modular.yuanqiStore.ui.ProductDetailActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索界面
 */
public class SearchActivity extends BaseMvpActivity<SearchContract.SearchView, SearchPresenter> implements SearchContract.SearchView {
    /**
     * Intent extra key; true selects store mode, and a missing extra means game mode.
     */
    private static final String BUNDLE_FROM_STORE = "bundle_from_store";
    EditText mEdtSearch;
    /**
     * Mode flag. It picks the hint and title texts, which adapter fills the top and bottom grids,
     * which presenter calls are made and which transition animations run.
     */
    boolean mFromStore;
    private View mViewClearText;
    private View mViewBack;
    private View mTxtSearch;
    private TextView mTxtRecentTitle;
    /**
     * Keyword history shown as chips; its adapter is created lazily by initSearchHistoryAdapter.
     */
    private RecyclerView mRcvHistory;
    private RecyclerView mRcvRecent;
    /**
     * Primary results: goods in store mode, rooms in game mode.
     */
    private RecyclerView mRcvSearchResultTop;
    /**
     * 搜索结果下方的推荐列表
     */
    private RecyclerView mRcvSearchResultBottom;
    /**
     * Title above the bottom recommendation grid. Each new search hides it, and
     * checkShowSearchBottom shows it again.
     */
    private TextView mTxtSearchResultSplit;
    private SmartRefreshLayout mSmartRefreshLayout;
    /**
     * Normal view (history and recent sections) and result view; the show methods below never make
     * both visible.
     */
    private View mViewNormal;
    private View mViewSearchResult;
    private LoadStatusLayout mLoadStatusLayout;
    private View mViewSearchTitle;
    private View mViewClearHistory;
    /**
     * 防止多次点击
     */
    private OnSingleClickListener mOnSingleClickListener;
    /**
     * 加载分页搜索结果
     */
    private int mPageSearchRooms = 1;
    /**
     * Goods page counter. Both counters start at 1, setRefreshPageAndUi resets both, and load-more
     * advances only the one for the current mode.
     */
    private int mPageSearchGoods = 1;
    private NestedScrollView mNestedScrollView;

    /**
     * @param fromStore 是否从商城入口进入
     */
    public static void start(Context context, boolean fromStore) {
        // Only the mode flag is passed; the activity reads it back in onCreate.
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra(BUNDLE_FROM_STORE, fromStore);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Read before super.onCreate because createPresenter and initData both branch on this
        // flag.
        mFromStore = getIntent().getBooleanExtra(BUNDLE_FROM_STORE, false);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setStatusBar() {
        // White status bar with dark icons so the icons stay readable.
        ImmersionBar.with(this).statusBarColor(android.R.color.white).statusBarDarkFont(true).init();
    }

    @Override
    protected void initView() {
        mEdtSearch = findViewById(R.id.edt_search);
        mViewClearText = findViewById(R.id.img_clear);
        mViewBack = findViewById(R.id.iv_left_title);
        mTxtSearch = findViewById(R.id.txt_search);
        mViewClearHistory = findViewById(R.id.view_clear_history);
        mRcvHistory = findViewById(R.id.rcv_history);
        mRcvRecent = findViewById(R.id.rcv_recent_game);
        mRcvSearchResultTop = findViewById(R.id.rcv_search_result_top);
        mRcvSearchResultBottom = findViewById(R.id.rcv_search_result_bottom);
        mViewSearchResult = findViewById(R.id.view_search_result);
        mViewNormal = findViewById(R.id.view_normal);
        mLoadStatusLayout = findViewById(R.id.view_load_status);
        mViewSearchTitle = findViewById(R.id.view_search_title);
        mTxtRecentTitle = findViewById(R.id.view_recent_title);
        mTxtSearchResultSplit = findViewById(R.id.txt_search_split);
        mSmartRefreshLayout = findViewById(R.id.smart_refresh_layout);
        mNestedScrollView = findViewById(R.id.nested_scroll_view);
        // Nested scrolling is off for every list so that they move with the page's
        // NestedScrollView instead of scrolling on their own.
        mRcvRecent.setNestedScrollingEnabled(false);
        RcvUtils.closeItemChangeAnimations(mRcvRecent);
        // Three columns; the recent-list decoration in initEvent computes columns modulo 3 and
        // must match this count.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        mRcvRecent.setLayoutManager(gridLayoutManager);

        mRcvHistory.setNestedScrollingEnabled(false);
        RcvUtils.closeItemChangeAnimations(mRcvHistory);
        // Chip layout wraps keyword chips into rows of up to 10.
        ChipsLayoutManager chipsLayoutManager = ChipsLayoutManager.newBuilder(this)//初始化ChipsLayoutManager
                .setMaxViewsInRow(10)//每一行列表项的最大数量
                .build();
        mRcvHistory.setLayoutManager(chipsLayoutManager);

        RcvUtils.closeItemChangeAnimations(mRcvSearchResultTop);
        RcvUtils.closeItemChangeAnimations(mRcvSearchResultBottom);
        // Two-column grids, matching the modulo-2 column logic in the result decorations.
        GridLayoutManager layoutSearchResultTop = new GridLayoutManager(this, 2);
        mRcvSearchResultTop.setLayoutManager(layoutSearchResultTop);
        GridLayoutManager layoutSearchResultBottom = new GridLayoutManager(this, 2);
        mRcvSearchResultBottom.setLayoutManager(layoutSearchResultBottom);
        mRcvSearchResultTop.setNestedScrollingEnabled(false);
        mRcvSearchResultBottom.setNestedScrollingEnabled(false);
    }

    @Override
    protected void initData() {
        mLoadStatusLayout.setEmptyTipText(R.string.search_empty_tip);
        mLoadStatusLayout.seEmptyTextColor(ContextCompat.getColor(this, R.color.text_999));
        mEdtSearch.setHint(mFromStore ? R.string.search_hint_store : R.string.search_hint_game);
        mTxtRecentTitle.setText(mFromStore ? R.string.search_recent_store : R.string.search_recent_game);
        mTxtSearchResultSplit.setText(mFromStore ? R.string.search_result_recommend_game
                : R.string.search_result_recommend_goods);
        // Both result adapters exist in both modes; the mode only decides which grid each one
        // fills.
        mSearchResultRoomAdapter = new SearchResultRoomAdapter();
        mSearchResultGoodsAdapter = new SearchResultGoodsAdapter();
        Typeface typeface = null;
        // If loading the font throws, the stack trace is printed and the goods adapter keeps its
        // default typeface.
        try {
            typeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/RuiZi_Cappuccino_number.ttf");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (typeface != null) {
            mSearchResultGoodsAdapter.setTypefaceCappuccino(typeface);
        }

        // Store mode puts goods on top and rooms below. Only the goods recent adapter is created,
        // so mRecentGameAdapter stays null here.
        if (mFromStore) {
            mRecentGoodsAdapter = new RecentStoreGoodsAdapter();
            mRcvRecent.setAdapter(mRecentGoodsAdapter);
            mRcvSearchResultTop.setAdapter(mSearchResultGoodsAdapter);
            mRcvSearchResultBottom.setAdapter(mSearchResultRoomAdapter);
            presenter.getSearchHistoryGoods();
        } else {
            // Game mode mirrors this, with rooms on top. mRecentGoodsAdapter stays null in this
            // mode.
            mRecentGameAdapter = new RecentRoomAdapter(new ArrayList<>(), UserUtils.getUserId(mContext), 0, false);
            mRcvRecent.setAdapter(mRecentGameAdapter);
            mRcvSearchResultTop.setAdapter(mSearchResultRoomAdapter);
            mRcvSearchResultBottom.setAdapter(mSearchResultGoodsAdapter);
            presenter.getSearchHistoryRoom();
        }
    }

    /**
     * 拦截事件，判断是否是隐藏键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // The cursor is hidden whenever the keyboard helper reports that this touch hid the
        // keyboard.
        if (KeyboardUtil.processHideKeyboardDispatchEvent(ev, this)) {
            mEdtSearch.setCursorVisible(false);
        }

        // An IllegalArgumentException from normal dispatch is swallowed, and the event is reported
        // as not consumed.
        try {
            return super.dispatchTouchEvent(ev);
        } catch (IllegalArgumentException ex) {
            return false;
        }
    }

    @Override
    protected void initEvent() {
        // Tapping the field restores the cursor that search and outside taps hide.
        mEdtSearch.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                mEdtSearch.setCursorVisible(true);
            }
        });
        //最多设置50个字符长度
        InputUtils.CheckLengthTextWatch lengthWatch = new InputUtils.CheckLengthTextWatch(mEdtSearch, 50, false);
        mEdtSearch.addTextChangedListener(lengthWatch);
        // One debounced listener is shared by the clear, back, search and clear-history views, and
        // it dispatches on the view id.
        mOnSingleClickListener = new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                switch (v.getId()) {
                    case R.id.img_clear:
                        mEdtSearch.setText("");
                        break;
                    case R.id.iv_left_title:
                        onBackPressed();
                        break;
                    case R.id.txt_search:
                        // Pages are reset to 1 and the recommendation area is hidden before the
                        // new query is sent.
                        setRefreshPageAndUi();
                        search();

                        break;
                    case R.id.view_clear_history:
                        // Only the confirm action dismisses the dialog and asks the presenter to
                        // clear the history for the current mode; no cancel handler is passed.
                        ComDlgUtils.showTipDialog(mContext, getString(R.string.common_tip), getString(R.string.search_clear_history_tip)
                                , getString(R.string.common_confirm), getString(R.string.common_cancel), dialog -> {
                                    dialog.dismiss();
                                    if (mFromStore) {
                                        presenter.clearSearchHistoryGoods();
                                    } else {
                                        presenter.clearSearchHistoryRoom();
                                    }
                                }, null);

                        break;
                    default:
                        break;
                }
            }
        };
        // The keyboard's search action reuses the search button's click, so it gets the same
        // debounce and page reset. Other actions return false and keep their default handling.
        mEdtSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                mTxtSearch.performClick();
                return true;
            }
            return false;
        });

        mViewClearText.setOnClickListener(mOnSingleClickListener);
        mViewBack.setOnClickListener(mOnSingleClickListener);
        mTxtSearch.setOnClickListener(mOnSingleClickListener);
        mViewClearHistory.setOnClickListener(mOnSingleClickListener);
        mRcvRecent.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Gap of 6.6dp in pixels. Column 0 gets gap on the right, column 1 gets gap/2 on
                // each side and column 2 gets gap on the left. Each column therefore loses the
                // same width, and both inner gaps come to 1.5 × gap.
                int itemPositionDecoration = DensityUtils.dp2px(mContext, 6.6f);
                // The column is the child's index among the list's children modulo 3.
                int index = parent.indexOfChild(view) % 3;
                if (index == 0) {
                    outRect.right = itemPositionDecoration;
                } else if (index == 1) {
                    outRect.right = outRect.left = itemPositionDecoration / 2;
                } else if (index == 2) {
                    outRect.left = itemPositionDecoration;
                }
            }
        });
        // 20dp in pixels. In each two-column result grid the left column gets 20dp left and 10dp
        // right, and the right column the reverse. Both columns lose 30dp, and the middle gap
        // equals the 20dp outer margin; gap/2 uses integer division.
        final int dpSizeSeachResult = DensityUtils.dp2px(mContext, 20);
        mRcvSearchResultTop.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int index = parent.indexOfChild(view) % 2;

                if (index == 0) {
                    outRect.left = dpSizeSeachResult;
                    outRect.right = dpSizeSeachResult / 2;
                } else if (index == 1) {
                    outRect.left = dpSizeSeachResult / 2;
                    outRect.right = dpSizeSeachResult;
                }
            }
        });
        // Same offsets as the top grid, so both grids line up.
        mRcvSearchResultBottom.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int index = parent.indexOfChild(view) % 2;

                if (index == 0) {
                    outRect.left = dpSizeSeachResult;
                    outRect.right = dpSizeSeachResult / 2;
                } else if (index == 1) {
                    outRect.left = dpSizeSeachResult / 2;
                    outRect.right = dpSizeSeachResult;
                }
            }
        });

        // Second watcher, alongside the length watcher; it reacts only after the text changes.
        mEdtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String keyWord = getKeyWord();
                // The clear button shows only while the trimmed text is non-empty.
                mViewClearText.setVisibility(TextUtils.isEmpty(keyWord) ? View.GONE : View.VISIBLE);
                // When the box is emptied and a history or recent list has items, the screen
                // switches back from results to the normal view; with nothing to show, the current
                // view stays.
                if (TextUtils.isEmpty(keyWord) && ((mSearchKeyWordHistoryAdapter != null && mSearchKeyWordHistoryAdapter.getItemCount() > 0)
                        || (mRecentGoodsAdapter != null && mRecentGoodsAdapter.getItemCount() > 0)
                        || (mRecentGameAdapter != null && mRecentGameAdapter.getItemCount() > 0))) {
                    showNormal();
                }
            }
        });
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The current mode's page counter advances only when the presenter reports no
                // waiting data; otherwise the same page is requested again.
                if (!presenter.hasWaitLoadData()) {
                    if (mFromStore) {
                        mPageSearchGoods++;
                    } else {
                        mPageSearchRooms++;
                    }
                }
                search();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh resets pages like a new search but passes true, so no progress
                // dialog covers the refresh header.
                setRefreshPageAndUi();
                search(true);
            }
        });
        // Only the recent adapter built for the current mode is non-null, so each of these
        // listeners is attached in one mode only.
        if (mRecentGameAdapter != null) {
            mRecentGameAdapter.setOnClickListener(bean -> {
                onRoomClick(bean);
            });
        }
        if (mRecentGoodsAdapter != null) {
            mRecentGoodsAdapter.setOnItemGoodsClickListener(position -> {
                onGoodsClick(mRecentGoodsAdapter.getItem(position));
            });
        }
        // Result taps resolve the item by adapter position and share the handlers used by the
        // recent grid.
        mSearchResultGoodsAdapter.setBaseOnItemClickListener(position -> {
            onGoodsClick(mSearchResultGoodsAdapter.getItem(position));
        });
        mSearchResultRoomAdapter.setBaseOnItemClickListener(position -> {
            onRoomClick(mSearchResultRoomAdapter.getItem(position));
        });
    }

    private void onRoomClick(RoomListEntity.DataBean bean) {
        if (bean != null) {
            // Status "2" only shows a toast and opens nothing.
            if ("2".equals(bean.status)) {
                Toaster.toast("\u6b63\u5728\u62fc\u547d\u5730\u8865\u8d27\u4e2d...");
            } else {
                // In game mode the clicked room is passed to the recent adapter's
                // addAndReplaceToFirstData, and the recent section is made visible before leaving.
                if (!mFromStore) {
                    showRecent();
                    if (mRecentGameAdapter != null) {
                        mRecentGameAdapter.addAndReplaceToFirstData(bean);
                    }
                }
                // Room type 6 opens DevilCastleMainAct with amount parsed to int, and parseInt
                // throws NumberFormatException for non-numeric text; every other type goes through
                // CommUtils.jumpToRoom.
                if (bean.roomType == 6) {
                    DevilCastleMainAct.start(mContext, bean.roomId, Integer.parseInt(bean.amount));
                } else {
                    CommUtils.jumpToRoom(this, bean.roomType, bean.roomId, null);
                }
            }
        }
    }

    /**
     * Requires a non-null bean. In store mode it first updates the recent goods list, then opens
     * the detail page with goodsId turned into a string by concatenation.
     */
    private void onGoodsClick(AllProductEntity.DataBean bean) {
        if (mFromStore) {
            showRecent();
            if (mRecentGoodsAdapter != null) {
                mRecentGoodsAdapter.addAndReplaceToFirstData(bean);
            }
        }
        Bundle bundle = new Bundle();
        bundle.putString("goodsId", bean.goodsId + "");
        skipAct(ProductDetailActivity.class, bundle);
    }

    /**
     * The bottom grid and its title stay hidden until checkShowSearchBottom sees a non-empty first
     * page of recommendations.
     */
    final void setRefreshPageAndUi() {
        mPageSearchGoods = 1;
        mPageSearchRooms = 1;
        mTxtSearchResultSplit.setVisibility(View.GONE);
        mRcvSearchResultBottom.setVisibility(View.GONE);
    }

    /**
     * Plain search shows the progress dialog on page 1; only pull-to-refresh calls the flag
     * version with true.
     */
    final void search() {
        search(false);
    }

    private void search(boolean pullRefresh) {
        // The cursor is hidden even when the keyword is empty, which is the only effect in that
        // case.
        mEdtSearch.setCursorVisible(false);
        String keyWord = getKeyWord();
        if (!TextUtils.isEmpty(keyWord)) {
            KeyboardUtil.hideKeyboard(this);
            // A new search (either counter at 1) turns load-more back on after an earlier short
            // page turned it off.
            if (mPageSearchRooms == 1 || mPageSearchGoods == 1) {
                mSmartRefreshLayout.setEnableLoadMore(true);
            }
            if (mFromStore) {
                // The progress dialog appears only for a first page that is not a pull-to-refresh;
                // fillSearchResult hides it when the primary result arrives.
                if (mPageSearchGoods == 1 && !pullRefresh) {
                    showProgressDialog();
                }
                // Only the primary request is sent here; fillSearchResult also handles results of
                // the other kind, which feed the bottom grid.
                presenter.searchKeyWordGoods(keyWord, mPageSearchGoods);
            } else {
                if (mPageSearchRooms == 1 && !pullRefresh) {
                    showProgressDialog();
                }
                presenter.searchKeyWordRooms(keyWord, mPageSearchRooms);
            }
        }
    }

    private String getKeyWord() {
        // Trimmed, so a keyword of only spaces counts as empty.
        return mEdtSearch.getText().toString().trim();
    }

    @NonNull
    @Override
    public SearchPresenter createPresenter() {
        // The presenter gets the mode flag, which must already be set when this is called.
        return new SearchPresenter(mFromStore);
    }

    private void showSearchResult() {
        mViewNormal.setVisibility(View.GONE);
        mViewSearchResult.setVisibility(View.VISIBLE);
        // Clears any earlier empty state so the grids are visible.
        mLoadStatusLayout.showContent();
    }

    /**
     * 搜索成功和搜索失败后统一调用该方法，刷新界面
     */
    private void fillSearchResult(boolean isGoods, int pageIndex, String keyWord, int size) {
        // On a first page, both adapters get the keyword, the history section is shown, and the
        // history adapter is ensured to exist.
        if (pageIndex == 1) {
            mSearchResultGoodsAdapter.setKeyWord(keyWord);
            mSearchResultRoomAdapter.setKeyWord(keyWord);
            showSearchHistory();
            if (mSearchKeyWordHistoryAdapter == null) {
                initSearchHistoryAdapter();
            }
            // Primary result (goods in store mode, rooms in game mode): end the dialog and refresh
            // and show the result view. A recommendation result goes to checkShowSearchBottom
            // instead.
            if ((mFromStore && isGoods) || (!mFromStore && !isGoods)) {
                hideProgressDialog();
                mSmartRefreshLayout.finishRefresh();
                showSearchResult();
            } else {
                checkShowSearchBottom(pageIndex, size);
                mSmartRefreshLayout.finishLoadMore();
            }
        } else {
            mSmartRefreshLayout.finishLoadMore();
        }
        // Load-more is turned off by the recommendation kind only. Example: with a page size of
        // 20, a recommendation page of 7 items disables it, whatever the primary list returned.
        if ((mFromStore && !isGoods) || (!mFromStore && isGoods)) {
            if (size < presenter.getPageSize()) {
                mSmartRefreshLayout.setEnableLoadMore(false);
            }
        }
        // Runs for every page and both kinds.
        mSearchKeyWordHistoryAdapter.changeKeyWord(keyWord);
    }

    @Override
    public void searchKeyWordGoodsSuccess(int page, String keyWord, List<AllProductEntity.DataBean> list) {
        // The page is passed to fillSearchResult before the list is stored; page 1 replaces the
        // adapter data and later pages append.
        fillSearchResult(true, page, keyWord, list.size());
        if (page == 1) {
            mSearchResultGoodsAdapter.setData(list);
        } else {
            mSearchResultGoodsAdapter.addData(list);
        }
    }

    /**
     * @param page    当前请求的页数
     * @param resSize 返回的数量，大于0表示有
     */
    private void checkShowSearchBottom(int page, int resSize) {
        // An empty first page of recommendations hides the bottom area. The empty state is shown
        // only if the primary grid is empty too, judged by its current item count.
        if (page == 1 && resSize == 0) {
            mRcvSearchResultBottom.setVisibility(View.GONE);
            mTxtSearchResultSplit.setVisibility(View.GONE);
            if (mFromStore) {
                if (mSearchResultGoodsAdapter.getItemCount() == 0) {
                    mLoadStatusLayout.showEmpty();
                }
            } else {
                if (mSearchResultRoomAdapter.getItemCount() == 0) {
                    mLoadStatusLayout.showEmpty();
                }
            }
        } else {
            mRcvSearchResultBottom.setVisibility(View.VISIBLE);
            mTxtSearchResultSplit.setVisibility(View.VISIBLE);
            // The title's top margin is 50dp when primary results are shown above it and 20dp when
            // the primary grid is empty; the cast requires a LinearLayout parent.
            boolean showTopSplit = mFromStore ?
                    mSearchResultGoodsAdapter.getItemCount() != 0 : mSearchResultRoomAdapter.getItemCount() != 0;
            ((LinearLayout.LayoutParams) mTxtSearchResultSplit.getLayoutParams()).topMargin =
                    DensityUtils.dp2px(showTopSplit ? 50f : 20f);
        }
    }

    /**
     * Created in initData, except the history adapter, which is created on first use. Only one of
     * the two recent adapters is ever created, which is why they are null-checked.
     */
    private SearchKeyWordHistoryAdapter mSearchKeyWordHistoryAdapter;
    private RecentRoomAdapter mRecentGameAdapter;
    private RecentStoreGoodsAdapter mRecentGoodsAdapter;
    private SearchResultGoodsAdapter mSearchResultGoodsAdapter;
    private SearchResultRoomAdapter mSearchResultRoomAdapter;

    @Override
    public void searchKeyWordRoomSuccess(int page, String keyWord, List<RoomListEntity.DataBean> list) {
        fillSearchResult(false, page, keyWord, list.size());
        if (page == 1) {
            mSearchResultRoomAdapter.setData(list);
        } else {
            mSearchResultRoomAdapter.addData(list);
        }
    }

    @Override
    public void searchKeyWordGoodsFail(int page, String keyWord) {
        // Failures report size 0. A failed first page of recommendations hides the bottom area,
        // and a failed recommendation page also disables load-more.
        fillSearchResult(true, page, keyWord, 0);
    }

    @Override
    public void searchKeyWordRoomFail(int page, String keyWord) {
        fillSearchResult(false, page, keyWord, 0);
    }

    @Override
    public void clearSearchHistoryRoomSuccess() {
        // Nothing happens if the history adapter was never created.
        if (mSearchKeyWordHistoryAdapter != null) {
            mSearchKeyWordHistoryAdapter.setData(new ArrayList<>());
            hideSearchHistory();
            // Reached only in game mode, where mRecentGameAdapter is set. With no recent rooms
            // either, both views are hidden.
            if (mRecentGameAdapter.getItemCount() == 0) {
                showNull();
            }
        }
    }

    @Override
    public void clearSearchHistoryRoomFail() {

    }

    @Override
    public void clearSearchHistoryGoodsFail() {

    }

    @Override
    public void clearSearchHistoryGoodsSuccess() {
        if (mSearchKeyWordHistoryAdapter != null) {
            mSearchKeyWordHistoryAdapter.setData(new ArrayList<>());
            hideSearchHistory();
            // Reached only in store mode, where mRecentGoodsAdapter is set.
            if (mRecentGoodsAdapter.getItemCount() == 0) {
                showNull();
            }
        }
    }

    @Override
    public void getSearchHistoryRoomSuccess(List<String> listKeyWord, List<RoomListEntity.DataBean> data) {
        // The recent adapter is updated only when data is non-empty; an empty list leaves its
        // items unchanged.
        fillHistoryUI(listKeyWord, data.size());
        if (data.size() > 0) {
            mRecentGameAdapter.setData(data);
        }
    }

    @Override
    public void getSearchHistoryRoomFail() {
        // A failed history load leaves the page blank.
        showNull();
    }

    @Override
    public void getSearchHistoryGoodsSuccess(List<String> listKeyWord, List<AllProductEntity.DataBean> data) {
        fillHistoryUI(listKeyWord, data.size());
        if (data.size() > 0) {
            mRecentGoodsAdapter.setData(data);
        }
    }

    @Override
    public void getSearchHistoryGoodsFail() {
        showNull();
    }

    private void fillHistoryUI(List<String> listKeyWord, int recentSize) {
        // Counts the sections that have content: zero hides both views, and any other count shows
        // the normal view.
        int show = 0;
        if (listKeyWord.size() > 0) {
            if (mSearchKeyWordHistoryAdapter == null) {
                initSearchHistoryAdapter();
            }
            mSearchKeyWordHistoryAdapter.setData(listKeyWord);
            showSearchHistory();
            show++;
        }
        if (recentSize > 0) {
            showRecent();
            show++;
        }

        if (show == 0) {
            showNull();
        } else {
            showNormal();
        }
    }

    private void initSearchHistoryAdapter() {
        mSearchKeyWordHistoryAdapter = new SearchKeyWordHistoryAdapter();
        // A tapped chip fills the box, resets pages and calls the presenter directly rather than
        // through search(), so the keyboard is not hidden here. Setting the text also fires the
        // text watchers.
        mSearchKeyWordHistoryAdapter.setsSearchKeyWordClickListener(position -> {
            String keyWord = mSearchKeyWordHistoryAdapter.getItem(position);
            mSmartRefreshLayout.setEnableLoadMore(true);
            mEdtSearch.setText(keyWord);
            setRefreshPageAndUi();
            showProgressDialog();
            if (mFromStore) {
                presenter.searchKeyWordGoods(keyWord, mPageSearchGoods);
            } else {
                presenter.searchKeyWordRooms(keyWord, mPageSearchRooms);
            }
        });
        mRcvHistory.setAdapter(mSearchKeyWordHistoryAdapter);

    }

    private void hideSearchHistory() {
        // Hides the history title and chips together.
        mViewSearchTitle.setVisibility(View.GONE);
        mRcvHistory.setVisibility(View.GONE);
    }

    private void showSearchHistory() {
        mViewSearchTitle.setVisibility(View.VISIBLE);
        mRcvHistory.setVisibility(View.VISIBLE);
    }

    private void showRecent() {
        // The recent grid and its title always change visibility together.
        mRcvRecent.setVisibility(View.VISIBLE);
        mTxtRecentTitle.setVisibility(View.VISIBLE);
    }

    private void hideRecent() {
        mRcvRecent.setVisibility(View.GONE);
        mTxtRecentTitle.setVisibility(View.GONE);
    }

    /**
     * Shows the empty state inside the result view.
     */
    private void showEmpty() {
        mViewSearchResult.setVisibility(View.VISIBLE);
        mViewNormal.setVisibility(View.GONE);
        mLoadStatusLayout.showEmpty();
    }

    /**
     * Hides both views, leaving the page blank below the search bar.
     */
    private void showNull() {
        mViewSearchResult.setVisibility(View.GONE);
        mViewNormal.setVisibility(View.GONE);
    }

    /**
     * 检查是否显示普通的搜索提示的历史
     */
    private void checkShowNormal() {
        // Switches only when getLoadStatus returns 0.
        if (mLoadStatusLayout.getLoadStatus() == 0) {
            showNormal();
        }
    }

    private void showNormal() {
        mViewNormal.setVisibility(View.VISIBLE);
        mViewSearchResult.setVisibility(View.GONE);
    }


    @Override
    public void onBackPressed() {
        // Hides the keyboard before closing, whether from the back key or the back view.
        KeyboardUtil.hideKeyboard(this);
        super.onBackPressed();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_search;
    }

    @Override
    protected void fillInAnim() {
        // Store mode enters with the bottom animations and game mode with the horizontal ones;
        // fillOutAnim makes the same choice for leaving.
        if (mFromStore) {
            overridePendingTransition(R.anim.a_to_b_of_in_bottom, R.anim.a_to_b_of_out_bottom);
        } else {
            overridePendingTransition(R.anim.a_back_b_of_in, R.anim.a_back_b_of_out);
        }
    }

    @Override
    protected void fillOutAnim() {
        if (mFromStore) {
            overridePendingTransition(R.anim.a_back_b_of_in_bottom, R.anim.a_back_b_of_out_bottom);
        } else {
            overridePendingTransition(R.anim.a_to_b_of_in, R.anim.a_to_b_of_out);
        }
    }
}
