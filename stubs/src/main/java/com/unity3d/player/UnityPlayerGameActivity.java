// Stand-in for the Unity engine's game activity (game engine, not served): shows a plain empty
// frame where the engine's view would be.
package com.unity3d.player;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

public class UnityPlayerGameActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));
    }
}
