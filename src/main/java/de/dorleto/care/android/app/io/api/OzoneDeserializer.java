/*
 * Gson deserializer that builds an Ozone from the result member of the response object rather than
 * from the top-level object.
 */
package de.dorleto.care.android.app.io.api;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import de.dorleto.care.android.app.io.api.model.Ozone;

import java.lang.reflect.Type;

public class OzoneDeserializer implements JsonDeserializer<Ozone> {
  @Override
  public Ozone deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
      throws JsonParseException {
    // The cast throws ClassCastException if the response is not a JSON object.
    JsonObject responseObj = (JsonObject) json;
    Gson gson = new Gson();
    // A new plain Gson parses the inner object, so this deserializer is not applied again. For
    // example, {"result":{...}} yields the Ozone built from the inner {...}.
    return gson.fromJson(responseObj.getAsJsonObject("result").toString(),
        Ozone.class);
  }
}
