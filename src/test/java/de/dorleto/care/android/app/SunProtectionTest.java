/*
 * Drives the sun-protection flow of SunProtectorActivity from end to end under Robolectric. The
 * user picks a skin type and a sun protection factor through child activities, sends them to the
 * local API server, and takes the resulting protection time into the timer. setUp gives each test
 * a fresh server and a bound TimerService, and launch() builds the home activity. The helpers fake
 * child-activity answers by passing intents back through receiveResult rather than running the
 * children. Steps that wait for a server reply go through Device.idleUntil, while purely local
 * steps only idle the main looper once. Tests also read ApplicationSettings to confirm what the
 * screen stores.
 */
package de.dorleto.care.android.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import de.dorleto.care.android.app.activities.SkinTypeActivity;
import de.dorleto.care.android.app.activities.SkinTypeDescriptionActivity;
import de.dorleto.care.android.app.activities.SunProtectionFactorActivity;
import de.dorleto.care.android.app.activities.SunProtectorActivity;
import de.dorleto.care.android.app.service.TimerService;
import de.keyboardsurfer.android.widget.crouton.Crouton;

import java.net.URI;

import kankan.wheel.widget.WheelView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import sonnenschutz.SonnenschutzServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SunProtectionTest {

    /**
     * Prefix of the extra keys the child activities return; the full key appends a name such as
     * SKIN_TYPE or SUN_PROTECTION_FACTOR.
     */
    private static final String EXTRA = "de.dorleto.care.android.app.extra.";

    /**
     * One test replaces this with a new server on the same port, so tearDown stops whichever
     * server is current.
     */
    private SonnenschutzServer api;
    /**
     * The service whose binder the app receives when it binds; tests read its current timer to
     * check the duration handed over.
     */
    private TimerService service;
    /**
     * Only set by launch(), so any test using home must call launch first.
     */
    private SunProtectorActivity home;

    @Before
    public void setUp() throws Exception {
        // Croutons still queued from an earlier test could stay on screen and make shows() match a
        // stale message.
        Crouton.cancelAllCroutons();
        // Sets the API URL property before any activity is built, so the app's requests reach this
        // server.
        api = Device.startApi();
        // Bound before launch so the activity's bindService call gets this service's binder.
        service = Device.bindTimerService();
    }

    @After
    public void tearDown() {
        Crouton.cancelAllCroutons();
        api.stop();
    }

    @Test
    public void skinTypeRowIsReturnedShownAndStoredAndDescribed() {
        launch();
        ShadowActivity.IntentForResult request = open(R.id.btn_skin_type_value, SkinTypeActivity.class);
        // Builds the list screen from the real request intent, as the system would start it.
        SkinTypeActivity list = Robolectric.buildActivity(SkinTypeActivity.class, request.intent).setup().get();
        idle();
        ListView rows = (ListView) list.findViewById(R.id.skin_type_list);
        assertEquals(4, rows.getAdapter().getCount());
        // Child position 1 is the second row; the asserts below show it carries "Hauttyp 2" with
        // index 2, so type numbers start at 1 while positions start at 0.
        View row = rows.getChildAt(1);

        // The notice button only opens the description; the list stays open until the row body is
        // clicked.
        row.findViewById(R.id.notice_button).performClick();
        Intent describe = shadowOf(list).getNextStartedActivity();
        assertEquals(SkinTypeDescriptionActivity.class.getName(), describe.getComponent().getClassName());
        Activity description = Robolectric.buildActivity(SkinTypeDescriptionActivity.class, describe).setup().get();
        assertEquals(text(R.string.skin_type_2_headline), text(description, R.id.header_text));
        assertEquals(text(R.string.skin_type_2_description), text(description, R.id.tv_describe));

        // Clicking the row body chooses it: the list finishes with RESULT_OK and the choice in its
        // result intent.
        row.findViewById(R.id.list_item_middle_container).performClick();
        assertTrue(list.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        Intent result = shadowOf(list).getResultIntent();
        assertEquals("Hauttyp 2", result.getStringExtra(EXTRA + "SKIN_TYPE"));
        assertEquals(2, result.getIntExtra(EXTRA + "SKIN_TYPE_INDEX", 0));

        // Delivers the result to home as if the list had returned, which completes the round trip
        // without relaunching home.
        shadowOf(home).receiveResult(request.intent, Activity.RESULT_OK, result);
        assertEquals("Hauttyp 2", text(home, R.id.btn_skin_type_value));
        // A fresh ApplicationSettings reads the choice back, which shows it is persisted and not
        // only displayed.
        assertEquals("Hauttyp 2", new ApplicationSettings().getSkinType());
        assertEquals(2, new ApplicationSettings().getSkinTypeIndex());
    }

    @Test
    public void factorWheelSurvivesRecreationDoneReturnsItDiscardNothing() {
        launch();
        ShadowActivity.IntentForResult request = open(R.id.btn_factor_value, SunProtectionFactorActivity.class);
        ActivityController<SunProtectionFactorActivity> wheel =
                Robolectric.buildActivity(SunProtectionFactorActivity.class, request.intent).setup();
        ((WheelView) wheel.get().findViewById(R.id.wheel_factor)).setCurrentItem(5);
        // recreate tears the activity down and rebuilds it; item 5 surviving shows the wheel
        // position is restored from saved state.
        wheel.recreate();
        assertEquals(5, ((WheelView) wheel.get().findViewById(R.id.wheel_factor)).getCurrentItem());
        wheel.get().findViewById(R.id.actionbar_done).performClick();
        assertTrue(wheel.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(wheel.get()).getResultCode());
        Intent result = shadowOf(wheel.get()).getResultIntent();
        // Wheel item 5 is the factor "30".
        assertEquals("30", result.getStringExtra(EXTRA + "SUN_PROTECTION_FACTOR"));
        shadowOf(home).receiveResult(request.intent, Activity.RESULT_OK, result);
        assertEquals("30", text(home, R.id.btn_factor_value));

        // Built without a request intent, so this instance has nothing to do with home.
        Activity discarded = Robolectric.buildActivity(SunProtectionFactorActivity.class).setup().get();
        discarded.findViewById(R.id.actionbar_discard).performClick();
        assertTrue(discarded.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(discarded).getResultCode());
        // Discarding finishes with RESULT_CANCELED and no data, so a caller would have nothing to
        // apply.
        assertNull(shadowOf(discarded).getResultIntent());
    }

    @Test
    public void sendComputesProtectionTimeAndShowsFinishedPage() throws Exception {
        // The location must exist before launch so that send can find a position.
        Device.locate(Device.LAT, Device.LON);
        launch();
        chooseSkinType(2);
        // Send stays disabled until both a skin type and a factor are set.
        assertFalse(home.findViewById(R.id.btn_send).isEnabled());
        chooseFactor("30");
        assertTrue(home.findViewById(R.id.btn_send).isEnabled());
        send();
        // Follows the rule in the 50+ test's comment, with skin type 2 and Berlin's reduction of
        // 20: 30 * 2 / 100 * (100 - 20) = 48 minutes.
        assertEquals("48:00", text(home, R.id.tv_timer_duration));
        // These are the same two settings the finished-page test seeds in order to show that page
        // directly.
        assertEquals(48f, new ApplicationSettings().getSettingDuration(), 0f);
        assertTrue(new ApplicationSettings().getEnabledTimer());
    }

    @Test
    public void sendWithoutLocationProviderShowsNoLocation() {
        LocationManager manager = (LocationManager) context().getSystemService(Context.LOCATION_SERVICE);
        // With both GPS and network providers off and no location set, send must stop at the
        // no_location message.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        assertSendShows(R.string.no_location);
    }

    @Test
    public void sendOfflineShowsNetworkError() {
        Device.locate(Device.LAT, Device.LON);
        // A null active network makes the app see itself as offline; the location is set so that
        // only connectivity fails.
        shadowOf((ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        assertSendShows(R.string.network_error);
    }

    @Test
    public void serverFailureShowsAlertAndSendWorksAgainAfterwards() throws Exception {
        Device.locate(Device.LAT, Device.LON);
        // Keeps the port so a new server can answer at the URL the app already uses.
        int port = URI.create(api.baseUrl()).getPort();
        launch();
        chooseSkinType(2);
        chooseFactor("30");
        // Stopping the server after the form is filled makes the send request itself fail.
        api.stop();
        home.findViewById(R.id.btn_send).performClick();
        assertTrue(Device.idleUntil(() -> shows(R.string.timer_send_alert)));
        // Restarted on the same port; the send below must succeed without relaunching the
        // activity.
        api = SonnenschutzServer.start(port);
        send();
        assertEquals("48:00", text(home, R.id.tv_timer_duration));
    }

    @Test
    public void finishedPageTakesTimerToTimerTabAndBackTurnsItOff() {
        // Seeds the state a finished send leaves behind, so the finished page appears at launch
        // without contacting the server.
        ApplicationSettings settings = new ApplicationSettings();
        settings.setSettingDuration(48);
        settings.setEnabledTimer(true);
        launch();
        // Tab 1 is the Sonnenschutz tab, which holds the finished page.
        home.getSupportActionBar().getTabAt(1).select();
        idle();
        home.findViewById(R.id.btn_take_timer).performClick();
        idle();
        // The 48 minutes become milliseconds: 48 * 60 * 1000 = 2,880,000.
        assertEquals(48 * 60 * 1000L, service.getCurrentTimer(null).getDuration());
        // Taking the timer also writes getDuration, which is a separate value from
        // getSettingDuration.
        assertEquals(48f, settings.getDuration(), 0f);
        // Taking the timer switches to the Timer tab, index 2, in both the pager and the action
        // bar.
        assertEquals(2, ((ViewPager) home.findViewById(R.id.pager)).getCurrentItem());
        assertEquals(2, home.getSupportActionBar().getSelectedNavigationIndex());
        assertEquals("48:00", text(home, R.id.counter_digits));

        // Back clears the timer flag and swaps the finished page back to the form, so
        // btn_take_timer disappears and btn_send returns.
        home.findViewById(R.id.btn_back_setting).performClick();
        idle();
        assertFalse(settings.getEnabledTimer());
        assertNull(home.findViewById(R.id.btn_take_timer));
        assertNotNull(home.findViewById(R.id.btn_send));
    }

    // "50+" counts as 50; 50 * 3 / 100 * (100 - 15) = 127.5 minutes, taken to the second.
    @Test
    public void factor50PlusGivesFractionalTimeThatTheTimerRunsExactly() throws Exception {
        // The position the ozone tests resolve to Hamburg, whose reduction is the 15 used in the
        // formula above.
        Device.locate(53.551, 10.0);
        launch();
        chooseSkinType(3);
        chooseFactor("50+");
        send();
        // 127.5 minutes shown as hours:minutes:seconds is 2:07:30.
        assertEquals("2:07:30", text(home, R.id.tv_timer_duration));
        home.findViewById(R.id.btn_take_timer).performClick();
        // 127.5 * 60 * 1000 = 7,650,000 ms, so the half minute is kept rather than rounded away.
        assertEquals(7650000L, service.getCurrentTimer(null).getDuration());
    }

    private void launch() {
        // Builds a new home activity on each call; the idle lets work the activity posts during
        // setup run.
        home = Robolectric.buildActivity(SunProtectorActivity.class).setup().get();
        idle();
    }

    private ShadowActivity.IntentForResult open(int button, Class<? extends Activity> expected) {
        home.findViewById(button).performClick();
        // getNextStartedActivityForResult consumes the recorded start, so each call sees only the
        // request from this click.
        ShadowActivity.IntentForResult request = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(expected.getName(), request.intent.getComponent().getClassName());
        return request;
    }

    private void chooseSkinType(int index) {
        Intent request = open(R.id.btn_skin_type_value, SkinTypeActivity.class).intent;
        // Fakes the list's answer with the same two extras it returns, labelled "Hauttyp " plus
        // the index.
        shadowOf(home).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra(EXTRA + "SKIN_TYPE", "Hauttyp " + index).putExtra(EXTRA + "SKIN_TYPE_INDEX", index));
    }

    private void chooseFactor(String factor) {
        Intent request = open(R.id.btn_factor_value, SunProtectionFactorActivity.class).intent;
        shadowOf(home).receiveResult(request, Activity.RESULT_OK,
                new Intent().putExtra(EXTRA + "SUN_PROTECTION_FACTOR", factor));
    }

    private void send() throws InterruptedException {
        home.findViewById(R.id.btn_send).performClick();
        // The tv_timer_duration view exists only once the finished page has replaced the form; the
        // assert fails after idleUntil's ten-second limit.
        assertTrue(Device.idleUntil(() -> home.findViewById(R.id.tv_timer_duration) != null));
    }

    private void assertSendShows(int message) {
        launch();
        chooseSkinType(2);
        chooseFactor("30");
        home.findViewById(R.id.btn_send).performClick();
        // A single idle is enough here because these failures need no server reply; the btn_send
        // check below confirms the form stayed.
        idle();
        assertTrue(shows(message));
        assertNotNull(home.findViewById(R.id.btn_send));
    }

    private boolean shows(int message) {
        // Searches the whole decor view, so both text in a Crouton and text in the layout are
        // found.
        return Device.shows(home.getWindow().getDecorView(), text(message));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(int resId) {
        return context().getString(resId);
    }

    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    private static void idle() {
        // Runs only tasks already queued on the main looper; it does not wait for replies from
        // other threads.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
