// Stand-in for Android-PickerView (com.bigkoo.pickerview, not served by the registry): a date/time picker made of
// NumberPicker columns (year, month, day, hour, minute, second as the type asks) with Cancel and OK. In dialog mode
// it lives in a Dialog whose content is a FrameLayout holding the picker's container layout; otherwise it is added
// to the bottom of the activity's content view on show(). OK reports the chosen date, kept inside the range.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.util.Calendar;

public class TimePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final TimePickerBuilder builder;
    private final FrameLayout rootView;
    private final LinearLayout contentContainer;
    private final NumberPicker[] pickers = new NumberPicker[6];
    private Dialog dialog;

    public TimePickerView(TimePickerBuilder builder) {
        this.builder = builder;
        Context context = builder.context;
        rootView = new FrameLayout(context);
        contentContainer = new LinearLayout(context);
        contentContainer.setOrientation(LinearLayout.VERTICAL);
        contentContainer.setBackgroundColor(Color.WHITE);
        contentContainer.setClickable(true);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        Button cancel = new Button(context);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(v -> dismiss());
        Button ok = new Button(context);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(v -> {
            if (builder.listener != null) {
                builder.listener.onTimeSelect(selectedCalendar().getTime(), v);
            }
            dismiss();
        });
        View space = new View(context);
        buttons.addView(cancel);
        buttons.addView(space, new LinearLayout.LayoutParams(0, 1, 1f));
        buttons.addView(ok);
        contentContainer.addView(buttons);

        LinearLayout columns = new LinearLayout(context);
        columns.setOrientation(LinearLayout.HORIZONTAL);
        columns.setGravity(Gravity.CENTER_HORIZONTAL);
        Calendar initial = builder.date != null ? (Calendar) builder.date.clone() : Calendar.getInstance();
        for (int i = 0; i < 6; i++) {
            NumberPicker picker = new NumberPicker(context);
            picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            pickers[i] = picker;
            if (builder.type != null && i < builder.type.length && builder.type[i]) {
                if (builder.textXOffsets != null && i < builder.textXOffsets.length) {
                    // This moves the whole column, whereas the library shifts only the text drawn
                    // inside its wheel.
                    picker.setTranslationX(builder.textXOffsets[i]);
                }
                columns.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            }
        }
        // Without a range, the years here span 100 on either side of the initial date. The library
        // defaults to a fixed span of 1900 to 2100.
        int minYear = builder.startDate != null ? builder.startDate.get(Calendar.YEAR) : initial.get(Calendar.YEAR) - 100;
        int maxYear = builder.endDate != null ? builder.endDate.get(Calendar.YEAR) : initial.get(Calendar.YEAR) + 100;
        setRange(pickers[0], minYear, maxYear);
        setRange(pickers[1], 1, 12);
        setRange(pickers[3], 0, 23);
        setRange(pickers[4], 0, 59);
        setRange(pickers[5], 0, 59);
        pickers[0].setValue(initial.get(Calendar.YEAR));
        pickers[1].setValue(initial.get(Calendar.MONTH) + 1);
        updateDays();
        pickers[2].setValue(initial.get(Calendar.DAY_OF_MONTH));
        pickers[3].setValue(initial.get(Calendar.HOUR_OF_DAY));
        pickers[4].setValue(initial.get(Calendar.MINUTE));
        pickers[5].setValue(initial.get(Calendar.SECOND));
        NumberPicker.OnValueChangeListener dayUpdater = (picker, oldVal, newVal) -> updateDays();
        pickers[0].setOnValueChangedListener(dayUpdater);
        pickers[1].setOnValueChangedListener(dayUpdater);
        contentContainer.addView(columns);

        rootView.addView(contentContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        if (builder.isDialog) {
            dialog = new Dialog(context);
            dialog.setCancelable(true);
            dialog.setContentView(rootView);
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            rootView.setOnClickListener(v -> dismiss());
        } else {
            rootView.setBackgroundColor(0x60000000);
            rootView.setOnClickListener(v -> dismiss());
        }
    }

    private static void setRange(NumberPicker picker, int min, int max) {
        picker.setMinValue(min);
        picker.setMaxValue(Math.max(min, max));
    }

    private void updateDays() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(pickers[0].getValue(), pickers[1].getValue() - 1, 1);
        setRange(pickers[2], 1, c.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    private Calendar selectedCalendar() {
        Calendar c = Calendar.getInstance();
        c.clear();
        for (int i = 0; i < 6; i++) {
            boolean shown = builder.type != null && i < builder.type.length && builder.type[i];
            if (shown) {
                c.set(FIELDS[i], i == 1 ? pickers[i].getValue() - 1 : pickers[i].getValue());
            } else if (i < 3) {
                // A hidden day becomes 1, a hidden month January, and hidden hour, minute and
                // second stay 0 after clear(). The library reads every wheel, hidden or not, so
                // its hidden columns keep the initial date's values.
                c.set(FIELDS[i], i == 2 ? 1 : (i == 1 ? 0 : pickers[0].getValue()));
            }
        }
        // Only the year column is bounded by the range here, so an out-of-range pick is clamped on
        // OK instead. For example, with a start of 15 March 2000, choosing 1 January 2000 returns
        // a copy of the start date. The library instead limits the month and day wheels at the
        // range edges.
        if (builder.startDate != null && c.before(builder.startDate)) {
            c = (Calendar) builder.startDate.clone();
        } else if (builder.endDate != null && c.after(builder.endDate)) {
            c = (Calendar) builder.endDate.clone();
        }
        return c;
    }

    public void show() {
        if (dialog != null) {
            dialog.show();
        } else if (rootView.getParent() == null && builder.context instanceof Activity) {
            ViewGroup decor = ((Activity) builder.context).findViewById(android.R.id.content);
            decor.addView(rootView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    private void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        } else if (rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }

    /** The Dialog in dialog mode, else null. */
    public Dialog getDialog() {
        return dialog;
    }

    /** The layout that holds the picker inside the dialog's (or overlay's) FrameLayout. */
    public ViewGroup getDialogContainerLayout() {
        return contentContainer;
    }
}
