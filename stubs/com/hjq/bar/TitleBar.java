/*
 * Stand-in for the TitleBar library (not served by the registry): a bar with a back button on the
 * left and the title in the middle.
 */
package com.hjq.bar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class TitleBar extends FrameLayout {

    private final TextView mLeftView;
    private final TextView mTitleView;

    /**
     * The attrs reach only FrameLayout: unlike the library, this bar reads no title or left-icon
     * attribute from the layout, so the title shows only what setTitle sets.
     */
    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLeftView = new TextView(context);
        mLeftView.setText("Back");
        mLeftView.setTextColor(Color.WHITE);
        mLeftView.setBackgroundColor(0xFF4B2FC0);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        mLeftView.setPadding(pad, pad / 2, pad, pad / 2);
        addView(mLeftView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.START | Gravity.CENTER_VERTICAL));
        mTitleView = new TextView(context);
        mTitleView.setTextColor(0xFF1E1B2E);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        addView(mTitleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public TextView getLeftView() {
        return mLeftView;
    }

    public void setTitle(CharSequence title) {
        mTitleView.setText(title);
    }
}
