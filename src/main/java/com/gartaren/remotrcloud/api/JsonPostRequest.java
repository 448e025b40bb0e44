/*
 * POST of an object as JSON, with the reply read into T by a new default Gson.
 */
package com.gartaren.remotrcloud.api;

import com.android.volley.Response;
import com.google.gson.Gson;

/**
 * POST of a JSON body whose answer is read into T.
 */
public class JsonPostRequest<T> extends GsonRequest<T> {

    public JsonPostRequest(String url, Object body, Class<T> type, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(Method.POST, url, body, type, new Gson(), listener, errorListener);
    }

    /**
     * Sets or replaces the User-Agent header; it must be called before the request is queued.
     */
    public void setUserAgent(String userAgent) {
        headers.put("User-Agent", userAgent);
    }
}
