/*
 * Butter Knife view binder for WeatherFragment. inject looks up six views by layout id in source
 * and assigns them to the fragment's fields, and reset sets the same six fields back to null. The
 * fragment's ButterKnife.inject call in onCreateView runs this against the inflated layout, so
 * every id must exist there.
 */
package de.dorleto.care.android.app.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import de.dorleto.care.android.app.R;
import de.dorleto.care.android.app.view.PlaceholderTagProgressBar;

public class WeatherFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final de.dorleto.care.android.app.fragments.WeatherFragment target, Object source) {
    View view;
    // findRequiredView throws if the id is absent, and the quoted text names the field in that
    // error.
    view = finder.findRequiredView(source, R.id.cityText, "field 'cityText'");
    target.cityText = (TextView) view;
    view = finder.findRequiredView(source, R.id.tempText, "field 'tempText'");
    target.tempText = (TextView) view;
    view = finder.findRequiredView(source, R.id.humidityText, "field 'humText'");
    target.humText = (TextView) view;
    // The animator id fills the placeholder field, not a field of the same name.
    view = finder.findRequiredView(source, R.id.animator, "field 'placeholder'");
    target.placeholder = (PlaceholderTagProgressBar) view;
    view = finder.findRequiredView(source, R.id.clockText, "field 'mClockText'");
    target.mClockText = (TextView) view;
    view = finder.findRequiredView(source, R.id.weather_icon, "field 'mWeatherIcon'");
    target.mWeatherIcon = (ImageView) view;
  }

  /**
   * Nulling the fields drops the fragment's references to views of a layout it no longer shows.
   */
  public static void reset(de.dorleto.care.android.app.fragments.WeatherFragment target) {
    target.cityText = null;
    target.tempText = null;
    target.humText = null;
    target.placeholder = null;
    target.mClockText = null;
    target.mWeatherIcon = null;
  }
}
