/*
 * Builds Volley requests for game details, category lists and gamepad-mapping uploads against one
 * base URL, each answered as a model through GsonRequest. Callers add the requests to a queue
 * themselves. SessionStack is meant as that queue's HTTP stack: it adds the User-Agent and bearer
 * token only to calls whose URL starts with the same base URL.
 */
package com.gartaren.remotrcloud.api;

import android.net.Uri;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpResponse;
import com.android.volley.toolbox.HurlStack;
import com.gartaren.remotrcloud.AccountManager;
import com.gartaren.remotrcloud.models.DefaultResponseModel;
import com.gartaren.remotrcloud.models.GameDetailsModel;
import com.gartaren.remotrcloud.models.GamepadMappingModel;
import com.gartaren.remotrcloud.models.GamesListModel;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Volley client of the older details screen: builds (does not enqueue) requests on the REST API's URLs.
 */
public class ApiClient {

    public final AccountManager userSession;

    /** The API's base URL (the api_base_url setting), ending in '/'. */
    public final String baseUrl;

    private final Gson gson;

    public ApiClient(AccountManager userSession, Gson gson, String baseUrl) {
        this.userSession = userSession;
        this.gson = gson;
        this.baseUrl = baseUrl;
    }

    public Request<GameDetailsModel> getGameDetails(String gameId, Response.Listener<GameDetailsModel> listener,
                                                    Response.ErrorListener errorListener) {
        // The id is encoded as one path segment, so an id "a/b" becomes "games/a%2Fb" and not two
        // segments.
        return new GsonRequest<>(Request.Method.GET, baseUrl + "games/" + Uri.encode(gameId), null,
                GameDetailsModel.class, gson, listener, errorListener);
    }

    public Request<GamesListModel> getCategoryGames(String category, Response.Listener<GamesListModel> listener,
                                                    Response.ErrorListener errorListener) {
        // GET with a null body; the category is encoded as a query value.
        return new GsonRequest<>(Request.Method.GET, baseUrl + "games?category=" + Uri.encode(category), null,
                GamesListModel.class, gson, listener, errorListener);
    }

    public Request<DefaultResponseModel> saveGamepadMapping(GamepadMappingModel mapping, String gameId,
                                                            Response.Listener<DefaultResponseModel> listener,
                                                            Response.ErrorListener errorListener) {
        // PUT with the mapping passed as the body object; the reply is read as
        // DefaultResponseModel.
        return new GsonRequest<>(Request.Method.PUT, baseUrl + "games/" + Uri.encode(gameId) + "/gamepad-mapping",
                mapping, DefaultResponseModel.class, gson, listener, errorListener);
    }

    /**
     * The request queue's HTTP stack: calls on the API get the user's token (when there is one) and the app's
     * User-Agent, as the REST client's interceptor adds them; calls to other hosts go out unchanged.
     */
    public static class SessionStack extends HurlStack {

        private final AccountManager userSession;
        private final String baseUrl;
        private final String userAgent;

        public SessionStack(AccountManager userSession, String baseUrl, String userAgent) {
            this.userSession = userSession;
            this.baseUrl = baseUrl;
            this.userAgent = userAgent;
        }

        @Override
        public HttpResponse executeRequest(Request<?> request, Map<String, String> additionalHeaders)
                throws IOException, AuthFailureError {
            // Copied so the additions do not change the map passed in.
            Map<String, String> headers = new HashMap<>(additionalHeaders);
            // A plain prefix test: with base URL B, B + "games/1" gets the headers, while any URL
            // not starting with B gets none.
            if (request.getUrl().startsWith(baseUrl)) {
                // Overrides any User-Agent already in additionalHeaders.
                headers.put("User-Agent", userAgent);
                // An empty token means no signed-in user, so the call goes out with the User-Agent
                // only.
                if (!userSession.getToken().isEmpty()) {
                    headers.put("Authorization", "Bearer " + userSession.getToken());
                }
            }
            return super.executeRequest(request, headers);
        }
    }
}
