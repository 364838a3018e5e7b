/*
 * Throwable raised when a network request times out on its socket.
 */
package de.dorleto.care.android.app.io.network;

import retrofit.RetrofitError;

public class ConnectionTimeoutException extends Throwable {

    public ConnectionTimeoutException(RetrofitError error) {
    }
}
