package de.dorleto.care.android.app.activities;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;

/**
 * Activity whose content sits in a SwipeRefreshLayout, used only as a refresh indicator: the pull
 * gesture is disabled, showSwipeProgress and hideSwipeProgress toggle the indicator.
 */
public class SwipeRefreshActivity extends BaseActivity {

    private SwipeRefreshLayout mSwipeRefreshLayout;

    @Override
    public void setContentView(int layoutResID) {
        // Each call builds a new refresh layout, and the show and hide methods act on the latest
        // one. Calling them before setContentView throws NullPointerException.
        mSwipeRefreshLayout = new SwipeRefreshLayout(this);
        mSwipeRefreshLayout.setEnabled(false);
        // With attachToRoot true the inflated layout becomes the refresh layout's only child.
        LayoutInflater.from(this).inflate(layoutResID, mSwipeRefreshLayout, true);
        super.setContentView(mSwipeRefreshLayout);
    }

    public void showSwipeProgress() {
        mSwipeRefreshLayout.setRefreshing(true);
    }

    public void hideSwipeProgress() {
        mSwipeRefreshLayout.setRefreshing(false);
    }
}
