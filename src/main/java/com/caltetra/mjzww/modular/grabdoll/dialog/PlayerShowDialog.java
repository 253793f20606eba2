/*
 * Backs a bottom-sheet list of player show posts for one goodsId, together with the entry view
 * that opens it. On construction it fetches the list only to decide whether playerView is shown.
 * If posts exist, it asks the server whether the user's profile check passes, and onResume repeats
 * that check while it has not passed. showARefreshData builds the dialog on first use, then
 * refetches the list, fills the adapter and shows the dialog when there are posts. Liking a post
 * requires the profile check to have passed; otherwise the profile editor opens instead.
 */
package com.caltetra.mjzww.modular.grabdoll.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.listener.OnSingleClickListener;
import com.caltetra.mjzww.common.utils.StringUtil;
import com.caltetra.mjzww.common.utils.ViewHelper;
import com.caltetra.mjzww.modular.grabdoll.adapter.PlayerShowAdapter;
import com.caltetra.mjzww.modular.grabdoll.api.GrabDollApi;
import com.caltetra.mjzww.modular.moments.adapter.MomentsAdapter;
import com.caltetra.mjzww.modular.moments.api.MomentsApi;
import com.caltetra.mjzww.modular.moments.entity.MomentListEntity;
import caltetra.com.coinparty.modular.system.utils.SystemUtil;
import com.caltetra.mjzww.modular.user.personlinfo.edit.EditPersonalInfoActivity;

import org.json.JSONObject;

public class PlayerShowDialog {

    /**
     * Used both to build views and to make the API calls.
     */
    private Context context;
    /**
     * Built lazily by init() on the first showARefreshData call; getShowList relies on it being
     * non-null.
     */
    private Dialog showDialog;
    /**
     * Replaced, together with recyclerView, each time getShowDialog runs.
     */
    private PlayerShowAdapter showAdapter;
    private RecyclerView recyclerView;
    private View playerView;
    private String goodsId;
    /**
     * Server result of checkUserInfo. It stays false until a response with data true arrives, and
     * it gates liking.
     */
    private boolean isCheckUserInfo = false;

    /**
     * Only the close button is wired to this listener.
     */
    OnSingleClickListener singleClickListener = new OnSingleClickListener() {
        @Override
        protected void onSingleClick(View v) {
            if (v.getId() == R.id.rl_close) {
                if (showDialog != null) {
                    showDialog.dismiss();
                }
            }
        }
    };

    public PlayerShowDialog(Context mContext, View playerView, String goodsId) {
        this.context = mContext;
        this.playerView = playerView;
        this.goodsId = goodsId;
        // Starts the visibility fetch at once, so context, playerView and goodsId must already be
        // assigned.
        setShowDialogFirstState();
    }

    private void init() {
        this.showDialog = getShowDialog(context);
    }

    // 玩家秀底部弹窗
    @SuppressLint("WrongConstant")
    public Dialog getShowDialog(Context context) {
        // Builds a bottom-anchored, full-width dialog with a vertical RecyclerView of posts. Each
        // call creates a new adapter and rebinds the showAdapter and recyclerView fields.
        final Dialog dialog = new Dialog(context, R.style.share_dialog_style_normal);
        View shareview = LayoutInflater.from(context).inflate(R.layout.dialog_player_show, null);
        //标题加粗，设置关闭按钮
        ViewHelper.setTextBold((TextView) shareview.findViewById(R.id.tv_title), true);
        shareview.findViewById(R.id.rl_close).setOnClickListener(singleClickListener);
        recyclerView = (RecyclerView) shareview.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        showAdapter = new PlayerShowAdapter(context);
        recyclerView.setAdapter(showAdapter);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setWindowAnimations(R.style.animation_bottom_in_out);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        int screenHeight = SystemUtil.getScreenHeight(context);
        // Example: a screen height of 2000 pixels gives 1600.0, which is cast to a window height
        // of 1600.
        double height = (double) screenHeight * 0.8;
        layoutParams.height = (int) height;
        window.setAttributes(layoutParams);
        dialog.setContentView(shareview);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        showAdapter.setOnPraiseListener(new MomentsAdapter.OnPraiseListener() {
            @Override
            public void onPraise(final MomentListEntity.DataBean bean, int position) {
                // Without a passed profile check, the tap opens the profile editor and no request
                // is sent.
                if (!isCheckUserInfo) {
                    EditPersonalInfoActivity.start(context);
                    return;
                }
                int likeCount = bean.likeCount;
                int likeStatus = bean.likeStatus;
                final int status;
                // The new status and count are computed up front but written to the bean only on
                // success. For example, likeStatus 1 with likeCount 5 sends status 0 and stores 4,
                // while any other status sends 1 and stores 6.
                if (likeStatus == 1) {
                    //取消
                    status = 0;
                    likeCount--;
                } else {
                    //点赞
                    likeCount++;
                    status = 1;
                }
                final int count = likeCount;
                MomentsApi.praiseOrCancel(context, bean.postId, status, bean.postType, new MomentsApi.MomentsCallback() {
                    @Override
                    public void onSuccess(String response) {
                        bean.likeStatus = status;
                        bean.likeCount = count;
                        showAdapter.notifyDataSetChanged();
                    }
                });
            }
        });
        return dialog;
    }

    public void onResume() {
        // Rechecks only while the check has not passed and the entry is visible, for example after
        // returning from the profile editor.
        if (!isCheckUserInfo && playerView != null && playerView.getVisibility() == View.VISIBLE) {
            checkUserInfo();
        }
    }

    public void showARefreshData() {
        if (showDialog == null) {
            init();
        }
        getShowList();
    }

    public void setShowDialogFirstState() {
        // An empty goodsId hides the entry without any request. Otherwise playerView keeps its
        // current visibility until the response arrives.
        if (StringUtil.isEmpty(goodsId)) {
            if (playerView != null) {
                playerView.setVisibility(View.GONE);
            }
            return;
        }
        GrabDollApi.playerShowList(context, goodsId, new GrabDollApi.GrabDollCallback() {
            @Override
            public void onSuccess(String response) {
                MomentListEntity responseMsg = new Gson().fromJson(response, MomentListEntity.class);
                // A null, unsuccessful or empty response hides the entry; a non-empty one tags it
                // has_data, shows it and starts the profile check.
                if (responseMsg != null && responseMsg.success) {
                    if (responseMsg.data != null && !responseMsg.data.isEmpty()) {
                        if (playerView != null) {
                            playerView.setTag("has_data");
                            playerView.setVisibility(View.VISIBLE);
                            checkUserInfo();
                        }
                    } else {
                        if (playerView != null) {
                            playerView.setVisibility(View.GONE);
                        }
                    }
                } else {
                    if (playerView != null) {
                        playerView.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    private void checkUserInfo() {
        MomentsApi.checkUserInfo(context, new MomentsApi.MomentsCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A parse failure or a missing data key leaves the previous value in place.
                    isCheckUserInfo = jsonObject.getBoolean("data");
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        });
    }

    private void getShowList() {
        // Called only from showARefreshData after init(), so showDialog is set when the callback
        // uses it.
        if (StringUtil.isEmpty(goodsId)) {
            return;
        }
        // The adapter is cleared before the request, so an empty or failed response leaves the
        // list empty and the dialog is not opened.
        showAdapter.clearData();
        GrabDollApi.playerShowList(context, goodsId, new GrabDollApi.GrabDollCallback() {
            @Override
            public void onSuccess(String response) {
                MomentListEntity responseMsg = new Gson().fromJson(response, MomentListEntity.class);
                if (responseMsg != null && responseMsg.success) {
                    if (responseMsg.data != null && !responseMsg.data.isEmpty()) {
                        showAdapter.setData(responseMsg.data, true);
                        // The dialog is shown only if it is not already open, so a refresh while
                        // it is open just updates the adapter.
                        if (!showDialog.isShowing()) {
                            showDialog.show();
                        }
                    }
                }
            }
        });
    }
}
