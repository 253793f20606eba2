/*
 * Shows a chat contact's profile for the account passed in the launch intent, and lets the user
 * block, unblock or report that contact. initView resolves the account to a NimUserInfo through
 * the UI kit provider and then to a locally cached extension bean, and fills the avatar, level, ID
 * and name from them. The block switch starts from the chat SDK's local blacklist, and each toggle
 * calls the app server. The report row opens a bottom sheet whose choice either blocks the contact
 * or, after a confirm dialog, sends a report. Every server call sends exBean.userId, so none is
 * made while exBean is null.
 */
package com.caltetra.mjzww.nim.act;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.caltetra.mjzww.ApplicationEntrance;
import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.Api.BaseSubscriber;
import com.caltetra.mjzww.common.Api.HttpFactory;
import com.caltetra.mjzww.common.Api.SchedulersCompat;
import com.caltetra.mjzww.common.base.BaseActivity;
import com.caltetra.mjzww.common.listener.OnSingleClickListener;
import com.caltetra.mjzww.common.utils.BottomSheetDialogUtils;
import com.caltetra.mjzww.common.utils.DensityUtils;
import com.caltetra.mjzww.common.widget.switch_btn.SwitchButton;
import com.caltetra.mjzww.common.widget.titlebar.CommonTitle;
import com.caltetra.mjzww.common.widget.toast.Toaster;
import com.caltetra.mjzww.config.ApiConfig;
import com.caltetra.mjzww.modular.grabdoll.dialog.ComDlgUtils;
import com.caltetra.mjzww.modular.user.personlinfo.PersonalInfoActivity;
import com.caltetra.mjzww.modular.user.utils.UserUtils;
import com.caltetra.mjzww.nim.entity.NimUserExBean;
import com.caltetra.mjzww.nim.uikit.api.NimUIKit;
import com.caltetra.mjzww.nim.uikit.business.uinfo.UserInfoHelper;
import com.caltetra.mjzww.nim.utils.NimCache;
import com.caltetra.mjzww.nim.weight.UserHeadView;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;

import okhttp3.ResponseBody;

public class NimUserInfoAct extends BaseActivity {
    private UserHeadView headView;
    private TextView tv_name;
    private ImageView iv_level;
    private SwitchButton switch_to_black;

    /**
     * Chat account id read from the intent; used for the SDK lookups (user info, blacklist state,
     * display name, fallback avatar), not for server calls.
     */
    private String account;
    protected NimUserInfo userInfo;
    /**
     * App-side profile data for this contact; its userId, not account, is the id sent to the
     * server, and when it is null no ID, profile link or server action is available.
     */
    protected NimUserExBean exBean;

    /**
     * The extra key "account" must match the one initView reads.
     */
    public static void start(Context context, String account) {
        Intent intent = new Intent(context, NimUserInfoAct.class);
        intent.putExtra("account", account);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before initView looks up its views.
        setContentView(R.layout.act_nim_userinfo);
        initView();
    }

    private void initView() {
        account = getIntent().getStringExtra("account");
        userInfo = (NimUserInfo) NimUIKit.getUserInfoProvider().getUserInfo(account);
        // The extension bean is derived from the looked-up user info, so both come from the same
        // account.
        exBean = NimCache.getNimExUserLocal(userInfo);

        CommonTitle commonTitle = findViewById(R.id.title);
        commonTitle.setOnCommonTitleClick(this);

        headView = findViewById(R.id.iv_user);
        tv_name = findViewById(R.id.tv_name);
        iv_level = findViewById(R.id.iv_level);
        TextView tv_id = findViewById(R.id.tv_id);
        View rl_user_head = findViewById(R.id.rl_user_head);

        View rl_report = findViewById(R.id.rl_report);
        switch_to_black = findViewById(R.id.switch_to_black);

        // With extension data the screen shows the full profile; without it, it falls back to the
        // SDK avatar alone.
        if (exBean != null) {
            // The avatar uses the shown level, which also depends on effectClosed, while the logo
            // below uses the raw exBean.level.
            int level = UserUtils.getShowUserLevel(exBean.level, exBean.effectClosed);
            headView.loadBuddyAvatar(userInfo.getAvatar(), level, false);
            UserUtils.setUserLogo(iv_level, exBean.level);

            tv_id.setText("ID: " + exBean.uid);
            rl_user_head.setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View v) {
                    // Opens the app profile by the server user id rather than the chat account.
                    PersonalInfoActivity.start(mContext, exBean.userId);
                }
            });

        } else if (userInfo != null) {
            // Only the avatar is loaded here; the ID text stays unset and the head row gets no
            // click listener.
            headView.loadBuddyAvatar(account);
        }

        // The title name is resolved for a one-to-one session and is set whichever branch ran
        // above.
        tv_name.setText(UserInfoHelper.getUserTitleName(account, SessionTypeEnum.P2P));

        // The initial state comes from the SDK's local blacklist, not from the app server.
        final boolean isInBlackList = NIMClient.getService(FriendService.class).isInBlackList(account);
        // This runs before the change listener is attached below, so opening the screen sends no
        // server call.
        switch_to_black.setChecked(isInBlackList, false);

        switch_to_black.setBackDrawable(ContextCompat.getDrawable(mContext, R.drawable.sb_state_yellow_green));

        // Each user toggle sends exactly one server call. A failed call turns the switch back, so
        // its position shows what the server holds.
        switch_to_black.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Checked means add to the blacklist; unchecked means remove.
                if (isChecked) {
                    //黑名单用户
                    userToBlackList();
                } else {
                    //移除黑名单
                    removeBlackList();
                }
            }
        });
        rl_report.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                BottomSheetDialogUtils.showReportDialog(mContext, new BottomSheetDialogUtils.OnBottomSheetDialogClickListener() {
                    @Override
                    public void onClick(Dialog dialog, final String option) {
                        dialog.dismiss();
                        // The chosen option is matched by its displayed text; the add-to-blacklist
                        // entry blocks at once, with no confirm step.
                        if (TextUtils.equals(option, mContext.getString(R.string.personal_info_option_add_in_blacklist))) {
                            //黑名单用户
                            userToBlackList();
                        } else {
                            String[] reportTypes = ApplicationEntrance.getInstance().getResources().getStringArray(R.array.personal_info_report_types);

                            List<String> reportTypes_list = Arrays.asList(reportTypes);

                            // Any other option must match an entry in the report types array; an
                            // index of -1 means no report is offered.
                            int reportIndex = reportTypes_list.indexOf(option);
                            if (reportIndex != -1) {
                                dialog.dismiss();
                                Dialog tipDialog = ComDlgUtils.showTipDialog(mContext
                                        , mContext.getString(R.string.personal_info_report_tip)
                                        , ""
                                        , mContext.getString(R.string.common_confirm)
                                        , mContext.getString(R.string.common_cancel)
                                        , new ComDlgUtils.OnDialogButtonClickListener() {
                                            @Override
                                            public void onClick(Dialog dialog) {
                                                dialog.dismiss();
                                                // The report content sent is the option text the
                                                // user picked.
                                                reportUser(option);
                                            }
                                        }
                                        , new ComDlgUtils.OnDialogButtonClickListener() {
                                            @Override
                                            public void onClick(Dialog dialog) {
                                                dialog.dismiss();
                                            }
                                        });

                                // The dialog is already shown here, so its window and title view
                                // exist; the title gets 20dp top and 17dp bottom padding.
                                Window window = tipDialog.getWindow();
                                if (window != null) {
                                    View tv_title = window.getDecorView().findViewById(R.id.tv_title);
                                    tv_title.setPadding(0, DensityUtils.dp2px(mContext, 20), 0, DensityUtils.dp2px(mContext, 17));
                                }
                            }
                        }
                    }

                    @Override
                    public void onClickCancel(Dialog dialog) {
                        // Cancel only closes the sheet; nothing is sent.
                        dialog.dismiss();
                    }
                });

            }
        });

    }

    //拉入黑名单
    private void userToBlackList() {
        // Without extension data there is no server user id to send, so nothing happens and no
        // progress dialog is shown.
        if (exBean != null) {
            showProgressDialog();
            TreeMap<String, String> parammap = ApiConfig.getCommParamMap(mContext);
            parammap.put("friendUserId", exBean.userId);
            // friendUserId is put in before setCommParamAuth, which gets the complete map and
            // returns the map that is sent.
            parammap = ApiConfig.setCommParamAuth(parammap);
            HttpFactory.getHttpApi().userToBlackList(parammap)
                    .compose(SchedulersCompat.<ResponseBody>applyIoSchedulers())
                    .subscribe(new BaseSubscriber<ResponseBody>() {
                        @Override
                        protected void onDone(String jsonStr) {
                            // The progress dialog opened above is closed on both success and
                            // failure.
                            hideProgressDialog();
                            Toaster.toast("操作成功");
                        }

                        // A failure closes the progress dialog and turns the switch back off.
                        @Override
                        public void onFailed(String msg) {
                            hideProgressDialog();
                            switch_to_black.setChecked(false, false);
                        }
                    });
        }
    }

    /**
     * Sends a report with the chosen option text as content; a failure only closes the progress
     * dialog.
     */
    private void reportUser(String content) {
        if (exBean != null) {
            showProgressDialog();
            TreeMap<String, String> parammap = ApiConfig.getCommParamMap(mContext);
            // The reported user is identified by the server user id, under the key reportUserId.
            parammap.put("reportUserId", exBean.userId);
            parammap.put("content", content);
            parammap = ApiConfig.setCommParamAuth(parammap);
            HttpFactory.getHttpApi().userReportInsert(parammap)
                    .compose(SchedulersCompat.<ResponseBody>applyIoSchedulers())
                    .subscribe(new BaseSubscriber<ResponseBody>() {
                        @Override
                        protected void onDone(String jsonStr) {
                            hideProgressDialog();
                            Toaster.toast(mContext.getString(R.string.common_operation_successful));
                        }

                        @Override
                        public void onFailed(String msg) {
                            hideProgressDialog();

                        }
                    });
        }
    }

    //解除黑名单
    private void removeBlackList() {
        // Mirrors userToBlackList against the delete endpoint, but its callbacks skip all UI work
        // once the activity is finishing.
        if (exBean != null) {
            showProgressDialog();
            TreeMap<String, String> parammap = ApiConfig.getCommParamMap(mContext);
            parammap.put("friendUserId", exBean.userId);
            parammap = ApiConfig.setCommParamAuth(parammap);
            HttpFactory.getHttpApi().userBlackDelete(parammap)
                    .compose(SchedulersCompat.<ResponseBody>applyIoSchedulers())
                    .subscribe(new BaseSubscriber<ResponseBody>() {
                        @Override
                        protected void onDone(String jsonStr) {
                            // A response can arrive after the screen is closed; the isFinishing
                            // check stops the dialog and toast from running then.
                            if (!mContext.isFinishing()) {
                                hideProgressDialog();
                                Toaster.toast(mContext.getString(R.string.common_operation_successful));
                            }
                        }

                        @Override
                        public void onFailed(String msg) {
                            if (!mContext.isFinishing()) {
                                hideProgressDialog();
                                // On failure the switch is put back on, matching the blacklisted
                                // state the server still holds.
                                switch_to_black.setChecked(true, false);
                            }
                        }
                    });
        }
    }

}
