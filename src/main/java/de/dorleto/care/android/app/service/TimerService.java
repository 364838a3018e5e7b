package de.dorleto.care.android.app.service;

import android.app.Service;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;

import de.dorleto.care.android.app.ApplicationSettings;
import de.dorleto.care.android.app.models.RunningTimerTickListener;
import de.dorleto.care.android.app.models.SunProtectionTimer;
import de.dorleto.care.android.app.models.TimerWrapper;

/**
 * Bound service that holds the current timer and runs its countdown. While a countdown runs or is
 * paused the service keeps itself started, so it outlives the activity's unbinding; it stops
 * itself when the timer is dismissed or has ended.
 */
public class TimerService extends Service {

    private final IBinder mBinder = new ServiceBinder();

    private TimerWrapper mTimer;

    private SunProtectionTimer mRunningTimer;

    private RunningTimerTickListener mListener;

    /**
     * Local binder: clients in the same process get the service object directly.
     */
    public class ServiceBinder extends Binder {
        public TimerService getService() {
            return TimerService.this;
        }
    }

    /**
     * Passes ticks on to the activity's listener. The ended timer stays in mRunningTimer, so
     * getTimer() is non-null while its current is 0 and the fragment shows the finished state.
     */
    private final RunningTimerTickListener mTimerListener = new RunningTimerTickListener() {
        @Override
        public void onTimerTick(SunProtectionTimer timer) {
            if (mListener != null) {
                mListener.onTimerTick(timer);
            }
        }

        @Override
        public void onTimerEnded(SunProtectionTimer timer) {
            if (mListener != null) {
                mListener.onTimerEnded(timer);
            }
            // getRingtone returns null when the uri can't be played.
            Ringtone ringtone = RingtoneManager.getRingtone(TimerService.this, Uri.parse(new ApplicationSettings().getRingTone()));
            if (ringtone != null) {
                ringtone.play();
            }
            // stopSelf ends the service only once no client is bound to it.
            stopSelf();
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Started only to outlive the binding; nothing to redo after the process is lost.
        return START_NOT_STICKY;
    }

    public void setTimer(TimerWrapper timer) {
        mTimer = timer;
    }

    public TimerWrapper getCurrentTimer(TimerWrapper fallback) {
        // fallback is returned only while no timer has been set or started.
        return mTimer != null ? mTimer : fallback;
    }

    /**
     * Passing null stops the forwarding; the countdown goes on.
     */
    public void setTimerListener(RunningTimerTickListener listener) {
        mListener = listener;
    }

    /**
     * Makes the timer current and counts down its full duration.
     */
    public SunProtectionTimer startTimer(TimerWrapper timer) {
        mTimer = timer;
        // Reset before it is marked running, so the countdown starts from the full duration.
        mTimer.resetTimer();
        mTimer.isRunning(true);
        return countDown();
    }

    /**
     * Counts on from the time left when the timer was paused.
     */
    public SunProtectionTimer resumeTimer() {
        // Throws NullPointerException when no timer has been set or started.
        mTimer.isPaused(false);
        return countDown();
    }

    /**
     * Stops counting but keeps the timer, so getTimer() still returns it while paused.
     */
    public void pauseTimer() {
        if (mRunningTimer != null) {
            mRunningTimer.cancel();
            // The timer is marked paused only when a countdown existed; otherwise the call does
            // nothing.
            mTimer.isPaused(true);
        }
    }

    public SunProtectionTimer getTimer() {
        // Null before the first start and after dismissTimer.
        return mRunningTimer;
    }

    /**
     * Stops the countdown, resets the current timer to its duration and stops the service.
     */
    public void dismissTimer() {
        if (mRunningTimer != null) {
            mRunningTimer.cancel();
            mRunningTimer = null;
        }
        if (mTimer != null) {
            mTimer.resetTimer();
        }
        // The service keeps running while clients stay bound.
        stopSelf();
    }

    private SunProtectionTimer countDown() {
        // Cancels the previous countdown first, so only one countdown ever ticks into
        // mTimerListener.
        if (mRunningTimer != null) {
            mRunningTimer.cancel();
        }
        // A new countdown for each start or resume, built from the wrapper's current state.
        mRunningTimer = new SunProtectionTimer(mTimer);
        mRunningTimer.setOnTickListener(mTimerListener);
        mRunningTimer.start();
        // Also starting the service keeps it alive once the last client unbinds. Repeated calls
        // only deliver onStartCommand again.
        startService(new Intent(this, TimerService.class));
        return mRunningTimer;
    }
}
