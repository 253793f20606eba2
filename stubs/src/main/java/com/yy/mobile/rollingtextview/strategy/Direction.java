// Stand-in for the RollingText library (com.yy.mobile.rollingtextview, not served by the registry): which way
// changed characters roll.
package com.yy.mobile.rollingtextview.strategy;

public enum Direction {
    SCROLL_UP,
    SCROLL_DOWN
}
