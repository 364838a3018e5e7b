/*
 * Binds the single description text view of SkinTypeDescriptionFragment by id, and reset sets that
 * field back to null.
 */
package de.dorleto.care.android.app.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import de.dorleto.care.android.app.R;

public class SkinTypeDescriptionFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SkinTypeDescriptionFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_describe, "field 'mDescribeTextView'");
    target.mDescribeTextView = (TextView) view;
  }

  public static void reset(SkinTypeDescriptionFragment target) {
    target.mDescribeTextView = null;
  }
}
