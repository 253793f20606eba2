/*
 * Base frame for a game's operation overlay that hosts an unlimited-level task view and forwards
 * game lifecycle events to it. Subclasses inflate their layout in initBinding, which the
 * constructor calls before looking up the task view and its tip views. The inflated layout must
 * therefore contain unlimitedTaskView, unlimitedTxtTip and unlimitedTxtTipCancel. It also keeps a
 * virtual-game flag for subclasses.
 */
package caltetra.com.coinparty.modular.arcadegame;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import caltetra.com.coinparty.R;
import caltetra.com.coinparty.modular.UnlimitedLevelGoCustomerTaskView;

public abstract class BaseOperationLayout extends FrameLayout {
    private UnlimitedLevelGoCustomerTaskView mUnlimitedLevelTaskView;
    protected boolean mIsVirtualGame;


    public BaseOperationLayout(@NonNull Context context) {
        this(context, null);
    }

    public BaseOperationLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public BaseOperationLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initBinding is called from this superclass constructor, so subclass field initializers
        // run afterwards and overwrite any field that initBinding assigned.
        initBinding(context);
        initUnlimitedLevel();
    }

    public void initUnlimitedLevel() {
        mUnlimitedLevelTaskView = findViewById(R.id.unlimitedTaskView);
        TextView unlimitedTxtTip = findViewById(R.id.unlimitedTxtTip);
        View unlimitedTxtTipCancel = findViewById(R.id.unlimitedTxtTipCancel);
        mUnlimitedLevelTaskView.setTxtTip(unlimitedTxtTip, unlimitedTxtTipCancel);
    }

    public void refreshUnlimitedTask() {
        mUnlimitedLevelTaskView.refreshTask();
    }

    public void onVideoComplete(int videoType, int gameType) {
        mUnlimitedLevelTaskView.onVideoComplete(videoType, gameType);
    }

    /**
     * Overrides must call super so the task view is also told about destroy, play start, game over
     * and pushed coins.
     */
    @CallSuper
    public void onDestroy() {
        mUnlimitedLevelTaskView.onDestroy();
    }

    @CallSuper
    public void onStartPlayStatus() {
        mUnlimitedLevelTaskView.onStartPlayingStatus();
    }

    @CallSuper
    public void onGameOver() {
        mUnlimitedLevelTaskView.onGameOver();
    }

    @CallSuper
    public void pushCoin(int coin) {
        mUnlimitedLevelTaskView.pushCoin(coin);
    }

    public boolean isVirtualGame() {
        return mIsVirtualGame;
    }

    public void setVirtualGame(boolean virtualGame) {
        mIsVirtualGame = virtualGame;
    }

    public abstract void initBinding(Context context);


}
