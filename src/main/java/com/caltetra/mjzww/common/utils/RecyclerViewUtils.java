/*
 * Declares one static helper that takes a RecyclerView; its body has no statements.
 */
package com.caltetra.mjzww.common.utils;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewUtils {


    public static void addOnScrollPauseGlideLoadListener(RecyclerView recyclerView) {
    }
}
