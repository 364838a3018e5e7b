package de.dorleto.care.android.app.fragments;

import android.support.v4.app.Fragment;

/**
 * Fragment holding the input and view pager listeners.
 *
 */
public class BaseFragment extends Fragment {

    /**
     * Left null until a host calls the setter, so subclasses must null-check before calling it.
     */
    protected OnSendInputListener mListener;
    protected OnSwitchViewpagerListener mSwitchViewpagerListener;

    public interface OnSendInputListener {
        void onSendInput();
    }

    public interface OnSwitchViewpagerListener {
        void onSwitchViewpager();
    }

    /**
     * Setup an OnSendInputListener.
     *
     * @param listener listener notified when input is sent
     */
    public void setOnSendInputListener(OnSendInputListener listener) {
        mListener = listener;
    }

    /**
     * Setup an OnSwitchViewpagerListener.
     *
     * @param listener listener notified when the view pager should switch
     */
    public void setOnSwitchViewpagerListener(OnSwitchViewpagerListener listener) {
        mSwitchViewpagerListener = listener;
    }

    /**
     * Loader hook; currently has no effect.
     *
     * @param shouldLoading whether loading should be shown
     */
    public void loader(boolean shouldLoading) {
        // Stops early when detached; no loading state is shown either way.
        if (!isUsable()) {
            return;
        }
    }

    /**
     * Returns false once the fragment is detached from its activity, so callers can skip UI work
     * that needs a context.
     */
    protected boolean isUsable() {
        if (getActivity() == null) {
            return false;
        }
        return true;
    }
}
