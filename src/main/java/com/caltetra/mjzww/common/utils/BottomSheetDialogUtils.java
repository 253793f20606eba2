/*
 * Builds a bottom sheet of plain text rows in code. The two public entry points put the option
 * labels together from string resources and pass them to showOptionDialog. It adds one clickable
 * row per label with a thin divider after each, then a thicker gap and a cancel row. Every click
 * is reported to the listener with the same dialog instance, so the listener decides whether to
 * dismiss. With no listener, a click only dismisses the dialog.
 */
package com.caltetra.mjzww.common.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.caltetra.mjzww.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 底部选项弹框：每个选项以其显示文字回调 onClick，底部的取消回调 onClickCancel
 */
public class BottomSheetDialogUtils {

    /**
     * Callers receive the option's display text, so they must compare it with the same resource
     * strings to tell options apart; neither callback dismisses the dialog by itself.
     */
    public interface OnBottomSheetDialogClickListener {
        void onClick(Dialog dialog, String option);

        void onClickCancel(Dialog dialog);
    }

    /**
     * 个人资料页的更多操作：拉黑（已在黑名单时不显示）和各举报类型
     */
    public static void showPersonalOptionDialog(boolean inBlackList, Context context, OnBottomSheetDialogClickListener listener) {
        List<String> options = new ArrayList<>();
        // The block option is the first row only when the user is not already blocked; the report
        // types always follow in resource array order.
        if (!inBlackList) {
            options.add(context.getString(R.string.personal_info_option_add_in_blacklist));
        }
        options.addAll(Arrays.asList(context.getResources().getStringArray(R.array.personal_info_report_types)));
        showOptionDialog(context, options, listener);
    }

    /**
     * 拉黑和各举报类型
     */
    public static void showReportDialog(AppCompatActivity activity, OnBottomSheetDialogClickListener listener) {
        List<String> options = new ArrayList<>();
        // Unlike showPersonalOptionDialog, this adds the block row unconditionally.
        options.add(activity.getString(R.string.personal_info_option_add_in_blacklist));
        options.addAll(Arrays.asList(activity.getResources().getStringArray(R.array.personal_info_report_types)));
        showOptionDialog(activity, options, listener);
    }

    private static void showOptionDialog(Context context, List<String> options, final OnBottomSheetDialogClickListener listener) {
        final BottomSheetDialog dialog = new BottomSheetDialog(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        // Each label is captured as final per iteration, so each row's click handler reports its
        // own text; a label repeated in the list gives two rows that report the same string.
        for (final String option : options) {
            TextView item = createItem(context, option);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When a listener is set it owns dismissal, and the dialog stays open until it
                    // calls dismiss.
                    if (listener != null) {
                        listener.onClick(dialog, option);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
            layout.addView(item);
            layout.addView(createDivider(context, 1));
        }
        // This 8dp gap separates the options from cancel, on top of the 1dp divider already placed
        // after the last option.
        layout.addView(createDivider(context, 8));
        TextView cancel = createItem(context, context.getString(R.string.common_cancel));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickCancel(dialog);
                } else {
                    dialog.dismiss();
                }
            }
        });
        layout.addView(cancel);
        dialog.setContentView(layout);
        dialog.show();
    }

    private static TextView createItem(Context context, String text) {
        TextView item = new TextView(context);
        item.setText(text);
        item.setGravity(Gravity.CENTER);
        item.setTextSize(16);
        item.setTextColor(Color.parseColor("#333333"));
        // Rows are full width and a fixed 50dp high, converted to pixels through DensityUtils.
        item.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                DensityUtils.dp2px(context, 50)));
        return item;
    }

    /**
     * heightDp is in dp; 1 gives the hairline between rows and 8 gives the gap before cancel.
     */
    private static View createDivider(Context context, int heightDp) {
        View divider = new View(context);
        divider.setBackgroundColor(Color.parseColor("#F2F2F2"));
        divider.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                DensityUtils.dp2px(context, heightDp)));
        return divider;
    }
}
