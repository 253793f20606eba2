/*
 * Builds and shows the dialogs of the challenge task flow: reward grids, the card exchange result,
 * the web-hosted task and rank pages, reward descriptions, boss challenge prompts and a
 * full-screen recharge gift result. Most methods fill a CenterInsideDialogBean with a content
 * view, layout params, aspect ratio, width share, title and button flags, then pass it to
 * DialogUtils.showCommCenterInsideDialog. The task dialog hosts a bridge web view whose page calls
 * four named handlers: close, open the rank dialog, open a recharge gift dialog, or forward data
 * to the caller's Handler.Callback. Each call builds its own views, and methods that cast the
 * Context need an Activity.
 */
package caltetra.com.coinparty.modular.task.gocustomer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;

import java.util.List;

import caltetra.com.coinparty.R;
import caltetra.com.coinparty.common.base.BaseAdapter;
import caltetra.com.coinparty.base.ComDlgMMBack;
import caltetra.com.coinparty.bean.BaseCommonDialogBean;
import caltetra.com.coinparty.bean.CommonDialogBean;
import caltetra.com.coinparty.bean.ExchangeCardBean;
import caltetra.com.coinparty.bean.recharge.MMMonthCardsBean;
import caltetra.com.coinparty.bean.task.GoCustomerBossBean;
import caltetra.com.coinparty.bean.task.GoCustomerTaskRewardBean;
import caltetra.com.coinparty.common.listener.OnSingleClickListener;
import caltetra.com.coinparty.common.utils.JSONUtils;
import com.caltetra.mjzww.common.utils.ListUtils;
import caltetra.com.coinparty.common.utils.Log;
import caltetra.com.coinparty.common.utils.RechargeUtils;
import caltetra.com.coinparty.common.utils.ScreenUtils;
import caltetra.com.coinparty.common.widget.webview.FixBugBridgeWebView;
import caltetra.com.coinparty.databinding.DialogCardExchangeBinding;
import caltetra.com.coinparty.databinding.DialogGetGoCustomerTaskBinding;
import caltetra.com.coinparty.databinding.DialogRushLevelChargeGiftBinding;
import caltetra.com.coinparty.databinding.ItemGoCustomerTaskRewardBinding;
import caltetra.com.coinparty.modular.grabdoll.bean.CenterInsideDialogBean;
import caltetra.com.coinparty.modular.grabdoll.utils.CommUtils;
import caltetra.com.coinparty.modular.grabdoll.utils.DialogUtils;
import caltetra.com.coinparty.modular.system.utils.SystemUtil;
import caltetra.com.coinparty.utils.DimensionUtils;
import caltetra.com.coinparty.utils.GameAppUtils;
import caltetra.com.coinparty.utils.web.WebViewUtils;
import caltetra.com.coinparty.weight.OnFilterMultipleClickListener;

import org.json.JSONException;
import org.json.JSONObject;

public class GoCustomerTaskDialogUtils {
    /**
     * Bridge handler names registered on the task web view; the page must call these exact strings
     * for a handler to run.
     */
    public static final String CHALLENGE_TASK_GO_GO = "challengeTaskGo";
    public static final String CHALLENGE_TASK_RANK = "challengeRank";
    public static final String CHALLENGE_TASK_RECHARGE = "challengeRecharge";
    public static final String CHALLENGE_TASK_BOSS = "challengeBoss";

    /**
     * Same as the four-argument form with exchangeSuc false, so the title is the challenge reward
     * text and the bottom text button stays shown.
     */
    public static Dialog showGetGoCustomerDialogRewardDialog(Context context, boolean landSpace, List<GoCustomerTaskRewardBean> datas) {
        return showGetGoCustomerDialogRewardDialog(context, landSpace, datas, false);
    }

    /**
     * Returns null and shows nothing when ListUtils.isEmpty reports the list empty, so callers
     * must handle a null dialog.
     */
    public static Dialog showGetGoCustomerDialogRewardDialog(Context context, boolean landSpace, List<GoCustomerTaskRewardBean> datas, boolean exchangeSuc) {
        if (ListUtils.isEmpty(datas)) {
            return null;
        }
        DialogGetGoCustomerTaskBinding binding = DialogGetGoCustomerTaskBinding.inflate(LayoutInflater.from(context));
        // The column count is the reward count capped at 3: 2 rewards give 2 columns, 5 rewards
        // give 3 columns in two rows. The empty check above keeps the span count from reaching 0,
        // which GridLayoutManager rejects.
        binding.rcv.setLayoutManager(new GridLayoutManager(context, Math.min(datas.size(), 3)));
        BaseAdapter<ItemGoCustomerTaskRewardBinding, GoCustomerTaskRewardBean> adapter = new GoCustomerTaskRewardAdapter();
        adapter.setData(datas);
        binding.rcv.setAdapter(adapter);
        CenterInsideDialogBean dialogBean = new CenterInsideDialogBean(true);
        dialogBean.viewInside = binding.getRoot();
        dialogBean.showCancel = false;
        FrameLayout.LayoutParams insideLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ViewGroup.LayoutParams rcvLp = binding.rcv.getLayoutParams();
        // Up to three rewards fit one row, so the content is centered and the list height fixed at
        // 121dp; with more rewards the list keeps the layout's own height.
        if (datas.size() <= 3) {
            insideLp.gravity = Gravity.CENTER;
            rcvLp.height = DimensionUtils.dp2px(121);
        }
        dialogBean.viewInsideParams = insideLp;
        dialogBean.centerBottomText = "领取奖励";
        dialogBean.dlgDimensionRatio = landSpace ? "527:400" : "1:1";
        dialogBean.landSpace = landSpace;
        if (landSpace) {
            dialogBean.widthPercent = 0.5F;
        }
        dialogBean.title = exchangeSuc ? context.getString(R.string.git_code_exchange_success) : "闯关奖励";
        dialogBean.moreLayerTextStyle = Typeface.BOLD;

        // showCancel was set false above; this later true is the value the dialog receives.
        dialogBean.btnAutoClose = true;
        dialogBean.showCancel = true;

        // On an exchange success the bean's bottom text button is hidden and the layout's own
        // btnUnlimitedGo is shown in its place.
        if (exchangeSuc) {
            dialogBean.showCenterBottomText = false;
            binding.btnUnlimitedGo.setVisibility(View.VISIBLE);
        }

        Dialog dialog = DialogUtils.showCommCenterInsideDialog(context, dialogBean);
        // The listener is attached after the dialog is shown because it needs the returned Dialog
        // to close it.
        binding.btnUnlimitedGo.setOnClickListener(new OnSingleClickListener() {
            @Override
            protected void onSingleClick(View view) {
                DialogUtils.hideDialog(dialog);
            }
        });

        return dialog;

    }


    /**
     * bean must be non-null, as its fields are read at once. The positive button reports code 1 to
     * dlgCallBack before closing.
     */
    public static Dialog showCardExchangeDialogDialog(Context context, ExchangeCardBean bean, boolean landSpace, @Nullable ComDlgMMBack dlgCallBack) {
        DialogCardExchangeBinding binding = DialogCardExchangeBinding.inflate(LayoutInflater.from(context));
        bean.fillTip(binding.txtTip);
        binding.imgOrder.setImageResource(GoCustomerTaskRewardBean.getRewardRes(bean.rewardType, (int) bean.giftPrice));
        String rewardText = GoCustomerTaskRewardBean.getRewardContent(bean.rewardType, bean.giftPrice, bean.giftNumber);
        binding.txtOrder.setText(rewardText);
        String name;
        // Reward type 0 names the coin amount, such as giftPrice 100 followed by the coin unit
        // string; type 1 passes the price into the integral unit format.
        if (bean.rewardType == 0) {
            name = String.valueOf(bean.giftPrice) + context.getString(R.string.coin_gold);
        } else if (bean.rewardType == 1) {
            name = context.getString(R.string.integral_unit, String.valueOf(bean.giftPrice));
        } else {
            // For other reward types, the name is the reward text up to the last lowercase "x",
            // the one before the count, so "Name x3" gives "Name ". Text without an "x" is kept
            // whole.
            int index = rewardText.lastIndexOf("x");
            name = index >= 0 ? rewardText.substring(0, index) : rewardText;
        }
        binding.txtContent.setText(context.getString(R.string.exchange_card_suc_tip, name));
        FrameLayout.LayoutParams insideLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        insideLp.gravity = Gravity.CENTER;
        CenterInsideDialogBean dialogBean = new CenterInsideDialogBean(true);
        dialogBean.viewInside = binding.getRoot();
        dialogBean.viewInsideParams = insideLp;
        dialogBean.dlgDimensionRatio = landSpace ? "527:261" : "10:9";
        dialogBean.landSpace = landSpace;
        if (landSpace) {
            dialogBean.widthPercent = 0.5F;
        }
        dialogBean.centerBottomText = context.getString(R.string.common_know);
        dialogBean.title = context.getString(R.string.common_exchange_success);
        dialogBean.btnAutoClose = true;
        dialogBean.moreLayerTextStyle = Typeface.BOLD;
        // Only the positive button does anything here; the negative callback is left empty.
        dialogBean.dialogNoticeCallback = new DialogUtils.DialogNoticeCallbackWithView() {
            @Override
            public void negative(Dialog dialog, View negativeBtn) {
            }

            @Override
            public void positive(Dialog dialog, View positiveBtn) {
                if (dlgCallBack != null) {
                    dlgCallBack.onBtnMMBack(dialog, positiveBtn, 1);
                }
                DialogUtils.hideDialog(dialog);
            }
        };
        return DialogUtils.showCommCenterInsideDialog(context, dialogBean);
    }


    /**
     * The Context must be an Activity because of the cast below. The URL comes from the system
     * info bean with "type" set to taskType and "landscape" set to "1", so taskType 2 loads the
     * task page with type 2 in landscape.
     */
    public static Dialog showGoCustomerTaskDlg(Context context, int taskType, Handler.Callback callback) {
        String urlChallengeTask = GameAppUtils.getSystemInfoBean().urlChallengeTask;
        FixBugBridgeWebView webView = new FixBugBridgeWebView(context);
        WebViewUtils.initWebViewActivity((Activity) context,webView);
        webView.loadUrl(webView.addExtraParam(webView.addExtraParam(urlChallengeTask, "type", String.valueOf(taskType)), "landscape", "1"));

        // The web view is 80% as tall as the size ScreenUtils.getScreenSize(context, false, true)
        // returns.
        webView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (ScreenUtils.getScreenSize(context, false, true) * 0.8f)));


        FrameLayout.LayoutParams insideLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        CenterInsideDialogBean dialogBean = new CenterInsideDialogBean(false);
        dialogBean.viewInside = webView;
        dialogBean.viewInsideParams = insideLp;
        // A whole-screen display gets the flatter 527:261 ratio at 75% width; otherwise 527:280 at
        // 82%.
        boolean wholeScreen = SystemUtil.isWholeScreen(context, true);
        dialogBean.dlgDimensionRatio = wholeScreen ? "527:261" : "527:280";
        dialogBean.widthPercent = wholeScreen ? 0.75F : 0.82F;
        dialogBean.landSpace = true;
        dialogBean.title = context.getString(R.string.go_customer_title);
        Dialog dialog = DialogUtils.showCommCenterInsideDialog(context, dialogBean);
        // Handlers are registered after the dialog is shown since they capture it; challengeTaskGo
        // simply closes it.
        webView.registerHandler(CHALLENGE_TASK_GO_GO, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                DialogUtils.hideDialog(dialog);
            }
        });

        // Data must be JSON with a "url" field, which opens the rank dialog; empty data is
        // ignored, and malformed JSON is rethrown as a RuntimeException from the handler.
        webView.registerHandler(CHALLENGE_TASK_RANK, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (!TextUtils.isEmpty(data)) {
                    try {
                        JSONObject json = new JSONObject(data);
                        String url = JSONUtils.getString(json, "url");
                        showGoCustomerRankDlg(context, url);
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
        });


        // The page sends a reward bean as JSON; its receiveTime and taskStatus are copied into the
        // nested rechargeGiftModel so the gift dialog gets them. A null bean or missing nested
        // model shows nothing.
        webView.registerHandler(CHALLENGE_TASK_RECHARGE, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Log.v("webview", "challengeRecharge=d==" + data);
                if (!TextUtils.isEmpty(data)) {
                    GoCustomerTaskRewardBean bean = GameAppUtils.getGson().fromJson(data, GoCustomerTaskRewardBean.class);
                    if (bean != null && bean.rechargeGiftModel != null) {
                        bean.rechargeGiftModel.receiveTime = bean.receiveTime;
                        bean.rechargeGiftModel.taskStatus = bean.taskStatus;
                        RushLevelChargeDlg dlg = new RushLevelChargeDlg(context, true, true);
                        dlg.setDlgData(bean.rechargeGiftModel);
                        dlg.show();
                    }
                }


            }
        });

        // Passes the raw data string as Message.obj straight to the callback on the calling
        // thread; with no callback the data is dropped.
        webView.registerHandler(CHALLENGE_TASK_BOSS, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Log.v("webview", "CHALLENGE_TASK_BOSS=111==" + data);
                if (callback != null) {
                    // Message.obtain takes a message from the shared pool rather than allocating a
                    // new one.
                    Message message = Message.obtain();
                    message.obj = data;
                    callback.handleMessage(message);
                }

            }
        });

        return dialog;
    }

    /**
     * Returns null for an empty URL, which is how the rank handler's missing "url" ends without a
     * dialog. Sizing matches the task dialog, and the Context must be an Activity.
     */
    public static Dialog showGoCustomerRankDlg(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        FixBugBridgeWebView webView = new FixBugBridgeWebView(context);
        WebViewUtils.initWebViewActivity((Activity) context,webView);

        webView.loadUrl(url);
        webView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (ScreenUtils.getScreenSize(context, false, true) * 0.8f)));
        CenterInsideDialogBean dialogBean = new CenterInsideDialogBean(false);
        dialogBean.viewInside = webView;
        dialogBean.viewInsideParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialogBean.landSpace = true;
        boolean wholeScreen = SystemUtil.isWholeScreen(context, true);
        dialogBean.dlgDimensionRatio = wholeScreen ? "527:261" : "527:280";
        dialogBean.widthPercent = wholeScreen ? 0.75F : 0.82F;
        dialogBean.landSpace = true;
        dialogBean.title = context.getString(R.string.rush_level_rank_title);
        return DialogUtils.showCommCenterInsideDialog(context, dialogBean);
    }

    /**
     * Effect rewards get their own dialog built from giftName and descInfo. Card types are checked
     * before the switch, so every card code shares one text with its day count. Any code not
     * mapped leaves resId at -1 and returns without a dialog.
     */
    public static void showRewardDescDialog(Context context, GoCustomerTaskRewardBean bean, boolean landSpace) {
        if (bean == null) {
            return;
        }
        int rewardType = bean.rewardType;
        if (GoCustomerTaskRewardBean.isEffectReward(rewardType)) {
            showEffectRewardDlg(context, bean.giftName,bean.descInfo, landSpace);
            return;
        }
        String rewardName = GoCustomerTaskRewardBean.getRewardName(context, rewardType, true);
        int resId = -1;

        if (GoCustomerTaskRewardBean.isCardType(rewardType)) {
            resId = R.string.reward_desc_card;
        } else {
            switch (rewardType) {
                case 0:
                    resId = R.string.reward_desc_coin;
                    break;
                case 4:
                    resId = R.string.reward_desc_coin_card;
                    break;
                case 1:
                    resId = R.string.reward_desc_integral;
                    break;
                case 3:
                    resId = R.string.reward_desc_card_recharge;
                    break;
                case 2:
                    resId = R.string.reward_desc_card_off;
                    break;


                case 21:
                    resId = R.string.reward_desc_card_package_time_gem;
                    break;
                case 22:
                    resId = R.string.reward_desc_card_package_count_gem;
                    break;
                case 23:
                    resId = R.string.reward_desc_card_package_time_cow;
                    break;
                case 25:
                    resId = R.string.reward_desc_card_package_time_devil;
                    break;
                case 26:
                    resId = R.string.reward_desc_card_package_count_grab;
                    break;
                case 24:
                    resId = R.string.reward_desc_card_package_count_cow;
                    break;
                case 20:
                    resId = R.string.reward_desc_card_push;
                    break;
            }
        }

        if (resId == -1) {
            return;
        }
        // The text is fetched first without arguments, then refetched for the three texts that
        // take a format argument.
        String content = context.getString(resId);
        if (resId == R.string.reward_desc_card_recharge) {
            content = context.getString(R.string.reward_desc_card_recharge, RechargeUtils.getCanShowRechargeNameWithTask(context));
        } else if (resId == R.string.reward_desc_card_off) {
            content = context.getString(R.string.reward_desc_card_off, RechargeUtils.getCanShowRechargeNameWithTask(context));
        } else if (resId == R.string.reward_desc_card) {
            // The reward type is converted to a recharge card type, and
            // MMMonthCardsBean.getCardDay supplies the day count placed in the text.
            content = context.getString(R.string.reward_desc_card, MMMonthCardsBean.getCardDay(GoCustomerTaskRewardBean.exchangeCardTypeToRechargeCardType(rewardType)));
        }
        CenterInsideDialogBean dialogBean = new CenterInsideDialogBean(false);
        dialogBean.showCancel = true;
        dialogBean.showCenterBottomText = true;
        dialogBean.btnAutoClose = true;
        dialogBean.dlgDimensionRatio = "327:250";
        if (landSpace) {
            dialogBean.widthPercent = 0.45F;
        }
        dialogBean.title = rewardName;
        dialogBean.landSpace = landSpace;
        dialogBean.centerBottomText = context.getString(R.string.common_confirm);
        dialogBean.moreLayerTextStyle = Typeface.BOLD;
        dialogBean.contentStr = content;
        DialogUtils.showCommCenterInsideDialog(context, dialogBean);
    }


    public static final String BUNDLE_FROM_GAME = "BUNDLE_FROM_GAME";


    /**
     * datas must be non-null and non-empty: an empty list gives a span count of 0, which
     * GridLayoutManager rejects. With fullScreenLand the bar is hidden and the dialog height set
     * to the screen size.
     */
    public static Dialog showRushLvChargeSucDlg(Context context, boolean fullScreenLand, List<GoCustomerTaskRewardBean> datas) {
        BaseCommonDialogBean dialogBean = new CommonDialogBean();
        if (fullScreenLand) {
            dialogBean.hideBar = true;
            dialogBean.heightDialog = ScreenUtils.getScreenSize(context, false, true);
        }
        Dialog baseFullScreenDialog = DialogUtils.getBaseFullScreenDialog(context, dialogBean);

        DialogRushLevelChargeGiftBinding binding = DialogRushLevelChargeGiftBinding.inflate(LayoutInflater.from(context));
        // Three or fewer rewards shrink the background to 163dp. More than six set the list to 0
        // by 0, which in ConstraintLayout means match constraints, and pin it to the top of ivBg
        // with 30dp and 4dp margins so the background bounds it. Four to six keep the layout
        // defaults.
        if (datas.size() <= 3) {
            binding.ivBg.getLayoutParams().height = DimensionUtils.dp2px(163);
        } else if (datas.size() > 6) {
            ConstraintLayout.LayoutParams rcvLp = (ConstraintLayout.LayoutParams) binding.rcv.getLayoutParams();
            rcvLp.width = 0;
            rcvLp.height = 0;
            rcvLp.topToTop = R.id.ivBg;
            rcvLp.topMargin = DimensionUtils.dp2px(30);
            rcvLp.bottomMargin = DimensionUtils.dp2px(4);
        }
        binding.rcv.setLayoutManager(new GridLayoutManager(context, Math.min(datas.size(), 3)));
        BaseAdapter<ItemGoCustomerTaskRewardBinding, GoCustomerTaskRewardBean> adapter = new GoCustomerTaskRewardAdapter();
        adapter.setData(datas);
        binding.rcv.setAdapter(adapter);

        // The content view must be set before the button lookup's listener and showDialog, so the
        // shown dialog holds this layout.
        baseFullScreenDialog.setContentView(binding.getRoot());
        binding.imgBtn.setOnClickListener(new OnFilterMultipleClickListener() {
            @Override
            protected void onFilterMultipleClick(View view) {
                DialogUtils.hideDialog(baseFullScreenDialog);
            }
        });
        DialogUtils.showDialog(context, baseFullScreenDialog);
        return baseFullScreenDialog;
    }


    /**
     * The Context must be an Activity for the playing check. The player is already in the right
     * room when currentPrice lies within the boss's inclusive price range and the room type
     * matches: with a range of 10 to 50, price 30 and the same type, only the simple message with
     * an OK button is shown.
     */
    public static void showChallengeBossDlg(Context context, int currentPrice, int currentRoomType, GoCustomerBossBean bossBean, @Nullable ComDlgMMBack dlgMMBack) {
        CenterInsideDialogBean dialogBean = new CenterInsideDialogBean(false);
        boolean portrait = ScreenUtils.checkIsPortrait(context);
        boolean landscape = !portrait;
        boolean sameRoomArea = bossBean.roomPriceMin <= currentPrice && bossBean.roomPriceMax >= currentPrice && currentRoomType == bossBean.roomType;
        //游戏名字
        String gameName = bossBean.bossTaskName;
        // Room types 3 and 6 use fixed game names; other types use bossTaskName.
        if (bossBean.roomType == 3) {
            gameName = context.getString(R.string.game_name_coin_push);
        } else if (bossBean.roomType == 6) {
            gameName = context.getString(R.string.game_name_devil);
        }
        if (!sameRoomArea) {
            //区间价格
            String price = bossBean.roomPriceMin == bossBean.roomPriceMax ? bossBean.roomPriceMin == 0 ? "" : String.valueOf(bossBean.roomPriceMax) : bossBean.roomPriceMin + "~" + bossBean.roomPriceMax;
            if (!TextUtils.isEmpty(price)) {
                price = context.getString(R.string.challenge_boss_dlg_coin, price);
            }

            // During play there is only an OK button and no callback; otherwise the go button
            // reports code 1 and the negative button code 3 to dlgMMBack.
            if (CommUtils.isUserInPlaying(((Activity) context))) {
                dialogBean.showCancel = false;
                dialogBean.showCenterBottomText = true;
                dialogBean.contentStr = context.getString(R.string.challenge_boss_dlg_content_gaming, gameName, price);
                dialogBean.centerBottomText = context.getString(R.string.common_ok);
                dialogBean.moreLayerTextStyle = Typeface.BOLD;
            } else {
                dialogBean.showCenterBottomText = true;
                dialogBean.contentStr = context.getString(R.string.challenge_boss_dlg_content, gameName, price);
                dialogBean.centerBottomText = context.getString(R.string.challenge_boss_dlg_go);
                dialogBean.moreLayerTextStyle = Typeface.BOLD;
                dialogBean.dialogNoticeCallback = new DialogUtils.DialogNoticeCallbackWithView() {
                    @Override
                    public void positive(Dialog dialog, View positiveBtn) {
                        if (dlgMMBack != null) {
                            dlgMMBack.onBtnMMBack(dialog, positiveBtn, 1);
                        }
                    }

                    @Override
                    public void negative(Dialog dialog, View negativeBtn) {
                        if (dlgMMBack != null) {
                            dlgMMBack.onBtnMMBack(dialog, negativeBtn, 3);
                        }
                    }
                };
            }
        } else {
            dialogBean.showCancel = false;
            dialogBean.showCenterBottomText = true;
            dialogBean.contentStr = context.getString(R.string.challenge_boss_dlg_content_simple, bossBean.bossTaskName);
            dialogBean.centerBottomText = context.getString(R.string.common_ok);
            dialogBean.moreLayerTextStyle = Typeface.BOLD;
        }
        // Orientation sets landSpace, and only landscape narrows the dialog to half width.
        dialogBean.landSpace = landscape;
        dialogBean.btnAutoClose = true;
        dialogBean.dlgDimensionRatio = "327:220";
        if (!portrait) {
            dialogBean.widthPercent = 0.5F;
        }
        dialogBean.title = context.getString(R.string.common_tip);

        DialogUtils.showCommCenterInsideDialog(context, dialogBean);
    }

    /**
     * Takes the room fields separately and builds the price text as above, but always uses the
     * in-game wording with confirm and cancel buttons, sets no width share or orientation, and has
     * no callback.
     */
    public static void showWebChallengeBossDlg(Context context, int roomPriceMin, int roomPriceMax, int roomType, String bossTaskName) {
        String gameName = bossTaskName;
        if (roomType == 3) {
            gameName = context.getString(R.string.game_name_coin_push);
        } else if (roomType == 6) {
            gameName = context.getString(R.string.game_name_devil);
        }
        String price = roomPriceMin == roomPriceMax ? roomPriceMin == 0 ? "" : String.valueOf(roomPriceMax) : roomPriceMin + "~" + roomPriceMax;
        if (!TextUtils.isEmpty(price)) {
            price = context.getString(R.string.challenge_boss_dlg_coin, price);
        }
        CenterInsideDialogBean dialogBean = new CenterInsideDialogBean(false);
        dialogBean.showCancel = true;
        dialogBean.showCenterBottomText = true;
        dialogBean.dlgDimensionRatio = "327:220";
        dialogBean.title = context.getString(R.string.common_tip);
        dialogBean.centerBottomText = context.getString(R.string.common_confirm);
        dialogBean.moreLayerTextStyle = Typeface.BOLD;
        dialogBean.btnAutoClose = true;
        dialogBean.contentStr = context.getString(R.string.challenge_boss_dlg_content_gaming, gameName, price);
        DialogUtils.showCommCenterInsideDialog(context, dialogBean);
    }


    public static void showEffectRewardDlg(Context context, String rewardName,String effectStartContent, boolean landscape) {
        CenterInsideDialogBean dialogBean = new CenterInsideDialogBean(false);
        dialogBean.showCancel = true;
        dialogBean.showCenterBottomText = true;
        dialogBean.btnAutoClose = true;
        dialogBean.dlgDimensionRatio = "327:250";
        if (landscape) {
            dialogBean.widthPercent = 0.45F;
        }
        dialogBean.title = rewardName;
        dialogBean.landSpace = landscape;
        dialogBean.centerBottomText = context.getString(R.string.common_confirm);
        dialogBean.moreLayerTextStyle = Typeface.BOLD;
        // The content is the fixed heading string, a line break, then the effect text, or nothing
        // after the break when that text is null or empty.
        dialogBean.contentStr = context.getString(R.string.user_effect_reward_dlg_title)+"\n"+(TextUtils.isEmpty(effectStartContent)?"":effectStartContent);
        DialogUtils.showCommCenterInsideDialog(context, dialogBean);
    }
}
