/*
 * Retrofit interface describing every backend call the app makes. Each method returns an RxJava
 * Single that emits one converted response body or an error. Paths are relative and resolve
 * against the base URL the Retrofit instance is built with; @Path values fill the braces and
 * @Query values append parameters.
 */
package app.common.core.api;

import com.gartaren.remotrcloud.models.AccountInfoResponseModel;
import com.gartaren.remotrcloud.models.AffiliateInfoModel;
import com.gartaren.remotrcloud.models.ChangePasswordRequestModel;
import com.gartaren.remotrcloud.models.ChangePasswordResponseModel;
import com.gartaren.remotrcloud.models.DashboardModel;
import com.gartaren.remotrcloud.models.DefaultResponseModel;
import com.gartaren.remotrcloud.models.FavoritesRequestModel;
import com.gartaren.remotrcloud.models.FavoritesResponseModel;
import com.gartaren.remotrcloud.models.FeedbackRequestModel;
import com.gartaren.remotrcloud.models.ForgotPasswordResponseModel;
import com.gartaren.remotrcloud.models.GameDetailsModel;
import com.gartaren.remotrcloud.models.GamepadMappingModel;
import com.gartaren.remotrcloud.models.GamepadMappingResponseModel;
import com.gartaren.remotrcloud.models.GamesListModel;
import com.gartaren.remotrcloud.models.HintResponseModel;
import com.gartaren.remotrcloud.models.LoginRequestModel;
import com.gartaren.remotrcloud.models.LoginResponseModel;
import com.gartaren.remotrcloud.models.OAuthLoginResponseModel;
import com.gartaren.remotrcloud.models.RegisterRequestModel;
import com.gartaren.remotrcloud.models.RegisterResponseModel;
import com.gartaren.remotrcloud.models.StartGameRequestModel;
import com.gartaren.remotrcloud.models.StartGameResponseModel;
import com.gartaren.remotrcloud.models.TouchLayoutResponseModel;

import java.util.List;
import java.util.Map;

import io.reactivex.Single;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The backend's REST API for the signed-in user (the client adds the Authorization header).
 */
public interface ApiService {

    /**
     * The request model is converted into the request body by the Retrofit converter.
     */
    @POST("auth/login")
    Single<LoginResponseModel> login(@Body LoginRequestModel body);

    @POST("auth/register")
    Single<RegisterResponseModel> register(@Body RegisterRequestModel body);

    @POST("auth/password-reset")
    Single<ForgotPasswordResponseModel> forgotPassword(@Body Object body, @Query("email") String email);

    /** Body keys access_token and id_token. */
    @POST("auth/oauth")
    Single<OAuthLoginResponseModel> oauthLogin(@Body Map<String, String> tokens);

    /**
     * PUT on the account's password resource; the request model holds the change.
     */
    @PUT("account/password")
    Single<ChangePasswordResponseModel> changePassword(@Body ChangePasswordRequestModel body);

    /**
     * Takes no arguments, so the backend works out the account from the request itself.
     */
    @GET("account")
    Single<AccountInfoResponseModel> getAccountInfo();

    @GET("account/affiliate")
    Single<AffiliateInfoModel> getAffiliateInfo();

    /**
     * Shares its path with getGamesByCategory; this one sends no query.
     */
    @GET("games")
    Single<GamesListModel> getGamesList();

    @GET("games")
    Single<GamesListModel> getGamesByCategory(@Query("category") String category);

    /**
     * Retrofit URL-encodes the id into a single path segment.
     */
    @GET("games/{gameId}")
    Single<GameDetailsModel> getGameDetails(@Path("gameId") String gameId);

    @GET("dashboard")
    Single<DashboardModel> getDashboard();

    /**
     * The user id goes in the path; the list comes back as the same model the games list uses.
     */
    @GET("users/{userId}/favourites")
    Single<GamesListModel> getFavorites(@Path("userId") String userId);

    /**
     * The game to add travels in the body, while removeFavorite names it in the path.
     */
    @POST("users/{userId}/favourites")
    Single<FavoritesResponseModel> addFavorite(@Path("userId") String userId, @Body FavoritesRequestModel body);

    /**
     * Both ids go in the path, and there is no body.
     */
    @DELETE("users/{userId}/favourites/{gameId}")
    Single<FavoritesResponseModel> removeFavorite(@Path("userId") String userId, @Path("gameId") String gameId);

    /**
     * Answers with a bare list of game id strings, not a model with a status.
     */
    @GET("account/last-played")
    Single<List<String>> getLastPlayedGameIds();

    /**
     * POST without a body; the game id in the path is the whole request.
     */
    @POST("account/last-played/{gameId}")
    Single<DefaultResponseModel> addLastPlayed(@Path("gameId") String gameId);

    /**
     * Reads the stored gamepad mapping for one game.
     */
    @GET("games/{gameId}/gamepad-mapping")
    Single<GamepadMappingResponseModel> getGamepadMapping(@Path("gameId") String gameId);

    /**
     * Sends the whole mapping model as the new mapping for the game.
     */
    @PUT("games/{gameId}/gamepad-mapping")
    Single<DefaultResponseModel> saveGamepadMapping(@Path("gameId") String gameId, @Body GamepadMappingModel mapping);

    /**
     * Unlike the save call, the DELETE answers with a mapping response rather than a default
     * response.
     */
    @DELETE("games/{gameId}/gamepad-mapping")
    Single<GamepadMappingResponseModel> resetMapping(@Path("gameId") String gameId);

    /**
     * The same model type is sent back by saveTouchLayout.
     */
    @GET("games/{gameId}/touch-layout")
    Single<TouchLayoutResponseModel> getTouchLayout(@Path("gameId") String gameId);

    /** Only {@code touch_layout} is set; Gson drops the null fields. */
    @PUT("games/{gameId}/touch-layout")
    Single<DefaultResponseModel> saveTouchLayout(@Path("gameId") String gameId, @Body TouchLayoutResponseModel layout);

    /**
     * Answers with a StartGameResponseModel for the new session.
     */
    @POST("sessions")
    Single<StartGameResponseModel> startGame(@Body StartGameRequestModel body);

    /**
     * Reads the same response model for a session already started, identified by its token.
     */
    @GET("sessions/{token}")
    Single<StartGameResponseModel> gameStatus(@Path("token") String token);

    /**
     * The game id travels as the game_id query parameter.
     */
    @GET("sessions/hint")
    Single<HintResponseModel> sessionHint(@Query("game_id") String gameId);

    /**
     * Posts the user's feedback model.
     */
    @POST("feedback")
    Single<DefaultResponseModel> sendFeedback(@Body FeedbackRequestModel body);

    /**
     * Only the body is delivered.
     */
    @GET("ping")
    Single<DefaultResponseModel> ping();

    /** The same ping with its response headers (the ping test reads the server's region from X-Region). */
    @GET("ping")
    Single<Response<DefaultResponseModel>> pingResponse();
}
