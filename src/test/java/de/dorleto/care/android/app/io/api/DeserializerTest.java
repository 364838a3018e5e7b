/*
 * Checks that the Gson built by ApiModule maps the API's German keys into the Ozone and Weather
 * models and turns an icon file name into a WeatherIcon constant.
 */
package de.dorleto.care.android.app.io.api;

import com.google.gson.Gson;

import de.dorleto.care.android.app.io.api.model.Ozone;
import de.dorleto.care.android.app.io.api.model.Weather;
import de.dorleto.care.android.app.io.api.model.WeatherIcon;

import org.junit.Test;

import static org.junit.Assert.*;

public class DeserializerTest {

    private final Gson gson = new ApiModule().provideGson();

    @Test
    public void ozoneIsReadFromResult() {
        // The values sit under a result object, and the numbers arrive as strings.
        Ozone ozone = gson.fromJson("{\"result\":{\"ort\":\"Berlin\",\"einstufen_mittelwert\":\"64\","
                + "\"einstufen_hoechstwert\":\"98\",\"achtstufen_mittelwert\":\"71\",\"error\":1,\"message\":\"m\"}}",
                Ozone.class);
        // Joining the six fields lets one assert check them all and show every value on failure.
        assertEquals("Berlin 64 98 71 1 m", ozone.city + " " + ozone.classifyMeanValue + " "
                + ozone.classifyHighestValue + " " + ozone.eightLevelsMeanValue + " " + ozone.error + " " + ozone.message);
    }

    @Test
    public void weatherIconShortNameBecomesItsEnumElseUnknown() {
        Weather weather = weather("02d.png");
        assertEquals("Berlin", weather.name);
        assertEquals(WeatherIcon.FEW_CLOUDS_DAY, weather.icon);
        // An icon name with no matching constant gives UNKNOWN, not null.
        assertEquals(WeatherIcon.UNKNOWN, weather("99x.png").icon);
    }

    private Weather weather(String icon) {
        return gson.fromJson("{\"name\":\"Berlin\",\"icon\":\"" + icon + "\"}", Weather.class);
    }
}
