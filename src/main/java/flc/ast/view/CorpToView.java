package flc.ast.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a picture with a crop frame over it. The picture is drawn through matrix (from picture to
 * view); callers turn it by changing matrix. Whenever the picture's shown bounds change (at the
 * start, after a turn), the view fits the picture into itself again and puts the frame on the whole
 * picture. Dragging an edge or a corner of the frame moves it, kept within the picture.
 */
public class CorpToView extends View {

    /** How near an edge a touch takes it, the room round the picture and the frame's least size, in dp. */
    private static final float TOUCH_DP = 24;

    public Bitmap bitmap;
    public Matrix matrix = new Matrix();
    /** The picture's bounds in the view when it was last fitted. */
    private final RectF mShown = new RectF();
    private final RectF mFrame = new RectF();
    private final float mTouch;
    private boolean mLeft, mTop, mRight, mBottom;
    /** From the touch to the dragged edges. */
    private float mDx, mDy;
    private final Paint mBitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mShadePaint = new Paint();

    public CorpToView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouch = TOUCH_DP * getResources().getDisplayMetrics().density;
        mFramePaint.setStyle(Paint.Style.STROKE);
        mFramePaint.setColor(Color.WHITE);
        mFramePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        mShadePaint.setColor(0x88000000);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mShown.setEmpty();
    }

    /** Fits the picture into the view and puts the frame on it, when its shown bounds have changed. */
    private void place() {
        if (bitmap == null || getWidth() == 0) {
            return;
        }
        RectF shown = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        matrix.mapRect(shown);
        if (shown.equals(mShown)) {
            return;
        }
        Matrix fit = new Matrix();
        fit.setRectToRect(shown, new RectF(mTouch, mTouch, getWidth() - mTouch, getHeight() - mTouch), Matrix.ScaleToFit.CENTER);
        matrix.postConcat(fit);
        mShown.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        matrix.mapRect(mShown);
        mFrame.set(mShown);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        place();
        canvas.drawBitmap(bitmap, matrix, mBitmapPaint);
        canvas.drawRect(0, 0, getWidth(), mFrame.top, mShadePaint);
        canvas.drawRect(0, mFrame.bottom, getWidth(), getHeight(), mShadePaint);
        canvas.drawRect(0, mFrame.top, mFrame.left, mFrame.bottom, mShadePaint);
        canvas.drawRect(mFrame.right, mFrame.top, getWidth(), mFrame.bottom, mShadePaint);
        canvas.drawRect(mFrame, mFramePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        place();
        float x = event.getX();
        float y = event.getY();
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // The nearest edges within reach of the touch, on the frame's side or corner.
            boolean across = y > mFrame.top - mTouch && y < mFrame.bottom + mTouch;
            boolean along = x > mFrame.left - mTouch && x < mFrame.right + mTouch;
            mLeft = across && Math.abs(x - mFrame.left) < mTouch && Math.abs(x - mFrame.left) <= Math.abs(x - mFrame.right);
            mRight = across && !mLeft && Math.abs(x - mFrame.right) < mTouch;
            mTop = along && Math.abs(y - mFrame.top) < mTouch && Math.abs(y - mFrame.top) <= Math.abs(y - mFrame.bottom);
            mBottom = along && !mTop && Math.abs(y - mFrame.bottom) < mTouch;
            mDx = (mLeft ? mFrame.left : mFrame.right) - x;
            mDy = (mTop ? mFrame.top : mFrame.bottom) - y;
            return mLeft || mTop || mRight || mBottom;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            if (mLeft) {
                mFrame.left = Math.max(mShown.left, Math.min(x + mDx, mFrame.right - mTouch));
            }
            if (mRight) {
                mFrame.right = Math.min(mShown.right, Math.max(x + mDx, mFrame.left + mTouch));
            }
            if (mTop) {
                mFrame.top = Math.max(mShown.top, Math.min(y + mDy, mFrame.bottom - mTouch));
            }
            if (mBottom) {
                mFrame.bottom = Math.min(mShown.bottom, Math.max(y + mDy, mFrame.top + mTouch));
            }
            invalidate();
        }
        return true;
    }

    /** @return what lies inside the crop frame, turned as shown, at the picture's own scale */
    public Bitmap getClipRectImage() {
        place();
        float[] values = new float[9];
        matrix.getValues(values);
        float scale = (float) Math.hypot(values[Matrix.MSCALE_X], values[Matrix.MSKEW_Y]);
        Matrix turn = new Matrix();
        turn.setValues(new float[]{Math.round(values[Matrix.MSCALE_X] / scale), Math.round(values[Matrix.MSKEW_X] / scale), 0,
                Math.round(values[Matrix.MSKEW_Y] / scale), Math.round(values[Matrix.MSCALE_Y] / scale), 0, 0, 0, 1});
        Matrix toPicture = new Matrix();
        matrix.invert(toPicture);
        RectF part = new RectF();
        toPicture.mapRect(part, mFrame);
        Rect pixels = new Rect();
        part.round(pixels);
        pixels.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, pixels.left, pixels.top, pixels.width(), pixels.height(), turn, false);
    }
}
