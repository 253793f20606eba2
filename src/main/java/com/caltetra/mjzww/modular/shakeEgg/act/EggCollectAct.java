/*
 * Builds the egg machine's collection screen in code: a centred count line above a four-column
 * grid of the box's goods. Tapping a cell opens the collect-box dialog at that position. start
 * passes the EggBoxItem as a serializable extra, and onCreate reads it back under the same key. If
 * the extra is missing, the screen shows a blank count and an empty grid.
 */
package com.caltetra.mjzww.modular.shakeEgg.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caltetra.mjzww.R;
import com.caltetra.mjzww.common.base.BaseActivity;
import com.caltetra.mjzww.common.utils.DensityUtils;
import com.caltetra.mjzww.modular.grabdoll.dialog.ShakeEggDlgUtils;
import com.caltetra.mjzww.modular.shakeEgg.adapter.EggCollectAdapter;
import com.caltetra.mjzww.modular.shakeEgg.entity.EggBoxItem;

/**
 * 扭蛋机图鉴：已收集数/总数，全部商品（未收集的半透明），点击看大图
 */
public class EggCollectAct extends BaseActivity {

    /**
     * start and onCreate must both use this key for the box item to arrive.
     */
    private static final String EXTRA_BOX_ITEM = "boxItem";

    public static void start(Activity activity, EggBoxItem boxItem) {
        Intent intent = new Intent(activity, EggCollectAct.class);
        intent.putExtra(EXTRA_BOX_ITEM, boxItem);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final EggBoxItem boxItem = (EggBoxItem) getIntent().getSerializableExtra(EXTRA_BOX_ITEM);
        // 15 dp converted to pixels, used on all four sides of the root.
        int padding = DensityUtils.dp2px(this, 15);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);

        TextView tvCount = new TextView(this);
        tvCount.setGravity(Gravity.CENTER);
        tvCount.setTextSize(16);
        root.addView(tvCount, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        EggCollectAdapter adapter = new EggCollectAdapter();
        recyclerView.setAdapter(adapter);
        // A height of 0 with weight 1 makes the grid fill whatever height the count line leaves.
        root.addView(recyclerView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        // Without a box item, the count stays blank and the adapter gets neither data nor a click
        // listener.
        if (boxItem != null) {
            tvCount.setText(getString(R.string.egg_collect_count, boxItem.obtainedCount, boxItem.totalCount));
            adapter.setData(boxItem.goods, true);
            // The dialog receives the whole goods list together with the tapped index.
            adapter.setOnItemClickListener((view, position) -> ShakeEggDlgUtils.showCollectBoxDlg(mContext, boxItem.goods, position));
        }
    }
}
