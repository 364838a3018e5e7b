/*
 * Copies the seven views of the ozone screen out of a view hierarchy into OzoneFragment's fields,
 * then clears them again. inject looks up each view by id through the finder, which fails when a
 * required id is absent, and casts the result to the field's type. reset sets the same seven
 * fields back to null, so the fragment holds no views once its view is gone. The string passed
 * with each lookup names the target field for the finder's error message.
 */
package de.dorleto.care.android.app.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import de.dorleto.care.android.app.R;
import de.dorleto.care.android.app.view.LocationSearchView;
import de.dorleto.care.android.app.view.OzoneBarView;
import de.dorleto.care.android.app.view.PlaceholderTagProgressBar;

public class OzoneFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final OzoneFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ozoneBarView, "field 'mOzoneBarView'");
    target.mOzoneBarView = (OzoneBarView) view;
    view = finder.findRequiredView(source, R.id.searchView, "field 'mSearchView'");
    target.mSearchView = (LocationSearchView) view;
    // Here the id and the field name differ: the view with id animator fills the field
    // placeholder.
    view = finder.findRequiredView(source, R.id.animator, "field 'placeholder'");
    target.placeholder = (PlaceholderTagProgressBar) view;
    view = finder.findRequiredView(source, R.id.ozoneValueOneView, "field 'mOzoneValueOneView'");
    target.mOzoneValueOneView = (TextView) view;
    view = finder.findRequiredView(source, R.id.ozoneValueSecondView, "field 'mOzoneValueSecondView'");
    target.mOzoneValueSecondView = (TextView) view;
    view = finder.findRequiredView(source, R.id.ozoneValueThirdView, "field 'mOzoneValueThirdView'");
    target.mOzoneValueThirdView = (TextView) view;
    view = finder.findRequiredView(source, R.id.cityView, "field 'mCityView'");
    target.mCityView = (TextView) view;
  }

  /**
   * Must clear the same fields that inject fills; OzoneFragment reaches it through
   * ButterKnife.reset in onDestroyView.
   */
  public static void reset(OzoneFragment target) {
    target.mOzoneBarView = null;
    target.mSearchView = null;
    target.placeholder = null;
    target.mOzoneValueOneView = null;
    target.mOzoneValueSecondView = null;
    target.mOzoneValueThirdView = null;
    target.mCityView = null;
  }
}
