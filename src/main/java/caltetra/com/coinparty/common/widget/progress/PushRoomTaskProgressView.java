package caltetra.com.coinparty.common.widget.progress;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import caltetra.com.coinparty.databinding.WeightPushRoomTaskProgressBinding;

/**
 * Task progress of a room: a ring filled by the share done, the done count (rolling when it
 * changes) and "/total".
 */
public class PushRoomTaskProgressView extends FrameLayout {
    private WeightPushRoomTaskProgressBinding mBinding;
    private float mProgress;

    public PushRoomTaskProgressView(@NonNull Context context) {
        this(context, null);
    }

    public PushRoomTaskProgressView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PushRoomTaskProgressView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBinding = WeightPushRoomTaskProgressBinding.inflate(LayoutInflater.from(context), this, true);
    }

    /**
     * finishNum of progressNum done; with anim the count rolls to its new value. finishNum above
     * progressNum shows progressNum, and progressNum 0 or less counts as done.
     */
    public void setValue(int finishNum, int progressNum, boolean anim) {
        int shown = progressNum > 0 ? Math.min(finishNum, progressNum) : finishNum;
        mProgress = progressNum > 0 ? (float) shown / progressNum : 1f;
        mBinding.taskProgressRoundView.setProgress(mProgress);
        mBinding.txtStart.setText(String.valueOf(shown), anim);
        mBinding.txtEnd.setText("/" + progressNum);
    }

    /**
     * The same for a win-reward task of the given type; its count always rolls.
     */
    public void setValue(String taskType, int finishNum, int progressNum) {
        setValue(finishNum, progressNum, true);
    }

    /**
     * Share done, from 0 to 1; 1 once the task is complete.
     */
    public float getProgress() {
        return mProgress;
    }
}
