/*
 * Draws a rounded track across the whole view and, on top of it, a rounded fill whose width is the
 * view width times getProgress. Each setter stores its value and calls invalidate, so the bar
 * redraws after either number changes, and the two may be set in any order.
 */
package flc.ast.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A horizontal bar filled to the share of used storage.
 */
public class StorageProgressView extends View {

    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private long mMaxNum;
    private long mProgressNum;

    public StorageProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTrackPaint.setColor(0xFFE3DDFF);
        mProgressPaint.setColor(0xFF7959F8);
    }

    public void setMaxNum(long maxNum) {
        mMaxNum = maxNum;
        invalidate();
    }

    public void setProgressNum(long progressNum) {
        mProgressNum = progressNum;
        invalidate();
    }

    /** @return the filled share, from 0 to 1 */
    public float getProgress() {
        // A max of zero or less gives 0 rather than dividing by it, and progress above max is
        // capped at 1: 30 of 120 gives 0.25, and 150 of 120 gives 1.
        return mMaxNum <= 0 ? 0 : Math.min(1f, (float) mProgressNum / mMaxNum);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A corner radius of half the height makes both ends fully round.
        float radius = getHeight() / 2f;
        mRect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(mRect, radius, radius, mTrackPaint);
        // The same rect is shortened to the filled share: on a 400-pixel-wide view at 0.25 the
        // fill ends at 100.
        mRect.right = getWidth() * getProgress();
        canvas.drawRoundRect(mRect, radius, radius, mProgressPaint);
    }
}
