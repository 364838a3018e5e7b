package de.dorleto.care.android.app.service;

import de.dorleto.care.android.app.models.SunProtectionTimer;
import de.dorleto.care.android.app.models.TimerWrapper;

/**
 * Timer calls the fragments make on their host activity, which passes them to the bound
 * {@link TimerService}.
 */
public interface TimerServiceBinder {

    void setTimer(TimerWrapper timer);

    SunProtectionTimer runTimer(TimerWrapper timer);

    SunProtectionTimer resumeTimer();

    void pauseTimer();

    SunProtectionTimer getTimer();

    /**
     * Check this first: until the service is bound, the other calls have nowhere to go.
     */
    boolean isServiceConnected();

    void dismissTimer();
}
