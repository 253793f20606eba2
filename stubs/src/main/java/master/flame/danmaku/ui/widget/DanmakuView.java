// Stand-in for DanmakuFlameMaster (master.flame.danmaku, not served by the registry): a view that shows danmaku,
// text items that scroll from right to left across free rows. Items are CharSequences, so spans (colour, size,
// images) are drawn as given.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Items start scrolling as soon as addDanmaku is called, with no prepare or start call, unlike
 * DanmakuFlameMaster, whose view draws only after prepare and start. In this stub release only
 * clears the shown and queued items.
 */
public class DanmakuView extends View {

    /** Time for an item to cross the view's width, in ms. */
    private static final long CROSS_DURATION = 6000L;

    private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final List<Item> items = new ArrayList<>();
    private final List<CharSequence> waiting = new ArrayList<>();
    private long lastFrame;

    private static class Item {
        StaticLayout layout;
        float x;
        int row;
        float width;
    }

    public DanmakuView(Context context) {
        this(context, null);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics()));
        paint.setShadowLayer(2f, 1f, 1f, Color.BLACK);
    }

    /** Queues one item; it enters from the right edge as soon as a row has room. */
    public void addDanmaku(CharSequence text) {
        if (text == null || text.length() == 0) {
            return;
        }
        waiting.add(text);
        postInvalidateOnAnimation();
    }

    /** Removes the items on screen and those waiting to enter. */
    public void clearDanmakusOnScreen() {
        items.clear();
        waiting.clear();
        invalidate();
    }

    public void release() {
        clearDanmakusOnScreen();
    }

    private int rowHeight() {
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        return (fm.descent - fm.ascent) * 3 / 2;
    }

    private void admitWaiting() {
        int rows = Math.max(1, (getHeight() - getPaddingTop() - getPaddingBottom()) / rowHeight());
        Iterator<CharSequence> it = waiting.iterator();
        while (it.hasNext()) {
            int free = -1;
            for (int r = 0; r < rows && free < 0; r++) {
                boolean ok = true;
                for (Item item : items) {
                    if (item.row == r && item.x + item.width > getWidth() - rowHeight()) {
                        ok = false;
                        break;
                    }
                }
                if (ok) {
                    free = r;
                }
            }
            if (free < 0) {
                return;
            }
            CharSequence text = it.next();
            it.remove();
            Item item = new Item();
            int width = (int) Math.ceil(Layout.getDesiredWidth(text, paint));
            item.layout = new StaticLayout(text, paint, Math.max(1, width), Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
            item.width = width;
            item.x = getWidth();
            item.row = free;
            items.add(item);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        float dx = lastFrame == 0 ? 0 : (now - lastFrame) * getWidth() / (float) CROSS_DURATION;
        lastFrame = now;
        Iterator<Item> it = items.iterator();
        while (it.hasNext()) {
            Item item = it.next();
            item.x -= dx;
            if (item.x + item.width < 0) {
                it.remove();
            }
        }
        admitWaiting();
        int rowHeight = rowHeight();
        for (Item item : items) {
            canvas.save();
            canvas.translate(item.x, getPaddingTop() + item.row * rowHeight + (rowHeight - item.layout.getHeight()) / 2f);
            item.layout.draw(canvas);
            canvas.restore();
        }
        if (items.isEmpty() && waiting.isEmpty()) {
            lastFrame = 0;
        } else {
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        lastFrame = 0;
    }
}
