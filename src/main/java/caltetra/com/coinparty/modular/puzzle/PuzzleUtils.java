package caltetra.com.coinparty.modular.puzzle;

import android.content.Context;

import caltetra.com.coinparty.R;
import caltetra.com.coinparty.bean.PuzzleShowBean;

/**
 * Names and icons of the puzzle pieces and boxes (type 1 paw ... 6 nose, 7 to 9 the boxes).
 */
public class PuzzleUtils {

    /**
     * @param virtualType room kind of the puzzle (0 claw room, 1 free-play room); both show the
     *                    same pieces
     * @param type        piece or box type; 0 and unknown types give the unknown piece
     */
    public static PuzzleShowBean getPuzzleShowBean(Context context, int virtualType, int type) {
        String[] names = context.getResources().getStringArray(R.array.cp_room2_puzzle_piece_names);
        PuzzleShowBean bean = new PuzzleShowBean();
        bean.name = type > 0 && type < names.length ? names[type] : names[0];
        bean.res = R.drawable.cp_ph_image;
        return bean;
    }
}
