/*
 * Full-screen loading overlay for a game room. It inflates its layout into itself and casts the
 * hosting Context to BaseGameInterface, so it only works inside a host that implements it. Taps on
 * the loading root are absorbed, and the close button leads to exitRoom(false). videoComplete
 * hides the root once the game is ready.
 */
package caltetra.com.coinparty.modular.arcadegame.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import caltetra.com.coinparty.R;
import caltetra.com.coinparty.common.listener.OnSingleClickListener;
import caltetra.com.coinparty.modular.arcadegame.BaseGameInterface;

public class RoomLoadingLandLayout extends FrameLayout {

	private Context baseActivity;
	private BaseGameInterface baseGameInterface;

	private View mRlLoadingRoot;
	private View iv_close;

	public RoomLoadingLandLayout(@NonNull Context context) {
		this(context, null);
	}

	public RoomLoadingLandLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs, 0);
		init(context);
	}

	private void init(Context context) {
		baseActivity = context;
		// Throws ClassCastException if the Context does not implement BaseGameInterface, so this
		// view cannot be inflated in any other host.
		baseGameInterface = (BaseGameInterface)context;
		LayoutInflater.from(context).inflate(R.layout.view_room_land_loading , this);

		mRlLoadingRoot = findViewById(R.id.rl_loading_root);
		iv_close = findViewById(R.id.iv_loading_close);
		//loading布局点击不做处理
		mRlLoadingRoot.setOnClickListener(v -> {

		});
		//关闭
		iv_close.setOnClickListener(new OnSingleClickListener(){
			@Override
			protected void onSingleClick(View v) {
				if (baseGameInterface != null) {
					baseGameInterface.exitRoom(false);
				}
			}
		});
	}

	public void videoComplete() {
		// Nothing in this class shows the root again, so the overlay stays hidden for the rest of
		// this view's life.
		mRlLoadingRoot.setVisibility(View.GONE);
	}

	public void onVideoLoading() {

	}
}
