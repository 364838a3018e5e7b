/*
 * Callback that SunProtectionTimer fires on each tick and once when it finishes.
 */
package de.dorleto.care.android.app.models;

public interface RunningTimerTickListener {
    void onTimerTick(SunProtectionTimer timer);

    void onTimerEnded(SunProtectionTimer timer);
}
