// Stand-in for ENViews (moe.codeest:enviews): the play/pause button, drawn as a plain triangle
// (paused, ready to play) or two bars (playing); play() and pause() switch it without animation.
package moe.codeest.enviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws filled white shapes whose size is half the view's shorter side; in a 200 by 100 view that
 * is 50, so each bar is about 17 wide and 50 tall.
 */
public class ENPlayView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean playing;

    public ENPlayView(Context context) {
        this(context, null);
    }

    public ENPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
    }

    public void play() {
        playing = true;
        invalidate();
    }

    public void pause() {
        playing = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        float size = Math.min(w, h) / 2;
        float cx = w / 2;
        float cy = h / 2;
        if (playing) {
            canvas.drawRect(cx - size / 2, cy - size / 2, cx - size / 6, cy + size / 2, paint);
            canvas.drawRect(cx + size / 6, cy - size / 2, cx + size / 2, cy + size / 2, paint);
        } else {
            Path path = new Path();
            path.moveTo(cx - size / 3, cy - size / 2);
            path.lineTo(cx + size / 2, cy);
            path.lineTo(cx - size / 3, cy + size / 2);
            path.close();
            canvas.drawPath(path, paint);
        }
    }
}
