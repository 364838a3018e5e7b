/*
 * Retrofit interface that fetches an Ozone reading as an RxJava Observable, by coordinates or by a
 * zip string placed into the request path.
 */
package de.dorleto.care.android.app.io.api;

import de.dorleto.care.android.app.io.api.model.Ozone;

import retrofit.http.GET;
import retrofit.http.Path;

import rx.Observable;

public interface OzoneService {

    @GET("/index/ozon/lat/{lat}/lon/{lon}")
    Observable<Ozone> getOzoneByLocation(@Path("lat") double lat, @Path("lon") double lon);

    @GET("/index/ozon/zip/{zip}")
    Observable<Ozone> getOzoneByZip(@Path("zip") String zip);
}
