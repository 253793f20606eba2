// Stand-in for the RollingText library (com.yy.mobile.rollingtextview, not served by the registry): how a
// RollingTextView animates a changed character.
package com.yy.mobile.rollingtextview.strategy;

public interface CharOrderStrategy {

    Direction getDirection();
}
