/*
 * Binds the error TextView of a PlaceholderTagProgressBar. The optional lookup leaves the field
 * null when the id is absent, a case setErrorText checks for; reset clears the field.
 */
package de.dorleto.care.android.app.view;

import android.view.View;

import butterknife.ButterKnife;

import de.dorleto.care.android.app.R;

public class PlaceholderTagProgressBar$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final de.dorleto.care.android.app.view.PlaceholderTagProgressBar target, Object source) {
    View view;
    view = finder.findOptionalView(source, R.id.error_view);
    target.errorTextView = (android.widget.TextView) view;
  }

  public static void reset(de.dorleto.care.android.app.view.PlaceholderTagProgressBar target) {
    target.errorTextView = null;
  }
}
