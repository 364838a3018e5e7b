/*
 * Gson deserializer for Weather that turns the raw icon string into a WeatherIcon constant.
 */
package de.dorleto.care.android.app.io.api;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import de.dorleto.care.android.app.io.api.model.Weather;
import de.dorleto.care.android.app.io.api.model.WeatherIcon;

import java.lang.reflect.Type;

public class WeatherDeserializer implements JsonDeserializer<Weather> {

    @Override
    public Weather deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        JsonObject jobject = (JsonObject) json;
        // A fresh Gson is used instead of context.deserialize, because the context would send
        // Weather back into this deserializer and recurse.
        Gson gson = new Gson();
        Weather weather = gson.fromJson(jobject.toString(), Weather.class);
        // The plain parse fills the other fields; icon is then replaced by the constant matched on
        // the raw string, so an unmatched value such as "99x.png" becomes UNKNOWN.
        weather.icon = WeatherIcon.getEnumFromShortName(jobject.get("icon").getAsString());
        return weather;
    }
}
