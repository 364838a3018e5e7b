/*
 * Looks up the skin-type and protection-factor value buttons, the send button and the progress
 * placeholder by id through the finder and stores them in a TimerSettingFragment. Each lookup
 * names its field for the failure message, and reset sets all four fields back to null.
 */
package de.dorleto.care.android.app.fragments;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import de.dorleto.care.android.app.R;
import de.dorleto.care.android.app.view.PlaceholderTagProgressBar;

public class TimerSettingFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final de.dorleto.care.android.app.fragments.TimerSettingFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_factor_value, "field 'mFactorValueBtn'");
    target.mFactorValueBtn = (Button) view;
    view = finder.findRequiredView(source, R.id.btn_skin_type_value, "field 'mSkinTypeValueBtn'");
    target.mSkinTypeValueBtn = (Button) view;
    view = finder.findRequiredView(source, R.id.btn_send, "field 'sendButton'");
    target.sendButton = (Button) view;
    // The animator view is cast to PlaceholderTagProgressBar, so the layout must use that type for
    // this id.
    view = finder.findRequiredView(source, R.id.animator, "field 'placeholder'");
    target.placeholder = (PlaceholderTagProgressBar) view;
  }

  public static void reset(de.dorleto.care.android.app.fragments.TimerSettingFragment target) {
    target.mFactorValueBtn = null;
    target.mSkinTypeValueBtn = null;
    target.sendButton = null;
    target.placeholder = null;
  }
}
