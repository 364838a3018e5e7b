/*
 * Maps each icon file name from the weather response to a constant with a longer name. Day and
 * night variants share a number and differ by d or n, and several pairs share the same long name.
 * UNKNOWN, with empty names, is the fallback for lookups that match nothing.
 */
package de.dorleto.care.android.app.io.api.model;

public enum WeatherIcon {

    SKY_IS_CLEAR_DAY("01d.png", "sky_is_clear"),
    SKY_IS_CLEAR_Night("01n.png", "sky_is_clear_night"),
    FEW_CLOUDS_DAY("02d.png", "few_clouds"),
    FEW_CLOUDS_Night("02n.png", "few_clouds_night"),
    SCATTERED_CLOUDS_DAY("03d.png", "scattered_clouds"),
    SCATTERED_CLOUDS_Night("03n.png", "scattered_clouds"),
    BROKEN_CLOUDS_DAY("04d.png", "broken_clouds"),
    BROKEN_CLOUDS_Night("04n.png", "broken_clouds"),
    SHOWER_RAIN_DAY("09d.png", "shower_rain"),
    SHOWER_RAIN_Night("09n.png", "shower_rain"),
    RAIN_DAY("10d.png", "rain"),
    RAIN_Night("10n.png", "rain_night"),
    THUNDERSTORM_DAY("11d.png", "thunderstorm"),
    THUNDERSTORM_Night("11n.png", "thunderstorm"),
    SNOW_DAY("13d.png", "snow"),
    SNOW_Night("13n.png", "snow"),
    MiST_DAY("50d.png", "mist"),
    MIST_CLEAR_Night("50n.png", "mist"),
    /**
     * Must stay last, since lookup scans in declaration order and the empty short name would only
     * match an empty input.
     */
    UNKNOWN("","");


    private final String shortName;
    private final String longName;

    WeatherIcon(String shortName, String longName) {
        this.shortName = shortName;
        this.longName = longName;
    }

    public String getShortName(){
        return shortName;
    }

    public String getLongName() {
        return longName;
    }

    /**
     * Scans all constants in declaration order and returns the first whose short name equals the
     * input; "10n.png" gives RAIN_Night. Both null and any unlisted string match nothing and give
     * UNKNOWN.
     */
    public static WeatherIcon getEnumFromShortName(String shortName) {
        for (WeatherIcon icon : WeatherIcon.values()) {
            if(icon.getShortName().equals(shortName)){
                return icon;
            }
        }
        return UNKNOWN;
    }
}
