/*
 * Builds and runs the unlimited-level challenge dialog. It shows the current stage's three star
 * conditions, the reward boxes, an optional rank list and the action buttons.
 * showUnlimitedLevelDialog inflates one binding and creates a presenter whose view callbacks
 * refill that same binding through fillContent whenever stage data, rank data, a reward claim or a
 * stage activation comes back. A claim marks claimable rules as claimed with processGot and shows
 * the reward dialog. When that dialog closes, the code may activate the next stage and warns if a
 * condition needs another game. The static timestamp sRepeatCheck is shared by every dialog and
 * keeps the tap that hides a reward tip from reopening it.
 */
package caltetra.com.coinparty.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;
import android.view.Window;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.List;

import caltetra.com.coinparty.R;
import caltetra.com.coinparty.common.base.BaseAdapter;
import caltetra.com.coinparty.base.OnSingleCMMListener;
import caltetra.com.coinparty.bean.BaseCommonDialogBean;
import caltetra.com.coinparty.bean.CommonDialogBean;
import caltetra.com.coinparty.bean.UnlimitedLevelRankBean;
import caltetra.com.coinparty.bean.UnlimitedLevelRankBeanWrapBean;
import caltetra.com.coinparty.bean.UnlimitedLevelTaskBean;
import caltetra.com.coinparty.bean.task.GoCustomerTaskBean;
import caltetra.com.coinparty.bean.task.GoCustomerTaskRewardBean;
import caltetra.com.coinparty.bean.task.GoCustomerTaskWrapBean;
import caltetra.com.coinparty.common.utils.RecyclerViewUtils;
import caltetra.com.coinparty.common.utils.ScreenUtils;
import caltetra.com.coinparty.weight.DispatchDialog;
import caltetra.com.coinparty.common.widget.textview.MoreLayerTextView;
import caltetra.com.coinparty.databinding.DialogLevelChallegeDeplaneBinding;
import caltetra.com.coinparty.databinding.DialogUnlimitedLevelGoNextOtherGameTipBinding;
import caltetra.com.coinparty.databinding.ItemLevelStartConditionBinding;
import caltetra.com.coinparty.databinding.ItemRechargeLifeRewardBinding;
import caltetra.com.coinparty.databinding.ItemUnlimitedLevelRankBinding;
import caltetra.com.coinparty.main.WebActivity;
import caltetra.com.coinparty.modular.arcadegame.base.GameConfig;
import caltetra.com.coinparty.modular.grabdoll.utils.DialogUtils;
import caltetra.com.coinparty.modular.task.gocustomer.GoCustomerTaskDialogUtils;
import caltetra.com.coinparty.modular.task.unlimited.RechargeLifeRewardAdapter;
import caltetra.com.coinparty.modular.task.unlimited.UnlimitedLevelRankAdapter;
import caltetra.com.coinparty.modular.task.unlimited.UnlimitedLevelTaskConditionAdapter;
import caltetra.com.coinparty.modular.task.unlimited.UnlimitedLevelTaskContract;
import caltetra.com.coinparty.modular.task.unlimited.UnlimitedLevelTaskPresenter;
import caltetra.com.coinparty.modular.user.event.RefreshAmountEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Static-only helper; the only state it keeps is the pair of static fields declared further down,
 * which every dialog opened here shares.
 */
public class UnlimitedLevelGoCustomerUtils {
    /**
     * Room types that getUnlimitedLevelGameName maps to a game-name string; any room type it does
     * not match falls back to the grab name.
     */
    public static final int TYPE_MODE_PUSH_COIN = 1;
    public static final int TYPE_MODE_DEVIL = 4;
    public static final int TYPE_MODE_FIRE = 5;
    public static final int TYPE_MODE_GEM = 6;
    public static final int TYPE_MODE_COW = 7;

    /**
     * Rule types of a stage condition, tested by the predicates at the end of the class.
     */
    public static  final int TASK_TYPE_COIN_PUSH_WIN_REWARD = 0;
    public static  final int TASK_TYPE_DEVIL_KILL_BOSS = 1;
    public static  final int TASK_TYPE_DEVIL_GET_WEAPON = 2;
    public static  final int TASK_TYPE_COST_COINS = 3;
    public static  final int TASK_TYPE_WIN_POINTS = 4;
    public static  final int TASK_TYPE_WAWA_COUNT = 5;
    public static  final int TASK_TYPE_GEM_WIN_REWARD = 6;

    /**
     * The web page's URL comes from the system info bean. The page is only started when the
     * context is an Activity, because startActivityForResult needs one; any other context does
     * nothing. The caller's onActivityResult sees request code 121.
     */
    public static void goUnlimitedLevelH5(Context activity){
        Intent intent = WebActivity.getIntent(activity, activity.getString(R.string.unlimited_title), GameAppUtils.getSystemInfoBean().urlChallengeTaskUnlimit);
        if(activity instanceof Activity){
            ((Activity)activity).startActivityForResult(intent,  121);
        }
    }

    /**
     * Resolves the display name through the context from GameAppUtils.getInstance(), not a
     * caller's context. Types 11 to 21 are first converted with GameConfig.gameTypeToRoomSubType
     * and then resolved again. Any unmatched type keeps the default grab name.
     */
    private static String getUnlimitedLevelGameName(int roomType) {
        Context context = GameAppUtils.getInstance();
        int gameNameId = R.string.game_name_grab;
        switch (roomType){
            case TYPE_MODE_DEVIL://魔王
                gameNameId = R.string.game_name_devil;
                break;
            case TYPE_MODE_FIRE://火舞
                gameNameId = R.string.game_name_fire;
                break;
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
                //子模式按对应房间类型取名
                return getUnlimitedLevelGameName(GameConfig.gameTypeToRoomSubType(roomType));
            case TYPE_MODE_GEM://宝石
                gameNameId = R.string.game_name_gem;
                break;
            case TYPE_MODE_PUSH_COIN://推币
                gameNameId = R.string.game_name_coin_push;
                break;
            case TYPE_MODE_COW://斗牛
                gameNameId = R.string.game_name_cow;
                break;
        }

        return context.getString(gameNameId);
    }

    /**
     * Shows a one-button tip whose text the caller has already formatted; the button only hides
     * the tip and starts nothing.
     */
    public static void showUnlimitedLevelGoNextOtherGameTip(Context activity, String gameName) {
        BaseCommonDialogBean baseCommonDialogBean = new CommonDialogBean();
        baseCommonDialogBean.widthMatch = true;
        DispatchDialog dialog = DialogUtils.getBaseFullScreenDialog(activity, baseCommonDialogBean);
        DialogUnlimitedLevelGoNextOtherGameTipBinding binding = DialogUnlimitedLevelGoNextOtherGameTipBinding.inflate(LayoutInflater.from(activity));
        dialog.setContentView(binding.getRoot());
        binding.txtGame.setText(gameName);
        binding.btn.setOnClickListener(new OnSingleCMMListener() {
            @Override
            protected void onMMClick(View view) {
                DialogUtils.hideDialog(dialog);
            }
        });

        DialogUtils.showDialog(activity, dialog);
    }

    /**
     * Needs at least three entries in unlimitModels, or get(2) throws. Status 3 is the value
     * processGot assigns after a claim, so each claimed rule shows its box opened.
     */
    private static void fillBoxStatus(GoCustomerTaskBean taskBean, DialogLevelChallegeDeplaneBinding binding) {
        ImageView[] imageViews = {binding.imgBox0, binding.imgBox1, binding.imgBox2};

        if(taskBean.unlimitModels.get(0).ruleStatus == 3){
            imageViews[0].setImageResource(R.drawable.rating_reward_box_0_open);
        }else {
            imageViews[0].setImageResource(R.drawable.rating_reward_box_0);
        }

        if(taskBean.unlimitModels.get(1).ruleStatus == 3){
            imageViews[1].setImageResource(R.drawable.rating_reward_box_1_open);
        }else {
            imageViews[1].setImageResource(R.drawable.rating_reward_box_1);
        }

        if(taskBean.unlimitModels.get(2).ruleStatus == 3){
            imageViews[2].setImageResource(R.drawable.rating_reward_box_2_open);
        }else {
            imageViews[2].setImageResource(R.drawable.rating_reward_box_2);
        }
    }

    /**
     * Runs when the dialog opens and again after every refresh. Each run resets layout parameters,
     * visibilities, adapters and click listeners on the shared binding, so nothing from an earlier
     * fill survives unless it is set again here.
     */
    private static void fillContent(Dialog dialog, Context activity, GoCustomerTaskWrapBean wrapBean, GoCustomerTaskBean taskBean, DialogLevelChallegeDeplaneBinding binding, UnlimitedLevelTaskPresenter presenter, int roomType) {
        MarginLayoutParams marginLayoutParams = (LayoutParams) binding.lytButton.getLayoutParams();
        // In landscape the container is scaled to 80% and the constraints are rebuilt so the
        // content panel, and the rank panel when there is one, sit side by side.
        if (!ScreenUtils.checkIsPortrait(activity)){
            marginLayoutParams.bottomMargin = DimensionUtils.dp2px(-20);
            binding.cytContainer.setScaleX(0.8f);
            binding.cytContainer.setScaleY(0.8f);
            LayoutParams cytContentLayoutParams =  (LayoutParams)binding.cytContent.getLayoutParams();
            LayoutParams imgTitleLayoutParams =  (LayoutParams)binding.imgTitle.getLayoutParams();
            LayoutParams ivCloseLayoutParams =  (LayoutParams)binding.ivClose.getLayoutParams();
            MarginLayoutParams txtRankCountTipLayoutParams =  (LayoutParams)binding.txtRankCountTip.getLayoutParams();
            // With a rank list, the content panel ends at guideCenter and the rank panel starts
            // there, each 360dp wide with a 4dp gap on either side of the guide.
            if(taskBean.threeStarPepoles > 0){
                //显示内容区域（左）
                cytContentLayoutParams.bottomToBottom = LayoutParams.PARENT_ID;
                cytContentLayoutParams.bottomToTop = LayoutParams.UNSET;
                cytContentLayoutParams.startToStart = LayoutParams.UNSET;
                cytContentLayoutParams.endToStart = R.id.guideCenter;
                cytContentLayoutParams.topMargin = DimensionUtils.dp2px(60);
                cytContentLayoutParams.bottomMargin = DimensionUtils.dp2px(20);
                cytContentLayoutParams.width = DimensionUtils.dp2px(360);
                cytContentLayoutParams.setMarginEnd(DimensionUtils.dp2px(4));

                binding.imgConnectLandscape.setVisibility(View.VISIBLE);
                binding.imgConnect.setVisibility(View.GONE);

                //显示内容区域（右）
                LayoutParams cytRankLayoutParams = (LayoutParams) binding.cytRank.getLayoutParams();
                cytRankLayoutParams.topToBottom = LayoutParams.UNSET;
                // A height of 0 with top and bottom constrained to cytContent makes the rank panel
                // match the content panel's height in ConstraintLayout.
                cytRankLayoutParams.height = 0;
                cytRankLayoutParams.endToEnd = LayoutParams.UNSET;
                cytRankLayoutParams.topToTop = binding.cytContent.getId();
                cytRankLayoutParams.bottomToBottom = binding.cytContent.getId();
                cytRankLayoutParams.width = DimensionUtils.dp2px(360);
                cytRankLayoutParams.startToEnd = R.id.guideCenter;
                cytRankLayoutParams.setMarginStart(DimensionUtils.dp2px(4));

                binding.cytRank.setLayoutParams(cytRankLayoutParams);

                imgTitleLayoutParams.endToEnd = LayoutParams.UNSET;
                imgTitleLayoutParams.bottomToTop = binding.cytContent.getId();
                imgTitleLayoutParams.bottomMargin = DimensionUtils.dp2px(10);

                // The close button follows the right-hand edge of whichever panel is rightmost:
                // the rank panel here, the content panel in the other branch.
                ivCloseLayoutParams.endToEnd = binding.cytRank.getId();

                txtRankCountTipLayoutParams.bottomMargin = DimensionUtils.dp2px(20);
            }else {
                //只显示内容区域（左）
                ivCloseLayoutParams.endToEnd = binding.cytContent.getId();

                txtRankCountTipLayoutParams.bottomMargin = DimensionUtils.dp2px(15);

                imgTitleLayoutParams.endToEnd = LayoutParams.UNSET;
                imgTitleLayoutParams.bottomToTop = binding.cytContent.getId();
                imgTitleLayoutParams.bottomMargin = DimensionUtils.dp2px(10);

                // Without a rank list, the content panel is constrained to both parent edges, so
                // it is centred instead of pinned to the guide.
                cytContentLayoutParams.bottomToBottom = LayoutParams.PARENT_ID;
                cytContentLayoutParams.bottomToTop = LayoutParams.UNSET;
                cytContentLayoutParams.startToStart = LayoutParams.PARENT_ID;
                cytContentLayoutParams.endToEnd = LayoutParams.PARENT_ID;
                cytContentLayoutParams.endToStart = LayoutParams.UNSET;
                cytContentLayoutParams.topMargin = DimensionUtils.dp2px(60);
                cytContentLayoutParams.bottomMargin = DimensionUtils.dp2px(20);
                cytContentLayoutParams.width = DimensionUtils.dp2px(360);
                cytContentLayoutParams.setMarginEnd(DimensionUtils.dp2px(4));

                binding.imgConnectLandscape.setVisibility(View.GONE);
            }

            // The edited parameter objects are set back on their views so the new constraints are
            // applied.
            binding.cytContent.setLayoutParams(cytContentLayoutParams);
            binding.imgTitle.setLayoutParams(imgTitleLayoutParams);
            binding.ivClose.setLayoutParams(ivCloseLayoutParams);
            binding.txtRankCountTip.setLayoutParams(txtRankCountTipLayoutParams);
        }else {
            marginLayoutParams.bottomMargin = DimensionUtils.dp2px(15);
        }

        binding.lytButton.setLayoutParams(marginLayoutParams);

        binding.txtCurrentLevel.setText(activity.getString(R.string.unlimited_sort, taskBean.taskSort));

        //排行榜
        if(taskBean.threeStarPepoles > 0){
            presenter.queryUnlimitedLevelTaskRank(taskBean);
            binding.cytRank.setVisibility(View.VISIBLE);
            binding.txtRankCount.setText(activity.getString(R.string.unlimited_rank_count, taskBean.threeStarPepoles));
        }else {
            binding.cytRank.setVisibility(View.GONE);
        }
        //点亮星
        ImageView[] starviews = {binding.imgRating0, binding.imgRating1, binding.imgRating2};
        // getUnlimitedLevelStar must return at least three non-null entries, because each one is
        // unboxed for the image choice.
        Boolean[] stars = taskBean.getUnlimitedLevelStar();
        for(int index = 0; index < 3; index++){
            starviews[index].setImageResource(stars[index] ? R.drawable.challenge_deplane_star : R.drawable.challenge_deplane_star_lock);
        }

        fillBoxStatus(taskBean, binding);

        // With no star earned, the base title is shown. Any earned star swaps in the splash, the
        // star row and the image title.
        if(taskBean.getUnlimitedLevelStarCount() == 0){//显示背景图
            binding.imgStarSplash.setVisibility(View.GONE);
            binding.fytRating.setVisibility(View.GONE);

            binding.imgTitleDialog.setVisibility(View.VISIBLE);
            binding.txtTitleBase.setVisibility(View.VISIBLE);

            binding.imgTitle.setVisibility(View.GONE);
        }else {//显示头图
            binding.imgStarSplash.setVisibility(View.VISIBLE);
            binding.fytRating.setVisibility(View.VISIBLE);

            binding.imgTitleDialog.setVisibility(View.GONE);
            binding.txtTitleBase.setVisibility(View.GONE);

            binding.imgTitle.setVisibility(View.VISIBLE);
        }

        // Each star slot opens the reward tip for its own index, 0 to 2, which selects the rule
        // whose rewards are listed.
        binding.fytRating0.setOnClickListener(new OnSingleCMMListener() {
            @Override
            protected void onMMClick(View view) {
                showRewardPop(activity, binding, 0, taskBean);
            }
        });

        binding.fytRating1.setOnClickListener(new OnSingleCMMListener() {
            @Override
            protected void onMMClick(View view) {
                showRewardPop(activity, binding, 1, taskBean);
            }
        });

        binding.fytRating2.setOnClickListener(new OnSingleCMMListener() {
            @Override
            protected void onMMClick(View view) {
                showRewardPop(activity, binding, 2, taskBean);
            }
        });


        //填充任务
        binding.rcvCondition.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        RecyclerViewUtils.setNoSupportsChangeAnimations(binding.rcvCondition);
        BaseAdapter<ItemLevelStartConditionBinding, UnlimitedLevelTaskBean> adapter = new UnlimitedLevelTaskConditionAdapter();
        adapter.setData(taskBean.unlimitModels);
        binding.rcvCondition.setAdapter(adapter);

        // The button state is chosen in this order: a claimable reward wins, then the all-claimed
        // state, and otherwise start or continue.
        int starCount = taskBean.getUnlimitedLevelStarCount();
        if(taskBean.hadUnGetUnlimitedLevelTask()){
            setShowBtnGet(binding.btn);
            binding.btn.setOnClickListener(new OnSingleCMMListener() {
                @Override
                protected void onMMClick(View view) {
                    presenter.getUnlimitedLevelTaskReward(wrapBean, taskBean);
                }
            });
        }else if(taskBean.isTaskAllGot()){//任务全部完成
            // The listener is cleared because the same button may still hold a listener from an
            // earlier fill.
            binding.btn.setStyle(21);
            binding.btn.setTextColor(R.color.white);
            binding.btn.setText(activity.getString(R.string.unlimited_not_support_game_got));
            binding.btn.setOnClickListener(null);
        }else {
            // The label reads continue once at least one star is earned, and start otherwise.
            setShowBtnStart(binding.btn, starCount > 0);
            binding.btn.setOnClickListener(new OnSingleCMMListener() {
                @Override
                protected void onMMClick(View view) {
                    // The warning about a condition that needs another game is only informative;
                    // the click still goes on to activate the stage or hide the dialog.
                    UnlimitedLevelTaskBean unlimitedLevelStarTask = taskBean.getNotSupportTaskCurrentGameType(roomType, taskBean.unlimitModels);

                    if(unlimitedLevelStarTask != null){
                        // index is zero-based, so index 0 is shown as star condition 1.
                        String starCondition = activity.getString(R.string.unlimited_star_condition, unlimitedLevelStarTask.index + 1);
                        String gameName = getUnlimitedLevelGameName(unlimitedLevelStarTask.roomType);
                        showUnlimitedLevelGoNextOtherGameTip(activity, activity.getString(R.string.unlimited_next_go_other_game_tip_star, starCondition, gameName));
                    }

                    // A stage that cannot start yet is activated first; its success callback then
                    // hides the dialog when it is the current stage. Otherwise the dialog is
                    // simply hidden.
                    if(!taskBean.canStartUnlimitedLevelTask()){
                        presenter.activeUnlimitedLevelTask(taskBean.subtaskId);//进入关卡
                    }else {
                        DialogUtils.hideDialog(dialog);
                    }
                }
            });
        }

        //显示按钮
        if(starCount >= 1 && wrapBean.hasNextTask()){
            binding.btnNext.setVisibility(View.VISIBLE);
        }else {
            binding.btnNext.setVisibility(View.GONE);
        }
        // The listener is attached even when the button is hidden. It reads wrapBean.nextTask at
        // click time, which can only happen while hasNextTask made the button visible.
        binding.btnNext.setOnClickListener(new OnSingleCMMListener() {
            @Override
            protected void onMMClick(View view) {
                presenter.activeUnlimitedLevelTask(wrapBean.nextTask.subtaskId);//进入下一关
            }
        });
    }

    /**
     * A reward of type 0 or 1 anywhere in the list posts one RefreshAmountEvent, no matter how
     * many such rewards there are. The reward dialog gets a landscape flag. runnableDismiss runs
     * only if the helper returns a dialog; on null, the refill carried by the runnable never
     * happens.
     */
    public static void getUnlimitedLevelTaskSuccess(Context activity, List<GoCustomerTaskRewardBean> taskRewards, Runnable runnableDismiss) {
        boolean refreshAmount = false;
        for(GoCustomerTaskRewardBean taskRewardBean : taskRewards){
            if(taskRewardBean.rewardType == 0 || taskRewardBean.rewardType == 1){
                refreshAmount = true;
            }
        }
        if(refreshAmount){
            EventBus.getDefault().post(new RefreshAmountEvent(false));
        }
        Dialog dialog = GoCustomerTaskDialogUtils.showGetGoCustomerDialogRewardDialog(activity, !ScreenUtils.checkIsPortrait(activity), taskRewards, true);
        if(dialog != null){
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    runnableDismiss.run();
                }
            });
        }
    }

    /**
     * Mutates the list in place. First every status 2 becomes 3, then the method reports whether
     * no rule is left at status 1. For example, statuses [2,1,0] become [3,1,0] and the method
     * returns false, while [2,3,0] become [3,3,0] and it returns true, because status 0 does not
     * block. An empty list returns true.
     */
    public static boolean processGot(List<UnlimitedLevelTaskBean> taskBeans) {
        for(UnlimitedLevelTaskBean taskBean : taskBeans){
            if(taskBean.ruleStatus == 2){
                taskBean.ruleStatus = 3;
            }
        }
        for(UnlimitedLevelTaskBean taskBean : taskBeans){
            if(taskBean.ruleStatus == 1){
                return false;
            }
        }
        return true;
    }

    /**
     * Lets the caller keep its own copy of the stage data in step after each query or claim.
     */
    public interface OnUnlimitedLevelRefreshListener{
        void onUnlimitedLevelRefreshListener(GoCustomerTaskWrapBean wrapBean);
    }

    private static boolean sInLoading = false;
    /**
     * Time of the last tip dismissal. It is static, so it also spans dialogs opened later.
     */
    private static long sRepeatCheck = 0;

    /**
     * Returns the shown dialog so the caller can keep or close it. The window is forced to full
     * width and height before content is set.
     */
    public static Dialog showUnlimitedLevelDialog(Context activity, GoCustomerTaskWrapBean wrapBean, GoCustomerTaskBean goCustomerTaskBean, int roomType, OnUnlimitedLevelRefreshListener onUnlimitedLevelRefreshListener) {
        BaseCommonDialogBean baseCommonDialogBean = new CommonDialogBean();
        baseCommonDialogBean.widthMatch = true;
        baseCommonDialogBean.hideBar = true;
        DispatchDialog dialog = DialogUtils.getBaseFullScreenDialog(activity, baseCommonDialogBean);
        DialogLevelChallegeDeplaneBinding binding = DialogLevelChallegeDeplaneBinding.inflate(LayoutInflater.from(activity));
        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        dialog.setContentView(binding.getRoot());
        // One presenter per dialog; its view callbacks capture this dialog's binding, so every
        // result is drawn into the same views.
        UnlimitedLevelTaskPresenter presenter = new UnlimitedLevelTaskPresenter();
        presenter.setView(new UnlimitedLevelTaskContract.IUnlimitedLevelTaskView() {
            @Override
            public void getUnlimitedLevelTaskRewardSuccess(GoCustomerTaskWrapBean wrapBean, GoCustomerTaskBean taskBean, List<GoCustomerTaskRewardBean> taskRewards) {
                //填充内容
                if(wrapBean.hasNextTask()){
                    binding.btnNext.setVisibility(View.VISIBLE);
                }else {
                    binding.btnNext.setVisibility(View.GONE);
                }
                // processGot runs before the reward dialog, so isTaskAllGot is fixed at claim
                // time. It also updates the claimed taskBean's statuses, which fillBoxStatus below
                // reads.
                boolean isTaskAllGot = processGot(taskBean.unlimitModels);
                if(onUnlimitedLevelRefreshListener != null){
                    onUnlimitedLevelRefreshListener.onUnlimitedLevelRefreshListener(wrapBean);
                }
                getUnlimitedLevelTaskSuccess(activity, taskRewards, new Runnable() {
                    @Override
                    public void run() {
                        // After the reward dialog closes, a fully claimed stage with a successor
                        // warns about the next stage's game (-1 means no warning) and activates
                        // it. Otherwise only the current stage's game is checked.
                        if(isTaskAllGot && wrapBean.hasNextTask()){
                            int nextRoomType = taskBean.getNotSupportCurrentGameType(roomType, wrapBean.nextTask.unlimitModels);
                            if(nextRoomType != -1){
                                showUnlimitedLevelGoNextOtherGameTip(activity, activity.getString(R.string.unlimited_next_go_other_game_tip, getUnlimitedLevelGameName(nextRoomType)));
                            }
                            presenter.activeUnlimitedLevelTask(wrapBean.nextTask.subtaskId);
                        }else {
                            int currentRoomType = taskBean.getNotSupportCurrentGameType(roomType, wrapBean.currentTask.unlimitModels);
                            if(currentRoomType != -1){
                                showUnlimitedLevelGoNextOtherGameTip(activity, activity.getString(R.string.unlimited_next_go_other_game_tip, getUnlimitedLevelGameName(currentRoomType)));
                            }
                        }

                        // Refills from the refreshed current stage. The box images are then
                        // redrawn from the claimed taskBean, overriding the ones fillContent just
                        // set.
                        fillContent(dialog, activity, wrapBean, wrapBean.currentTask, binding, presenter, roomType);
                        fillBoxStatus(taskBean, binding);
                    }
                });
            }

            @Override
            public void queryUnlimitedLevelTaskSuccess(GoCustomerTaskWrapBean wrapBean) {
                if(onUnlimitedLevelRefreshListener != null){
                    onUnlimitedLevelRefreshListener.onUnlimitedLevelRefreshListener(wrapBean);
                }
                fillContent(dialog, activity, wrapBean, wrapBean.currentTask, binding, presenter, roomType);
            }

            @Override
            public void queryUnlimitedLevelTaskRankSuccess(UnlimitedLevelRankBeanWrapBean rankWrapBean) {
                binding.rcvRank.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
                BaseAdapter<ItemUnlimitedLevelRankBinding, UnlimitedLevelRankBean> adapter = new UnlimitedLevelRankAdapter();
                adapter.setData(rankWrapBean.rankList);
                binding.rcvRank.setAdapter(adapter);
            }

            @Override
            public void activeUnlimitedLevelTaskSuccess(String subtaskId) {
                // wrapBean and goCustomerTaskBean here are the values the dialog opened with.
                // Activating that same stage flips its status-0 rules to 1 and closes the dialog.
                // Any other id, such as the next stage, triggers a re-query that refills the
                // dialog instead.
                if(TextUtils.equals(subtaskId, wrapBean.currentTask.subtaskId)){
                    //将未开始的改成可以开始
                    for(UnlimitedLevelTaskBean unlimitedLevelTaskBean : goCustomerTaskBean.unlimitModels){
                        if(unlimitedLevelTaskBean.ruleStatus == 0){
                            unlimitedLevelTaskBean.ruleStatus = 1;
                        }
                    }

                    //隐藏弹框
                    DialogUtils.hideDialog(dialog);
                }else {
                    presenter.queryUnlimitedLevelTask();
                }
            }

            // Toast and progress requests from the presenter are ignored by this view.
            @Override
            public void showToast(String message) {

            }

            @Override
            public void showProgressDialog() {
            }

            @Override
            public void hideProgressDialog() {
            }
        });
        // The first fill uses the stage bean the caller passed, not wrapBean.currentTask.
        fillContent(dialog, activity, wrapBean, goCustomerTaskBean, binding, presenter, roomType);

        // When the dialog's dispatch callback fires while the reward tip is visible, the tip is
        // hidden and the time is stamped. showRewardPop ignores calls within 500 ms of that stamp,
        // so the tap that closes the tip cannot reopen it.
        dialog.setRunnableOnDispatch(obj -> {
            if(binding.cytTipWrap.getVisibility() == View.VISIBLE){
                binding.cytTipWrap.setVisibility(View.GONE);

                sRepeatCheck = System.currentTimeMillis();
            }
        });

        binding.ivClose.setOnClickListener(new OnSingleCMMListener() {
            @Override
            protected void onMMClick(View view) {
                DialogUtils.hideDialog(dialog);
            }
        });

        binding.btnGoH5.setOnClickListener(new OnSingleCMMListener() {
            @Override
            protected void onMMClick(View view) {
                // The dialog is hidden before the web page starts, so it does not stay behind the
                // page.
                DialogUtils.hideDialog(dialog);
                goUnlimitedLevelH5(activity);
            }
        });

        DialogUtils.showDialog(activity, dialog);

        return dialog;
    }

    /**
     * Style 20 is shared with the claim button; only the text changes with whether a star was
     * earned.
     */
    private static void setShowBtnStart(MoreLayerTextView textView, boolean hadStar) {
        textView.setStyle(20);
        textView.setText(textView.getContext().getString(hadStar ? R.string.unlimited_not_support_game_continue : R.string.unlimited_not_support_game_start));
    }

    private static void setShowBtnGet(MoreLayerTextView textView) {
        textView.setStyle(20);
        textView.setTextColor(R.color.color_41408A);
        textView.setText(textView.getContext().getString(R.string.task_get));
    }

    /**
     * Returns early within 500 ms of the last tip dismissal. The tip is made INVISIBLE so it takes
     * part in layout and gets a width without showing. After 200 ms it is positioned under the
     * clicked star.
     */
    private static void showRewardPop(Context activity, DialogLevelChallegeDeplaneBinding binding, int clickRatingIndex, GoCustomerTaskBean goCustomerTaskBean) {
        if(System.currentTimeMillis() - sRepeatCheck < 500){
            return;
        }
        binding.rcvReward.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        BaseAdapter<ItemRechargeLifeRewardBinding, GoCustomerTaskRewardBean> adapter = new RechargeLifeRewardAdapter(!ScreenUtils.checkIsPortrait(activity));
        binding.rcvReward.setAdapter(adapter);
        // Needs clickRatingIndex below the size of unlimitModels, since the index selects which
        // rule's rewards are listed.
        adapter.setData(goCustomerTaskBean.unlimitModels.get(clickRatingIndex).taskRewards);
        binding.cytTipWrap.setVisibility(View.INVISIBLE);
        //调整位置：每颗星间隔76dp，星中心偏移38dp
        int starSpacing = DimensionUtils.dp2px(76);
        binding.rcvReward.postDelayed(new Runnable() {
            @Override
            public void run() {
                binding.cytTipWrap.setVisibility(View.VISIBLE);
                int tipWrapWidth = binding.cytTipWrap.getWidth();
                MarginLayoutParams tipWrapWidthMarginLayoutParams = (MarginLayoutParams) binding.cytTipWrap.getLayoutParams();
                // The formula treats the star row as centred in cytContent. It takes the row's
                // left edge, adds 76dp per star and 38dp to the star's centre, then subtracts half
                // the tip width. For example, at 3x density with content 720px, row 456px and tip
                // 200px, index 1 gives 360-228+228+114-100 = 374px.
                tipWrapWidthMarginLayoutParams.setMarginStart(binding.cytContent.getWidth()/2 - binding.fytRatings.getWidth()/2 + starSpacing * clickRatingIndex +  DimensionUtils.dp2px(38) - tipWrapWidth/2);
                binding.cytTipWrap.setLayoutParams(tipWrapWidthMarginLayoutParams);
                binding.cytTipWrap.setVisibility(View.VISIBLE);
            }
        }, 200);
    }

    /**
     * Both devil rule types, boss kill and weapon, count as one kind of condition.
     */
    public static boolean isDevilWinKillTask(int ruleType) {
        return ruleType == TASK_TYPE_DEVIL_KILL_BOSS || ruleType == TASK_TYPE_DEVIL_GET_WEAPON;
    }

    public static boolean isGemWinRewardTask(int ruleType) {
        return ruleType == TASK_TYPE_GEM_WIN_REWARD;
    }

    public static boolean isPushRewardTask(int ruleType) {
        return ruleType == TASK_TYPE_COIN_PUSH_WIN_REWARD;
    }
}
