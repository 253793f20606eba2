/*
 * Base for operation overlays of games with several seats. Each seat index has its own start,
 * settle, player, deplane, continue and add-fire views, held in parallel arrays that subclasses
 * fill. The host activity, reached through SupportMultiPlayerOptInterface, supplies the seat
 * count, room data and current player. setPosNumEvent hides seats beyond that count and wires
 * clicks, and the visibility setters toggle views by seat index. Seat commands go through
 * gameOptionMessage, which checks the push connection and sends the command with a mac string
 * built from the host's mac id and the player number.
 */
package caltetra.com.coinparty.modular.arcadegame;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import caltetra.com.coinparty.R;
import caltetra.com.coinparty.base.OnSingleCMMListener;
import caltetra.com.coinparty.common.utils.Log;
import caltetra.com.coinparty.common.utils.StringUtil;
import caltetra.com.coinparty.common.widget.toast.ToastUtilWraps;
import caltetra.com.coinparty.modular.arcadegame.utils.MMTcpConnection;
import caltetra.com.coinparty.modular.mpush.coreoption.CorePushUtil;
import caltetra.com.coinparty.weight.VisibleChangeFrameLayout;

public abstract class BaseMultiPlayerOptLayout extends BaseOperationLayout {
    protected Context context;
    protected SupportMultiPlayerOptInterface mParent;
    /**
     * These arrays stay empty until a subclass assigns them, and index i means the same seat in
     * each one. setPosNumEvent indexes every array up to mViewStarts.length and up to the seat
     * count, so each must be at least that long.
     */
    protected TextView[] mViewStarts = new TextView[0];
    protected View[] mViewSettles = new View[0];
    protected VisibleChangeFrameLayout[] mViewPlayers = new VisibleChangeFrameLayout[0];
    protected View[] mViewDeplanes = new View[0];
    protected ViewGroup[] mViewContinues = new ViewGroup[0];
    protected View[] mViewAddFire = new View[0];
    private TextView tvRoomName;

    public BaseMultiPlayerOptLayout(@NonNull Context context) {
        super(context);
    }

    public BaseMultiPlayerOptLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        // super runs initBinding and the unlimited-task setup before the next lines, so those
        // steps cannot use context or mParent yet.
        super(context, attrs);
        this.context = context;
        // The layout must live in an activity implementing SupportMultiPlayerOptInterface; any
        // other context makes this cast throw ClassCastException.
        mParent = (SupportMultiPlayerOptInterface) context;
        initView();
    }

    protected void initView() {
        tvRoomName = findViewById(R.id.tvRoomName);
    }

    protected void onComplete() {
        // Shows the room name label and fills it only when the host has a non-empty name;
        // otherwise the label keeps its existing text.
        tvRoomName.setVisibility(View.VISIBLE);
        if (!StringUtil.isEmpty(mParent.getRoomName())) {
            tvRoomName.setText(mParent.getRoomName());
        }
    }

    public void setStartPlayVisible(boolean visible, int position) {
        Log.e("SeaKingGameAct", "setStartPlayVisible visible " + visible + "   pos  " + position);
        // Positions past the array end are ignored rather than throwing, as in the other indexed
        // setters.
        if (mViewStarts.length > position)
            mViewStarts[position].setVisibility(visible ? VISIBLE : GONE);

    }

    public void setContinuesVisible(boolean visible) {
        // Only the visible case acts: it shows the continue view of every seat below getPosNum,
        // and passing false changes nothing.
        if (visible) {
            for (int position = 0; position < mParent.getPosNum(); position++) {
                mViewContinues[position].setVisibility(visible ? VISIBLE : GONE);
            }
        }
    }

    public void setContinuesVisible(boolean visible, int position) {
        if (mViewContinues.length > position)
            mViewContinues[position].setVisibility(visible ? VISIBLE : GONE);
    }

    public void gameOptionMessage(byte operateCmd) {
        String playerStr = mParent.getCurrentPlayerStr();
        gameOptionMessage(operateCmd, "", playerStr);
    }

    public void gameOptionMessage(byte operateCmd, String expend) {
        gameOptionMessage(operateCmd, expend, mParent.getCurrentPlayerStr());
    }

    public void gameOptionMessage(byte operateCmd, String expend, String playerStr) {
        // Checks the push client connection first. The command is sent only when the reconnection
        // result reports a connection; otherwise the user sees the server-broken toast. The
        // shorter overloads pass the host's current player string, and the one-argument form also
        // passes an empty expend.
        CorePushUtil.getInstance(context).isClientEnableWithRunnable(new MMTcpConnection.OnReconnectionResultListener() {
            @Override
            public void onReconnectionResult(boolean isConnectLc) {
                if (isConnectLc) {
                    CorePushUtil.getInstance(context).optGameRoom(operateCmd, mParent.getRoomId(),
                            mParent.getGameType(), getPositionMac(playerStr), expend);
                }else{
                    ToastUtilWraps.showToast(context.getString(R.string.net_server_broken));
                }
            }
        });

    }

    /**
     * 获取混合mac 值
     */
    private String getPositionMac(String suffix) {
        // Keeps the first two dash-separated parts of the host mac id and replaces the rest with
        // the player suffix, so mac id "a-b-c" with suffix "2" gives "a-b-2". An empty mac id, or
        // one without a dash, yields an empty string.
        if (!TextUtils.isEmpty(mParent.getMacId())) {
            String[] macSplit = mParent.getMacId().split("-");
            if (macSplit.length >= 2) {
                return macSplit[0] + "-" + macSplit[1] + "-" + suffix;
            }
        }
        return "";
    }

    public void setSettlesVisible(boolean visible, int position) {
        if (mViewSettles.length > position)
            mViewSettles[position].setVisibility(visible ? VISIBLE : GONE);
    }

    public void setPlayerVisible(boolean visible, int position) {
        if (mViewPlayers.length > position)
            mViewPlayers[position].setVisibility(visible ? VISIBLE : GONE);
    }

    public void setSettlesVisible(boolean visible) {
        int length = mViewSettles.length;
        // Runs over the seat count, not the array length; the length check skips seats that have
        // no settle view.
        for (int position = 0; position < mParent.getPosNum(); position++) {
            if (length > position) {
                mViewSettles[position].setVisibility(visible ? VISIBLE : GONE);
            }
        }
    }

    /**
     * Shows only the settle view at selectIndex and hides the others, so an index outside the seat
     * range hides them all.
     */
    public void setSettlesVisible(int selectIndex) {
        int length = mViewSettles.length;
        for (int position = 0; position < mParent.getPosNum(); position++) {
            if (length > position) {
                mViewSettles[position].setVisibility(position == selectIndex ? VISIBLE : GONE);
            }
        }
    }

    public void setDeplaneVisible(boolean visible, int position) {
        if (mViewDeplanes.length > position)
            mViewDeplanes[position].setVisibility(visible ? VISIBLE : GONE);
    }

    public void setDeplaneVisible(boolean visible) {
        // Unlike the indexed setter, this covers every deplane view regardless of the seat count.
        for (View view : mViewDeplanes) {
            view.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    public void setPosNumEvent() {
        int playerNum = mParent.getPosNum();
        // Hiding and relabelling happen only when the seat count differs from getMaxPosition; at
        // full capacity the start labels stay as laid out.
        if (mParent.getPosNum() != getMaxPosition()) {
            for (int position = 0; position < mViewStarts.length; position++) {
                // Seats at or above the count are hidden. The others get a start label numbered
                // from 1, so seat index 0 reads as player 1.
                if (position >= playerNum) {
                    setStartPlayVisible(false, position);
                    setSettlesVisible(false, position);
                    setContinuesVisible(false, position);
                    setPlayerVisible(false, position);
                    setDeplaneVisible(false, position);
                    mViewStarts[position].setVisibility(GONE);
                    mViewSettles[position].setVisibility(GONE);
                    mViewContinues[position].setVisibility(GONE);
                    mViewPlayers[position].setVisibility(GONE);
                    mViewDeplanes[position].setVisibility(GONE);
                } else {
                    String msg = context.getString(R.string.unified_sea_start_input, position + 1);
                    mViewStarts[position].setText(msg);
                }
            }
        }
        // Click wiring runs for every active seat whether or not the count changed. Player numbers
        // are 1-based: seat index 2 starts the game as "3", and its continue button sets the
        // current player to 3 before sending command byte 1.
        for (int position = 0; position < playerNum; position++) {
            final int finalPosition = position;
            mViewStarts[position].setOnClickListener(new OnSingleCMMListener() {
                @Override
                protected void onMMClick(View v) {
                    onUserStartGame(String.valueOf(finalPosition + 1));
                }
            });
            mViewContinues[position].setOnClickListener(new OnSingleCMMListener() {
                @Override
                protected void onMMClick(View v) {
                    mParent.setCurrentPlayerStr(finalPosition + 1);
                    gameOptionMessage((byte) 1);
                }
            });
            mViewDeplanes[position].setOnClickListener(new OnSingleCMMListener() {
                @Override
                protected void onMMClick(View v) {
                    onUserDeplane();
                }
            });
        }
    }

    protected abstract void onUserDeplane();

    protected abstract void onUserStartGame(String length);

    protected abstract int getMaxPosition();
}
