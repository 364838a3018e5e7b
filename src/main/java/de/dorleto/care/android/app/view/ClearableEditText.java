package de.dorleto.care.android.app.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import de.dorleto.care.android.app.R;

/**
 * EditText with a clear icon at its end, shown while there is text; touching the icon empties the
 * field.
 */
public class ClearableEditText extends EditText {

    private Drawable mClearIcon;

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mClearIcon = ContextCompat.getDrawable(getContext(), R.drawable.ic_clear);
        // setCompoundDrawables needs bounds, so they are set once here.
        mClearIcon.setBounds(0, 0, mClearIcon.getIntrinsicWidth(), mClearIcon.getIntrinsicHeight());
        updateClearIcon();
    }

    /**
     * Shows the icon while there is text; the other compound drawables stay.
     */
    private void updateClearIcon() {
        // The order is left, top, right, bottom, and the icon goes in slot 2, the right.
        Drawable[] drawables = getCompoundDrawables();
        Drawable end = length() > 0 ? mClearIcon : null;
        // Skips the call when the right drawable is already in place, so there is no relayout on
        // every keystroke.
        if (drawables[2] != end) {
            setCompoundDrawables(drawables[0], drawables[1], end, drawables[3]);
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Runs from the super constructor too, before init has loaded the icon.
        if (mClearIcon != null) {
            updateClearIcon();
        }
    }

    /**
     * A touch on the shown icon is consumed; lifting the finger there empties the field.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The hit area is the icon's width inside the right padding, over the full height. Width
        // 300, padding 16 and icon 48 hit from x = 236.
        if (getCompoundDrawables()[2] == mClearIcon
                && event.getX() >= getWidth() - getPaddingRight() - mClearIcon.getIntrinsicWidth()) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                setText(null);
            }
            // Down and move are consumed too, so the touch neither places the cursor nor focuses
            // the field.
            return true;
        }
        return super.onTouchEvent(event);
    }
}
