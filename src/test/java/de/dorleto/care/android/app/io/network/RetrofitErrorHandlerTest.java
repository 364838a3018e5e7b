/*
 * Checks how the handler sorts Retrofit errors: network errors by their cause, HTTP errors by
 * status, with unmatched errors passed back unchanged.
 */
package de.dorleto.care.android.app.io.network;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.Collections;

import org.junit.Test;

import retrofit.RetrofitError;
import retrofit.client.Response;

import static org.junit.Assert.*;

public class RetrofitErrorHandlerTest {

    private static final String URL = "http://127.0.0.1/sonnenschutz/public/index/ozon/zip/10115";

    private final RetrofitErrorHandler handler = new RetrofitErrorHandler();

    @Test
    public void networkErrorsAreSortedByTheirCause() {
        // A socket timeout and a refused connection are expected to map to different exception
        // types.
        assertEquals(ConnectionTimeoutException.class,
                handler.handleError(RetrofitError.networkError(URL, new SocketTimeoutException())).getClass());
        assertEquals(NoConnectionException.class,
                handler.handleError(RetrofitError.networkError(URL, new ConnectException())).getClass());
    }

    @Test
    public void httpErrorsAreSortedByStatus() {
        assertEquals(UnauthorizedException.class, handler.handleError(httpError(401)).getClass());
        assertEquals(NotFoundUrlException.class, handler.handleError(httpError(404)).getClass());
        RetrofitError other = httpError(500);
        // Status 500 has no mapping, so the same RetrofitError object comes back rather than a
        // wrapped one.
        assertSame(other, handler.handleError(other));
    }

    private static RetrofitError httpError(int status) {
        // A response with an empty reason, no headers and no body is enough for these checks,
        // which rely on the status alone.
        return RetrofitError.httpError(URL, new Response(URL, status, "", Collections.emptyList(), null), null, null);
    }
}
