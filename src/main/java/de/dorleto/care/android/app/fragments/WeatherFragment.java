/*
 * Fragment that shows the current weather for the device position. After the view is inflated and
 * bound, onActivityCreated injects the WeatherService and starts loadWeather. loadWeather takes a
 * position from LocationService and calls the service through an Rx chain bound to this fragment.
 * It hands the result, or null on error, to bindView on the main thread, and bindView fills the
 * text and icon views or switches the placeholder to its error state. A refresh item in the
 * options menu repeats the load and also shows the swipe progress.
 */
package de.dorleto.care.android.app.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import de.dorleto.care.android.app.CareApplication;
import de.dorleto.care.android.app.R;
import de.dorleto.care.android.app.activities.SwipeRefreshActivity;
import de.dorleto.care.android.app.io.api.WeatherService;
import de.dorleto.care.android.app.io.api.model.Weather;
import de.dorleto.care.android.app.models.LatLong;
import de.dorleto.care.android.app.service.LocationService;
import de.dorleto.care.android.app.util.Connectivity;
import de.dorleto.care.android.app.util.LocationHelper;
import de.dorleto.care.android.app.view.PlaceholderTagProgressBar;

import hirondelle.date4j.DateTime;

import java.util.TimeZone;

import javax.inject.Inject;

import rx.Observable;
import rx.android.observables.AndroidObservable;
import rx.android.schedulers.AndroidSchedulers;

public class WeatherFragment extends Fragment {

  @Inject
  WeatherService mWeatherService;

  @InjectView(R.id.cityText)
  TextView cityText;

  @InjectView(R.id.tempText)
  TextView tempText;

  @InjectView(R.id.humidityText)
  TextView humText;

  @InjectView(R.id.animator)
  PlaceholderTagProgressBar placeholder;

  @InjectView(R.id.clockText)
  TextView mClockText;

  @InjectView(R.id.weather_icon)
  ImageView mWeatherIcon;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Without this the fragment's onCreateOptionsMenu is not called, so the refresh item would not
    // appear.
    setHasOptionsMenu(true);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_weather, container, false);
    // This binds the annotated view fields, which must happen before bindView or loadWeather touch
    // them.
    ButterKnife.inject(this, view);
    return view;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // Injection happens here rather than in onCreate, so mWeatherService is set only from this
    // point on, and loadWeather must run after it.
    CareApplication.get(getActivity()).inject(this);

    // With false, the first load shows only the placeholder progress and not the swipe indicator.
    loadWeather(false);
  }


  /**
   * Called on the main thread from the subscription in loadWeather, where null means the request
   * failed. It hides the swipe progress in both branches, so the cast requires the host activity
   * to be a SwipeRefreshActivity.
   */
  public void bindView(Weather weather) {
    ((SwipeRefreshActivity) getActivity()).hideSwipeProgress();

    if (weather != null) {
      cityText.setText(weather.name);
      humText.setText(weather.humidity);
      // The clock shows the local time at the moment of binding, not a time taken from the
      // response.
      mClockText.setText(DateTime.now(TimeZone.getDefault()).format("hh:mm"));

      tempText.setText(weather.temp);
      // The description goes on a second line under the temperature, and only it carries the
      // SpecialTextAppearance span. For example, temp "21" and description "sunny" give
      // "21\nsunny" with only "sunny" styled.
      Spannable spannable_desc = new SpannableString(weather.description);
      spannable_desc.setSpan(
          new TextAppearanceSpan(getActivity(), R.style.SpecialTextAppearance),
          0, spannable_desc.length(),
          Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      tempText.append("\n");
      tempText.append(spannable_desc);

      // The icon name is resolved as a drawable resource name at runtime, and an empty name leaves
      // the current image in place.
      if (!weather.icon.getLongName().equals("")) {
        int resource = getResources().getIdentifier(weather.icon.getLongName(), "drawable",
            getActivity().getPackageName());
        mWeatherIcon.setImageResource(resource);
      }
      placeholder.hideProgress();
    } else {
      placeholder.showError();
    }
  }


  /**
   * isLoaderTop decides whether the activity's swipe progress is shown in addition to the
   * placeholder progress.
   */
  public void loadWeather(boolean isLoaderTop) {
    LocationService.getInstance().startingListening();
    if (LocationHelper.isLocationProviderAvailable(getActivity().getApplicationContext())) {
      LatLong currentPosition = LocationService.getInstance().getLocation();

      // bindFragment ties delivery to this fragment's lifecycle, so results are not pushed into a
      // fragment that is no longer attached.
      AndroidObservable.bindFragment(this,
          Observable.from(currentPosition)
              .flatMap(latLong -> {
                final Observable<Weather> observable;
                // Without a network, the empty observable completes without emitting, so bindView
                // is not invoked and the placeholder keeps its connection-error state.
                if (!Connectivity.isConnected(getActivity())) {
                  placeholder.showErrorConnection();
                  observable = Observable.empty();
                } else {
                  if (isLoaderTop) {
                    ((SwipeRefreshActivity) getActivity()).showSwipeProgress();
                  }
                  placeholder.showProgress();
                  // An error from the service call reaches the second subscribe callback, which
                  // calls bindView(null) to show the generic error.
                  observable = mWeatherService.getWeather(latLong.lat, latLong.lon);
                }
                return observable;
              })
              .observeOn(AndroidSchedulers.mainThread()))
          .subscribe(this::bindView, t -> bindView(null));
    } else {
      // This branch runs when no location provider is available, and no request is made.
      placeholder.showError("Ihr Standort kann nicht ermittelt werden.");
    }
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    inflater.inflate(R.menu.swipe_refresh_menu, menu);
    super.onCreateOptionsMenu(menu, inflater);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    boolean executed = true;
    switch (item.getItemId()) {
      case R.id.force_refresh:
        // With true, the swipe progress is shown for this user-started reload.
        loadWeather(true);
        // Not consumed, so the ozone part of the same screen reloads on it too.
        executed = false;
        break;

      default:
        executed = false;
        break;
    }
    return executed;
  }
}
