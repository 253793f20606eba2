// Stand-in for the RollingText library (com.yy.mobile.rollingtextview, not served by the registry): factory of
// character strategies.
package com.yy.mobile.rollingtextview.strategy;

public final class Strategy {

    private Strategy() {
    }

    /** Every changed character rolls in the same direction. */
    public static CharOrderStrategy SameDirectionAnimation(final Direction direction) {
        return new CharOrderStrategy() {
            @Override
            public Direction getDirection() {
                return direction;
            }
        };
    }
}
