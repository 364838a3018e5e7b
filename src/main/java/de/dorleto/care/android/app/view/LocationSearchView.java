/*
 * Builds a horizontal search bar from an inflated layout that holds a clearable text field and a
 * geo-location button, and exposes them as Rx streams. The streams are a BehaviorSubject seeded
 * with the field's text, a click stream for the button and an editor-action stream for the field.
 * init inflates the layout, binds the child views and only then builds the streams, because each
 * stream needs a bound view. clearFocus, getZip and reset all read or clear that same text field.
 */
package de.dorleto.care.android.app.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import de.dorleto.care.android.app.R;
import de.dorleto.care.android.app.rx.Events;
import de.dorleto.care.android.app.util.Utils;

import rx.Observable;
import rx.android.observables.ViewObservable;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;

public class LocationSearchView extends LinearLayout {

    public BehaviorSubject<String> getBehaviorSubject() {
        return behaviorSubject;
    }

    private BehaviorSubject<String> behaviorSubject;
    @InjectView(R.id.search_location)
    ClearableEditText mSearchLocation;

    public Observable<View> getClickGeoLocation() {
        return clickGeoLocation;
    }

    private Observable<View> clickGeoLocation;
    @InjectView(R.id.btn_geo_location)
    ImageButton mBtnGeoLocation;

    public Observable<TextView> getActionZip() {
        return actionZip;
    }

    private Observable<TextView> actionZip;

    public LocationSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public LocationSearchView(Context context) {
        super(context);
        init(context, null);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(HORIZONTAL);
        setBackgroundColor(Color.parseColor("#c9c9ce"));
        setFocusableInTouchMode(true);
        // With focus allowed in touch mode and taken before its children, the container itself can
        // hold focus, which lets clearFocus move focus off the text field and onto this layout.
        setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);

        View view = inflate(context, R.layout.location_search_view, this);
        ButterKnife.inject(this, view);

        // Seeded with the field's text right after inflation, which each new subscriber receives
        // first.
        behaviorSubject = BehaviorSubject.create(mSearchLocation.getText().toString());
        behaviorSubject.subscribeOn(Schedulers.io());

        clickGeoLocation = ViewObservable.clicks(mBtnGeoLocation, false);
        actionZip = Events.action(mSearchLocation);

        clearFocus();
    }

    private void performSearch() {
        Utils.hideSoftInput(this);
        if (mOnSearchListener != null)
            mOnSearchListener.onShowResult(mSearchLocation.getText().toString());
    }

    private OnSearchListener mOnSearchListener;

    public void setListener(OnSearchListener listener) {
        this.mOnSearchListener = listener;
    }

    public interface OnSearchListener {
        void onShowResult(String zip);
    }


    /**
     * Hides the keyboard, drops focus from the field and passes it to this layout. init calls this
     * last, after binding, so mSearchLocation is already set when it runs.
     */
    @Override
    public void clearFocus() {
        Utils.hideSoftInput(this);
        mSearchLocation.clearFocus();
        requestFocus();
    }

    public String getZip() {
        return mSearchLocation.getText().toString();
    }

    /**
     * setText(null) leaves the field empty, so getZip returns "" afterwards.
     */
    public void reset() {
        mSearchLocation.setText(null);
        clearFocus();
        Utils.hideSoftInput(this);
    }
}
