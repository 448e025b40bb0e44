/*
 * Retrofit calls made from the app's shared Retrofit. Each call carries its own Authorization
 * value, so the app's OkHttp interceptor keeps it and only adds the User-Agent.
 */
package com.gartaren.remotrcloud.api;

import com.gartaren.remotrcloud.models.DefaultResponseModel;
import com.gartaren.remotrcloud.models.GamepadMappingModel;
import com.gartaren.remotrcloud.models.PurchaseRequestModel;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

/**
 * Calls made from workers, which pass the Authorization header value ("Bearer " + token) themselves.
 */
public interface UnauthorizedApi {

    /**
     * Sends the mapping as the JSON body to the path for gameId, resolved against the Retrofit
     * base URL.
     */
    @PUT("games/{gameId}/gamepad-mapping")
    Call<DefaultResponseModel> uploadGamepadMapping(@Header("Authorization") String authToken, @Path("gameId") String gameId,
                                                    @Body GamepadMappingModel mapping);

    /**
     * Sends the purchase as the JSON body; the token is passed as the full header value.
     */
    @POST("purchases/google")
    Call<DefaultResponseModel> verifyPurchase(@Body PurchaseRequestModel purchase, @Header("Authorization") String authToken);
}
