/*
 * Retrofit interface that fetches Weather for a coordinate pair as an RxJava Observable.
 */
package de.dorleto.care.android.app.io.api;

import de.dorleto.care.android.app.io.api.model.Weather;

import retrofit.http.GET;
import retrofit.http.Path;

import rx.Observable;

public interface WeatherService {

    @GET("/index/weather/lat/{lat}/lon/{lon}")
    Observable<Weather> getWeather(@Path("lat") double lat, @Path("lon") double lon);

}
