/*
 * Retrofit error handler that turns a RetrofitError into one of the app's Throwable types. Network
 * failures are split by their cause into timeout or no connection. HTTP failures map 401 and 404
 * to their own types, and every other case returns the original RetrofitError unchanged.
 */
package de.dorleto.care.android.app.io.network;

import java.net.SocketTimeoutException;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class RetrofitErrorHandler implements ErrorHandler {

    /**
     * Final ints with constant initializers count as constant expressions, which lets them serve
     * as switch case labels.
     */
    private final int NOT_FOUND = 404;
    private final int UNAUTHORIZED = 401;

    @Override
    public Throwable handleError(RetrofitError cause) {
        Throwable resultError = cause;
        if (cause.isNetworkError()) {

            if (cause.getCause() instanceof SocketTimeoutException) {
                resultError = new ConnectionTimeoutException(cause);
            } else {
                resultError = new NoConnectionException();
            }
        } else {
            // An HTTP error with no response, or with any other status such as 500, falls through
            // and the original cause is returned.
            Response errorResponse = cause.getResponse();
            if (errorResponse != null) {
                switch (errorResponse.getStatus()) {

                    case UNAUTHORIZED:
                        resultError = new UnauthorizedException(cause);
                        break;
                    case NOT_FOUND:
                        resultError = new NotFoundUrlException();
                        break;
                    default:
                        break;
                }
            }
        }

        return resultError;
    }
}
