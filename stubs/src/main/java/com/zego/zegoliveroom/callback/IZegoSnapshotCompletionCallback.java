// Stand-in for the Zego LiveRoom SDK (live video, outside service, not served): stream snapshot result.
package com.zego.zegoliveroom.callback;

import android.graphics.Bitmap;

public interface IZegoSnapshotCompletionCallback {
    void onZegoSnapshotCompletion(Bitmap bitmap);
}
