package de.dorleto.care.android.app.handler;

import com.github.kevinsawicki.http.HttpRequest;
import com.google.gson.Gson;

/**
 * Base class of the handlers that turn a JSON reply into a model.
 */
public class JSONHandler {

    /**
     * One Gson serves every call; Gson is thread-safe and keeps no per-call state.
     */
    private final Gson mGson = new Gson();

    /**
     * Reads the reply body and turns it into the given class; null for an empty body. A failed
     * request throws HttpRequest.HttpRequestException, which wraps the IOException.
     */
    public <T> T fromJson(HttpRequest request, Class<T> type) {
        return mGson.fromJson(request.body(), type);
    }
}
