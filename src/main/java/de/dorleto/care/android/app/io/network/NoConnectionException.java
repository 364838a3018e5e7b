/*
 * Throwable raised for a network failure that is not a timeout.
 */
package de.dorleto.care.android.app.io.network;

public class NoConnectionException extends Throwable {
}
