/*
 * Shows the configured timer duration and reacts to two buttons. The host activity must implement
 * TimerServiceBinder, checked in onAttach. onViewCreated reads the duration from
 * ApplicationSettings, shows it and wires both buttons to onClick. Taking the timer stores the
 * duration, builds a TimerWrapper in milliseconds, replaces the running timer through the binder
 * and asks the BaseFragment pager listener to switch. Going back turns the timer setting off and
 * notifies the BaseFragment input listener.
 */
package de.dorleto.care.android.app.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import de.dorleto.care.android.app.ApplicationSettings;
import de.dorleto.care.android.app.R;
import de.dorleto.care.android.app.models.TimerWrapper;
import de.dorleto.care.android.app.service.TimerServiceBinder;
import de.dorleto.care.android.app.util.TimeUtils;

/**
 * Shows the configured timer duration and lets the user either start the timer
 * with it or go back to the timer settings.
 *
 */
public class TimerFinishedSettingFragment extends BaseFragment implements View.OnClickListener {

    @InjectView(R.id.btn_take_timer)
    Button mTakeTimerButton;

    @InjectView(R.id.btn_back_setting)
    Button mBackSettingButton;

    @InjectView(R.id.tv_timer_duration)
    TextView mTimerTextView;

    /**
     * The host activity itself, set in onAttach.
     */
    TimerServiceBinder mTimerServiceBinder;

    /**
     * Created in onViewCreated; onClick reads it, so clicks depend on the view having been
     * created.
     */
    ApplicationSettings settings;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        settings = new ApplicationSettings();
        // The stored duration is in minutes, as the conversion in onClick shows, and TimeUtils
        // turns it into display text.
        float timer = settings.getSettingDuration();
        mTimerTextView.setText(TimeUtils.createTimeString(timer));
        mTakeTimerButton.setOnClickListener(this);
        mBackSettingButton.setOnClickListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails on attach rather than on the first click when the host cannot reach the timer
        // service.
        if (activity instanceof TimerServiceBinder) {
            mTimerServiceBinder = (TimerServiceBinder) activity;
        } else {
            throw new ClassCastException("Activity must implement TimerServiceBinder.");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_finished_timer_setting, null);
        ButterKnife.inject(this, view);

        ImageView imageView = (ImageView) view.findViewById(R.id.header_image);
        TextView textView = (TextView) view.findViewById(R.id.header_text);

        if (imageView != null)
            imageView.setImageResource(R.drawable.timer_header);
        textView.setText(R.string.title_time_setting_finished);

        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_take_timer:
                // Clicks while detached or while the service is disconnected are dropped without
                // feedback.
                if (getActivity() != null && mTimerServiceBinder.isServiceConnected()) {
                    settings.setDuration(settings.getSettingDuration());
                    TimerWrapper timer = new TimerWrapper();
                    // The cast applies to the product, so fractions of a minute are kept:
                    // 2.7 becomes 2.7 × 60 × 1000 = 162000.
                    timer.setDuration((long) (settings.getSettingDuration() * 60L * 1000L));
                    // The old timer is dismissed before the new one is set, so the binder holds
                    // only one.
                    mTimerServiceBinder.dismissTimer();
                    mTimerServiceBinder.setTimer(timer);

                    // Both BaseFragment listeners are optional, so each call is guarded against
                    // null.
                    if (mSwitchViewpagerListener != null) {
                        mSwitchViewpagerListener.onSwitchViewpager();
                    }
                }
                break;

            case R.id.btn_back_setting:
                // A fresh ApplicationSettings instance is used here instead of the settings field.
                new ApplicationSettings().setEnabledTimer(false);
                if (mListener != null)
                    mListener.onSendInput();
                break;
        }
    }
}
