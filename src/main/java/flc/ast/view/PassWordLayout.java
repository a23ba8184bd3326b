/*
 * Collects a numeric password of fixed length as a horizontal row of per-digit boxes. The
 * constructor reads styled attributes and installs click, key and focus listeners. The boxes are
 * created once, on the first measure pass. Digits from hardware keys, or from the soft keyboard
 * through PassInputConnection, go into passCodes while currentIndex moves along the boxes, and
 * each change is reported to the PwdChangeListener. The entered digits are parcelled through
 * SavedState and painted back into the boxes on restore.
 */
package flc.ast.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import passbox.PassBoxView;
import passbox.PassClickListener;
import passbox.PassFocusListener;

import java.util.ArrayList;
import java.util.List;

import jian.pnig.leyd.R;

/**
 *  密码框键盘输入
 */
public class PassWordLayout extends LinearLayout {

    /**
     * The four colour fields hold colour resource IDs, not colour values, because they are read
     * with getResourceId and passed on to each box.
     */
    public int noInputColor;
    public int inputStateColor;
    public int remindLineColor;
    public int txtInputColor;
    public int boxDrawType;

    /**
     * Sets the number of boxes and the most digits accepted. The styled attribute in the
     * constructor overrides it, with the same default of 6.
     */
    public int passLength=6;

    /**
     * Spacing and box sizes are in pixels. The constructor defaults of 4 and 40 are raw pixel
     * values, and onMeasure may shrink the width and height.
     */
    public int boxSpacing;
    public int boxWidth;
    public int boxHeight;

    public int showPassType;
    public int drawTxtSize;
    public int drawBoxLineSize;
    public boolean isShowRemindLine;

    /**
     * Holds one single-digit string per entered character, in entry order. getPassString joins
     * them into the password.
     */
    public List<String> passCodes;

    /**
     * 当前输入位置
     */
    public int currentIndex = 0;

    /**
     * Holds one listener at a time, and each call to setPwdChangeListener replaces it. While it is
     * null, input changes are not reported.
     */
    public PwdChangeListener pwdChangeListener;

    public void setPwdChangeListener(PwdChangeListener pwdChangeListener) {
        this.pwdChangeListener = pwdChangeListener;
    }

    /**
     * Kept so the key listener can reach the input method service to hide the keyboard.
     */
    public Context context;

    public PassWordLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.context = context;
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.PassWordLayout);

        inputStateColor = ta.getResourceId(R.styleable.PassWordLayout_inputStateColor, R.color.pass_view_rect_input);
        noInputColor = ta.getResourceId(R.styleable.PassWordLayout_noInputColor, R.color.regi_line_color);
        remindLineColor = ta.getResourceId(R.styleable.PassWordLayout_remindLineColor, R.color.pass_view_rect_input);
        txtInputColor = ta.getResourceId(R.styleable.PassWordLayout_txtInputColor, R.color.pass_view_rect_input);
        boxDrawType = ta.getInt(R.styleable.PassWordLayout_boxDrawType, 0);
        boxSpacing = ta.getDimensionPixelOffset(R.styleable.PassWordLayout_boxSpacing, 4);
        passLength = ta.getInt(R.styleable.PassWordLayout_passLength, 6);
        boxWidth = ta.getDimensionPixelOffset(R.styleable.PassWordLayout_boxWidth, 40);
        boxHeight = ta.getDimensionPixelOffset(R.styleable.PassWordLayout_boxHeight, 40);
        showPassType = ta.getInt(R.styleable.PassWordLayout_showPassType, 0);
        drawTxtSize = ta.getDimensionPixelOffset(R.styleable.PassWordLayout_drawTxtSize, 18);
        drawBoxLineSize = ta.getDimensionPixelOffset(R.styleable.PassWordLayout_drawBoxLineSize, 4);
        isShowRemindLine = ta.getBoolean(R.styleable.PassWordLayout_isShowRemindLine, true);

        ta.recycle();

        passCodes = new ArrayList<>();

        setOrientation(HORIZONTAL);

        setGravity(Gravity.CENTER);

        setOnClickListener(new PassClickListener(this));
        setOnKeyListener(new PassKeyListener());
        setOnFocusChangeListener(new PassFocusListener(this));
    }

    /**
     * Boxes are built only while the layout has no children, so they are created on the first
     * measure and never rebuilt. If the row is wider than the measured width, the box width
     * shrinks to fit and the height matches it. For example, 6 boxes of 40 with spacing 4 need
     * 260; at a width of 200 each box becomes (200 - 20) / 6 = 30 by integer division, so the
     * boxes are 30 by 30. Attribute fields changed after this pass do not reach boxes already
     * built.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (getChildCount() == 0) {
            int width =  passLength * boxWidth + ((passLength - 1) * boxSpacing);
            if (width > getMeasuredWidth()) {
                boxWidth = (getMeasuredWidth() - (passLength - 1) * boxSpacing) / passLength;
                boxHeight = boxWidth;
            }

            Context context = getContext();
            for (int i = 0; i < passLength; i++) {
                PassBoxView box = new PassBoxView(context);
                LayoutParams oLayoutParams = new LayoutParams(boxWidth, boxHeight);
                if (i > 0) {
                    oLayoutParams.leftMargin = boxSpacing;
                }
                box.setInputStateColor(inputStateColor);
                box.setNoinputColor(noInputColor);
                box.setInputStateTextColor(txtInputColor);
                box.setRemindLineColor(remindLineColor);
                box.setmBoxDrawType(boxDrawType);
                box.setmShowPassType(showPassType);
                box.setmDrawTxtSize(drawTxtSize);
                box.setmDrawBoxLineSize(drawBoxLineSize);
                box.setmIsShowRemindLine(isShowRemindLine);
                addView(box, oLayoutParams);
            }
        }
    }

    public class PassKeyListener implements OnKeyListener {

        /**
         * Acts on key-down only, so the matching key-up returns false. With shift held, the key is
         * left to other handlers.
         */
        @Override
        public boolean onKey(View view, int keyCode, KeyEvent event) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (event.isShiftPressed()) {
                    return false;
                }
                // The digit is the offset from KEYCODE_0, so KEYCODE_7 gives "7".
                if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
                    appendPassword(keyCode - KeyEvent.KEYCODE_0 + "");
                    return true;
                }
                // Deletion removes the last digit and resets the box at currentIndex to the empty
                // state. It then steps back one box and clears that box's text with an animation.
                // The listener fires even when there was nothing to delete, in which case it gets
                // onPassClear.
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    if (passCodes != null && passCodes.size() > 0) {
                        passCodes.remove(passCodes.size() - 1);
                        if (currentIndex > 0) {
                            updateBox(currentIndex, false, "");
                            PassBoxView box = (PassBoxView) getChildAt(--currentIndex);
                            if (null != box) {
                                box.setmPassText("");
                                box.startAnimation();
                            }
                        } else if (currentIndex == 0) {
                            PassBoxView box = (PassBoxView) getChildAt(currentIndex);
                            if (null != box) {
                                box.setmPassText("");
                                box.startAnimation();
                            }
                        }

                    }
                    if (pwdChangeListener != null) {
                        if (passCodes.size() > 0) {
                            pwdChangeListener.onPassChanged(getPassString());
                        } else {
                            pwdChangeListener.onPassClear();
                        }
                    }
                    return true;
                }

                ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                return true;
            }
            return false;
        }
    }

    /**
     * 输入密码字符
     */
    public void appendPassword(String digit) {
        // Digits past passLength are not stored, but the listener is still called. Once the list
        // is full, each call, extra ones included, reports onPassFull with the same string. For
        // example, with a length of 6, the sixth digit gives onPassFull("123456").
        if (null != passCodes && passCodes.size() < passLength) {
            passCodes.add(digit + "");
            setNextInput(digit);
        }

        if (pwdChangeListener != null) {
            if (passCodes.size() < passLength) {
                pwdChangeListener.onPassChanged(getPassString());
            } else {
                pwdChangeListener.onPassFull(getPassString());
            }
        }
    }

    /**
     * Input connection given to the soft keyboard, which converts its single-character backspace
     * into DEL key events so deletion runs through PassKeyListener like a hardware DEL key.
     */
    public class PassInputConnection extends BaseInputConnection {

        public PassInputConnection(View targetView, boolean fullEditor) {
            super(targetView, fullEditor);
        }

        @Override
        public boolean sendKeyEvent(KeyEvent event) {

            return super.sendKeyEvent(event);
        }

        @Override
        public boolean commitText(CharSequence text, int newCursorPosition) {

            return super.commitText(text, newCursorPosition);
        }

        @Override
        public boolean deleteSurroundingText(int beforeLength, int afterLength) {
            // A one-character delete before the cursor is sent as a DEL down and up pair. The
            // result is true only if both events were sent.
            if (beforeLength == 1 && afterLength == 0) {
                return sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN,
                        KeyEvent.KEYCODE_DEL))
                        && sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP,
                        KeyEvent.KEYCODE_DEL));
            }

            return super.deleteSurroundingText(beforeLength, afterLength);
        }
    }

    /**
     * Marks the box at currentIndex as filled with the digit, then moves to the next box. After
     * the last digit the next index is past the last child, so getChildAt returns null and the
     * null check skips it.
     */
    private void setNextInput(String digit) {
        if (currentIndex < passLength) {
            updateBox(currentIndex, true, digit);
            PassBoxView box = (PassBoxView) getChildAt(++currentIndex);
            if (null != box) {
                box.setmPassText(digit + "");
                box.startAnimation();
            }
        }
    }

    /**
     * 画框
     */
    public void updateBox(int index, boolean state, String pass) {
        // A negative index is ignored, and an index with no child is skipped by the null check.
        if (index < 0)
            return;

        PassBoxView box = (PassBoxView) getChildAt(index);
        if (null != box) {
            box.setmPassText(pass);
            box.setInputState(state);
        }
    }

    public String getPassString() {
        StringBuffer sb = new StringBuffer();
        for (String code : passCodes) {
            sb.append(code);
        }
        return sb.toString();
    }

    public interface PwdChangeListener {
        void onPassChanged(String password);

        void onPassClear();

        void onPassFull(String password);
    }

    /**
     * Asks the keyboard for number input and no full-screen extract editor, and connects it
     * through PassInputConnection.
     */
    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        outAttrs.inputType = InputType.TYPE_CLASS_NUMBER;
        outAttrs.imeOptions = EditorInfo.IME_FLAG_NO_EXTRACT_UI;
        return new PassInputConnection(this, false);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);
        // The state holds the live passCodes list, and it is written to the parcel as a string
        // list.
        savedState.passList = this.passCodes;

        return savedState;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }

        // currentIndex is set to the number of restored digits, so typing continues after them.
        // The loop fills the boxes that exist for those digits. The first empty box after them
        // loses its remind line and is set to empty, then the loop stops, so later boxes keep
        // their current look.
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        passCodes = savedState.passList;
        currentIndex = passCodes.size();

        if(passCodes.isEmpty()){
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            PassBoxView box = (PassBoxView) getChildAt(i);
            if(i <= passCodes.size()-1){
                if (box != null) {
                    box.setmPassText(passCodes.get(i));
                    box.setInputState(true);
                }
            }else{
                if (box != null) {
                    box.setmIsShowRemindLine(false);
                    box.setInputState(false);
                }
                break;
            }

        }
    }

    /**
     * Parcelable state of the entered digits. The public constructor is used when saving, and the
     * private Parcel constructor is used by CREATOR when the system rebuilds it, reading the list
     * in the same order writeToParcel wrote it.
     */
    public static class SavedState extends BaseSavedState {
        public List<String> passList;

        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {

            @Override
            public SavedState createFromParcel(Parcel source) {
                return new SavedState(source);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };

        public SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel in) {
            super(in);
            passList = new ArrayList<>();
            in.readStringList(this.passList);
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeStringList(passList);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * Only changes the field. Boxes get this colour when they are built in onMeasure, so boxes
     * that already exist keep their old colour.
     */
    public void setmTxtInputColor(int mTxtInputColor) {
        this.txtInputColor = mTxtInputColor;
    }

}
