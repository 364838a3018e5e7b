/*
 * Loads ozone readings and shows them in text lines, a bar view and a city label, with a
 * placeholder view for progress and errors. The source depends on the zip field: a five-character
 * zip queries the service by zip, otherwise the device location is used. Three streams feed the
 * fragment as their Observer: the initial or refreshed load, the search view's geolocation click
 * and its zip action. They share the zip field, the placeholder and the host activity's swipe
 * progress. Views must be injected in onCreateView before onActivityCreated injects the service
 * and subscribes, and onError restarts the two search-view streams.
 */
package de.dorleto.care.android.app.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import de.dorleto.care.android.app.CareApplication;
import de.dorleto.care.android.app.R;
import de.dorleto.care.android.app.activities.NoticeActivity;
import de.dorleto.care.android.app.activities.OzoneInfoActivity;
import de.dorleto.care.android.app.activities.SwipeRefreshActivity;
import de.dorleto.care.android.app.io.api.OzoneService;
import de.dorleto.care.android.app.io.api.model.Ozone;
import de.dorleto.care.android.app.models.LatLong;
import de.dorleto.care.android.app.service.LocationService;
import de.dorleto.care.android.app.util.Connectivity;
import de.dorleto.care.android.app.util.LocationHelper;
import de.dorleto.care.android.app.view.LocationSearchView;
import de.dorleto.care.android.app.view.OzoneBarView;
import de.dorleto.care.android.app.view.PlaceholderTagProgressBar;

import javax.inject.Inject;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.observables.AndroidObservable;
import rx.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

public class OzoneFragment extends  Fragment implements Observer<Ozone> {

    /**
     * Filled by OzoneFragment$$ViewInjector from onCreateView and null again after onDestroyView.
     */
    @InjectView(R.id.animator) PlaceholderTagProgressBar placeholder;
    @InjectView(R.id.searchView) LocationSearchView mSearchView;
    @InjectView(R.id.ozoneBarView) OzoneBarView mOzoneBarView;
    @InjectView(R.id.ozoneValueOneView) TextView mOzoneValueOneView;
    @InjectView(R.id.ozoneValueSecondView) TextView mOzoneValueSecondView;
    @InjectView(R.id.ozoneValueThirdView) TextView mOzoneValueThirdView;
    @InjectView(R.id.cityView) TextView mCityView;

    /**
     * Set only by the inject call in onActivityCreated, so it is null in onCreateView.
     */
    @Inject OzoneService mOzoneService;

    /**
     * Both search-view subscriptions are kept so onError can unsubscribe and recreate them; the
     * load subscription is not kept.
     */
    private Subscription mClickSubscription;
    private Subscription mActionSubscription;

    /**
     * Null or empty means the location is used; saved under the key "zip" and restored in
     * onCreateView.
     */
    String zip;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu and onOptionsItemSelected would not be called.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_ozone, container, false);
        // Must run before any method below touches placeholder or mSearchView.
        ButterKnife.inject(this, rootView);

        // Only a recreated fragment has a saved state, so a fresh one starts with a null zip.
        if (savedInstanceState != null)
            zip = savedInstanceState.getString("zip");

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Has to come before load, which on the zip path calls mOzoneService at once.
        CareApplication.get(getActivity()).inject(this);

        mClickSubscription = click();
        mActionSubscription = action();

        // false: the first load shows only the placeholder progress, not the swipe progress.
        load(false);
    }

    private void load(boolean isLoaderTop) {
        // bindFragment ties delivery to this fragment's lifecycle before results reach onNext or
        // onError.
        AndroidObservable.bindFragment(this, loadOzone(isLoaderTop))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this);
    }

    public Observable<Ozone> loadOzone(boolean isLoaderTop) {
        // TextUtils.isEmpty also covers null; for example "10115" takes the zip path, while "1011"
        // or null fall back to the location.
        if (!TextUtils.isEmpty(zip) && zip.length() == 5)
            return getObservableByZip(isLoaderTop);

        return getObservableByLocation(isLoaderTop);
    }

    /**
     * Progress and connection errors are shown while the stream is built, not when it is
     * subscribed; offline, the empty stream completes at once so onNext never runs.
     */
    public Observable<Ozone> getObservableByZip(boolean isLoaderTop) {
        Observable<Ozone> observable;
        if (isConnected()) {
            placeholder.showProgress();
            if (isLoaderTop)
                ((SwipeRefreshActivity)getActivity()).showSwipeProgress();
            observable = mOzoneService.getOzoneByZip(zip);
        } else {
            observable = Observable.empty();
        }
        return observable;
    }

    public Observable<Ozone> getObservableByLocation(boolean isLoaderTop) {
        // Listening starts on every call, before the provider check, so a later call may find a
        // position.
        LocationService.getInstance().startingListening();

        Observable<Ozone> responseObservable;
        if (LocationHelper.isLocationProviderAvailable(getActivity().getApplicationContext())) {

            // The position is read once here; the service call itself only runs when the flatMap
            // is subscribed.
            LatLong currentPosition = LocationService.getInstance().getLocation();

            if (isConnected()) {
                placeholder.showProgress();
                if (isLoaderTop)
                    ((SwipeRefreshActivity)getActivity()).showSwipeProgress();
                responseObservable = Observable.from(currentPosition).flatMap((LatLong latLong) -> mOzoneService.getOzoneByLocation(latLong.lat, latLong.lon));
            } else {
                responseObservable = Observable.empty();
            }
        } else {
            // No provider means no request: the placeholder shows the error and the stream
            // completes empty.
            placeholder.showError("Ihr Standort kann nicht ermittelt werden.");
            responseObservable = Observable.empty();
        }
        return responseObservable;
    }

    /**
     * Each geolocation click clears zip so later loads and refreshes use the location, empties the
     * search field, shows progress and then switches to a location request with swipe progress.
     */
    public Subscription click() {
        return AndroidObservable.bindFragment(this, mSearchView.getClickGeoLocation()
                .map((View view) -> {
                    zip = "";
                    mSearchView.reset();
                    placeholder.showProgress();
                    return view;
                })
                .flatMap((View view) -> getObservableByLocation(true))
                .observeOn(AndroidSchedulers.mainThread()))
                .subscribe(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores null when no zip was ever entered, which restores to the location path.
        outState.putString("zip", zip);
    }

    /**
     * Each zip action stores the field's text as zip and requests by zip; unlike loadOzone, no
     * five-character check applies, so any text is sent to the service.
     */
    public Subscription action() {
        return AndroidObservable.bindFragment(this, mSearchView.getActionZip()
                        .map((TextView textView) -> {
                            mSearchView.clearFocus();
                            zip = textView.getText().toString();
                            return zip;
                        })
                        .flatMap((String zip) -> getObservableByZip(true)))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this);
    }

    /**
     * Shows the connection error on the placeholder as a side effect when offline.
     */
    private boolean isConnected() {
        boolean isConnected = true;
        if (!Connectivity.isConnected(getActivity())) {
            placeholder.showErrorConnection();
            isConnected = false;
        }
        return isConnected;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the injected views are null until onCreateView runs again.
        ButterKnife.reset(this);
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        Timber.d("onError: %s", e);

        placeholder.showError();
        ((SwipeRefreshActivity)getActivity()).hideSwipeProgress();

        // An error ends the stream it arrived on, so both search-view streams are replaced with
        // fresh subscriptions to keep the search field working; the load stream is rebuilt on the
        // next refresh.
        mClickSubscription.unsubscribe();
        mActionSubscription.unsubscribe();
        mClickSubscription = click();
        mActionSubscription = action();
    }

    @Override
    public void onNext(Ozone ozone) {
        // An error code of 0 marks a valid reading; any other code shows the server's message on
        // the placeholder.
        if (ozone.error == 0) {

            placeholder.hideProgress();

            // A mean of "0" means no readings: one notice line is shown, the other two lines are
            // hidden and the bar view keeps its old data.
            if (ozone.classifyMeanValue.equals("0")) {
                mOzoneValueOneView.setText("Aktuell werden keine Meßwerte durch das Umweltbundesamt bereitgestellt.");
                mOzoneValueSecondView.setVisibility(View.GONE);
                mOzoneValueThirdView.setVisibility(View.GONE);
            } else {
                // The mean is parsed as an int, for example "120" gives 120; a non-integer string
                // throws NumberFormatException here.
                mOzoneBarView.setData(Integer.parseInt(ozone.classifyMeanValue));
                mOzoneValueOneView.setText(String.format("1-Stunden-Mittelwert: %s µg/m3", ozone.classifyMeanValue));
                mOzoneValueSecondView.setText(String.format("1-Stunden-Höchstwert: %s µg/m3", ozone.classifyHighestValue));
                mOzoneValueSecondView.setVisibility(View.VISIBLE);

                // The 8-hour line appears only when that value is non-empty, and is hidden again
                // on a later reading without it.
                if (TextUtils.isEmpty(ozone.eightLevelsMeanValue)) {
                    mOzoneValueThirdView.setVisibility(View.GONE);
                } else {
                    mOzoneValueThirdView.setVisibility(View.VISIBLE);
                    mOzoneValueThirdView.setText(String.format("8-Stunden-Mittelwert: %s µg/m3", ozone.eightLevelsMeanValue));
                }
            }

            mCityView.setText(ozone.city);


        } else {
            placeholder.showError(ozone.message);
        }

        ((SwipeRefreshActivity)getActivity()).hideSwipeProgress();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The two ozone items and the notice item carry intents, which start their activities when
        // selected.
        inflater.inflate(R.menu.ozone, menu);

        MenuItem menuItem = menu.findItem(R.id.menu_ozone);
        menuItem.setIntent(new Intent(getActivity(), OzoneInfoActivity.class));

        MenuItem menuItemTwo = menu.findItem(R.id.menu_ozone_two);
        menuItemTwo.setIntent(new Intent(getActivity(), OzoneInfoActivity.class));

        MenuItem menuItemNotice = menu.findItem(R.id.menu_notice);
        menuItemNotice.setIntent(new Intent(getActivity(), NoticeActivity.class));
        super.onCreateOptionsMenu(menu, inflater);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        switch (id) {
            // A manual refresh reloads with the swipe progress shown.
            case R.id.force_refresh:
                load(true);
                break;
            default:
                // Returning false leaves other items unhandled, so their attached intents start
                // OzoneInfoActivity or NoticeActivity.
                return false;
        }
        return true;
    }
}
