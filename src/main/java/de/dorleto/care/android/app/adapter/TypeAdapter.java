package de.dorleto.care.android.app.adapter;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.kevinsawicki.wishlist.ViewUpdater;

/**
 * Abstract BaseAdapter class with a set of useful methods
 * <p/>
 * 1. use {@link #initialize(android.view.View, int[])} to register the child views of an item view
 * <p/>
 * 2. with the {@link #view(int)}, {@link #view(View, int)} or {@link #getView(int, Class)}, {@link #getView(View, int, Class)}
 * method you can access all other views.
 */
public abstract class TypeAdapter extends BaseAdapter {

    /**
     * All helpers delegate to this updater. An index refers to the position in the array of child
     * IDs that was registered through initialize.
     */
    protected final ViewUpdater updater = new ViewUpdater();

    /**
     * Registers the given child view IDs on an item view, and returns the view from the updater.
     */
    protected View initialize(View view, int[] children) {
        return updater.initialize(view, children);
    }

    /**
     * The overloads without a convertView argument act on whichever view was set last here.
     */
    protected void setCurrentView(View view) {
        updater.setCurrentView(view);
    }

    /**
     * Get all child views
     *
     * @return a list of all child views
     */
    protected View[] getChildren(View convertView) {
        return updater.getChildren(convertView);
    }

    protected TextView textView(int index) {
        return updater.textView(index);
    }

    protected TextView textView(View convertView, int index) {
        return updater.textView(convertView, index);
    }

    protected ImageView imageView(int index) {
        return updater.imageView(index);
    }

    protected ImageView imageView(View convertView, int index) {
        return updater.imageView(convertView, index);
    }

    /**
     * Get the view with the argument index
     *
     * @param index the index of the view to return
     * @param <V>   the type of the view to return
     * @return the view with the index
     */
    @SuppressWarnings("unchecked")
    protected <V extends View> V view(int index) {
        return updater.view(index);
    }

    /**
     * Get the view with the argument index
     *
     * @param index the index of the view to return
     * @param <V>   the type of the view to return
     * @return the view with the index
     */
    @SuppressWarnings("unchecked")
    protected <V extends View> V view(View convertView, int index) {
        return updater.view(convertView, index);
    }

    protected TextView setText(int index, CharSequence text) {
        return updater.setText(index, text);
    }

    protected TextView setText(View convertView, int index, CharSequence text) {
        return updater.setText(convertView, index, text);
    }

    protected TextView setText(int index, int stringResId) {
        return updater.setText(index, stringResId);
    }

    protected TextView setText(View convertView, int index, int stringResId) {
        return updater.setText(convertView, index, stringResId);
    }

    /**
     * Delegates to the updater with a numeric value, rather than a text or string resource as
     * setText does.
     */
    protected TextView setNumber(int index, long text) {
        return updater.setNumber(index, text);
    }

    protected TextView setNumber(View convertView, int index, long text) {
        return updater.setNumber(convertView, index, text);
    }

    @SuppressWarnings("unchecked")
    protected <T> T getView(int index, Class<T> viewClass) {
        return updater.getView(index, viewClass);
    }

    @SuppressWarnings("unchecked")
    protected <T> T getView(View convertView, int index, Class<T> viewClass) {
        return updater.getView(convertView, index, viewClass);
    }

    /**
     * Whether the gone flag hides the view or shows it is decided by the updater.
     */
    protected View setGone(int index, boolean gone) {
        return updater.setGone(index, gone);
    }

    protected View setGone(View convertView, int index, boolean gone) {
        return updater.setGone(convertView, index, gone);
    }

    protected CompoundButton setChecked(int index, boolean checked) {
        return updater.setChecked(index, checked);
    }

    protected CompoundButton setChecked(View convertView, int index, boolean checked) {
        return updater.setChecked(convertView, index, checked);
    }

    /**
     * Sets the text, and delegates visibility of the view to the updater.
     */
    public TextView setVisibleText(int index, CharSequence text) {
        return updater.setVisibleText(index, text);
    }

    public TextView setVisibleText(View convertView, int index, CharSequence text) {
        return updater.setVisibleText(convertView, index, text);
    }

    /**
     * The time argument is passed to the updater, which turns it into a relative-span text.
     */
    public TextView setRelativeTimeSpan(int index, long time) {
        return updater.setRelativeTimeSpan(index, time);
    }

    public TextView setRelativeTimeSpan(View convertView, int index, long time) {
        return updater.setRelativeTimeSpan(convertView, index, time);
    }
}
