/*
 * Shows a countdown for one TimerWrapper and drives it through the host activity, which must
 * implement TimerServiceBinder. Each of the two buttons carries one of the BUTTON_ constants as
 * its tag. setButtons writes the text, tag and visibility for a state, and the click listener
 * reads the tag back, calls the binder and moves to the next state. updateTimer picks the digits
 * and the button state from the wrapper's duration, current value and running and paused flags. A
 * screen wake lock is held while the timer counts and is let go on pause, dismissal, reaching zero
 * and onPause.
 */
package de.dorleto.care.android.app.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import de.dorleto.care.android.app.R;
import de.dorleto.care.android.app.models.SunProtectionTimer;
import de.dorleto.care.android.app.models.TimerWrapper;
import de.dorleto.care.android.app.service.TimerServiceBinder;
import de.dorleto.care.android.app.util.LogUtils;
import de.dorleto.care.android.app.util.TimeUtils;

public class TimerFragment extends Fragment {

    /**
     * These values serve both as the argument of setButtons and as the tag stored on a button;
     * BUTTON_TERMINATE is only a setButtons state, since no button is ever tagged with it.
     */
    public static final int BUTTON_PAUSE = 1;

    public static final int BUTTON_RESUME = 2;

    public static final int BUTTON_TERMINATE = 3;

    public static final int BUTTON_DISMISS = 4;

    public static final int BUTTON_START = 5;

    private static final String TAG = LogUtils.makeLogTag("TimerFrag");

    /** Countdown digits TextView ref */
    private TextView mCounter;

    /** Left button */
    @InjectView(R.id.btn_left)
    Button mLeftBtn;

    /** Right button */
    @InjectView(R.id.btn_right)
    Button mRightBtn;

    /**
     * The timer the binder reports as running; while it is null and the duration exceeds 1000,
     * updateTimer shows that duration with a Start button.
     */
    SunProtectionTimer mRunningTimer;

    /**
     * The timer this fragment shows and controls; it is kept across recreation under the "timer"
     * key of the saved state.
     */
    TimerWrapper mTimer;

    TimerServiceBinder mTimerServiceBinder;

    /**
     * Null means no lock is held, so startWakLock never acquires a second one while this is set.
     */
    private PowerManager.WakeLock mWakeLock;

    /*
     * Buttons listener
     */
    View.OnClickListener mButtonListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The tag must have been set by setButtons before any click, because unboxing a button
            // that has no tag fails; each case calls the binder first and then shows the buttons
            // for the state it leads to.
            switch ((Integer) v.getTag()) {
                case BUTTON_PAUSE:
                    pausedTimer();
                    setButtons(BUTTON_RESUME);
                    break;
                case BUTTON_RESUME:
                    resumeTimer();
                    setButtons(BUTTON_PAUSE);
                    break;
                case BUTTON_DISMISS:
                    dismissTimer();
                    setButtons(BUTTON_START);
                    break;
                case BUTTON_START:
                    runTimer();
                    setButtons(BUTTON_PAUSE);
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the wrapper written by onSaveInstanceState; without saved state, mTimer is left
        // untouched.
        if (savedInstanceState != null) {
            mTimer = savedInstanceState.getParcelable("timer");
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mTimer != null) {
            outState.putParcelable("timer", mTimer);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_timer, null);

        ButterKnife.inject(this, v);

        ImageView mImage = (ImageView)v.findViewById(R.id.header_image);
        TextView mText = (TextView)v.findViewById(R.id.header_text);

        // The header image may be missing from the layout, but header_text is used without a
        // check.
        if (mImage != null){
            mImage.setImageResource(R.drawable.timer_header);
        }

        mText.setText(R.string.title_timer);

        mCounter = (TextView)v.findViewById(R.id.counter_digits);

        return v;
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails when the fragment is attached if the host cannot serve as the timer binder, rather
        // than at the first button press or view binding.
        if (!(activity instanceof TimerServiceBinder)) {
            throw new ClassCastException("Activity must implement TimerServiceBinder.");
        }
        mTimerServiceBinder = ((TimerServiceBinder) activity);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mLeftBtn.setOnClickListener(mButtonListener);
        mRightBtn.setOnClickListener(mButtonListener);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (getActivity() != null) {
            onBindTimerWrapperToUpdateView();
        }
    }

    @SuppressWarnings("UnusedDeclaration")
    public void setNewTimer(TimerWrapper timer) {
        setTimer(timer);
        onBindTimerWrapperToUpdateView();
    }

    public void setTimer(TimerWrapper timer) {
        mTimer = timer;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The lock released in onPause is taken again while the timer still counts.
        if (mTimer != null && mTimer.isRunning() && !mTimer.isPaused() && mTimer.getCurrent() > 0) {
            startWakLock();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        cancelWakLock();
    }

    /**
     * Refreshes mRunningTimer from the binder before updateTimer runs, so its null check reflects
     * the service; with no wrapper set, only that field changes.
     */
    public void onBindTimerWrapperToUpdateView() {
        mRunningTimer = mTimerServiceBinder.getTimer();
        if (mTimer != null) {
            updateTimer(mTimer);
        }
    }

    /**
     * Does nothing when a lock is already held. The preference "wake_lock_screen_brightness"
     * defaults to "dim": "off" in any case takes no lock, "bright" takes a bright screen lock, and
     * any other value takes a dim one.
     */
    private void startWakLock() {
        if (mWakeLock == null) {
            PowerManager powerManager = (PowerManager) getActivity().getSystemService(Context.POWER_SERVICE);
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
            String wakeLockLevelPref = prefs.getString("wake_lock_screen_brightness", "dim");
            if (!"off".equalsIgnoreCase(wakeLockLevelPref)) {
                int wakeLockLevel;
                if ("bright".equalsIgnoreCase(wakeLockLevelPref)) {
                    wakeLockLevel = PowerManager.SCREEN_BRIGHT_WAKE_LOCK;
                } else {
                    wakeLockLevel = PowerManager.SCREEN_DIM_WAKE_LOCK;
                }
                // ON_AFTER_RELEASE resets the user activity timer on release, so the screen stays
                // on a little longer after the lock is let go.
                int flags = wakeLockLevel | PowerManager.ON_AFTER_RELEASE;
                mWakeLock = powerManager.newWakeLock(flags, "Workout TimerWrapper");
                mWakeLock.acquire();
            }
        }
    }

    private void cancelWakLock() {
        if (mWakeLock != null) {
            mWakeLock.release();
            mWakeLock = null;
        }
    }

    public void setButtons(int buttonState) {
        // Does nothing before the buttons are bound; mRightBtn is assumed to be bound whenever
        // mLeftBtn is.
        if (mLeftBtn != null) {
            switch (buttonState) {
                case BUTTON_PAUSE:
                    mLeftBtn.setText(R.string.timer_btn_pause);
                    mLeftBtn.setTag(BUTTON_PAUSE);
                    mRightBtn.setText(R.string.timer_btn_terminate);
                    mRightBtn.setTag(BUTTON_DISMISS);
                    mRightBtn.setVisibility(View.VISIBLE);
                    break;

                case BUTTON_RESUME:
                    mLeftBtn.setText(R.string.timer_btn_resume);
                    mLeftBtn.setTag(BUTTON_RESUME);
                    mRightBtn.setVisibility(View.GONE);
                    break;

                // Finished: the left button keeps the Start tag but is disabled, so it cannot
                // restart until a BUTTON_START state enables it again.
                case BUTTON_TERMINATE:
                    mLeftBtn.setText(R.string.timer_btn_start);
                    mLeftBtn.setEnabled(false);
                    mLeftBtn.setTag(BUTTON_START);
                    mRightBtn.setVisibility(View.GONE);
                    break;

                case BUTTON_START:
                    mLeftBtn.setText(R.string.timer_btn_start);
                    mLeftBtn.setEnabled(true);
                    mLeftBtn.setTag(BUTTON_START);
                    mRightBtn.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * Reads the mTimer field, which must be non-null; callers in this class pass that same
     * wrapper. Example: with no running timer, a duration of 60000 shows 60000 with Start.
     * Otherwise, a current value of 30000 on a running, unpaused timer shows 30000 with Pause, and
     * a current value of 0 drops the wake lock and shows the disabled Start. A current value from
     * 1 to 1000 matches no branch and leaves the view as it was.
     */
    public void updateTimer(TimerWrapper timer) {
        if (mRunningTimer == null && mTimer.getDuration() > 1000) {
            updateTimer(mTimer.getDuration());
            setButtons(BUTTON_START);
        } else if (mTimer.getCurrent() > 1000) {
            updateTimer(mTimer.getCurrent()); // update timer UI
            if (!mTimer.isPaused() && !mTimer.isRunning()) {
                setButtons(BUTTON_START);
            } else if (!mTimer.isPaused() && mTimer.isRunning()) {
                setButtons(BUTTON_PAUSE);
            } else if (mTimer.isPaused() && mTimer.isRunning()) {
                setButtons(BUTTON_RESUME);
            }
        } else if (mTimer.getCurrent() == 0) {
            cancelWakLock();
            setButtons(BUTTON_TERMINATE);
            updateTimer(mTimer.getCurrent());
        }
    }

    /**
     * Update current timer.
     */
    public void updateTimer(long timeRemaining) {
        // mCounter is null until onCreateView runs, so earlier updates are dropped.
        if (mCounter != null) {
            mCounter.setText(TimeUtils.createTimeString(timeRemaining));
        }
    }

    /**
     * Resume the paused timer.
     */
    private void resumeTimer() {
        startWakLock();
        mTimerServiceBinder.resumeTimer();
    }

    /**
     * Dismiss the timer.
     */
    private void dismissTimer() {
        cancelWakLock();
        // mRunningTimer keeps its previous value here; only runTimer and
        // onBindTimerWrapperToUpdateView replace it.
        mTimerServiceBinder.dismissTimer();
        mTimerServiceBinder.setTimer(mTimer);
    }

    /**
     * Start the timer.
     */
    private void runTimer() {
        startWakLock();
        // Storing the result makes later updateTimer calls skip the not-running branch, as long as
        // the binder returns non-null.
        mRunningTimer = mTimerServiceBinder.runTimer(mTimer);
    }

    /**
     * Pauses the timer.
     */
    private void pausedTimer() {
        cancelWakLock();
        mTimerServiceBinder.pauseTimer();
    }
}
