/*
 * Binds the timer duration text and the two buttons of TimerFinishedSettingFragment by id, failing
 * when any of these ids is absent, and reset sets all three fields back to null.
 */
package de.dorleto.care.android.app.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import de.dorleto.care.android.app.R;

public class TimerFinishedSettingFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final TimerFinishedSettingFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_timer_duration, "field 'mTimerTextView'");
    target.mTimerTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn_take_timer, "field 'mTakeTimerButton'");
    target.mTakeTimerButton = (Button) view;
    view = finder.findRequiredView(source, R.id.btn_back_setting, "field 'mBackSettingButton'");
    target.mBackSettingButton = (Button) view;
  }

  public static void reset(TimerFinishedSettingFragment target) {
    target.mTimerTextView = null;
    target.mTakeTimerButton = null;
    target.mBackSettingButton = null;
  }
}
