package de.dorleto.care.android.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewAnimator;

/**
 * ViewAnimator that can show a child by its view id.
 */
public class SquareViewAnimator extends ViewAnimator {

    public SquareViewAnimator(Context context) {
        super(context);
    }

    public SquareViewAnimator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the child with the given id; does nothing when no child has it.
     */
    public void setDisplayedChildById(int id) {
        for (int i = 0; i < getChildCount(); i++) {
            // When several children share an id, the first one wins.
            if (getChildAt(i).getId() == id) {
                // Skipping the call when the child is already shown avoids running the in and out
                // animations for nothing.
                if (getDisplayedChild() != i) {
                    setDisplayedChild(i);
                }
                return;
            }
        }
    }
}
