/*
 * Builds the app's user-related dialogs and runs the server calls behind their buttons: a profile
 * card for another user or oneself, a daily sign-in board, an account tip, a login form and a
 * recharge confirmation sheet. Most show methods inflate a layout into a Dialog styled by
 * ComDlgUtils, bind data, attach OnSingleClickListener handlers and show it. Network results
 * arrive through BaseSubscriber onDone/onFailed, which check that the hosting activity is not
 * finishing before touching views. Several handlers cast the Context to BaseActivity for the
 * progress dialog, so callers must pass an activity of that type. State passes between clicks
 * through static fields here and in SendMessageHelper, and through view tags that the sign board
 * and recharge sheet read back.
 */
package com.caltetra.mjzww.modular.user.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.google.gson.Gson;
import com.caltetra.mjzww.ApplicationEntrance;
import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.Api.BaseSubscriber;
import com.caltetra.mjzww.common.Api.HttpFactory;
import com.caltetra.mjzww.common.Api.SchedulersCompat;
import com.caltetra.mjzww.common.base.BaseActivity;
import com.caltetra.mjzww.common.baseBean.CommonResponse;
import com.caltetra.mjzww.common.listener.OnSingleClickListener;
import com.caltetra.mjzww.common.utils.BottomSheetDialogUtils;
import com.caltetra.mjzww.common.utils.DensityUtils;
import com.caltetra.mjzww.common.utils.NumberUtils;
import com.caltetra.mjzww.common.utils.PayUtils;
import com.caltetra.mjzww.common.utils.SPUtil;
import com.caltetra.mjzww.common.utils.StringUtil;
import com.caltetra.mjzww.common.utils.ViewHelper;
import com.caltetra.mjzww.common.widget.imageView.UserHeadView;
import com.caltetra.mjzww.common.widget.textview.CommonShapeTextView;
import com.caltetra.mjzww.common.widget.toast.Toaster;
import com.caltetra.mjzww.common.widget.user.UserBaseInfoLayout;
import com.caltetra.mjzww.config.ApiConfig;
import com.caltetra.mjzww.modular.grabdoll.dialog.ComDlgUtils;
import com.caltetra.mjzww.modular.grabdoll.entity.CommonResultEntity;
import com.caltetra.mjzww.modular.grabdoll.entity.RechargeTypeListEntity;
import com.caltetra.mjzww.modular.grabdoll.entity.SignInfoEntity;
import com.caltetra.mjzww.modular.grabdoll.event.CommonEvent;
import com.caltetra.mjzww.modular.grabdoll.ui.GrabDollDetailActivity;
import com.caltetra.mjzww.modular.grabdoll.ui.ShakeEggActivity;
import com.caltetra.mjzww.modular.grabdoll.utils.DialogUtils;
import com.caltetra.mjzww.modular.grabdoll.view.BaseDanmuLayout;
import caltetra.com.coinparty.modular.system.utils.SystemUtil;
import com.caltetra.mjzww.modular.user.api.UserServerAPI;
import com.caltetra.mjzww.modular.user.bean.CommSimpleBean;
import com.caltetra.mjzww.modular.user.bean.PayMethodBean;
import com.caltetra.mjzww.modular.user.personlinfo.PersonalInfoActivity;
import com.caltetra.mjzww.modular.user.personlinfo.PersonalInfoResultBean;
import com.caltetra.mjzww.modular.user.personlinfo.tag.PersonInfoTagAdapter;
import com.caltetra.mjzww.nim.hepler.NimMsgHelper;
import com.caltetra.mjzww.nim.hepler.SendMessageHelper;
import com.caltetra.mjzww.thirdPart.UMStatisticsHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

/**
 * Static helpers only; the one mutable field, yiyuanLoginEnable, is read by the login dialog below
 * on every click and keystroke.
 */
public class UserDialogUtils {

    /**
     * 一元号登录是否可点击
     */
    public static boolean yiyuanLoginEnable = true;

    /**
     * Shows a bottom sheet with a user's profile. checkUserId is the id sent to the friend,
     * blacklist and report APIs, while mEntity supplies what is displayed and carries the follow
     * state. With a null mEntity the dialog still opens, but nothing is bound and no button is
     * wired. mEntity is changed in place when following changes, so the caller's object ends up
     * with the new userFansStatus.
     */
    public static void showUserInfoDlg(final Context context, final String checkUserId, final PersonalInfoResultBean mEntity) {
        final Dialog dialog = new Dialog(context, R.style.dialog_base_style);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_user_info, null);
        ComDlgUtils.setBottomDlgAttributes(dialog, true);
        dialog.setContentView(view);
        if (mEntity != null) {
            UserHeadView imgAvatar = view.findViewById(R.id.img_avatar);
            RecyclerView rcvTag = view.findViewById(R.id.rcv_tag);
            TextView txtNickname = view.findViewById(R.id.txt_nickname);
            TextView txtId = view.findViewById(R.id.txt_id);
            ImageView imgVip = view.findViewById(R.id.img_vip);
            UserBaseInfoLayout userInfoLayout = view.findViewById(R.id.user_info_layout);//年龄 星座 地区
            View viewGiveGift = view.findViewById(R.id.view_give_gift);//赠送礼物
            View rlGiveGift = view.findViewById(R.id.rl_give_gift);//赠送礼物
            View ivMore = view.findViewById(R.id.iv_more);//更多操作
            View viewActionFocus = view.findViewById(R.id.view_action_focus);//加减好友
            View imgFocus = view.findViewById(R.id.img_focus);
            TextView txt_focus = view.findViewById(R.id.txt_focus);

            // Tapping the avatar closes the card and opens the full profile page, but only when
            // the current user is not in a game in the hosting activity; otherwise the tap does
            // nothing.
            imgAvatar.setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View v) {
                    if (!getSelfGameState(context)) {
                        dialog.dismiss();
                        PersonalInfoActivity.start(context, checkUserId);
                    }
                }
            });

            // On one's own card the gift entry becomes INVISIBLE (keeping its space) and the
            // follow button GONE; the more-options button gets no listener in this branch, so it
            // has no action for oneself.
            if (TextUtils.equals(checkUserId, UserUtils.getUserId(context))) {
                //自己不显示加减好友
                rlGiveGift.setVisibility(View.INVISIBLE);
                viewActionFocus.setVisibility(View.GONE);
            } else {
                rlGiveGift.setVisibility(View.VISIBLE);
                viewActionFocus.setVisibility(View.VISIBLE);
                viewGiveGift.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    protected void onSingleClick(View v) {
                        // Gifting is refused with a toast while a game is running, before any
                        // level checks.
                        if(getSelfGameState(context)){
                            Toaster.toast("正在游戏中，暂时不可赠送");
                            return;
                        }

                        if (mEntity != null) {
                            // There are two level gates: the target's level must be above 0 and
                            // the current user's at least 3. For example, a level-2 sender gets
                            // the self-not-allowed tip and a level-0 target gets the
                            // other-not-allowed tip. The card closes only when the gift dialog
                            // actually opens.
                            if (mEntity.level > 0) {
                                if (UserUtils.getUserLevel(context) >= 3) {
                                    dialog.dismiss();
                                    DialogUtils.showGiveGiftDialog((BaseActivity) context, mEntity);
                                } else {
                                    Toaster.toast(context.getString(R.string.personal_info_give_gift_self_not_allow_tip));
                                }
                            } else {
                                Toaster.toast(context.getString(R.string.personal_info_give_gift_other_not_allow_tip));
                            }
                        }
                    }
                });
                ivMore.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    protected void onSingleClick(View v) {
                        // The first argument says whether the target is already blacklisted in the
                        // IM SDK's FriendService; with no accId it is false without asking the
                        // service. The chosen option comes back as its display text, so the
                        // branches below compare strings.
                        BottomSheetDialogUtils.showPersonalOptionDialog(StringUtil.isEmpty(mEntity.accId) ? false : NIMClient.getService(FriendService.class).isInBlackList(mEntity.accId), context, new BottomSheetDialogUtils.OnBottomSheetDialogClickListener() {
                            @Override
                            public void onClick(Dialog contentDialog, final String content) {
                                contentDialog.dismiss();
                                // Matching on localized text ties this branch to the string
                                // resource the sheet shows; an option that is neither the
                                // blacklist entry nor a report type does nothing.
                                if (TextUtils.equals(content, context.getString(R.string.personal_info_option_add_in_blacklist))) {
                                    UserDialogUtils.addUserToBlack((BaseActivity) context, checkUserId);
                                } else {
                                    // The report types are read from application resources each
                                    // time an option is picked.
                                    List<String> reportList = Arrays.asList(ApplicationEntrance.getInstance().getResources().getStringArray(R.array.personal_info_report_types));
                                    // A report option is recognized by being in the
                                    // personal_info_report_types array; after the user confirms,
                                    // that same text becomes the report content.
                                    if (reportList.indexOf(content) != -1) {
                                        contentDialog.dismiss();
                                        // The confirmation dialog's window is fetched so its title
                                        // padding can be set to 20dp top and 17dp bottom; the null
                                        // check on the window guards only that padding tweak.
                                        Window window = ComDlgUtils.showTipDialog(
                                                context,
                                                context.getString(R.string.personal_info_report_tip),
                                                "",
                                                context.getString(R.string.common_confirm),
                                                context.getString(R.string.common_cancel),
                                                new ComDlgUtils.OnDialogButtonClickListener() {
                                                    @Override
                                                    public void onClick(Dialog dialog) {
                                                        dialog.dismiss();
                                                        UserDialogUtils.reportUser((BaseActivity) context, checkUserId, content);
                                                    }
                                                },
                                                new ComDlgUtils.OnDialogButtonClickListener() {
                                                    @Override
                                                    public void onClick(Dialog dialog) {
                                                        dialog.dismiss();
                                                    }
                                                }).getWindow();
                                        if (window != null) {
                                            View tvTitle = window.getDecorView().findViewById(R.id.tv_title);
                                            tvTitle.setPadding(0, DensityUtils.dp2px(context, 20), 0, DensityUtils.dp2px(context, 17));
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onClickCancel(Dialog dialog) {
                                dialog.dismiss();
                            }
                        });
                    }
                });
            }
            txtNickname.setText(mEntity.nickName);
            txtId.setText(context.getString(R.string.personal_info_id_input, mEntity.uid));

            userInfoLayout.fillUserInfo(mEntity.sex, mEntity.birth, mEntity.province, mEntity.city, mEntity.zodiac);
            // Tags appear only for a non-empty list; otherwise rcvTag keeps its layout visibility.
            // ChipsLayoutManager places at most three tags per row, and the adapter is attached
            // before its data is set.
            if (mEntity.tagNameList != null && mEntity.tagNameList.size() != 0) {
                rcvTag.setVisibility(View.VISIBLE);
                rcvTag.setLayoutManager(ChipsLayoutManager.newBuilder(context).setMaxViewsInRow(3).build());
                PersonInfoTagAdapter adapter = new PersonInfoTagAdapter(true, new ArrayList<>());
                rcvTag.setAdapter(adapter);
                adapter.setStringData(mEntity.tagNameList);
            }

            // The level effect takes effectClosed into account and drives both the avatar frame
            // (80dp with a 1dp white border) and the VIP logo, so the two always match.
            int levelEffect = UserUtils.getShowUserLevel(mEntity.level, mEntity.effectClosed);
            UserUtils.setUserHeader(imgAvatar, levelEffect, DensityUtils.dp2px(context, 80), DensityUtils.dp2px(context, 1), Color.WHITE,false, mEntity.effectClosed);
            imgAvatar.disPlayUserImage(mEntity.portrait);

            UserUtils.setUserLogo(imgVip, levelEffect);

            // Sets the initial button look: userFansStatus 1 means already followed.
            setFocusState(mEntity.userFansStatus == 1, viewActionFocus, txt_focus, imgFocus);

            final View finalImgFocus = imgFocus;
            viewActionFocus.setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View v) {
                    //添加好友（关注） 1-已关注 0-未关注
                    if (mEntity != null) {
                        ((BaseActivity) context).showProgressDialog();
                        // The same button toggles. When already followed it calls the delete API,
                        // otherwise the add API. The progress dialog is shown before either
                        // request and hidden in both callbacks, unless the activity is finishing.
                        if (mEntity.userFansStatus == 1) {
                            // Common params go in first, then friendUserId; setCommParamAuth is
                            // called once the map holds every request parameter.
                            TreeMap<String, String> map = ApiConfig.getCommParamMap(ApplicationEntrance.getInstance());
                            map.put("friendUserId", checkUserId);
                            map = ApiConfig.setCommParamAuth(map);
                            HttpFactory.getHttpApi().userFriendDelete(map).compose(SchedulersCompat.<ResponseBody>applyIoSchedulers()).subscribe(new BaseSubscriber<ResponseBody>() {
                                @Override
                                protected void onDone(String json) {
                                    // All local updates sit inside the isFinishing check. If the
                                    // activity is closing, the server change still happens, but
                                    // neither mEntity nor the SendMessageHelper statics are
                                    // updated.
                                    if (!((BaseActivity)context).isFinishing()) {
                                        ((BaseActivity) context).hideProgressDialog();
                                        Toaster.toast(context.getString(R.string.personal_info_cancel_focus));
                                        // The static SendMessageHelper.userFansStatus mirrors
                                        // mEntity, so message-sending code sees the new follow
                                        // state.
                                        SendMessageHelper.userFansStatus = 0;
                                        mEntity.userFansStatus = 0;
                                        setFocusState(false, viewActionFocus, txt_focus, finalImgFocus);
                                        //取消关注刷新陌生人消息
                                        if (mEntity.friendUserFansStatus == 1) {
                                            SendMessageHelper.notFriendSendCount = 0;
                                            SendMessageHelper.notFriendReceiveCount = 0;
                                            //重置陌生人消息数
                                            NimMsgHelper.resetStrangeMsgCount(context, UserUtils.getUserId(context), checkUserId);
                                            NimMsgHelper.resetStrangeMsgCount(context, checkUserId, UserUtils.getUserId(context));
                                        }
                                    }
                                }

                                // A failure only hides the progress dialog; the button keeps its
                                // previous look and mEntity is unchanged.
                                @Override
                                public void onFailed(String json) {
                                    if (!((BaseActivity)context).isFinishing()) {
                                        ((BaseActivity) context).hideProgressDialog();
                                    }
                                }
                            });
                        } else {
                            TreeMap<String, String> map = ApiConfig.getCommParamMap(ApplicationEntrance.getInstance());
                            map.put("friendUserId", checkUserId);
                            // type is "3" when friendUserFansStatus is 1, otherwise "2".
                            map.put("type",mEntity.friendUserFansStatus == 1 ? "3":"2");
                            map = ApiConfig.setCommParamAuth(map);
                            HttpFactory.getHttpApi().userFriendAdd(map).compose(SchedulersCompat.<ResponseBody>applyIoSchedulers()).subscribe(new BaseSubscriber<ResponseBody>() {
                                @Override
                                protected void onDone(String json) {
                                    if (!((BaseActivity)context).isFinishing()) {
                                        ((BaseActivity) context).hideProgressDialog();

                                        // mEntity is marked followed and the button flips even
                                        // when the response data turns out to be absent; only the
                                        // follow message below depends on that data.
                                        mEntity.userFansStatus = 1;
                                        CommonResponse<CommSimpleBean> result = CommonResponse.fromJson(json, CommSimpleBean.class);
                                        CommSimpleBean simpleBean = result.getData();
                                        SendMessageHelper.userFansStatus = 1;
                                        setFocusState(true, viewActionFocus, txt_focus, finalImgFocus);
                                        // A follow message is sent only when the target has an
                                        // accId and the response data reports status 1;
                                        // friendUserFansStatus is passed along with it.
                                        if (!StringUtil.isEmpty(mEntity.accId) && simpleBean != null && simpleBean.status == 1) {
                                            NimMsgHelper.sendFollowMsg(0, mEntity.friendUserFansStatus, mEntity.accId);
                                        }

                                    }
                                }

                                @Override
                                public void onFailed(String json) {
                                    if (!((BaseActivity)context).isFinishing()) {
                                        ((BaseActivity) context).hideProgressDialog();
                                    }
                                }
                            });
                        }
                    }
                }
            });
        }


        // Reached in every case, including when mEntity is null.
        dialog.show();
    }

    /**
     * Paints the follow button. Followed uses the cccccc round background and the "focused" text
     * and hides the plus icon; not followed restores the 38e1bb background, the "focus" text and
     * the icon.
     */
    public static void setFocusState(boolean isFriend, View bgView, TextView txtFocus, View imgFocus) {
        if (isFriend) {
            bgView.setBackgroundResource(R.drawable.oval_solid_shape_round_cccccc_100);
            txtFocus.setText(R.string.personal_info_focused);
            imgFocus.setVisibility(View.GONE);
        } else {
            bgView.setBackgroundResource(R.drawable.oval_solid_shape_round_38e1bb_100);
            txtFocus.setText(R.string.personal_info_focus);
            imgFocus.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reports whether the current user is playing in the activity that hosts the dialog.
     * GrabDollDetailActivity exposes a static flag and ShakeEggActivity an instance field; any
     * other context returns false, so dialogs opened elsewhere are never blocked by game state.
     */
    public static boolean getSelfGameState(Context context){
        if(context instanceof GrabDollDetailActivity){
            return GrabDollDetailActivity.isSelfGaming;
        }else if(context instanceof ShakeEggActivity){
            ShakeEggActivity activity = (ShakeEggActivity) context;
            return activity.isSelfGaming;
        }
        return false;
    }

    /**
     * 加入黑名单
     *
     * @param activity
     * @param userId
     */
    public static void addUserToBlack(final BaseActivity activity, final String userId) {
        // A null activity or empty id returns silently, with no progress dialog or toast.
        if (activity == null || StringUtil.isEmpty(userId)) {
            return;
        }
        activity.showProgressDialog();
        TreeMap<String, String> map = ApiConfig.getCommParamMap(activity);
        map.put("friendUserId", userId);
        map = ApiConfig.setCommParamAuth(map);
        // Requests run through SchedulersCompat's IO schedulers; the callbacks touch views only
        // while the activity is still alive.
        HttpFactory.getHttpApi().userToBlackList(map).compose(SchedulersCompat.<ResponseBody>applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String json) {
                        // BaseDanmuLayout's blacklist is updated before the isFinishing check, so
                        // it changes even if the activity has already closed.
                        BaseDanmuLayout.addToBlackList(userId);
                        if (activity != null && !activity.isFinishing()) {
                            activity.hideProgressDialog();
                            Toaster.toast(activity.getString(R.string.common_operation_successful));
                        }
                    }

                    @Override
                    public void onFailed(String json) {
                        if (activity != null && !activity.isFinishing()) {
                            activity.hideProgressDialog();
                        }
                    }
                });
    }

    /**
     * 举报操作
     *
     * @param activity
     * @param userId
     */
    public static void reportUser(final BaseActivity activity, final String userId, String content) {
        // Same guard as addUserToBlack; content is the report-type text picked in the option sheet
        // and is sent with reportUserId.
        if (activity == null || StringUtil.isEmpty(userId)) {
            return;
        }
        activity.showProgressDialog();
        TreeMap<String, String> map = ApiConfig.getCommParamMap(activity);
        map.put("reportUserId", userId);
        map.put("content", content);
        map = ApiConfig.setCommParamAuth(map);
        HttpFactory.getHttpApi().userReportInsert(map).compose(SchedulersCompat.<ResponseBody>applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String json) {
                        // A successful report only toasts; no local state changes.
                        if (activity != null && !activity.isFinishing()) {
                            activity.hideProgressDialog();
                            Toaster.toast(activity.getString(R.string.common_operation_successful));
                        }
                    }

                    @Override
                    public void onFailed(String json) {
                        if (activity != null && !activity.isFinishing()) {
                            activity.hideProgressDialog();
                        }
                    }
                });
    }

    /**
     * Shows the sign-in board and returns the dialog so callers can dismiss it. setSignData fills
     * each day and paints the signed ones. The first entry whose status is not 1 becomes the
     * target of the sign button and is stored as the button's tag. signCallback.signConfirm runs
     * after a successful sign even if the dialog has already closed.
     */
    public static Dialog showNewUserSignDlg(Context context, SignInfoEntity.DataBean dataBean, final DialogUtils.SignCallback signCallback) {
        final Dialog dialog = new Dialog(context, R.style.dialog_base_style);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_new_user_sign, null);
        ComDlgUtils.setDlgComAttributes(dialog, false);
        dialog.setContentView(view);

        // Without a rewardList the board stays unbound and the sign button has no listener; only
        // the close button works.
        if (dataBean != null && dataBean.rewardList != null) {

            //签到部分
            List<SignInfoEntity.DataBean.RewardListBean> rewardList = dataBean.rewardList;
            LinearLayout llDays = view.findViewById(R.id.ll_sign_days);
            int height = DensityUtils.dp2px(context, 23);
            int totalIndex = 0;
            int index = -1;
            SignInfoEntity.DataBean.RewardListBean nextSignBean = null;
            // Each entry is laid out by its position i, while totalIndex counts the signed entries
            // so far and is threaded through the calls; index and nextSignBean keep the first
            // unsigned entry. Example: statuses [1,1,0,0,...] leave index 2 and totalIndex 2 after
            // the loop.
            for (int i = 0; i < rewardList.size(); i++) {
                SignInfoEntity.DataBean.RewardListBean item = rewardList.get(i);
                totalIndex = setSignData(item, llDays, i, totalIndex, height);
                if (index < 0) {
                    if (item.status != 1) {
                        index = i;
                        nextSignBean = item;
                    }
                }
            }
            final ImageView ivSign = view.findViewById(R.id.iv_sign);
            if (nextSignBean != null) {
                //下个签到队列
                nextSignBean.nextIndex = index;
                nextSignBean.signIndex = totalIndex;
                // When every entry is signed no tag is set, so clicking the button does nothing.
                ivSign.setTag(nextSignBean);
            }
            final LinearLayout finalLlDays = llDays;
            final int finalHeight = height;
            ivSign.setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View v) {
                    Object obj = v.getTag();
                    if (obj != null) {
                        // The tag is either the pending RewardListBean or the marker string
                        // "has_sign" set after a successful sign; the marker stops a second
                        // request from the same dialog.
                        if ("has_sign".equals(obj.toString())) {
                            Toaster.toast("签过啦！明日再来吧~");
                        } else {
                            final SignInfoEntity.DataBean.RewardListBean nextSignBean = (SignInfoEntity.DataBean.RewardListBean) obj;
                            // This request builds an ordered map of userId and market and passes
                            // it through ApiConfig.getParamMap, unlike the TreeMap and
                            // setCommParamAuth pattern used elsewhere in this class.
                            Map<String, String> paramMap = new LinkedHashMap<>();
                            paramMap.put("userId", UserUtils.getUserId(context));
                            paramMap.put("market", UserAgentUtils.getMarketId(context));
                            paramMap = ApiConfig.getParamMap(context, paramMap);
                            HttpFactory.getHttpApi().sign(paramMap).compose(SchedulersCompat.<ResponseBody>applyIoSchedulers()).subscribe(new BaseSubscriber<ResponseBody>() {
                                @Override
                                protected void onDone(String response) {
                                    //确认签到
                                    CommonResultEntity resultEntity = new Gson().fromJson(response, CommonResultEntity.class);
                                    // The bonus statistic is reported with the returned data and
                                    // the argument 6; it and the sign event run even if the dialog
                                    // is already closed.
                                    UMStatisticsHelper.bonus(resultEntity.data, 6);
                                    if (signCallback != null) {
                                        signCallback.signConfirm();
                                    }
                                    UMStatisticsHelper.onEvent(context, "sign");
                                    // The board is repainted only while the dialog is showing. The
                                    // CommonEvent(1) broadcast is also inside this check, so
                                    // closing the dialog before the response arrives means it is
                                    // never posted.
                                    if (dialog != null && dialog.isShowing()) {
                                        EventBus.getDefault().post(new CommonEvent(1));
                                        //签到今日
                                        nextSignBean.status = 1;
                                        // Reusing setSignData with the stored nextIndex and
                                        // signIndex paints the new day in slot signIndex and
                                        // colours its lines; the button then switches to the
                                        // disabled image and the marker tag.
                                        setSignData(nextSignBean, finalLlDays, nextSignBean.nextIndex, nextSignBean.signIndex, finalHeight);
                                        ivSign.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.user_sigin_unenable_btn));
                                        ivSign.setTag("has_sign");
                                    }
                                }
                            });
                        }
                    }
                }
            });
        }

        View ivClose = view.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
        return dialog;
    }

    /**
     * 填充签到数据并刷新已签到状态
     *
     * @param rewardListBean
     * @param llDays
     */
    private static int setSignData(SignInfoEntity.DataBean.RewardListBean rewardListBean, LinearLayout llDays, int index, int totalIndex, int height) {
        //签到部分
        LinearLayout llRow;
        RelativeLayout rlContainer;
        CommonShapeTextView cstvDay;
        CommonShapeTextView cstvDayBg;
        // llDays is read by position. Child 0 is the row for days 1-3, children 1 and 2 are line
        // views, child 3 is the row for days 4-6, and child 4 holds the seventh day. Inside a row,
        // day containers sit at children 0, 3 and 6, with two line views between each pair. The
        // second row is filled right to left, so the path snakes.
        if (index < 6) {
            //前6天正常显示
            int row = (index < 3) ? 0 : 3;
            // Maps a list position to a child of its row: 0→0, 1→3 and 2→6 in the first row, then
            // 3→6, 4→3 and 5→0 in the second; for example, index 4 gives 6 - 3*1 = 3.
            int realIndex = (index < 3) ? (index * 3) : (6 - 3 * (index - 3));
            llRow = (LinearLayout) llDays.getChildAt(row);
            rlContainer = (RelativeLayout) llRow.getChildAt(realIndex);

            // The score text always goes to the day's own slot, chosen by index, whatever its
            // status.
            CommonShapeTextView cstvScore = (CommonShapeTextView)rlContainer.getChildAt(0);
            ViewHelper.setTextTypefaceMianHuaTang(cstvScore);
            cstvScore.setText("+" + rewardListBean.amount);
            // Signed styling uses totalIndex, the number of days already signed, not index, so
            // signed days fill slots from the start in order. Example: statuses [1,0,1] paint
            // slots 0 and 1 as signed, while the scores still show in slots 0, 1 and 2.
            if (rewardListBean.status == 1) {
                int realSignIndex = (totalIndex < 3) ? (totalIndex * 3) : (6 - 3 * (totalIndex - 3));
                llRow = (LinearLayout) llDays.getChildAt((totalIndex < 3) ? 0 : 3);
                rlContainer = (RelativeLayout) llRow.getChildAt(realSignIndex);
                // Within a day container, child 1 is the day label background, child 0 the score
                // and child 2 the selected mark.
                cstvDayBg = (CommonShapeTextView) rlContainer.getChildAt(1);
                cstvScore = (CommonShapeTextView) rlContainer.getChildAt(0);
                cstvDayBg.getLayoutParams().height = height;
                cstvDayBg.setFillStrokeColor("#8B572A","#8B572A");
                cstvDayBg.setTextColor(Color.parseColor("#FFFFFF"));
                cstvScore.setFillStrokeColor("#FEE84B","#8B572A");
                View imgSelected = rlContainer.getChildAt(2);
                imgSelected.setVisibility(View.VISIBLE);
                //刷新线颜色
                if (totalIndex == 1 || totalIndex == 2) {
                    llRow = (LinearLayout) llDays.getChildAt(0);
                    View lineView = llRow.getChildAt((totalIndex - 1) * 3 + 2);
                    lineView.setBackgroundResource(R.color.color_8B572A);
                } else if (totalIndex == 3) {
                    llDays.getChildAt(2).setBackgroundResource(R.color.color_8B572A);
                } else if (totalIndex == 4 || totalIndex == 5) {
                    llRow = (LinearLayout) llDays.getChildAt(3);
                    View lineView = llRow.getChildAt(6 - 3 * (totalIndex - 3) + 1);
                    lineView.setBackgroundResource(R.color.color_8B572A);
                }

                // Colours the line leading out of this slot: slots 0 and 1 use row-0 children 1
                // and 4, slot 2 llDays child 1, slots 3 and 4 row-3 children 5 and 2, and slot 5
                // child 0 of the seventh-day container. Example: totalIndex 3 gives 6 - 3*1 + 2 =
                // 5.
                if (totalIndex == 0 || totalIndex == 1) {
                    llRow = (LinearLayout) llDays.getChildAt(0);
                    View lineView = llRow.getChildAt(totalIndex * 3 + 1);
                    lineView.setBackgroundResource(R.color.color_8B572A);
                } else if (totalIndex == 2) {
                    llDays.getChildAt(1).setBackgroundResource(R.color.color_8B572A);
                } else if (totalIndex == 3 || totalIndex == 4) {
                    llRow = (LinearLayout) llDays.getChildAt(3);
                    View lineView = llRow.getChildAt(6 - 3 * (totalIndex - 2) + 2);
                    lineView.setBackgroundResource(R.color.color_8B572A);
                } else if (totalIndex == 5) {
                    rlContainer = (RelativeLayout) llDays.getChildAt(4);
                    rlContainer.getChildAt(0).setBackgroundResource(R.color.color_8B572A);
                }
                // The count advances only for signed entries among the first six; the returned
                // value feeds the next call.
                ++totalIndex;
            }
        } else if (index == 6) {
            //第七天
            rlContainer = (RelativeLayout) llDays.getChildAt(4);
            // The seventh day lives at child 2 of llDays child 4. It ignores totalIndex and never
            // increments it, and its incoming line is child 1 of that same container. Entries past
            // index 6 are not drawn.
            rlContainer = (RelativeLayout) rlContainer.getChildAt(2);

            cstvDay = (CommonShapeTextView) rlContainer.getChildAt(0);
            ViewHelper.setTextTypefaceMianHuaTang(cstvDay);
            cstvDay.setText("+" + rewardListBean.amount);
            if (rewardListBean.status == 1) {
                cstvDayBg = (CommonShapeTextView) rlContainer.getChildAt(1);
                cstvDayBg.getLayoutParams().height = height;
                cstvDayBg.setFillStrokeColor("#8B572A","#8B572A");
                cstvDayBg.setTextColor(Color.parseColor("#FFFFFF"));
                cstvDay.setFillStrokeColor("#FEE84B","#8B572A");
                View imgSelected = rlContainer.getChildAt(2);
                imgSelected.setVisibility(View.VISIBLE);
                //刷新最后签到的线
                ((RelativeLayout) llDays.getChildAt(4)).getChildAt(1).setBackgroundResource(R.color.color_8B572A);
            }
        }
        // Returns the signed count; it is unchanged for the seventh day and for unsigned entries.
        return totalIndex;
    }

    /**
     * Shows a generated account name and password in a dialog with a 0.9 width fraction and
     * returns it. The tip text, the value used to open the other app and whether the dialog can be
     * closed all come from SPUtil keys.
     */
    public static Dialog showUserAccountDlg(final Context context, final String name, final String pwd) {
        final Dialog dialog = new Dialog(context, R.style.dialog_base_style);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_account_tip, null);
        ComDlgUtils.setDlgWidthPercentAttributes(dialog, false, 0.9f);
        dialog.setContentView(view);

        TextView tv_name = view.findViewById(R.id.tv_name);
        TextView tv_pwd = view.findViewById(R.id.tv_pwd);
        TextView stv_copy = view.findViewById(R.id.stv_copy);
        TextView tv_content = view.findViewById(R.id.tv_content);

        // The stored tip is rendered as HTML; when it is empty the layout's own text stays.
        String yiyuanLoginTips = SPUtil.getString(context, "SP_USER_YIYUAN_LOGIN_TIP_TEXT");
        if (!StringUtil.isEmpty(yiyuanLoginTips)) {
            tv_content.setText(Html.fromHtml(yiyuanLoginTips));
        }

        tv_name.setText(name);
        tv_pwd.setText(pwd);
        stv_copy.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // Copies whatever the password view currently shows, trimmed, to the clipboard
                // under the label 初始密码.
                String pwdText = tv_pwd.getText().toString().trim();
                ViewHelper.copyTextClipboard(context, pwdText, "初始密码");
            }
        });

        view.findViewById(R.id.tv_pos).setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                dialog.dismiss();
                // With no stored URL the button just closes the dialog. Otherwise the stored value
                // goes to SystemUtil: if the check reports the app as installed it is opened,
                // otherwise its detail page is launched.
                String url = SPUtil.getString(context, "SP_USER_YIYUAN_LOGIN_URL");
                if (!StringUtil.isEmpty(url)) {
                    // The progress dialog is shown only when the host is a BaseActivity.
                    if (context instanceof BaseActivity) {
                        ((BaseActivity) context).showProgressDialog();
                    }
                    if (SystemUtil.isAppInstall(context, url)) {
                        SystemUtil.openApp(context, url);
                    } else {
                        SystemUtil.launchAppDetail(context, url, "");
                    }
                }
            }
        });

        View ivClose = view.findViewById(R.id.iv_close);
        //0-不开启强制提示，显示关闭按钮
        int forcedSwitch = SPUtil.getInt(context, "SP_USER_FORCED_SWITCH");
        if (forcedSwitch == 0) {
            ivClose.setVisibility(View.VISIBLE);
            ivClose.setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View v) {
                    dialog.dismiss();
                }
            });
        }
        dialog.show();
        return dialog;
    }

    /**
     * 一元号登录弹窗
     *
     * @param context
     * @param loginCallBack
     * @return
     */
    public static Dialog showUserYiyuanLoginDlg(final Context context, final UserServerAPI.LoginCallBack loginCallBack) {
        // Builds the login form and hands it to ComDlgUtils.showCustomContentDlg with a single 登陆
        // button. Clicking sends the account and password through UserServerAPI.yiyuanLogin, which
        // reports to loginCallBack. When the global yiyuanLoginEnable is false, both the click and
        // the colour updates do nothing.
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_content_yiyuan_login, null);
        final EditText edit_account = contentView.findViewById(R.id.edit_account);
        final EditText edit_pwd = contentView.findViewById(R.id.edit_pwd);
        final Dialog dialog = ComDlgUtils.showCustomContentDlg(context, "一元号登录", contentView, "登陆", null, new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if (!yiyuanLoginEnable) {
                    return;
                }
                String account = edit_account.getText().toString();
                String pwd = edit_pwd.getText().toString();
                // If either field is empty the click is ignored silently; the grey button look is
                // the only signal.
                if (StringUtil.isEmpty(account) || StringUtil.isEmpty(pwd)) {
                    return;
                }
                ((BaseActivity) context).showProgressDialog();
                //一元号登录
                UserServerAPI.yiyuanLogin(context, account, pwd, loginCallBack);
            }
        }, null, true, false);
        // tv_pos is looked up on the created dialog and starts in the grey look.
        final CommonShapeTextView tv_pos = dialog.findViewById(R.id.tv_pos);
        tv_pos.setTextColor(Color.parseColor("#666666"));
        tv_pos.setFillColor("#CCCCCC");
        // One watcher is shared by both fields and re-reads both on every change, so the button
        // takes the accent colours only when neither field is empty.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!yiyuanLoginEnable) {
                    return;
                }
                String account = edit_account.getText().toString();
                String pwd = edit_pwd.getText().toString();
                if (StringUtil.isEmpty(account) || StringUtil.isEmpty(pwd)) {
                    tv_pos.setTextColor(Color.parseColor("#666666"));
                    tv_pos.setFillColor("#CCCCCC");
                } else {
                    tv_pos.setTextColor(Color.parseColor("#333333"));
                    tv_pos.setFillColor("#38E1BB");

                }
            }
        };
        edit_account.addTextChangedListener(textWatcher);
        edit_pwd.addTextChangedListener(textWatcher);
        return dialog;
    }

    /**
     * Shows the purchase sheet for either a periodic card (cardBean) or a coin package
     * (amountBean); cardBean wins when both are given. Three view tags carry the order from
     * binding to the pay buttons: tvTitle holds the price, tvContent the coin count and
     * viewFirstDiscountTicket the coupon id. Each is a string that defaults to "0". Coupon choices
     * rewrite the tags, and a pay button reads them when clicked.
     */
    public static Dialog showRechargeDiscountDlg(Context context,
                                                 RechargeTypeListEntity.DataBean.CyclicalCardsBean cardBean,
                                                 RechargeTypeListEntity.DataBean.AmountListBean amountBean,
                                                 List<RechargeTypeListEntity.DataBean.CardModelsBean> ticketList,
                                                 boolean isLandscapeScreen,
                                                 final PayUtils.RechargeListener listener) {
        final Dialog dialog = new Dialog(context, R.style.dialog_base_style);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_recharge_discount, null);
        ComDlgUtils.setBottomDlgAttributes(dialog, true);
        // In landscape the decor view gets the layout-fullscreen flags, and below the bottom area
        // is fixed at 467dp wide.
        if (isLandscapeScreen) {
            //全屏布局
            dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        dialog.setContentView(view);

        LinearLayout llPayType = view.findViewById(R.id.ll_recharge_type);
        LinearLayout llBottom = view.findViewById(R.id.ll_charge_bottom);
        final TextView tvTitle = view.findViewById(R.id.tv_title);
        final TextView tvContent = view.findViewById(R.id.tv_content_des);
        final View viewFirstDiscountTicket = view.findViewById(R.id.rl_discount_ticket);
        View ivClose = view.findViewById(R.id.iv_close);
        TextView tvChargeMoney = view.findViewById(R.id.tv_charge_money);
        TextView tvChargeMoneyOrigin = view.findViewById(R.id.tv_charge_origin_money);
        TextView tvChargeMoneyDes = view.findViewById(R.id.tv_charge_money_des);

        if (isLandscapeScreen) {
            //横屏时调整底部布局宽度
            llBottom.getLayoutParams().width = DensityUtils.dp2px(context, 467);
        }

        tvTitle.setTag("0");
        tvContent.setTag("0");
        viewFirstDiscountTicket.setTag("0");
        // The SP flag SP_USER_RECOMMEND_ZFB changes both the coin count shown and, at payment,
        // whether giftAmount is counted; see the pay click.
        final boolean isRecommendZfb = SPUtil.getBoolean(context, "SP_USER_RECOMMEND_ZFB", false);

        if (cardBean != null) {

            tvContent.setVisibility(View.VISIBLE);
            viewFirstDiscountTicket.setVisibility(View.GONE);

            //面值
            double rechargeMoney = cardBean.rechargeMoney;
            tvChargeMoney.setText(context.getString(R.string.dialog_recharge_money, NumberUtils.moveLast0(rechargeMoney)));
            tvChargeMoneyOrigin.setVisibility(View.GONE);
            tvChargeMoneyDes.setVisibility(View.GONE);

            // The card name and duration come from isWeekCard (7 or 30 days). Example: a week card
            // with firstAmount 100 and dayAmount 20 formats days*dayGift as 140. The coin tag uses
            // cardBean.totalAmount rather than that computed figure.
            final boolean weekCard = cardBean.isWeekCard();
            String name = weekCard ? "周卡" : "月卡";
            final int days = weekCard ? 7 : 30;
            final int firstGift = cardBean.firstAmount;
            final int dayGift = cardBean.dayAmount;
            tvTitle.setText("超值" + name);
            tvContent.setText("" + String.format(context.getString(R.string.dialog_recharge_discount_des),
                    name, firstGift, days, dayGift, days, days * dayGift, name));

            tvTitle.setTag(String.valueOf(rechargeMoney));
            tvContent.setTag(String.valueOf(cardBean.totalAmount));

        } else {
            // With neither bean, all three tags stay "0" and only the pay buttons and the close
            // button are wired.
            if (amountBean != null) {
                //充值
                final double payPrice = amountBean.rechargeMoney;
                // The base coin count is convertAmount plus giftAmount; for example 60 + 10 gives
                // 70.
                final int amountGift = amountBean.convertAmount + amountBean.giftAmount;

                tvContent.setTag(String.valueOf(amountGift));

                // On a first recharge no coupon is offered and firstRechargeGift is added to the
                // coins. With price 6, base coins 70 and firstRechargeGift 30, the line reads
                // 充值6元得100币+包邮卡1张 and the tag holds 100.
                if (amountBean.firstRechargeStatus) {
                    //用户首充标记 true
                    tvTitle.setText("首充优惠");
                    tvContent.setVisibility(View.VISIBLE);
                    viewFirstDiscountTicket.setVisibility(View.GONE);

                    tvContent.setText(R.string.dialog_recharge_first_discount_des);
                    tvChargeMoney.setText(context.getString(R.string.dialog_recharge_money, NumberUtils.moveLast0(payPrice)));
                    tvChargeMoneyOrigin.setVisibility(View.GONE);
                    tvChargeMoneyDes.setText("充值" + NumberUtils.moveLast0(payPrice) + "元得" + (amountBean.firstRechargeGift + amountGift) + "币+包邮卡1张");

                    tvTitle.setTag(String.valueOf(payPrice));
                    tvContent.setTag(String.valueOf(amountGift + amountBean.firstRechargeGift));
                } else {
                    //用户首充标记 false
                    tvTitle.setText("充值游戏币");
                    int toGiveAmount = amountGift;
                    // With the flag on, the text shows only convertAmount, e.g. 60 instead of 70,
                    // and the gift appears instead as a remark on pay methods 3 and 10. The coin
                    // tag still holds 70, and the pay click removes the gift for other methods.
                    if (isRecommendZfb) {
                        toGiveAmount = amountBean.convertAmount;
                    }
                    tvChargeMoneyDes.setText("充值" + NumberUtils.moveLast0(payPrice) + "元得" + toGiveAmount + "币");
                    final View viewTopLine = view.findViewById(R.id.view_top_line);
                    // With coupons, the first one is applied by default: its id goes into the
                    // ticket tag, the original price is struck through, and the discounted price
                    // from NumberUtils.getDiscountPrice becomes the price tag.
                    if (ticketList != null && !ticketList.isEmpty()) {
                        final TextView tv_discount = view.findViewById(R.id.tv_discount);
                        RechargeTypeListEntity.DataBean.CardModelsBean bean = ticketList.get(0);
                        viewFirstDiscountTicket.setTag(String.valueOf(bean.cardId));
                        tv_discount.setText(NumberUtils.getDiscountName("" + bean.cardConfigDisCount) + "折");
                        tvChargeMoneyOrigin.setText(context.getString(R.string.dialog_recharge_money, NumberUtils.moveLast0(payPrice)));
                        tvChargeMoneyOrigin.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //加删除线
                        tvChargeMoneyOrigin.getPaint().setAntiAlias(true);//抗锯齿

                        double money = NumberUtils.getDiscountPrice(bean.cardConfigDisCount, payPrice);
                        tvChargeMoney.setText(context.getString(R.string.dialog_recharge_money, NumberUtils.moveLast0(money)));
                        tvTitle.setTag(String.valueOf(money));
                        viewFirstDiscountTicket.setOnClickListener(new OnSingleClickListener() {
                            @Override
                            protected void onSingleClick(View v) {
                                // The picker reports a position. The last position is treated as
                                // no coupon, which resets the ticket tag to "0" and the price to
                                // payPrice. Any other position applies that coupon the same way as
                                // the default one.
                                DialogUtils.showRechargeTicketDialog(context, ticketList, 0, isLandscapeScreen, new DialogUtils.ChooseTicketCallback() {
                                    @Override
                                    public void chooseTicket(int position) {
                                        if (position == ticketList.size() - 1) {
                                            //不选择优惠券
                                            tv_discount.setText("不使用优惠券");
                                            viewFirstDiscountTicket.setTag("0");
                                            tvChargeMoneyOrigin.setVisibility(View.GONE);
                                            tvChargeMoney.setText(context.getString(R.string.dialog_recharge_money, NumberUtils.moveLast0(payPrice)));
                                            tvTitle.setTag(String.valueOf(payPrice));
                                        } else {
                                            tvChargeMoneyOrigin.setVisibility(View.VISIBLE);
                                            RechargeTypeListEntity.DataBean.CardModelsBean ticket = ticketList.get(position);
                                            viewFirstDiscountTicket.setTag(String.valueOf(ticket.cardId));
                                            tv_discount.setText(NumberUtils.getDiscountName("" + ticket.cardConfigDisCount) + "折");
                                            double money = NumberUtils.getDiscountPrice(ticket.cardConfigDisCount, payPrice);
                                            tvChargeMoney.setText(context.getString(R.string.dialog_recharge_money, NumberUtils.moveLast0(money)));
                                            tvTitle.setTag(String.valueOf(money));
                                        }
                                    }
                                });
                            }
                        });
                    } else {
                        // With no coupons, the coupon row and top line are hidden and the full
                        // price is used.
                        viewTopLine.setVisibility(View.INVISIBLE);
                        viewFirstDiscountTicket.setVisibility(View.GONE);
                        tvChargeMoney.setText(context.getString(R.string.dialog_recharge_money, NumberUtils.moveLast0(payPrice)));
                        tvChargeMoneyOrigin.setVisibility(View.GONE);
                        tvTitle.setTag(String.valueOf(payPrice));
                    }
                }
            }
        }


        //支付方式
        int type = 1;
        // Picks which pay-method list to show: card purchases and first recharges use list 1, and
        // other coin packages use 2 when largeAmount is 1, else 0.
        boolean hasAmount = false;
        if (amountBean != null) {
            //普通用户或者老用户为false，新用户为true
            if (amountBean.firstRechargeStatus) {
                hasAmount = true;

            } else {
                type = amountBean.largeAmount == 1 ? 2 : 0;
            }
        }
        List<PayMethodBean> list = ApplicationEntrance.getPayTypeList(hasAmount ? 1 : type);
        if (list != null) {
            // The pay buttons are the existing children of ll_recharge_type. Child i shows list
            // entry i, and children without an entry are hidden, so the layout caps how many
            // methods appear.
            int childCount = llPayType.getChildCount();

            for (int i = 0; i < childCount; i++) {
                final RelativeLayout llChild = (RelativeLayout) llPayType.getChildAt(i);
                if (llChild != null) {
                    if (list.size() > i) {
                        CommonShapeTextView txtPayType = (CommonShapeTextView) llChild.getChildAt(0);
                        TextView txtRemark = (TextView) llChild.getChildAt(1);
                        final PayMethodBean payMethodBean = list.get(i);
                        //是否是点券支付
                        final boolean isDotVoucherPay = payMethodBean.methodId == 14;
                        // Method 14 shows no text; instead it gets a 50x14 image at drawable
                        // position 2, chosen by defaultFlag as selected or plain.
                        txtPayType.setText(isDotVoucherPay == true ? " " : payMethodBean.getPayTypeName());
                        ViewHelper.setTextBold(txtPayType, true);
                        txtPayType.setTextColor(context.getResources().getColor(payMethodBean.getChargeTxtColor()));
                        txtPayType.setDrawable(0, payMethodBean.getPayTypeResDlg());
                        txtPayType.setFillColor(context.getResources().getColor(payMethodBean.getPayFillBg()));
                        txtPayType.setStrokeColor(context.getResources().getColor(payMethodBean.getPayBorderColor()));
                        if (isDotVoucherPay) {
                            txtPayType.setCompoundDrawablePadding(0);
                            int resId = payMethodBean.defaultFlag == 1 ? R.drawable.iv_paypal_small_selected_content : R.drawable.iv_paypal_small_content;
                            txtPayType.setDrawable(2, resId, 50, 14);
                        }
                        // Under the SP flag, methods 3 and 10 show the gift coins as their remark;
                        // otherwise the remark is the method's copywriting, hidden when empty.
                        if (isRecommendZfb &&
                                (payMethodBean.methodId == 3 || payMethodBean.methodId == 10) &&
                                amountBean != null && amountBean.giftAmount > 0) {
                            txtRemark.setVisibility(View.VISIBLE);
                            txtRemark.setText("送" + amountBean.giftAmount + "币");
                        } else {
                            txtRemark.setVisibility(!TextUtils.isEmpty(payMethodBean.copywriting) ? View.VISIBLE : View.GONE);
                            txtRemark.setText(payMethodBean.copywriting);
                        }
                        // The method id is stored as the button's tag and read back on click.
                        txtPayType.setTag(String.valueOf(payMethodBean.methodId));
                        final View finalPayLayout = viewFirstDiscountTicket;
                        final TextView finalTvChargeMoney = tvTitle;
                        final TextView finalTvChargeMoneyDes = tvContent;
                        final Dialog finalDialog = dialog;
                        txtPayType.setOnClickListener(new OnSingleClickListener() {
                            @Override
                            protected void onSingleClick(View v) {
                                if (v.getTag() != null) {
                                    // Values are read from the tags when the button is clicked, so
                                    // a coupon changed after binding is honoured. configId comes
                                    // from the card when one is present, and isTicket is 1 only
                                    // for card purchases.
                                    int typeId = NumberUtils.getIntValue(v.getTag().toString());
                                    int configId = cardBean == null ? amountBean.configId : cardBean.configId;
                                    int ticketId = NumberUtils.getIntValue(finalPayLayout.getTag().toString());
                                    int isTicket = cardBean == null ? 0 : 1;
                                    double money = NumberUtils.getDouble(finalTvChargeMoney.getTag().toString());
                                    double num = NumberUtils.getDouble(finalTvChargeMoneyDes.getTag().toString());
                                    // Under the flag, a non-first recharge paid by a method other
                                    // than 3 or 10 drops the gift: a tag of 70 with giftAmount 10
                                    // is sent as 60, matching the coin count shown.
                                    if (amountBean != null && !amountBean.firstRechargeStatus
                                            && amountBean.giftAmount > 0 && isRecommendZfb
                                            && typeId != 3 && typeId != 10) {
                                        num -= amountBean.giftAmount;
                                    }
                                    // On success the sheet closes before the caller's listener
                                    // runs; on failure it stays open and only the listener is
                                    // told.
                                    PayUtils.recharge(context, typeId, configId, ticketId, isTicket, money, num, new PayUtils.RechargeListener() {
                                        @Override
                                        public void rechargeSuccess(int status) {
                                            finalDialog.dismiss();
                                            listener.rechargeSuccess(status);
                                        }

                                        @Override
                                        public void rechargeFail() {
                                            listener.rechargeFail();
                                        }
                                    });
                                }
                            }
                        });
                    } else {
                        llChild.setVisibility(View.GONE);
                    }
                }
            }
        }

        final Dialog finalDialog = dialog;
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finalDialog.dismiss();
            }
        });
        // A statistics event is logged each time the sheet is shown, before it appears.
        UMStatisticsHelper.onEventChargeConfirmOrSuc(context, "Yy_Recharge_Check");
        dialog.show();
        return dialog;
    }

}
