/*
 * Shows the privilege grid for one VIP level. The pager creates it with a level index, and on
 * first visibility it builds the privilege cards from string and drawable arrays. Each card is
 * marked unlocked or locked by comparing it with the user's own level. Several descriptions are
 * filled in from the per-level tables below, indexed by the page level. Those tables have 14
 * entries, so the page level must stay between 0 and 13. Once the adapter is set, the presenter
 * fetches charter-card figures for this level, and pushPopupDetailSuc rewrites that single card in
 * place.
 */
package caltetra.com.coinparty.modular.user.vip;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import caltetra.com.coinparty.R;
import caltetra.com.coinparty.common.base.BaseLazyMVPFragment;
import com.caltetra.mjzww.common.utils.ListUtils;
import com.caltetra.mjzww.common.utils.NumberUtils;
import caltetra.com.coinparty.common.utils.SPUtil;
import caltetra.com.coinparty.modular.user.bean.PushCardLimitBean;
import caltetra.com.coinparty.modular.user.bean.VipPrivilegeBean;
import caltetra.com.coinparty.modular.user.utils.UserUtils;

public class VipPrivilegeFragment extends BaseLazyMVPFragment<VipPrivilegeContract.VipPrivilegeView, VipPrivilegePresenter> implements VipPrivilegeContract.VipPrivilegeView{

    // 每个等级对应的签到天数
    private static final int[] SIGN_DAY_LEVEL = {7, 14, 14, 30};

    // 每个等级拥有的包船卡数量
    private static final int[] CHARGE_CARD_LEVEL = {0, 0, 0, 1, 3, 6, 9,9, 15,15, 20,25,30,35};

    // 每个等级的充值奖励百分比
    private static final int[] RECHARGE_REWARD = {0, 0,1,2,3,4,5,6,7,8,10,10,10,10};

    // 在线收金币：在线时长, 奖励金币数, 可领取天数（-1 表示每日）
    public static final int LEVEL_ONLINE_TIP=3;
    public static final int LEVEL_CHARGE_CARD=3;
    public static final int LEVEL_SIGN_EVERY_DAY=4;

    /**
     * Read at index mPos together with the two arrays below; level 5, for example, yields 15, 600
     * and 30.
     */
    public static int[] LEVEL_COLLECTION_COIN_ONLINE_DURATION = {0,30, 30, 15, 15, 15, 10,10,10, 5,5,5,5,5};

    public static int[] LEVEL_COLLECTION_COIN_ONLINE_COIN = {0,100, 200, 300, 400, 600, 800,1000,1200, 1600,2000,3000,4000,5000};

    /**
     * The -1 entries sit at level 9 and above, where the high string is chosen and the day count
     * is never shown.
     */
    public static int[] LEVEL_COLLECTION_COIN_ONLINE_DAY = {0,7, 7, 14, 14, 30, 30,60,60, -1,-1,-1,-1,-1};

    public static int LEVEL_COLLECTION_COIN_ONLINE_EVERYDAY = 9;//从该等级开始每日都可领取金币

    private RecyclerView mRcv;

    private TextView mTxtTitle;

    private String[] mNames;

    private String[] mDescs;

    private Integer[] mIcons;

    private Integer[] mIconUnable;

    /**
     * The VIP level this page shows, taken from the "bundle_all" argument; it indexes every level
     * table.
     */
    private int mPos;


    /**
     * The level goes into the arguments Bundle under "bundle_all" and is read back in initView, so
     * the fragment keeps it when the system recreates it.
     */
    public static VipPrivilegeFragment newInstance(int pos) {
        Bundle args = new Bundle();
        args.putInt("bundle_all", pos);
        VipPrivilegeFragment fragment = new VipPrivilegeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int onCreateViewResId() {
        return R.layout.fragment_vip_privilege;
    }

    @Override
    public void initView(View v) {
        mRcv = (RecyclerView) v.findViewById(R.id.rcv);
        mTxtTitle = (TextView) v.findViewById(R.id.txt_title);
        mRcv.setLayoutManager(new GridLayoutManager(mContext, 2));
        Bundle args = getArguments();
        // Assumes the fragment was built through newInstance; without arguments this call has
        // nothing to read.
        mPos = args.getInt("bundle_all");
    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {

    }

    @Override
    public void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();

        // Positions in these name and description arrays line up with the 11 icons below, and the
        // description edits that follow depend on those positions.
        mNames = getResources().getStringArray(R.array.vip_privilege_name);
        mDescs = getResources().getStringArray(R.array.vip_privilege_desc);
        mIcons = new Integer[]{
                R.drawable.vip_privilege_sign,
                R.drawable.vip_privilege_online_reward,
                R.drawable.vip_privilege_collect_coin,
                R.drawable.vip_privilege_logo,
                R.drawable.vip_privilege_recharge_gift,
                R.drawable.vip_privilege_charter,
                R.drawable.vip_privilege_splash_in,
                R.drawable.vip_privilege_in_room,
                R.drawable.vip_privilege_recharge_pakeage,
                R.drawable.vip_privilege_onlooker,
                R.drawable.vip_privilege_avatar_pendant
        };
        mIconUnable = new Integer[]{
                R.drawable.vip_privilege_sign_unable,
                R.drawable.vip_privilege_online_reward_unable,
                R.drawable.vip_privilege_collect_coin_unable,
                R.drawable.vip_privilege_logo_unable,
                R.drawable.vip_privilege_recharge_gift_uabale,
                R.drawable.vip_privilege_charter_unable,
                R.drawable.vip_privilege_splash_in_unable,
                R.drawable.vip_privilege_in_room_unable,
                R.drawable.vip_privilege_recharge_pakeage_unable,
                R.drawable.vip_privilege_onlooker_unable,
                R.drawable.vip_privilege_avatar_pendant_unable
        };

        // Level 4 and above get the all-days text; below that the day count comes from
        // SIGN_DAY_LEVEL, so level 2 shows 14.
        mDescs[0] = (mPos >= 4) ? getString(R.string.vip_privilege_sign_all) : getString(R.string.vip_privilege_sign_input, String.valueOf(SIGN_DAY_LEVEL[mPos]));
        // From level 9 the high string drops the day count. Level 9 passes 5 and 1600, while level
        // 5 passes 15, 600 and 30.
        mDescs[1] = (mPos >=LEVEL_COLLECTION_COIN_ONLINE_EVERYDAY) ? getString(R.string.vip_privilege_online_input_high, LEVEL_COLLECTION_COIN_ONLINE_DURATION[mPos], String.valueOf(LEVEL_COLLECTION_COIN_ONLINE_COIN[mPos])) : getString(R.string.vip_privilege_online_input, LEVEL_COLLECTION_COIN_ONLINE_DURATION[mPos], String.valueOf(LEVEL_COLLECTION_COIN_ONLINE_COIN[mPos]),String.valueOf(LEVEL_COLLECTION_COIN_ONLINE_DAY[mPos]));
        // The recharge package text shows the level number itself.
        mDescs[8] = getString(R.string.vip_privilege_recharge_package, String.valueOf(mPos));
        mDescs[4] = getString(R.string.vip_privilege_recharge_reward, RECHARGE_REWARD[mPos] + "%");
        // If the stored push limit is not positive, the charter text falls back to 10.
        int time =  SPUtil.getInt(mContext, "SP_I_PUSH_LIMIT_TIME");
        int detailTime = 10;
        if (time>0){
            detailTime = time;
        }
        mDescs[5] = getString(R.string.vip_privilege_charter_card_input, String.valueOf(CHARGE_CARD_LEVEL[mPos]),detailTime);

        int level = UserUtils.getUserLevel(mContext);
        // At level 0 the title receives an empty string instead of "0".
        mTxtTitle.setText(getString(R.string.vip_privilege_title, mPos == 0 ? "" : String.valueOf(mPos)));

        //根据围观开关决定是否移除围观特权项
        if (!SPUtil.getBoolean(mContext,"SP_B_BAN_ONLOOKERS",false)){
            // Removing index 9, the onlooker card, from all four arrays keeps them aligned. This
            // runs after the description edits, so indexes 4, 5 and 8 still point at their
            // original cards. The static table switch below is shared by every adapter user.
            List<String> nameList = new ArrayList(Arrays.asList(mNames));
            List<String> descList = new ArrayList( Arrays.asList(mDescs));
            List<Integer> iconList = new ArrayList( Arrays.asList(mIcons));
            List<Integer> iconUnableList = new ArrayList( Arrays.asList(mIconUnable));
            VipPrivilegeAdapter.VIP_Privilege = VipPrivilegeAdapter.VIP_Privilege_NO_ONLOOKER;
            nameList.remove(9);
            descList.remove(9);
            iconList.remove(9);
            iconUnableList.remove(9);
            mNames = nameList.toArray(new String[0]);
            mDescs = descList.toArray(new String[0]);
            mIcons = iconList.toArray(new Integer[0]);
            mIconUnable = iconUnableList.toArray(new Integer[0]);

        }else {
            VipPrivilegeAdapter.VIP_Privilege = VipPrivilegeAdapter.VIP_Privilege_ALL;
        }

        List<VipPrivilegeBean> list = new ArrayList<>();
        List<VipPrivilegeBean> show = new ArrayList<>();
        List<VipPrivilegeBean> hide = new ArrayList<>();

        // Unlocked count for the user's own level, read from the same table. Card i is unlocked
        // when i is below it, or for every card once the user is at MAX_LEVEL.
        int cur = VipPrivilegeAdapter.VIP_Privilege[level];

        boolean pushHidden= UserUtils.isHideGameType(5,true);
        // The page lists the first VIP_Privilege[mPos] cards, using the table chosen above.
        for (int i = 0, len = VipPrivilegeAdapter.VIP_Privilege[mPos]; i < len; i++) {
            // The charter card is matched by its icon id, so it is skipped wherever the onlooker
            // removal has shifted it.
            if (pushHidden && mIcons[i] == R.drawable.vip_privilege_charter) continue;
            list.add(new VipPrivilegeBean(mNames[i], mDescs[i], mIcons[i], mIconUnable[i], level == VipPrivilegeActivity.MAX_LEVEL || cur > i));
        }
        // Reversing before the split puts higher-index cards first in each group. With cards 0 to
        // 4 and 0 to 2 unlocked, the result is locked 4, 3, then unlocked 2, 1, 0.
        Collections.reverse(list);

        for (VipPrivilegeBean vipPrivilegeBean:list){
            if(vipPrivilegeBean.enable){
               show.add(vipPrivilegeBean);
            }else {
                hide.add(vipPrivilegeBean);
            }
        }

        // 未解锁的排在前，已解锁的排在后
        List<VipPrivilegeBean> data= new ArrayList<>();
        data.addAll(hide);
        data.addAll(show);
        vipPrivilegeAdapter = new VipPrivilegeAdapter();
        vipPrivilegeAdapter.setData(data);

        mRcv.setAdapter(vipPrivilegeAdapter);

        // Called after the adapter is set so that the reply has cards to update.
        presenter.pushPopupDetail(mPos);
    }


    @NonNull
    @Override
    public VipPrivilegePresenter createPresenter() {
        return new VipPrivilegePresenter();
    }

    private VipPrivilegeAdapter vipPrivilegeAdapter;
    /**
     * Finds the card whose name equals push_charter_name and rewrites its description with the
     * server's card count and minutes. Only the first match is changed. A null reply, a missing
     * adapter, an empty list or no match leaves the grid as it is.
     */
    @Override
    public void pushPopupDetailSuc(PushCardLimitBean vip) {
            if (vip!=null){
                if (null==vipPrivilegeAdapter){
                    return;
                }
                List<VipPrivilegeBean> data=vipPrivilegeAdapter.getData();
                // 找到包船卡项并更新其描述
                if (ListUtils.isEmpty(data))return;
                String name=mContext.getString(R.string.push_charter_name);
                for (int i=0;i<data.size();i++) {
                    VipPrivilegeBean vipPrivilegeBean=data.get(i);
                    if (name.equals(vipPrivilegeBean.name)){
                        int value = NumberUtils.getIntValue(vip.giveCardNum);
                        vipPrivilegeBean.desc = getString(R.string.vip_privilege_charter_card_input, String.valueOf(value),vip.pushCardEffectiveMinutes);
                        vipPrivilegeAdapter.notifyItemChanged(i);
                        return;
                    }
                }
            }

    }
}
