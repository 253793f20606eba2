/*
 * Reports whether a ScrollView's fling or scroll animation has finished. It reads the private
 * mScroller field through reflection and asks the OverScroller inside it. A result of false means
 * only that finishing could not be confirmed.
 */
package com.caltetra.mjzww.common.utils;

import android.widget.OverScroller;
import android.widget.ScrollView;

import java.lang.reflect.Field;

public class ScrollViewUtils {


    /**
     * scrollView的滑动是否结束
     */
    public static boolean isScrollOver(ScrollView scrollView) {
        if (scrollView == null) return false;

        try {
            // getDeclaredField looks only at the runtime class, so for a ScrollView subclass the
            // field is not found and the method returns false.
            Field field = scrollView.getClass().getDeclaredField("mScroller");
            field.setAccessible(true);
            Object fieldO = field.get(scrollView);
            if (fieldO instanceof OverScroller) {
                return ((OverScroller) fieldO).isFinished();
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // Reached on a missing field, a denied access or a non-OverScroller value.
        return false;

    }
}
