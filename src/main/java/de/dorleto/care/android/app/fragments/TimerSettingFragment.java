/*
 * Lets the user pick a skin type and a sun protection factor, each through a separate activity
 * whose result is saved to ApplicationSettings, and enables the send button only when both are
 * set. Each press of send starts location listening and, when a location provider and a network
 * are available, asks SunBlockService for a SunBlock for the current position. The fragment itself
 * observes the replies on the main thread. It turns the reduction into a timer duration stored in
 * the settings and notifies the listener.
 */
package de.dorleto.care.android.app.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import de.dorleto.care.android.app.ApplicationSettings;
import de.dorleto.care.android.app.CareApplication;
import de.dorleto.care.android.app.R;
import de.dorleto.care.android.app.activities.SkinTypeActivity;
import de.dorleto.care.android.app.activities.SunProtectionFactorActivity;
import de.dorleto.care.android.app.intent.Intents;
import de.dorleto.care.android.app.io.api.SunBlockService;
import de.dorleto.care.android.app.io.api.model.SunBlock;
import de.dorleto.care.android.app.models.LatLong;
import de.dorleto.care.android.app.service.LocationService;
import de.dorleto.care.android.app.util.Connectivity;
import de.dorleto.care.android.app.util.LocationHelper;
import de.dorleto.care.android.app.view.PlaceholderTagProgressBar;
import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import javax.inject.Inject;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.observables.AndroidObservable;
import rx.android.observables.ViewObservable;
import rx.android.schedulers.AndroidSchedulers;

public class TimerSettingFragment extends BaseFragment implements View.OnClickListener, Observer<SunBlock> {

    @Inject
    SunBlockService mSunBlockService;

    /** Sun protection factor button */
    @InjectView(R.id.btn_factor_value)
    Button mFactorValueBtn;

    /** Skin type button */
    @InjectView(R.id.btn_skin_type_value)
    Button mSkinTypeValueBtn;

    /** Positive button */
    @InjectView(R.id.btn_send)
    Button sendButton;

    /** Progress placeholder */
    @InjectView(R.id.animator)
    PlaceholderTagProgressBar placeholder;

    /**
     * Created in onCreate and read for the initial values; each picker result and each computed
     * duration is written back through it.
     */
    ApplicationSettings settings;

    /** User's skin type */
    private String mSkinType;

    /** User's skin type index */
    private int mSkinTypeIndex;

    /** User's sunblock **/
    private String mSunProtectionFactor;

    /**
     * Made in onViewCreated and unsubscribed in onDestroy; onError replaces it with a new
     * subscription.
     */
    private Subscription mClickSubscription;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_timer_setting, null);
        ButterKnife.inject(this, v);

        ImageView mImage = (ImageView) v.findViewById(R.id.header_image);
        TextView mText = (TextView) v.findViewById(R.id.header_text);

        if (mImage != null) {
            mImage.setImageResource(R.drawable.sunblock_header);
        }

        mText.setText(R.string.teaser_sunblock);

        return v;
    }

    @Override
    public void onDestroy() {
        mClickSubscription.unsubscribe();
        super.onDestroy();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // mSunBlockService stays null until this call.
        CareApplication.get(getActivity()).inject(this);

        bindValues();
        updatePositiveButtonEnabled();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Because the instance is retained, onCreate runs once, so the values loaded below are not
        // reread from settings on rotation.
        setRetainInstance(true);

        settings = new ApplicationSettings();
        mSkinType = settings.getSkinType();
        mSkinTypeIndex = settings.getSkinTypeIndex();
        mSunProtectionFactor = settings.getSunProtectionFactor();
    }

    private void bindValues() {
        bindSkinType();
        bindSkinTypeFactor();
    }

    /**
     * Example: factor "30", skin type index 10 and reduction 20 give 30 * 10 / 100 = 3, times (100
     * - 20) = 240. Factor "50+" with index 20 and reduction 0 gives 1000, which the cap lowers to
     * 480. The math is done in float, so small indices are not truncated.
     */
    private void computeSunBlock(int reduction) {

        String factor = mSunProtectionFactor;
        // Only the exact string "50+" loses its plus sign; any other factor must already parse as
        // a float.
        if (factor.equals("50+")) {
            factor = factor.substring(0, factor.length() - 1);
        }

        float timerValue = (Float.valueOf(factor) * mSkinTypeIndex / 100) * (100 - reduction);

        if (timerValue > 480) {
            timerValue = 480; // cap at 8 hours
        }

        settings.setSettingDuration(timerValue);
        settings.setEnabledTimer(true);

        // The settings are written before the listener is notified.
        if (mListener != null) {
            mListener.onSendInput();
        }
    }

    private void bindSkinType() {
        // A null skin type leaves the button's text as inflated.
        if (mSkinType != null) mSkinTypeValueBtn.setText(mSkinType);
    }

    private void bindSkinTypeFactor() {
        if (mSunProtectionFactor != null) mFactorValueBtn.setText(mSunProtectionFactor);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        placeholder.hideProgress();
        mSkinTypeValueBtn.setOnClickListener(this);
        mFactorValueBtn.setOnClickListener(this);

        // Subscribed only after the views are bound, since it listens to sendButton.
        mClickSubscription = clickEvent();
    }

    private Subscription clickEvent() {
        // Each send click is flat-mapped to a location-based lookup. The stream is tied to this
        // fragment's lifecycle, results arrive on the main thread, and the fragment itself is the
        // observer.
        return AndroidObservable.bindFragment(this, ViewObservable.clicks(sendButton, false)
                        .flatMap(onClickEvent -> getObservableByLocation()))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this);
    }

    public Observable<SunBlock> getObservableByLocation() {
        // Location listening is started on every call, before the provider check.
        LocationService.getInstance().startingListening();
        if (LocationHelper.isLocationProviderAvailable(getActivity().getApplicationContext())) {
            LatLong latLong = LocationService.getInstance().getLocation();
            // isConnected shows its own network alert when it returns false.
            if (isConnected()) { // network check
                placeholder.showProgress();    // progress ON
                // Progress is shown only on this path, so an empty result leaves it hidden; onNext
                // or onError hides it again.
                return Observable.from(latLong)
                        .flatMap(geoPosition -> mSunBlockService.getSunBlock(geoPosition.lat, geoPosition.lon));
            } else {
                // An empty observable ends only this click's inner stream; the click subscription
                // stays active for the next press.
                return Observable.empty();
            }
        } else {
            Crouton.makeText(getActivity(), R.string.no_location, Style.ALERT).show();
            return Observable.empty();
        }
    }

    private boolean isConnected() {
        if (!Connectivity.isConnected(getActivity())) {
            Crouton.makeText(getActivity(), R.string.network_error, Style.ALERT).show();
            return false;
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed picks, and results without data, leave the current values unchanged.
        switch (resultCode) {
            case FragmentActivity.RESULT_OK:
                if (data != null) {
                    switch (requestCode) {
                        case Intents.REQUEST_SUN_PROTECTION_FACTOR:
                            mSunProtectionFactor = data.getStringExtra(Intents.EXTRA_SUN_PROTECTION_FACTOR);
                            settings.setSunProtectionFactor(mSunProtectionFactor);
                            updatePositiveButtonEnabled();
                            bindSkinTypeFactor();
                            break;
                        case Intents.REQUEST_SKIN_TYPE:
                            mSkinType = data.getStringExtra(Intents.EXTRA_SKIN_TYPE);
                            // A missing index defaults to 0, which isValid treats as no skin type
                            // chosen.
                            mSkinTypeIndex = data.getIntExtra(Intents.EXTRA_SKIN_TYPE_INDEX, 0);
                            settings.setSkinType(mSkinType);
                            settings.setSkinTypeIndex(mSkinTypeIndex);
                            updatePositiveButtonEnabled();
                            bindSkinType();
                            break;
                    }
                }
                break;
        }
    }

    /**
     * All three values must be set, and a skin type index of 0 counts as unset.
     */
    public boolean isValid() {
        return (mSkinType != null) && (mSkinTypeIndex != 0)
                && (mSunProtectionFactor != null);
    }

    private void updatePositiveButtonEnabled() {
        sendButton.setEnabled(isValid());
    }

    @Override
    public void onClick(View v) {
        // Each picker reports back through onActivityResult with the matching request code.
        switch (v.getId()) {
            case R.id.btn_skin_type_value:
                startActivityForResult(new Intent(getActivity(), SkinTypeActivity.class),
                        Intents.REQUEST_SKIN_TYPE);
                break;

            case R.id.btn_factor_value:
                startActivityForResult(new Intent(getActivity(), SunProtectionFactorActivity.class),
                        Intents.REQUEST_SUN_PROTECTION_FACTOR);
                break;
        }
    }

    @Override
    public void onCompleted() {
    }

    /**
     * An error ends the Rx subscription, so a new one is made to keep the send button working.
     */
    @Override
    public void onError(Throwable e) {
        placeholder.hideProgress();
        Crouton.makeText(getActivity(), R.string.timer_send_alert, Style.ALERT).show();
        mClickSubscription = clickEvent();
    }

    @Override
    public void onNext(SunBlock sunBlock) {
        placeholder.hideProgress();
        computeSunBlock(sunBlock.reduction);
    }
}
