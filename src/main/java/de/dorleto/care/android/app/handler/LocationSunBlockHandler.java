/*
 * Fetches a sun-block reduction from the given URL and parses the JSON response into
 * SunBlockLocation, returning 0 when parsing yields null.
 */
package de.dorleto.care.android.app.handler;

import com.github.kevinsawicki.http.HttpRequest;

import de.dorleto.care.android.app.models.SunBlockLocation;

import java.io.IOException;

public class LocationSunBlockHandler extends JSONHandler {

  public int getReductionSunBlock(String query) throws IOException {
    try {
      HttpRequest request = HttpRequest.get(query);
      SunBlockLocation sunBlockLocation = fromJson(request, SunBlockLocation.class);
      return sunBlockLocation != null ? sunBlockLocation.reduction : 0;
    }catch (HttpRequest.HttpRequestException exception) {
      // HttpRequestException wraps an IOException, and rethrowing that cause keeps the declared
      // throws IOException contract.
      throw exception.getCause();
    }
  }
}
