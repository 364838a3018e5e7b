/*
 * Gson base model holding the error code and message fields.
 */
package de.dorleto.care.android.app.io.api.model;

public class Response {

    public int error;
    public String message;

}
