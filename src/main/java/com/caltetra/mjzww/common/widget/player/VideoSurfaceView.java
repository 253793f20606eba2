/*
 * Clips the SurfaceView's drawing to its bounds with the bottom corners rounded at a 40 px radius.
 */
package com.caltetra.mjzww.common.widget.player;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class VideoSurfaceView extends SurfaceView {

    public VideoSurfaceView(Context context) {
        super(context);
    }

    public VideoSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void draw(Canvas canvas) {
        // Builds the path on each draw, so the clip follows the current width and height after any
        // resize.
        Path path = new Path();
        // round only the bottom corners
        float[] radius = new float[]{0, 0, 0, 0, 40, 40, 40, 40};
        RectF rectF = new RectF(0, 0, getWidth(), getHeight());
        path.addRoundRect(rectF, radius, Path.Direction.CCW);
        // INTERSECT keeps any clip inherited from the parent and narrows it to this rounded rect.
        canvas.clipPath(path, Region.Op.INTERSECT);
        super.draw(canvas);
    }
}
