// Stand-in for Android-PickerView (com.bigkoo.pickerview, not served by the registry): receives the confirmed date.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {

    void onTimeSelect(Date date, View v);
}
