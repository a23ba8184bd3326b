package flc.ast.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows a picture with a crop frame over it. The picture is drawn through matrix (from picture to
 * view), which first fits it into the view; callers rotate it by changing matrix.
 */
public class CorpToView extends View {

    /** The frame's share of the view's width and height. */
    private static final float FRAME_SHARE = 0.8f;

    public Bitmap bitmap;
    public Matrix matrix = new Matrix();
    private boolean mFitted;
    private final RectF mFrame = new RectF();
    private final Paint mBitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mShadePaint = new Paint();

    public CorpToView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mFramePaint.setStyle(Paint.Style.STROKE);
        mFramePaint.setColor(Color.WHITE);
        mFramePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        mShadePaint.setColor(0x88000000);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float insetX = w * (1 - FRAME_SHARE) / 2;
        float insetY = h * (1 - FRAME_SHARE) / 2;
        mFrame.set(insetX, insetY, w - insetX, h - insetY);
    }

    /** Fits the picture into the frame once, after any rotation already asked for. */
    private void fit() {
        if (mFitted || bitmap == null || mFrame.isEmpty()) {
            return;
        }
        Matrix fit = new Matrix();
        fit.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), mFrame, Matrix.ScaleToFit.CENTER);
        matrix.postConcat(fit);
        mFitted = true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        fit();
        canvas.drawBitmap(bitmap, matrix, mBitmapPaint);
        canvas.drawRect(0, 0, getWidth(), mFrame.top, mShadePaint);
        canvas.drawRect(0, mFrame.bottom, getWidth(), getHeight(), mShadePaint);
        canvas.drawRect(0, mFrame.top, mFrame.left, mFrame.bottom, mShadePaint);
        canvas.drawRect(mFrame.right, mFrame.top, getWidth(), mFrame.bottom, mShadePaint);
        canvas.drawRect(mFrame, mFramePaint);
    }

    /** @return what lies inside the crop frame, at the picture's own scale */
    public Bitmap getClipRectImage() {
        fit();
        float[] values = new float[9];
        matrix.getValues(values);
        float scale = (float) Math.hypot(values[Matrix.MSCALE_X], values[Matrix.MSKEW_Y]);
        int width = Math.max(1, Math.round(mFrame.width() / scale));
        int height = Math.max(1, Math.round(mFrame.height() / scale));
        Bitmap clip = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(clip);
        canvas.drawColor(Color.WHITE);
        canvas.scale(1 / scale, 1 / scale);
        canvas.translate(-mFrame.left, -mFrame.top);
        canvas.drawBitmap(bitmap, matrix, mBitmapPaint);
        return clip;
    }
}
