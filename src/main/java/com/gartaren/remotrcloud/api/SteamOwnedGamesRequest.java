/*
 * GET with no body, whose reply is read into T by a new Gson with no registered adapters.
 */
package com.gartaren.remotrcloud.api;

import com.android.volley.Response;
import com.google.gson.Gson;

/**
 * GET of the Steam owned-games list, read into T.
 */
public class SteamOwnedGamesRequest<T> extends GsonRequest<T> {

    public SteamOwnedGamesRequest(String url, Class<T> type, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(Method.GET, url, null, type, new Gson(), listener, errorListener);
    }
}
