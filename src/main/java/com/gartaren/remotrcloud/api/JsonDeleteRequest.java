/*
 * DELETE with no body, whose reply is read into T by a new Gson that has none of the app's
 * registered adapters.
 */
package com.gartaren.remotrcloud.api;

import com.android.volley.Response;
import com.google.gson.Gson;

/**
 * DELETE whose answer is read into T; callers add headers to the public map.
 */
public class JsonDeleteRequest<T> extends GsonRequest<T> {

    public JsonDeleteRequest(String url, Class<T> type, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(Method.DELETE, url, null, type, new Gson(), listener, errorListener);
    }
}
