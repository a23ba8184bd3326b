/*
 * Draws one password box from settings pushed in by its owner: a stroke in the active or idle
 * colour, then, if the box holds text, that text centred or a filled dot. An empty, inactive box
 * can instead show a vertical hint line. The colour, type and size setters only store values and
 * do not redraw. They should be called before the text or state setters, which invalidate, or be
 * followed by refreshState.
 */
package passbox;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import androidx.core.content.ContextCompat;

/**
 * One box of the password layout: its frame, and the digit typed into it (or a dot in its place).
 * Colours are given as colour resource ids.
 */
public class PassBoxView extends View {

    /** mBoxDrawType: a full frame, or only a line under the box. */
    public static final int BOX_RECT = 0;
    public static final int BOX_UNDERLINE = 1;
    /** mShowPassType: a dot for each digit, or the digit itself. */
    public static final int SHOW_DOT = 0;
    public static final int SHOW_TEXT = 1;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Never null: setmPassText turns null into empty, and onDraw treats empty as no digit.
     */
    private String mPassText = "";
    private boolean mInputState;
    private int mInputStateColor;
    private int mNoinputColor;
    private int mInputStateTextColor;
    private int mRemindLineColor;
    private int mBoxDrawType;
    private int mShowPassType;
    /**
     * Text size in pixels for SHOW_TEXT; in dot mode the dot radius is a third of it.
     */
    private int mDrawTxtSize;
    /**
     * Stroke width in pixels for the frame, the underline and the hint line.
     */
    private int mDrawBoxLineSize;
    private boolean mIsShowRemindLine;

    public PassBoxView(Context context) {
        super(context);
    }

    public void setmPassText(String passText) {
        mPassText = passText == null ? "" : passText;
        invalidate();
    }

    public String getmPassText() {
        return mPassText;
    }

    public void setInputState(boolean inputState) {
        mInputState = inputState;
        invalidate();
    }

    public void refreshState() {
        invalidate();
    }

    /** A short pulse that shows the box has changed. */
    public void startAnimation() {
        // Cancels a running pulse first, so repeated calls restart from 0.9 instead of
        // overlapping.
        animate().cancel();
        setScaleX(0.9f);
        setScaleY(0.9f);
        animate().scaleX(1f).scaleY(1f).setDuration(120).start();
    }

    public void setInputStateColor(int colorRes) {
        mInputStateColor = colorRes;
    }

    public void setNoinputColor(int colorRes) {
        mNoinputColor = colorRes;
    }

    public void setInputStateTextColor(int colorRes) {
        mInputStateTextColor = colorRes;
    }

    public void setRemindLineColor(int colorRes) {
        mRemindLineColor = colorRes;
    }

    public void setmBoxDrawType(int boxDrawType) {
        mBoxDrawType = boxDrawType;
    }

    public void setmShowPassType(int showPassType) {
        mShowPassType = showPassType;
    }

    public void setmDrawTxtSize(int drawTxtSize) {
        mDrawTxtSize = drawTxtSize;
    }

    public void setmDrawBoxLineSize(int drawBoxLineSize) {
        mDrawBoxLineSize = drawBoxLineSize;
    }

    public void setmIsShowRemindLine(boolean isShowRemindLine) {
        mIsShowRemindLine = isShowRemindLine;
        invalidate();
    }

    private int color(int colorRes) {
        // A resource id of 0 means no colour was set, so a fixed fallback colour is used instead
        // of looking up id 0.
        return colorRes == 0 ? 0xFF888888 : ContextCompat.getColor(getContext(), colorRes);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Half the stroke width insets the shapes so a stroke centred on its path stays inside the
        // view: a 4-pixel line is drawn 2 pixels in.
        float half = mDrawBoxLineSize / 2f;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mDrawBoxLineSize);
        // The active box uses mInputStateColor; any other box uses mNoinputColor.
        mPaint.setColor(color(mInputState ? mInputStateColor : mNoinputColor));
        if (mBoxDrawType == BOX_UNDERLINE) {
            canvas.drawLine(0, getHeight() - half, getWidth(), getHeight() - half, mPaint);
        } else {
            canvas.drawRect(half, half, getWidth() - half, getHeight() - half, mPaint);
        }
        // With nothing typed, only the hint line may follow, and only when it is enabled and the
        // box is not active. It runs vertically through the middle half of the height.
        if (mPassText.isEmpty()) {
            if (mIsShowRemindLine && !mInputState) {
                mPaint.setColor(color(mRemindLineColor));
                canvas.drawLine(getWidth() / 2f, getHeight() / 4f, getWidth() / 2f, getHeight() * 3 / 4f, mPaint);
            }
            return;
        }
        // Switches to FILL because the paint is left in STROKE from the frame above.
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(color(mInputStateTextColor));
        if (mShowPassType == SHOW_TEXT) {
            mPaint.setTextSize(mDrawTxtSize);
            mPaint.setTextAlign(Paint.Align.CENTER);
            Paint.FontMetrics metrics = mPaint.getFontMetrics();
            // Moves the baseline down by half of ascent plus descent so the glyphs sit centred.
            // Ascent is negative: an ascent of -30 and a descent of 8 put the baseline 11 pixels
            // below the centre.
            canvas.drawText(mPassText, getWidth() / 2f, getHeight() / 2f - (metrics.ascent + metrics.descent) / 2, mPaint);
        } else {
            // Any mShowPassType other than SHOW_TEXT draws a dot: with a text size of 36, its
            // radius is 12.
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, mDrawTxtSize / 3f, mPaint);
        }
    }
}
