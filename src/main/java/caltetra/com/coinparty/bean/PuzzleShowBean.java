/*
 * Pairs a drawable with a display name for a puzzle piece.
 */
package caltetra.com.coinparty.bean;

import androidx.annotation.DrawableRes;

public class PuzzleShowBean {
    @DrawableRes
    public int res;
    public String name;
}
