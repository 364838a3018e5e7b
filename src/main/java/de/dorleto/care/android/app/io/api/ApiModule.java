/*
 * Dagger module that builds one shared Retrofit RestAdapter and creates the ozone, sun-block and
 * weather API services from it. The adapter combines a fixed endpoint, an OkHttp-backed client, a
 * Gson converter with custom Ozone and Weather deserializers, and a RetrofitErrorHandler. The
 * OkHttpClient it takes is not provided here, and the module is declared incomplete.
 */
package de.dorleto.care.android.app.io.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import dagger.Provides;

import de.dorleto.care.android.app.fragments.OzoneFragment;
import de.dorleto.care.android.app.fragments.TimerSettingFragment;
import de.dorleto.care.android.app.fragments.WeatherFragment;
import de.dorleto.care.android.app.io.api.model.Ozone;
import de.dorleto.care.android.app.io.api.model.Weather;
import de.dorleto.care.android.app.io.network.RetrofitErrorHandler;

import javax.inject.Singleton;

import retrofit.Endpoint;
import retrofit.Endpoints;
import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.client.OkClient;
import retrofit.converter.GsonConverter;

/**
 * Module which provides the Retrofit API services and their dependencies.
 */
@dagger.Module(library = true,complete = false,
        injects = {
                OzoneFragment.class,
                TimerSettingFragment.class,
                WeatherFragment.class
        }
)
public class ApiModule {
  // Default base URL; the system property care.api.url overrides it.
  public static final String API_URL = "https://api.example/sonnenschutz/public";

  // Fixed at NONE, so Retrofit logs no requests or responses.
  private final RestAdapter.LogLevel mLogLevel = RestAdapter.LogLevel.NONE;

  @Provides @Singleton Endpoint provideEndpoint() {
    // getProperty returns API_URL when the care.api.url property is unset.
    return Endpoints.newFixedEndpoint(System.getProperty("care.api.url", API_URL));
  }

  @Provides Gson provideGson() {
    GsonBuilder gsonBuilder = new GsonBuilder();
    // These adapters make Retrofit responses for Ozone and Weather go through the custom
    // deserializers instead of plain field mapping.
    gsonBuilder.registerTypeAdapter(Ozone.class,new OzoneDeserializer());
    gsonBuilder.registerTypeAdapter(Weather.class, new WeatherDeserializer());

    return gsonBuilder.create();
  }

  @Provides @Singleton
  Client provideClient(com.squareup.okhttp.OkHttpClient client) {
    // Use OkHttp network layer for Retrofit requests
    return new OkClient(client);
  }

  @Provides @Singleton
  RestAdapter provideRestAdapter(Endpoint endpoint,
      Gson gson,
      Client client) {

    // Failed calls go through RetrofitErrorHandler before they reach the service callers.
    return new RestAdapter.Builder()
        .setEndpoint(endpoint)
        .setLogLevel(mLogLevel)
        .setClient(client)
        .setErrorHandler(new RetrofitErrorHandler())
        .setConverter(new GsonConverter(gson))
        .build();
  }

     @Provides @Singleton
     OzoneService provideOzoneService(RestAdapter restAdapter) {
     return restAdapter.create(OzoneService.class);
  }

  @Provides @Singleton SunBlockService provideSunBlockService(RestAdapter restAdapter) {
    return restAdapter.create(SunBlockService.class);
  }

  @Provides @Singleton WeatherService provideWeatherService(RestAdapter restAdapter) {
    return restAdapter.create(WeatherService.class);
  }
}
