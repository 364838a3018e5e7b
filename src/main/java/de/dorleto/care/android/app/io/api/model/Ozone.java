/*
 * Gson model of an ozone response that maps the service's German JSON keys to English field names
 * and inherits error and message from Response.
 */
package de.dorleto.care.android.app.io.api.model;

import com.google.gson.annotations.SerializedName;

public class Ozone extends Response {

    @SerializedName("ort")
    public String city;
    @SerializedName("einstufen_mittelwert")
    public String classifyMeanValue;
    @SerializedName("einstufen_hoechstwert")
    public String classifyHighestValue;
    @SerializedName("achtstufen_mittelwert")
    public String eightLevelsMeanValue;

    /**
     * Gives a readable dump of the three classification strings, for example
     * Ozone{classifyMeanValue='3', ...}.
     */
    @Override
    public String toString() {
        return "Ozone{" +
                "classifyMeanValue='" + classifyMeanValue + '\'' +
                ", classifyHighestValue='" + classifyHighestValue + '\'' +
                ", eightLevelsMeanValue='" + eightLevelsMeanValue + '\'' +
                '}';
    }
}
