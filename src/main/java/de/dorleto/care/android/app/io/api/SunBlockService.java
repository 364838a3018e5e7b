/*
 * Retrofit interface that fetches a SunBlock value for a coordinate pair, with lat and lon written
 * into the path.
 */
package de.dorleto.care.android.app.io.api;

import de.dorleto.care.android.app.io.api.model.SunBlock;

import retrofit.http.GET;
import retrofit.http.Path;

import rx.Observable;

public interface SunBlockService {
    @GET("/index/index/lat/{lat}/lon/{lon}")
    Observable<SunBlock> getSunBlock(@Path("lat") double lat,
            @Path("lon") double lon);
}
