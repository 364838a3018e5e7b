/*
 * Gson model of a weather response, whose icon is set by WeatherDeserializer.
 */
package de.dorleto.care.android.app.io.api.model;

import com.google.gson.annotations.Expose;

public class Weather {

    public String description;
    @Expose
    public WeatherIcon icon;
    public String humidity;
    public String name;
    public String temp;

}
