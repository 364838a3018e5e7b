package de.dorleto.care.android.app;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.dorleto.care.android.app.service.TimerService;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import sonnenschutz.SonnenschutzServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The parts that the device, the system and the remote web API play around the app under
 * Robolectric; shared by the launcher and the tests.
 */
public final class Device {

    /** Berlin, where the stand-in API's data has a place with a UV reduction of 20. */
    public static final double LAT = 52.52;
    public static final double LON = 13.405;

    private Device() {
    }

    /** Starts the stand-in API on a free port of 127.0.0.1 and points the app at it. */
    public static SonnenschutzServer startApi() throws IOException {
        // Port 0 lets the system pick a free port, so runs never collide on a fixed one; baseUrl
        // reports the port actually taken.
        SonnenschutzServer server = SonnenschutzServer.start(0);
        // Set before any activity is built, so the app's API client uses this server. A server
        // restarted on another port would need the property set again.
        System.setProperty("care.api.url", server.baseUrl());
        return server;
    }

    /** Grants the location permission and gives the GPS provider a last known location. */
    public static void locate(double lat, double lon) {
        Application app = RuntimeEnvironment.getApplication();
        // Granted first, so a permission check in the app passes before the location manager is
        // asked.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locationManager = (LocationManager) app.getSystemService(Application.LOCATION_SERVICE);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        // Stamped with the current time so the fix has a present-day age.
        location.setTime(System.currentTimeMillis());
        // Tests that want no location turn this provider off again rather than skipping this call.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    /** The system's part of bindService: hands TimerService's binder to whoever binds it. */
    public static TimerService bindTimerService() {
        Application app = RuntimeEnvironment.getApplication();
        // setupService runs onCreate, so the binder handed out below belongs to a created service.
        TimerService service = Robolectric.setupService(TimerService.class);
        // Robolectric does no real binding: with this registration, a bindService for TimerService
        // connects with this binder.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, TimerService.class),
                service.onBind(new Intent(app, TimerService.class)));
        return service;
    }

    /** Whether a shown TextView under the view has this text: a Crouton's, a dialog's. */
    public static boolean shows(View view, String text) {
        // isShown also requires every ancestor to be visible and attached, so dismissed or hidden
        // texts never match. The whole text must equal the string.
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        // Depth first over every descendant; the first match ends the search.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Runs the main looper until the condition holds: replies that Retrofit posts from its own
     * thread arrive there. Gives up after ten seconds.
     */
    public static boolean idleUntil(BooleanSupplier condition) throws InterruptedException {
        // Wall-clock deadline, because the reply comes from a real thread and not from the
        // looper's clock.
        long end = System.currentTimeMillis() + 10000;
        do {
            // idle runs only what is posted so far; a reply posted later needs another round,
            // hence the loop.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            // A short sleep gives the network thread time instead of spinning.
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        // On timeout it returns false rather than throwing; callers assert on the result or on the
        // value itself.
        return false;
    }
}
