/*
 * Sends an optional request object as a UTF-8 JSON body and turns the reply bytes into T with the
 * given Gson, on Volley's queue. The subclasses below fix the HTTP method and pass a fresh Gson.
 * Callers fill the headers map before queuing. A reply that cannot be decoded or parsed reaches
 * the error listener as a ParseError, never the listener.
 */
package com.gartaren.remotrcloud.api;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

/**
 * A Volley request whose optional body is sent as JSON and whose answer is read with Gson into T.
 */
public class GsonRequest<T> extends Request<T> {

    /**
     * getHeaders returns this map itself, so whatever callers put here is what goes out.
     */
    public Map<String, String> headers = new HashMap<>();

    private final Object body;
    private final Class<T> type;
    private final Gson gson;
    private final Response.Listener<T> listener;

    public GsonRequest(int method, String url, Object body, Class<T> type, Gson gson,
                       Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.body = body;
        this.type = type;
        this.gson = gson;
        this.listener = listener;
    }

    @Override
    public Map<String, String> getHeaders() {
        return headers;
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    public byte[] getBody() {
        // A null body gives a null array, as in the GET and DELETE subclasses; otherwise the
        // object's Gson JSON in UTF-8.
        return body == null ? null : gson.toJson(body).getBytes(Charset.forName("UTF-8"));
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from the reply's Content-Type and is UTF-8 when none is named; an
            // unknown name throws UnsupportedEncodingException, which is caught below.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            // The parsed cache headers are kept with the result so Volley can cache the reply.
            return Response.success(gson.fromJson(json, type), HttpHeaderParser.parseCacheHeaders(response));
        } catch (JsonParseException | java.io.UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        listener.onResponse(response);
    }
}
