/*
 * Renders one row per game record in a RecyclerView. The base adapter inflates item_game_record,
 * and the ViewHolder looks up its four views once. bindViewHolder hands each record to the static
 * bindItem, together with the H5 game entry resolved once in the constructor. bindItem chooses the
 * room image, fills the name and date, then picks the result text and colour from the record's
 * roomType and status. getIndex lets callers find a row by grabId, so a single row can be redrawn
 * after its record changes.
 */
package caltetra.com.coinparty.modular.user.game.record;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.caltetra.mjzww.ApplicationEntrance;
import caltetra.com.coinparty.R;
import caltetra.com.coinparty.bean.game.record.GameRecordListEntity;
import caltetra.com.coinparty.bean.home.MainGameBean;
import caltetra.com.coinparty.common.base.BaseRecycleViewHolderAdapter;
import caltetra.com.coinparty.common.utils.DateUtils;
import caltetra.com.coinparty.common.utils.FontsUtils;
import caltetra.com.coinparty.common.utils.InputUtils;
import caltetra.com.coinparty.common.utils.ViewHelper;
import caltetra.com.coinparty.utils.GameTypeUtils;

public class GameRecordAdapter extends BaseRecycleViewHolderAdapter<GameRecordListEntity.DataBean, GameRecordAdapter.ViewHolder> {

    /**
     * Values compared against a record's roomType in bindItem; roomType 2 is handled together with
     * WAWA, and 8, 9, 10 and 24 share one branch.
     */
    public static final int RECORD_ROOM_TYPE_WAWA = 0;
    public static final int RECORD_ROOM_TYPE_LIPSTICK = 1;
    public static final int RECORD_ROOM_TYPE_PUSH = 3;
    public static final int RECORD_ROOM_TYPE_EGG = 4;
    public static final int RECORD_ROOM_TYPE_RUN = 5;
    public static final int RECORD_ROOM_TYPE_DEVIL = 6;
    public static final int RECORD_ROOM_TYPE_MAGIC_BALL = 8;

    /**
     * Values of a record's status when its roomType is RECORD_ROOM_TYPE_EGG; any status other than
     * 1 or 2 falls through to the white text.
     */
    public static final int TYPE_EGG_BLACK = 1;
    public static final int TYPE_EGG_GOLD = 2;
    public static final int TYPE_EGG_WHITE = 3;

    private int mType;
    /**
     * Resolved once from the constructor's type and may be null; when set, its logo replaces each
     * record's own thumbnail, except in the roomType 24, subType 3 case.
     */
    private MainGameBean mH5GameBean;

    public GameRecordAdapter(int type) {
        this.mType = type;
        mH5GameBean = GameTypeUtils.getShowH5Game(type);
    }

    @Override
    protected int getLayout() {
        return R.layout.item_game_record;
    }

    @Override
    protected GameRecordAdapter.ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void bindViewHolder(int position, GameRecordAdapter.ViewHolder viewHolder, GameRecordListEntity.DataBean item) {
        bindItem(mH5GameBean, item, viewHolder.mImgRoom, viewHolder.mTxtDate, viewHolder.mTxtResult, viewHolder.mTxtName);
    }

    /**
     * Looks up the row views once per inflated row, so binding needs no findViewById calls;
     * typefaces are applied here because bindItem never changes them per record.
     */
    public class ViewHolder extends BaseRecycleViewHolderAdapter.BaseViewHolder {

        private ImageView mImgRoom;
        private TextView mTxtDate;
        private TextView mTxtResult;
        private TextView mTxtName;
        private FontsUtils mFontsUtils;

        public ViewHolder(View view) {
            super(view);
            mImgRoom = view.findViewById(R.id.img_room);
            mTxtDate = view.findViewById(R.id.txt_date);
            mTxtResult = view.findViewById(R.id.txt_result);
            mTxtName = view.findViewById(R.id.txt_name);
            mFontsUtils = FontsUtils.getInstance(ApplicationEntrance.getInstance());
            mFontsUtils.setTextViewTypeface(mTxtDate, 2);
            mFontsUtils.setTextViewTypeface(mTxtName, 1);

        }
    }

    /**
     * Linear search of the loaded list for the first record with this grabId; returns -1 when no
     * loaded record matches, for example one on a page not fetched yet.
     */
    public int getIndex(int grabId) {
        int size = mList.size();
        for (int i = 0; i < size; i++) {
            GameRecordListEntity.DataBean entity = mList.get(i);
            if (entity.grabId == grabId) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Static and given the views directly, so it reads no adapter state. Image priority: the
     * bundled candy drawable for roomType 24 with subType 3, else the H5 game logo, else the
     * record's thumb, with iv_room_holder as placeholder in each case.
     */
    public static void bindItem(MainGameBean h5GameBean, GameRecordListEntity.DataBean item, ImageView imgRoom, TextView txtDate, TextView txtResult, TextView txtName) {
        if (item.roomType == 24 && item.subType == 3) {
            ViewHelper.display(R.drawable.main_unified_candy, imgRoom, R.drawable.iv_room_holder);
        } else if (h5GameBean != null) {
            ViewHelper.display(h5GameBean.logo, imgRoom, R.drawable.iv_room_holder);
        } else {
            ViewHelper.display(item.thumb, imgRoom, R.drawable.iv_room_holder);
        }
        // The gift name is passed through getMaxEmxLengthText with limit 28, and createTime is
        // formatted with the fixed pattern yyyy/MM/dd HH:mm:ss.
        txtName.setText(InputUtils.getMaxEmxLengthText(item.giftName, 28, true));
        txtDate.setText(DateUtils.getDateToString(item.createTime, "yyyy/MM/dd HH:mm:ss"));
        // Text and colour are chosen by roomType first and status second; #37cf77 goes with
        // doll_catched, the suc texts and the egg texts, and #ff3636 with the rest.
        switch (item.roomType) {
            case RECORD_ROOM_TYPE_WAWA:
            case 2:
                // Statuses 0 to 3 each map to their own string; any other status leaves txtResult
                // as it was.
                switch (item.status) {
                    case 0:
                        txtResult.setText(ApplicationEntrance.getInstance().getString(R.string.doll_catch_error));
                        txtResult.setTextColor(Color.parseColor("#ff3636"));
                        break;
                    case 1:
                        txtResult.setText(ApplicationEntrance.getInstance().getString(R.string.doll_catch_fail));
                        txtResult.setTextColor(Color.parseColor("#ff3636"));
                        break;
                    case 2:
                        txtResult.setText(ApplicationEntrance.getInstance().getString(R.string.doll_catched));
                        txtResult.setTextColor(Color.parseColor("#37cf77"));
                        break;
                    case 3:
                        txtResult.setText(ApplicationEntrance.getInstance().getString(R.string.doll_machine_error));
                        txtResult.setTextColor(Color.parseColor("#ff3636"));
                        break;
                    default:
                        break;
                }
                break;
            // For these room types, only status 1 shows a result text; any other status clears it.
            case RECORD_ROOM_TYPE_MAGIC_BALL:
            case 9:
            case 10:
            case 24:
                if (item.status == 1) {
                    txtResult.setText(ApplicationEntrance.getInstance().getString(R.string.doll_up_machine_suc));
                    txtResult.setTextColor(Color.parseColor("#37cf77"));
                } else {
                    txtResult.setText("");
                }
                break;
            // Behaves like the shared branch above: status 1 shows doll_up_machine_suc and any
            // other status empties the text.
            case RECORD_ROOM_TYPE_PUSH:
                if (item.status == 1) {
                    txtResult.setText(ApplicationEntrance.getInstance().getString(R.string.doll_up_machine_suc));
                    txtResult.setTextColor(Color.parseColor("#37cf77"));
                } else {
                    txtResult.setText("");
                }
                break;
            case RECORD_ROOM_TYPE_LIPSTICK:
                // Status 0 shows doll_machine_init and 1 shows lipstick_machine_suc; every other
                // value, negative ones included, shows lipstick_machine_fail.
                switch (item.status) {
                    case 0:
                        txtResult.setText(ApplicationEntrance.getInstance().getString(R.string.doll_machine_init));
                        txtResult.setTextColor(Color.parseColor("#ff3636"));
                        break;
                    case 1:
                        txtResult.setText(ApplicationEntrance.getInstance().getString(R.string.lipstick_machine_suc));
                        txtResult.setTextColor(Color.parseColor("#37cf77"));
                        break;
                    default:
                        txtResult.setText(ApplicationEntrance.getInstance().getString(R.string.lipstick_machine_fail));
                        txtResult.setTextColor(Color.parseColor("#ff3636"));
                        break;
                }
                break;
            case RECORD_ROOM_TYPE_EGG:
                // Set before the switch because every egg status uses the same colour.
                txtResult.setTextColor(Color.parseColor("#37cf77"));
                switch (item.status) {
                    case TYPE_EGG_BLACK:
                        txtResult.setText(ApplicationEntrance.getInstance().getString(R.string.egg_black));
                        break;
                    case TYPE_EGG_GOLD:
                        txtResult.setText(ApplicationEntrance.getInstance().getString(R.string.egg_gold));
                        break;

                    // Status 3 and any unknown status both show egg_white, so a status of 7 also
                    // reads egg_white.
                    case TYPE_EGG_WHITE:
                    default:
                        txtResult.setText(ApplicationEntrance.getInstance().getString(R.string.egg_white));
                        break;

                }
                break;
            case RECORD_ROOM_TYPE_DEVIL:
                // Status 0 shows the gaming text, 1 shows doll_up_machine_suc, and any other value
                // shows game_error.
                switch (item.status) {
                    case 0:
                        txtResult.setTextColor(Color.parseColor("#ff3636"));
                        txtResult.setText(ApplicationEntrance.getInstance().getString(R.string.gaming));
                        break;
                    case 1:
                        txtResult.setTextColor(Color.parseColor("#37cf77"));
                        txtResult.setText(ApplicationEntrance.getInstance().getString(R.string.doll_up_machine_suc));
                        break;
                    default:
                        txtResult.setText(ApplicationEntrance.getInstance().getString(R.string.game_error));
                        txtResult.setTextColor(Color.parseColor("#ff3636"));
                        break;
                }
                break;
            default:
                // Unknown room types, such as roomType 7, show a dash placeholder; only the text
                // is set here, not the colour.
                txtResult.setText("--");
                break;
        }
    }
}
