// Stand-in for the kankan wheel widget, which is not served by any registry.
package kankan.wheel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

/**
 * A vertical list of the visible items around the current one, the current one highlighted. A
 * vertical drag moves the current item by one per item height; a tap on a shown item makes it
 * current.
 */
public class WheelView extends LinearLayout {

    private static final int HIGHLIGHT_COLOR = 0x33000000;
    private static final float DIMMED_ALPHA = 0.4f;

    private int mVisibleItems = 5;
    private int mCurrentItem = 0;
    private AbstractWheelTextAdapter mViewAdapter;

    private final int mTouchSlop;
    private float mDownY;
    private float mLastY;
    private boolean mDragged;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setVisibleItems(int count) {
        mVisibleItems = count;
        rebuild();
    }

    public void setViewAdapter(AbstractWheelTextAdapter viewAdapter) {
        mViewAdapter = viewAdapter;
        rebuild();
    }

    public void setCurrentItem(int index) {
        if (mViewAdapter != null) {
            // An index out of range is clamped here, and no listeners are told. The kankan wheel
            // ignores such an index unless it is cyclic.
            index = Math.max(0, Math.min(index, mViewAdapter.getItemsCount() - 1));
        }
        mCurrentItem = index;
        rebuild();
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    /** Index of the first shown row; rows before item 0 or after the last are left blank. */
    private int firstShown() {
        return mCurrentItem - mVisibleItems / 2;
    }

    private void rebuild() {
        removeAllViews();
        if (mViewAdapter == null || mViewAdapter.getItemsCount() == 0) {
            return;
        }
        int count = mViewAdapter.getItemsCount();
        for (int i = 0; i < mVisibleItems; i++) {
            int index = firstShown() + i;
            boolean inRange = index >= 0 && index < count;
            // A blank row keeps the current item in the middle.
            View item = mViewAdapter.getItem(inRange ? index : 0, null, this);
            if (!inRange) {
                item.setVisibility(INVISIBLE);
            } else if (index == mCurrentItem) {
                item.setSelected(true);
                item.setBackgroundColor(HIGHLIGHT_COLOR);
            } else {
                item.setAlpha(DIMMED_ALPHA);
            }
            addView(item);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // The wheel handles every touch itself; item views take none.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mViewAdapter == null || getChildCount() == 0) {
            return false;
        }
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = mLastY = y;
                mDragged = false;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;

            case MotionEvent.ACTION_MOVE: {
                if (Math.abs(y - mDownY) > mTouchSlop) {
                    mDragged = true;
                }
                // Rows are rebuilt on every step, so the height is taken from the wheel itself.
                int itemHeight = getHeight() / mVisibleItems;
                if (itemHeight > 0) {
                    // Dragging down brings the earlier items into the middle, as on a wheel.
                    int steps = (int) ((y - mLastY) / itemHeight);
                    if (steps != 0) {
                        mLastY += steps * itemHeight;
                        setCurrentItem(mCurrentItem - steps);
                    }
                }
                return true;
            }

            case MotionEvent.ACTION_UP:
                if (!mDragged) {
                    for (int i = 0; i < getChildCount(); i++) {
                        View child = getChildAt(i);
                        if (child.getVisibility() == VISIBLE && y >= child.getTop() && y < child.getBottom()) {
                            setCurrentItem(firstShown() + i);
                            break;
                        }
                    }
                }
                return true;

            default:
                return true;
        }
    }
}
