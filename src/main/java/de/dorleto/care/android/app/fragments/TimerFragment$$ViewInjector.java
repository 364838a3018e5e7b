/*
 * Looks up the two timer buttons by id through the finder and stores them in a TimerFragment's
 * fields, passing each field name for the lookup's failure message; reset sets both fields back to
 * null.
 */
package de.dorleto.care.android.app.fragments;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import de.dorleto.care.android.app.R;

public class TimerFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final de.dorleto.care.android.app.fragments.TimerFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_left, "field 'mLeftBtn'");
    target.mLeftBtn = (Button) view;
    view = finder.findRequiredView(source, R.id.btn_right, "field 'mRightBtn'");
    target.mRightBtn = (Button) view;
  }

  public static void reset(de.dorleto.care.android.app.fragments.TimerFragment target) {
    target.mLeftBtn = null;
    target.mRightBtn = null;
  }
}
