package com.caltetra.mjzww.modular.moments.util;

/**
 * A page that can tell whether its list can still scroll up (the moments header behaviour asks it).
 */
public interface SupportCheckScrollListener {
    boolean canScrollVertical();
}
