/*
 * Checks the navigation of SunProtectorActivity. It verifies that the three action-bar tabs stay
 * in step with the ViewPager across recreation, and that menu items and start-page buttons start
 * the right activities. setUp binds TimerService before building the activity, and the assertions
 * read the starts Robolectric records.
 */
package de.dorleto.care.android.app;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.view.Menu;

import de.dorleto.care.android.app.activities.NoticeActivity;
import de.dorleto.care.android.app.activities.OzoneActivity;
import de.dorleto.care.android.app.activities.SettingsActivity;
import de.dorleto.care.android.app.activities.SunProtectorActivity;
import de.dorleto.care.android.app.activities.UvInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SunProtectorActivityTest {

    private ActivityController<SunProtectorActivity> controller;

    @Before
    public void setUp() {
        // Binding first means the activity has a service to connect to while it is being set up.
        Device.bindTimerService();
        controller = Robolectric.buildActivity(SunProtectorActivity.class).setup();
        idle();
    }

    @Test
    public void tabsAndPagerStayInStepAcrossRecreationAndMenuOpensInfo() {
        ActionBar bar = controller.get().getSupportActionBar();
        assertEquals(3, bar.getTabCount());
        assertEquals("Start", bar.getTabAt(0).getText().toString());
        assertEquals("Sonnenschutz", bar.getTabAt(1).getText().toString());
        assertEquals("Timer", bar.getTabAt(2).getText().toString());
        // Sync runs both ways: selecting a tab moves the pager, and moving the pager selects the
        // tab.
        bar.getTabAt(2).select();
        assertEquals(2, pager().getCurrentItem());
        pager().setCurrentItem(1);
        assertEquals(1, bar.getSelectedNavigationIndex());

        // The rebuilt activity must restore page 1 and tab 1 from its saved state.
        controller.recreate();
        idle();
        assertEquals(1, pager().getCurrentItem());
        assertEquals(1, controller.get().getSupportActionBar().getSelectedNavigationIndex());

        // The menu is fetched after recreation so its items belong to the new instance.
        Menu menu = shadowOf(controller.get()).getOptionsMenu();
        menu.performIdentifierAction(R.id.menu_uv, 0);
        assertStarted(UvInfoActivity.class);
        menu.performIdentifierAction(R.id.menu_notice, 0);
        assertStarted(NoticeActivity.class);
    }

    @Test
    public void startPageOpensOzoneAndSettings() {
        controller.get().findViewById(R.id.btn_ozone).performClick();
        assertStarted(OzoneActivity.class);
        controller.get().findViewById(R.id.btn_settings).performClick();
        assertStarted(SettingsActivity.class);
    }

    private ViewPager pager() {
        return (ViewPager) controller.get().findViewById(R.id.pager);
    }

    private void assertStarted(Class<? extends Activity> expected) {
        // getNextStartedActivity removes the intent it returns, so consecutive checks each see
        // only the latest start.
        assertEquals(expected.getName(),
                shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
