package de.dorleto.care.android.app.models;

import android.os.CountDownTimer;

/**
 * This Class inherits from CountDownTimer and is a utility class for the application.
 * It takes a TimerWrapper object and operates on this object to allow parcelable-bound communication (Intent, etc)
 */
public class SunProtectionTimer extends CountDownTimer {

    private RunningTimerTickListener mListener;
    private TimerWrapper mTimer;
    private long mStartTime;

    /**
     * One extra second is added so the first tick still reports the full remaining time; for 60000
     * ms the timer runs 61000 ms.
     */
    public SunProtectionTimer(TimerWrapper timerWrapper) {
        super(timerWrapper.getCurrent() + 1000, 1000);
        mTimer = timerWrapper;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Removes the extra second again; anything under one second left is stored as zero, so
        // 1999 ms becomes 0.
        if (millisUntilFinished - 1000 < 1000) {
            mTimer.setCurrent(0);
        } else {
            mTimer.setCurrent(millisUntilFinished - 1000);
        }

        if (mListener != null) {
            mListener.onTimerTick(this);
        }
    }

    public long getStartTime() {
        return mStartTime;
    }

    @Override
    public void onFinish() {
        mTimer.setCurrent(0);

        if (mListener != null) {
            mListener.onTimerEnded(this);
        }
    }

    public void setOnTickListener(RunningTimerTickListener listener) {
        mListener = listener;
    }

    public TimerWrapper getBackedTimer() {
        return mTimer;
    }

    public void setStartTime(long startTime) {
        mStartTime = startTime;
    }
}
