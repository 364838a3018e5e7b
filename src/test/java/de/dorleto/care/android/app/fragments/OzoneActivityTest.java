/*
 * Drives OzoneActivity against the local API server. OzoneFragment shows ozone values for the
 * device location or for a searched postal code, and WeatherFragment shows the weather for the
 * same place. On failure, both switch their PlaceholderTagProgressBar to an error view. setUp
 * starts the server and places the device in Berlin, and each test then builds the activity with
 * start(). Because loading is asynchronous, checks go through await and awaitError, which idle
 * until the expected state appears and then assert it. Some tests reach into fragment fields
 * directly, including swapping the ozone service for a counting proxy.
 */
package de.dorleto.care.android.app.fragments;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.net.ConnectivityManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import de.dorleto.care.android.app.Device;
import de.dorleto.care.android.app.R;
import de.dorleto.care.android.app.activities.NoticeActivity;
import de.dorleto.care.android.app.activities.OzoneActivity;
import de.dorleto.care.android.app.activities.OzoneInfoActivity;
import de.dorleto.care.android.app.io.api.OzoneService;
import de.dorleto.care.android.app.view.OzoneBarView;
import de.dorleto.care.android.app.view.PlaceholderTagProgressBar;

import java.lang.reflect.Proxy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sonnenschutz.SonnenschutzServer;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OzoneActivityTest {

    private SonnenschutzServer server;
    private OzoneActivity activity;

    @Before
    public void setUp() throws Exception {
        server = Device.startApi();
        // Set before any activity exists, so the first load already has a position.
        Device.locate(Device.LAT, Device.LON);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void ozoneForLocationAndZipAndBackToLocation() throws Exception {
        OzoneFragment f = start().ozone();
        await(f.mCityView, "Berlin");
        // The content child is shown only once data has arrived, as opposed to the error child.
        assertEquals(R.id.content, f.placeholder.getCurrentView().getId());
        assertEquals("1-Stunden-Mittelwert: 64 µg/m3", text(f.mOzoneValueOneView));
        assertEquals("1-Stunden-Höchstwert: 98 µg/m3", text(f.mOzoneValueSecondView));
        assertEquals("8-Stunden-Mittelwert: 71 µg/m3", text(f.mOzoneValueThirdView));

        // A five-digit postal code is looked up in place of the device location.
        search("80331");
        await(f.mCityView, "München");
        assertEquals("1-Stunden-Mittelwert: 88 µg/m3", text(f.mOzoneValueOneView));
        // For this place the third value is hidden.
        assertEquals(GONE, f.mOzoneValueThirdView.getVisibility());

        search("99999");
        awaitError(f.placeholder, "Für diese Postleitzahl wurde kein Ort gefunden.");

        // The location button goes back to the device position, clears the search field and brings
        // the third value back.
        activity.findViewById(R.id.btn_geo_location).performClick();
        await(f.mCityView, "Berlin");
        assertEquals(R.id.content, f.placeholder.getCurrentView().getId());
        assertEquals(VISIBLE, f.mOzoneValueThirdView.getVisibility());
        assertEquals("", text(activity.findViewById(R.id.search_location)));
        // After moving the device, a refresh reloads for the new position without relaunching.
        Device.locate(53.551, 10.0);
        refresh();
        await(f.mCityView, "Hamburg");
    }

    @Test
    public void refreshReloadsBothPartsAndZeroMeansNoData() throws Exception {
        start();
        await(ozone().mCityView, "Berlin");
        await(weather().cityText, "Berlin");
        Device.locate(53.551, 10.0);
        refresh();
        // The indicator is on immediately after the menu action, before any reply has arrived.
        assertTrue(swipe().isRefreshing());
        await(weather().cityText, "Hamburg");
        await(ozone().mCityView, "Hamburg");
        // The indicator turns off only after both parts have shown their new place.
        assertFalse(swipe().isRefreshing());
        // The Hamburg data leads to this no-data sentence in place of values, and the other two
        // lines are hidden.
        assertEquals("Aktuell werden keine Meßwerte durch das Umweltbundesamt bereitgestellt.",
                text(ozone().mOzoneValueOneView));
        assertEquals(GONE, ozone().mOzoneValueSecondView.getVisibility());
        assertEquals(GONE, ozone().mOzoneValueThirdView.getVisibility());
    }

    @Test
    public void menuOpensOzoneInfoAndNotice() {
        start();
        assertOpens(R.id.menu_ozone, OzoneInfoActivity.class);
        assertOpens(R.id.menu_ozone_two, OzoneInfoActivity.class);
        assertOpens(R.id.menu_notice, NoticeActivity.class);
    }

    @Test
    public void offlineShowsTheConnectionError() throws Exception {
        // Offline before start, so the very first loads of both parts fail.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        start();
        String message = activity.getString(R.string.network_error);
        awaitError(ozone().placeholder, message);
        awaitError(weather().placeholder, message);
    }

    @Test
    public void weatherShowsPlaceTemperatureHumidityTimeAndIcon() throws Exception {
        WeatherFragment w = start().weather();
        await(w.cityText, "Berlin");
        assertEquals(R.id.content, w.placeholder.getCurrentView().getId());
        assertEquals("21 °C\nLeicht bewölkt", text(w.tempText));
        assertEquals("55 %", text(w.humText));
        // The time changes between runs, so only its two-digit:two-digit shape is checked.
        assertTrue(text(w.mClockText).matches("\\d\\d:\\d\\d"));
        // The icon is identified by the drawable resource it was created from.
        assertEquals(R.drawable.few_clouds, shadowOf(w.mWeatherIcon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void withTheApiStoppedBothPartsShowTheErrorPlaceholderAndAClickAsksOnce() throws Exception {
        // With the server stopped before start, both first requests fail; the error text differs
        // from the offline case.
        server.stop();
        start();
        awaitError(weather().placeholder, "Keine Daten");
        awaitError(ozone().placeholder, "Keine Daten");
        // Keeps the real service so the proxy can forward calls to it.
        OzoneService api = ozone().mOzoneService;
        int[] requests = new int[1];
        // The dynamic proxy counts every call to any OzoneService method and then forwards it
        // unchanged.
        ozone().mOzoneService = (OzoneService) Proxy.newProxyInstance(OzoneService.class.getClassLoader(),
                new Class<?>[]{OzoneService.class}, (proxy, method, args) -> {
                    requests[0]++;
                    return method.invoke(api, args);
                });
        activity.findViewById(R.id.btn_geo_location).performClick();
        // One click on the location button must lead to exactly one request.
        assertEquals(1, requests[0]);
    }

    @Test
    public void ozoneBarOfWrappedHeightHoldsItsMarker() {
        OzoneBarView bar = new OzoneBarView(RuntimeEnvironment.getApplication());
        // The width is exactly 720 and the height unspecified, so the bar picks its own wrapped
        // height.
        bar.measure(MeasureSpec.makeMeasureSpec(720, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        bar.layout(0, 0, 720, bar.getMeasuredHeight());
        RectF marker = new RectF();
        // This canvas records path bounds instead of drawing; each drawPath overwrites marker, so
        // it ends up holding the last path drawn.
        bar.draw(new Canvas(Bitmap.createBitmap(720, 400, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawPath(Path path, Paint paint) {
                path.computeBounds(marker, true);
            }
        });
        // The marker's bottom must fall in (0, measured height], so the wrapped height contains
        // it.
        assertTrue(marker.bottom > 0);
        assertTrue(marker.bottom <= bar.getMeasuredHeight());
    }

    @Test
    public void onlyAFiveDigitZipIsRequestedElseTheLocation() {
        OzoneFragment f = start().ozone();
        // Sets zip directly and blocks on loadOzone's single result, which bypasses the search
        // field.
        f.zip = "80331";
        assertEquals("München", f.loadOzone(false).toBlocking().single().city);
        // Four digits are not used as a postal code, so the location, Berlin, answers instead.
        f.zip = "8033";
        assertEquals("Berlin", f.loadOzone(false).toBlocking().single().city);
    }

    private OzoneActivityTest start() {
        activity = Robolectric.buildActivity(OzoneActivity.class).setup().get();
        // Returns this so calls can chain, as in start().ozone().
        return this;
    }

    private OzoneFragment ozone() {
        return (OzoneFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private WeatherFragment weather() {
        return (WeatherFragment) activity.getSupportFragmentManager().findFragmentById(R.id.weather_fragment);
    }

    private SwipeRefreshLayout swipe() {
        // The swipe layout is the first child of the content root.
        return (SwipeRefreshLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    private void refresh() {
        // The assert fails if the menu does not handle the refresh item.
        assertTrue(shadowOf(activity).getOptionsMenu().performIdentifierAction(R.id.force_refresh, 0));
    }

    private void search(String zip) {
        EditText field = (EditText) activity.findViewById(R.id.search_location);
        field.setText(zip);
        // Simulates the keyboard's search action, which starts the lookup.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private void assertOpens(int item, Class<?> screen) {
        assertTrue(shadowOf(activity).getOptionsMenu().performIdentifierAction(item, 0));
        assertEquals(screen.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private static String text(Object view) {
        return ((TextView) view).getText().toString();
    }

    private static void await(TextView view, String expected) throws InterruptedException {
        // The result of idleUntil is ignored; the assert below reports the actual text if it timed
        // out.
        Device.idleUntil(() -> expected.equals(text(view)));
        assertEquals(expected, text(view));
    }

    private static void awaitError(PlaceholderTagProgressBar placeholder, String expected) throws InterruptedException {
        // Waits for the error child, then checks that it is shown and holds the expected text.
        Device.idleUntil(() -> placeholder.getCurrentView().getId() == R.id.error_view);
        assertEquals(R.id.error_view, placeholder.getCurrentView().getId());
        assertEquals(expected, text(placeholder.getCurrentView()));
    }
}
