/*
 * Shows the user's badges in a list that is loaded once, when the screen is created. onCreate sets
 * up a RecyclerView with a BadgeAdapter and then calls queryBadgeInfo. That method requests the
 * badge data on the IO schedulers, merges the push, grab and normal groups into one list and hands
 * it to the adapter. The subscription is registered through addSubscribe. The adapter binds one
 * BadgeItemBean per row, setting its name, description, image, dimming and progress.
 */
package caltetra.com.coinparty.modular.user.badge;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import caltetra.com.coinparty.R;
import caltetra.com.coinparty.bean.badge.BadgeItemBean;
import caltetra.com.coinparty.bean.badge.BadgeResultBean;
import caltetra.com.coinparty.common.Api.BaseSubscriber;
import caltetra.com.coinparty.common.Api.HttpFactory;
import caltetra.com.coinparty.common.Api.SchedulersCompat;
import caltetra.com.coinparty.common.base.BaseActivity;
import caltetra.com.coinparty.common.base.BaseRecycleViewHolderAdapter;
import caltetra.com.coinparty.common.baseBean.CommonResponse;
import caltetra.com.coinparty.common.utils.ParamsUtils;
import caltetra.com.coinparty.common.utils.ViewHelper;
import caltetra.com.coinparty.common.widget.BadgeProgressBar;
import caltetra.com.coinparty.common.widget.titlebar.CommonAppTitle;

import okhttp3.ResponseBody;

/**
 * 我的勋章: every badge of the user (push, crane and other groups), the ones not got yet dimmed,
 * each with its progress.
 */
public class BadgeActivity extends BaseActivity {
    private BadgeAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cp_user2_act_badge);
        CommonAppTitle title = findViewById(R.id.common_title);
        title.setMiddleTitle(getString(R.string.cp_user2_badge_title));
        RecyclerView rcv = findViewById(R.id.rcv);
        rcv.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BadgeAdapter();
        rcv.setAdapter(mAdapter);
        // The request must start after mAdapter is assigned, because onDone calls
        // mAdapter.setData.
        queryBadgeInfo();
    }

    private void queryBadgeInfo() {
        addSubscribe(HttpFactory.getHttpApi().badgeInfo(ParamsUtils.getMapUserIdParams())
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>() {
                    @Override
                    protected void onDone(String data) {
                        // getData() can be null; the code then still passes an empty list to
                        // setData, so the list ends up empty rather than keeping old rows.
                        BadgeResultBean bean = CommonResponse.fromJson(data, BadgeResultBean.class).getData();
                        List<BadgeItemBean> list = new ArrayList<>();
                        if (bean != null) {
                            // The order of these three calls fixes the row order: push badges
                            // first, then grab, then normal. An item present in two groups appears
                            // twice.
                            addAll(list, bean.pushList);
                            addAll(list, bean.grabList);
                            addAll(list, bean.normalList);
                        }
                        mAdapter.setData(list);
                    }
                }));
    }

    /**
     * A null group adds nothing, so a group missing from the response does not stop the other
     * groups from showing.
     */
    private static void addAll(List<BadgeItemBean> list, List<BadgeItemBean> group) {
        if (group != null) {
            list.addAll(group);
        }
    }

    static class BadgeAdapter extends BaseRecycleViewHolderAdapter<BadgeItemBean, BadgeAdapter.ViewHolder> {
        @Override
        protected int getLayout() {
            return R.layout.cp_user2_item_badge;
        }

        @Override
        protected ViewHolder createViewHolder(View view) {
            return new ViewHolder(view);
        }

        @Override
        protected void bindViewHolder(int position, ViewHolder viewHolder, BadgeItemBean data) {
            viewHolder.mTvName.setText(data.getBadgeName(viewHolder.itemView.getContext()));
            viewHolder.mTvDesc.setText(data.description);
            // pic is used when present, otherwise photo; if both are null, null is passed to
            // display.
            ViewHelper.display(data.pic != null ? data.pic : data.photo, viewHolder.mIvBadge, ViewHelper.NO_PLACE_HOLDER);
            // Badges not got yet are dimmed; the bar shows have out of rule.
            viewHolder.itemView.setAlpha(data.flag == 1 ? 1f : 0.5f);
            // The float cast avoids integer division: have 3 with rule 10 gives 0.3, not 0. When
            // rule is 0 there is no ratio, so the bar is full for a badge with flag 1 and empty
            // otherwise.
            viewHolder.mProgress.setProgress(data.rule > 0 ? (float) data.have / data.rule : (data.flag == 1 ? 1 : 0));
        }

        class ViewHolder extends BaseViewHolder {
            private final ImageView mIvBadge;
            private final TextView mTvName;
            private final TextView mTvDesc;
            private final BadgeProgressBar mProgress;

            ViewHolder(View itemView) {
                super(itemView);
                mIvBadge = itemView.findViewById(R.id.iv_badge);
                mTvName = itemView.findViewById(R.id.tv_name);
                mTvDesc = itemView.findViewById(R.id.tv_desc);
                mProgress = itemView.findViewById(R.id.progress_badge);
            }
        }
    }
}
