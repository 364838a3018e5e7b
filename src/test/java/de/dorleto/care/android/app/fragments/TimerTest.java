/*
 * Robolectric tests click the timer page's buttons on SunProtectorActivity and advance the paused
 * main looper, then check the counter text, the left label and whether the right button shows. Any
 * test touching the fragment or the service must call open() first. idle() moves time in whole
 * seconds, which drives the countdown; the last two tests use the timer model and its parcel form
 * without the activity.
 */
package de.dorleto.care.android.app.fragments;

import android.app.Application;
import android.content.Intent;
import android.os.Parcel;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import de.dorleto.care.android.app.ApplicationSettings;
import de.dorleto.care.android.app.Device;
import de.dorleto.care.android.app.R;
import de.dorleto.care.android.app.activities.SunProtectorActivity;
import de.dorleto.care.android.app.models.RunningTimerTickListener;
import de.dorleto.care.android.app.models.SunProtectionTimer;
import de.dorleto.care.android.app.models.TimerWrapper;
import de.dorleto.care.android.app.service.TimerService;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.util.ReflectionHelpers;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TimerTest {

    /**
     * The timer service bound in open(), kept so a test can ask its shadow whether it stopped
     * itself.
     */
    private TimerService service;
    private ActivityController<SunProtectorActivity> controller;
    private TimerFragment fragment;

    @Test
    public void countsDownPausesResumesAndTerminates() {
        // Half a minute gives the counter 00:30.
        open(0.5f);
        assertScreen("00:30", "Start", null);
        fragment.mLeftBtn.performClick();
        // Zero seconds runs only the work already due, so the click takes effect without any time
        // passing.
        idle(0);
        assertScreen("00:30", "Pause", "Beenden");
        idle(5);
        assertScreen("00:25", "Pause", "Beenden");
        fragment.mLeftBtn.performClick();
        idle(5);
        assertScreen("00:25", "Fortsetzen", null);
        fragment.mLeftBtn.performClick();
        idle(3);
        assertScreen("00:22", "Pause", "Beenden");
        // Ending resets the counter to the full 30 seconds.
        fragment.mRightBtn.performClick();
        idle(3);
        assertScreen("00:30", "Start", null);
    }

    @Test
    public void keepsCountingWhileStoppedAndFinishes() {
        open(0.2f);
        // 0.2 minutes is 12 seconds; clearing first leaves only starts from the Start click onward
        // in the list read later.
        shadowOf(app()).clearStartedServices();
        fragment.mLeftBtn.performClick();
        idle(0);
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        // Leaving the screen must drop the wake lock and the service connection while the service
        // keeps counting.
        controller.pause().stop();
        assertFalse(lock.isHeld());
        assertFalse(controller.get().isServiceConnected());
        List<Intent> started = shadowOf(app()).getAllStartedServices();
        assertEquals(TimerService.class.getName(), started.get(0).getComponent().getClassName());
        idle(4);
        // Four seconds passed, but the stopped screen still shows 12; back on screen it reads the
        // service's 12 − 4 = 8.
        assertScreen("00:12", "Pause", "Beenden");
        controller.start().resume();
        idle(0);
        assertScreen("00:08", "Pause", "Beenden");
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        assertFalse(shadowOf(service).isStoppedBySelf());
        // Nine seconds outlast the remaining eight, so the timer ends, the left button is
        // disabled, the lock is released and the service stops itself.
        idle(9);
        assertScreen("00:00", "Start", null);
        assertFalse(fragment.mLeftBtn.isEnabled());
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void wakeLockFollowsThePreference() {
        // With brightness off, starting the timer creates no wake lock at all.
        brightness("off");
        open(0.5f);
        fragment.mLeftBtn.performClick();
        assertNull(ShadowPowerManager.getLatestWakeLock());
        fragment.mRightBtn.performClick();
        brightness("bright");
        fragment.mLeftBtn.performClick();
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(lock.isHeld());
        // The low 16 bits of the flags hold the lock level, so masking compares the level without
        // other flag bits.
        assertEquals(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, (int) ReflectionHelpers.getField(lock, "mFlags") & 0xffff);
        fragment.mLeftBtn.performClick();
        assertFalse(lock.isHeld());
    }

    @Test
    public void buttonsFollowTheWrapperFlags() {
        // The one-minute timer is swapped for a 30-second wrapper whose flags are set by hand and
        // shown through updateTimer, with no clock involved.
        open(1f);
        TimerWrapper w = wrapper(30000);
        fragment.setTimer(w);
        fragment.mRunningTimer = new SunProtectionTimer(w);
        // Running and paused together show the resume label and hide the right button.
        w.isRunning(true);
        w.isPaused(true);
        fragment.updateTimer(w);
        assertScreen("00:30", "Fortsetzen", null);
        w.isPaused(false);
        fragment.updateTimer(w);
        assertScreen("00:30", "Pause", "Beenden");
        w.isRunning(false);
        fragment.updateTimer(w);
        assertScreen("00:30", "Start", null);
        // A spent timer keeps the Start label but disabled, until setNewTimer loads a fresh
        // 45-second one.
        w.setCurrent(0);
        fragment.updateTimer(w);
        assertScreen("00:00", "Start", null);
        assertFalse(fragment.mLeftBtn.isEnabled());
        fragment.setNewTimer(wrapper(45000));
        assertScreen("00:45", "Start", null);
        assertTrue(fragment.mLeftBtn.isEnabled());
    }

    @Test
    public void tickDropsTheExtraSecondAndEndsAtZero() {
        TimerWrapper w = wrapper(2000);
        int[] calls = new int[2];
        SunProtectionTimer timer = new SunProtectionTimer(w);
        timer.setOnTickListener(new RunningTimerTickListener() {
            @Override
            public void onTimerTick(SunProtectionTimer t) {
                calls[0]++;
            }

            @Override
            public void onTimerEnded(SunProtectionTimer t) {
                calls[1]++;
            }
        });
        // The remaining time is stored one second lower and in whole seconds: 61000 gives 60000,
        // 2000 gives 1000 and 1999 gives 0 rather than 999.
        timer.onTick(61000);
        assertEquals(60000, w.getCurrent());
        timer.onTick(2000);
        assertEquals(1000, w.getCurrent());
        timer.onTick(1999);
        assertEquals(0, w.getCurrent());
        w.setCurrent(2000);
        timer.start();
        idle(0);
        assertEquals(2000, w.getCurrent());
        idle(3);
        assertEquals(0, w.getCurrent());
        // Six tick callbacks are counted over the direct calls and the run together, and the end
        // callback fires once.
        assertArrayEquals(new int[]{6, 1}, calls);
    }

    @Test
    public void wrapperSurvivesAParcel() {
        // Each row is paused, dismissed, running, so paused and dismissed are each seen true and
        // false.
        for (boolean[] flags : new boolean[][]{{true, false, true}, {false, true, true}}) {
            TimerWrapper w = wrapper(7000);
            w.setDuration(9000);
            w.setLastUsedMillis(5);
            w.isRunning(flags[2]);
            w.isPaused(flags[0]);
            w.isDismissed(flags[1]);
            Parcel p = Parcel.obtain();
            w.writeToParcel(p, 0);
            p.setDataPosition(0);
            TimerWrapper back = TimerWrapper.CREATOR.createFromParcel(p);
            p.recycle();
            assertEquals(7000, back.getCurrent());
            assertEquals(9000, back.getDuration());
            assertEquals(5, back.getLastUsedMillis());
            assertArrayEquals(flags, new boolean[]{back.isPaused(), back.isDismissed(), back.isRunning()});
        }
    }

    /**
     * The duration is stored before the activity is built so the timer page starts with it; item 2
     * shows the third pager page, found by the tag FragmentPagerAdapter gives it.
     */
    private void open(float minutes) {
        new ApplicationSettings().setDuration(minutes);
        service = Device.bindTimerService();
        controller = Robolectric.buildActivity(SunProtectorActivity.class).setup();
        controller.get().getSupportActionBar().setSelectedNavigationItem(2);
        idle(0);
        fragment = (TimerFragment) controller.get().getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager + ":2");
    }

    private void assertScreen(String counter, String left, String right) {
        assertEquals(counter, ((TextView) fragment.getView().findViewById(R.id.counter_digits)).getText().toString());
        assertEquals(left, fragment.mLeftBtn.getText().toString());
        // A null right label means the right button must not be visible.
        assertEquals(right != null, fragment.mRightBtn.getVisibility() == View.VISIBLE);
        if (right != null) {
            assertEquals(right, fragment.mRightBtn.getText().toString());
        }
    }

    private static TimerWrapper wrapper(long current) {
        TimerWrapper w = new TimerWrapper();
        w.setDuration(current);
        w.setCurrent(current);
        return w;
    }

    private static void brightness(String level) {
        // commit() writes synchronously, so the value is in place before the next click.
        PreferenceManager.getDefaultSharedPreferences(app()).edit().putString("wake_lock_screen_brightness", level).commit();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static void idle(int seconds) {
        // Robolectric's main looper is paused here; idleFor advances its clock and runs the tasks
        // that fall due.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}
