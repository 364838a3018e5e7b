/*
 * Binds the two child views of a LocationSearchView by id and casts each to its field type; reset
 * drops both references again.
 */
package de.dorleto.care.android.app.view;

import android.view.View;

import butterknife.ButterKnife;

import de.dorleto.care.android.app.R;

public class LocationSearchView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final de.dorleto.care.android.app.view.LocationSearchView target, Object source) {
    View view;
    // A required lookup fails and names the quoted field when the id is missing, so the casts
    // below never receive null.
    view = finder.findRequiredView(source, R.id.search_location, "field 'mSearchLocation'");
    target.mSearchLocation = (de.dorleto.care.android.app.view.ClearableEditText) view;
    view = finder.findRequiredView(source, R.id.btn_geo_location, "field 'mBtnGeoLocation'");
    target.mBtnGeoLocation = (android.widget.ImageButton) view;
  }

  public static void reset(de.dorleto.care.android.app.view.LocationSearchView target) {
    target.mSearchLocation = null;
    target.mBtnGeoLocation = null;
  }
}
