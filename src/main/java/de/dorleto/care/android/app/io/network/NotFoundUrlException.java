/*
 * Throwable raised when the server answers with HTTP status 404.
 */
package de.dorleto.care.android.app.io.network;

public class NotFoundUrlException extends Throwable {
}
