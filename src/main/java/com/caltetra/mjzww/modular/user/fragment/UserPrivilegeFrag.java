/*
 * Shows the privileges of one user level as a three-column grid, with a growth-value header for
 * higher levels. initView reads the viewed level and its expiry text from the fragment arguments,
 * rewrites some subtitles for that level, and sets up the header by comparing the viewed level
 * with the user's own level. It then builds a UserLevelBean list from index-aligned arrays and
 * hands it to the adapter. The last entry of each array always becomes the closing tile of the
 * grid.
 */
package com.caltetra.mjzww.modular.user.fragment;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.base.MBaseFragment;
import com.caltetra.mjzww.common.listener.OnSingleClickListener;
import com.caltetra.mjzww.common.utils.DensityUtils;
import com.caltetra.mjzww.common.utils.SPUtil;
import com.caltetra.mjzww.common.utils.StringUtil;
import com.caltetra.mjzww.common.widget.recyclerview.GridSpacingItemDecoration;
import com.caltetra.mjzww.common.widget.textview.CommonShapeTextView;
import com.caltetra.mjzww.modular.grabdoll.bean.UserLevelBean;
import com.caltetra.mjzww.modular.personalMachine.ui.WebActivity;
import com.caltetra.mjzww.modular.user.adapter.UserPrivilegeAdapter;
import com.caltetra.mjzww.modular.user.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;

public class UserPrivilegeFrag extends MBaseFragment {

    private View group_top;
    private TextView tv_growup_value, tv_growup_time;
    private CommonShapeTextView stv_growup;

    private View group_sub_text;
    private View view_line;

    private RecyclerView recyclerView;

    private UserPrivilegeAdapter privilegeAdapter;
    private int curLevel;
    private String levelTime;
    /**
     * Used both as the grid span count and as the decoration's column count, so the two stay
     * equal.
     */
    public final static int USER_LINE_COUNT = 3;
    /**
     * Array index of the tile that is dropped unless the user treaty value is 2.
     */
    public final static int POSITION_PERSONAL_MACHINE = 5;

    /**
     * All four parallel arrays have 17 entries and must keep the same order, because one index i
     * selects the name, subtitle, icon and locked icon of a tile.
     */
    String[] names = new String[]{"签到特权", "助力特权", "娃娃寄存", "发货特权", "收娃娃",
            "专属娃娃机", "送娃娃", "指定发货", "乖元宝徽章", "专属背景", "闪亮登场", "生日福利",
            "打折卡", "头像挂件", "专属客服", "进房特效", "敬请期待"};
    /**
     * Each instance gets its own copy of this array, so doSubNameShow's overwrites affect only
     * this fragment.
     */
    String[] subNames = new String[]{"每天签到有奖", "每天助力奖励", "超长寄存30天", "2个娃娃就包邮",
            "可接收赠送的娃娃", "可开通专属娃娃机", "给助力粉送娃娃", "联系客服指定款式",
            "等级专属徽章", "等级专属背景", "每天首次登录昭示", "生日惊喜",
            "元气商城85折*6张", "等级专属头像挂件", "一对一服务更贴心", "进房间专属动效",
            "更多特权生成中"};
    int[] images = new int[]{R.drawable.iv_privilege_sign_icon, R.drawable.iv_privilege_call_icon,
            R.drawable.iv_privilege_doll_icon, R.drawable.iv_privilege_logistic_icon,
            R.drawable.iv_privilege_receive_doll_icon, R.drawable.iv_privilege_personal_icon,
            R.drawable.iv_privilege_send_doll_icon, R.drawable.iv_privilege_dispatch_icon,
            R.drawable.iv_privilege_identity_icon, R.drawable.iv_privilege_bg,
            R.drawable.iv_privilege_login, R.drawable.iv_privilege_birth_icon, R.drawable.iv_privilege_discount_card,
            R.drawable.iv_privilege_header, R.drawable.iv_privilege_service_icon, R.drawable.iv_privilege_inroom,
            R.drawable.iv_privilege_more};

    int[] unImages = new int[]{R.drawable.iv_privilege_sign_icon_n, R.drawable.iv_privilege_call_icon_n,
            R.drawable.iv_privilege_doll_icon_n, R.drawable.iv_privilege_logistic_icon_n,
            R.drawable.iv_privilege_receive_doll_icon_n, R.drawable.iv_privilege_personal_icon_n,
            R.drawable.iv_privilege_send_doll_icon_n, R.drawable.iv_privilege_dispatch_icon_n,
            R.drawable.iv_privilege_identity_icon_n, R.drawable.iv_privilege_bg_n,
            R.drawable.iv_privilege_login_n, R.drawable.iv_privilege_birth_icon_n,
            R.drawable.iv_privilege_discount_card_n, R.drawable.iv_privilege_header_n,
            R.drawable.iv_privilege_service_icon_n, R.drawable.iv_privilege_inroom_n,
            R.drawable.iv_privilege_more_n};

    /**
     * Indexed by curLevel (0 to 8), this gives the tile count including the closing tile. For
     * example, level 0 gives 5, so indices 0 to 3 plus the last entry are shown.
     */
    int[] countShow = new int[]{5, 6, 7, 12, 13, 14, 14, 17, 17};

    /**
     * Indexed by curLevel - 3, so the six entries cover levels 3 to 8.
     */
    String[] nameHeader = new String[]{"累计充值￥500", "5000成长值",
            "25000成长值", "100000成长值", "300000成长值", "600000成长值"};

    @Override
    protected int getContentViewId() {
        return R.layout.frag_user_privilege;
    }

    @Override
    protected void initView(View view) {
        // Requires the fragment to be created with an arguments bundle. A missing "curLevel" key
        // falls back to level 0.
        curLevel = getArguments().getInt("curLevel", 0);
        levelTime = getArguments().getString("levelExpireDate");
        boolean isCouple;
        int userTreaty = UserUtils.getUserTreaty(mContext);
        isCouple = userTreaty == 2;
        recyclerView = view.findViewById(R.id.recyclerView);
        group_top = view.findViewById(R.id.group_top);
        tv_growup_value = view.findViewById(R.id.tv_growup_value);
        tv_growup_time = view.findViewById(R.id.tv_growup_time);
        stv_growup = view.findViewById(R.id.stv_growup);
        group_sub_text = view.findViewById(R.id.group_sub_text);
        view_line = view.findViewById(R.id.view_line);
        privilegeAdapter = new UserPrivilegeAdapter();
        privilegeAdapter.setCurLevel(curLevel);
        GridLayoutManager manager = new GridLayoutManager(mContext, USER_LINE_COUNT);
        recyclerView.setLayoutManager(manager);
        GridSpacingItemDecoration itemDecoration =
                new GridSpacingItemDecoration(USER_LINE_COUNT, DensityUtils.dp2px(mContext, 3), false);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setAdapter(privilegeAdapter);

        // Must run before the tile list is built, because the beans read their subtitles from
        // subNames.
        doSubNameShow();

        int userLevel = UserUtils.getUserLevel(mContext);
        // The header with the growth value only exists from level 3 up, for both the viewed level
        // and the user's level, and only for viewed levels covered by nameHeader.
        if (curLevel >= 3 && userLevel >= 3 && curLevel - 3 < nameHeader.length) {
            group_top.setVisibility(View.VISIBLE);
            ConstraintLayout.LayoutParams valueParams =
                    (ConstraintLayout.LayoutParams) tv_growup_value.getLayoutParams();
            ConstraintLayout.LayoutParams lineParams =
                    (ConstraintLayout.LayoutParams) view_line.getLayoutParams();
            // The default top margin is 0. The branches below that hide the sub text raise it to
            // 8dp and push the line down to 50dp.
            valueParams.topMargin = DensityUtils.dp2px(mContext, 0);
            // Viewed level already reached. Level 3 shows a fixed text, the user's current level
            // shows its expiry (or the permanent text when levelTime is an empty string), and
            // lower levels hide the sub text. For example, userLevel 5 with curLevel 4 takes the
            // last branch.
            if (curLevel <= userLevel) {
                tv_growup_value.setText(nameHeader[curLevel - 3]);
                if (curLevel == 3) {
                    tv_growup_time.setText("元宝等待你唤醒～");
                } else if (curLevel == userLevel) {
                    tv_growup_time.setText("".equals(levelTime) ? "永久有效" : (levelTime + " 到期"));
                } else {
                    lineParams.topMargin = DensityUtils.dp2px(mContext, 50);
                    valueParams.topMargin = DensityUtils.dp2px(mContext, 8);
                    group_sub_text.setVisibility(View.GONE);
                }
            } else {
                group_sub_text.setVisibility(View.GONE);
                lineParams.topMargin = DensityUtils.dp2px(mContext, 50);
                valueParams.topMargin = DensityUtils.dp2px(mContext, 8);
                tv_growup_value.setText("需要" + nameHeader[curLevel - 3]);
                tv_growup_value.setTextColor(Color.parseColor("#35322B"));
                stv_growup.setFillColor("#35322B");
                stv_growup.setTextColor(Color.WHITE);
            }
            stv_growup.setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View view) {
                    // The web page opens only when a non-empty strategy string is stored.
                    // Otherwise the click does nothing.
                    String vipStrategy = SPUtil.getString(UserPrivilegeFrag.this.mContext, "SP_USER_VIP_STRATEGY");
                    if (!StringUtil.isEmpty(vipStrategy)) {
                        WebActivity.start(UserPrivilegeFrag.this.mContext, "升级攻略", vipStrategy);
                    }
                }
            });
        } else {
            // Levels below 3, users below level 3, or levels past nameHeader's range get no header
            // at all.
            group_top.setVisibility(View.GONE);
            group_sub_text.setVisibility(View.GONE);
        }
        // Levels at or above 9 have no countShow entry, so the adapter receives no data.
        if (curLevel < countShow.length) {
            List<UserLevelBean> listUserPrivilege = new ArrayList<>();
            for (int i = 0; i < countShow[curLevel]; i++) {
                UserLevelBean userLevelBean = new UserLevelBean();
                // The last iteration always takes the final array entries, whatever i is, so the
                // closing tile is always at the end.
                if (i == (countShow[curLevel] - 1)) {
                    userLevelBean.levelText = names[names.length - 1];
                    userLevelBean.subText = subNames[subNames.length - 1];
                    userLevelBean.levelResource = images[images.length - 1];
                    // levelBackground is set only when the viewed level is above the user's level.
                    // Reached levels keep the bean's default.
                    if (curLevel > userLevel) {
                        userLevelBean.levelBackground = unImages[unImages.length - 1];
                    }
                } else {
                    // Skipping here drops one tile. This only matters from level 2 up: at level 1,
                    // countShow is 6, so i = 5 is the closing tile and is never skipped. At level
                    // 2, a non-treaty user gets 6 tiles instead of 7.
                    if (!isCouple && i == POSITION_PERSONAL_MACHINE) continue;
                    userLevelBean.levelText = names[i];
                    userLevelBean.subText = subNames[i];
                    userLevelBean.levelResource = images[i];
                    if (curLevel > userLevel) {
                        userLevelBean.levelBackground = unImages[i];
                    }

                }
                listUserPrivilege.add(userLevelBean);
            }
            privilegeAdapter.setData(listUserPrivilege, true);
        }

    }

    /**
     * Overwrites subtitles for levels 0 to 2 (the first three or four tiles) and for levels 5 to 7
     * (index 12); all other levels keep the defaults. Index 12 is only displayed when countShow is
     * at least 14, which holds from level 5, matching the levels changed here.
     */
    private void doSubNameShow() {
        if (curLevel == 0) {
            subNames[0] = "7天签到有奖";
            subNames[1] = "7天助力奖励";
            subNames[2] = "寄存7天";
            subNames[3] = "仅限发货1次";
        } else if (curLevel == 1) {
            subNames[0] = "14天签到有奖";
            subNames[1] = "14天助力奖励";
            subNames[2] = "寄存7天";
        } else if (curLevel == 2) {
            subNames[0] = "30天签到有奖";
            subNames[1] = "30天助力奖励";
            subNames[2] = "寄存14天";
        } else if (curLevel == 5) {// 95折
            subNames[12] = "元气商城95折*6张";
        } else if (curLevel == 6) {// 92折
            subNames[12] = "元气商城92折*6张";
        } else if (curLevel == 7) {// 88折
            subNames[12] = "元气商城88折*6张";
        }
    }
}
