/*
 * Throwable raised when the server answers with HTTP status 401.
 */
package de.dorleto.care.android.app.io.network;

import retrofit.RetrofitError;

public class UnauthorizedException extends Throwable {

    public UnauthorizedException(RetrofitError error) {
    }
}
