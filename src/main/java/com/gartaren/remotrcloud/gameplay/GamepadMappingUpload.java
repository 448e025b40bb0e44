/*
 * Uploads one gamepad mapping for one game as a background WorkManager job. Each run takes its API
 * client and Gson from the application's component, then reads three strings from the input data
 * and ends in failure if any is missing. The JSON mapping is parsed into a model and sent in one
 * blocking call. A 2xx response ends in success, a client refusal ends in failure, and any other
 * status or thrown exception asks WorkManager to retry.
 */
package com.gartaren.remotrcloud.gameplay;

import androidx.work.ListenableWorker;
import androidx.work.Worker;

import com.gartaren.remotrcloud.di.AppComponent;

import com.gartaren.remotrcloud.RemotrCloud;
import com.gartaren.remotrcloud.models.DefaultResponseModel;
import com.gartaren.remotrcloud.models.GamepadMappingModel;

import retrofit2.Response;

public final class GamepadMappingUpload extends Worker {
    /**
     * The code that enqueues this work must put all three strings under these keys, or doWork
     * fails before any network call.
     */
    private static final java.lang.String KEY_AUTH_TOKEN = "AUTH_TOKEN";
    private static final java.lang.String KEY_GAME_ID = "GAME_ID";
    private static final java.lang.String KEY_MAPPING = "MAPPING";
    @javax.inject.Inject()
    public com.google.gson.Gson gson;
    @javax.inject.Inject()
    public com.gartaren.remotrcloud.api.UnauthorizedApi unauthorizedApi;

    @org.jetbrains.annotations.NotNull()
    @Override
    public androidx.work.ListenableWorker.Result doWork() {
        // Both fields are assigned here at the start of every run, so doWork does not depend on
        // them having been set beforehand.
        AppComponent appComponent = RemotrCloud.instance.appComponent;
        unauthorizedApi = appComponent.unauthorizedApiProvider.get();
        gson = appComponent.gsonProvider.get();

        String mapping = getInputData().getString(KEY_MAPPING);
        if (mapping == null) {
            return ListenableWorker.Result.failure();
        }
        String authToken = getInputData().getString(KEY_AUTH_TOKEN);
        if (authToken == null) {
            return ListenableWorker.Result.failure();
        }
        String gameId = getInputData().getString(KEY_GAME_ID);
        if (gameId == null) {
            return ListenableWorker.Result.failure();
        }

        // Parsing sits before the try block, so an exception thrown while reading the JSON is not
        // turned into a retry by the catch below.
        GamepadMappingModel dto = gson.fromJson(mapping, GamepadMappingModel.class);
        try {
            Response<DefaultResponseModel> response =
                unauthorizedApi.uploadGamepadMapping("Bearer " + authToken, gameId, dto).execute();
            if (response.isSuccessful()) {
                return ListenableWorker.Result.success();
            }
            // A refusal (4xx other than a timeout or throttling) comes back the same on every retry.
            int code = response.code();
            // Worked cases: 404 gives failure, while 408, 429, 500 and 503 all fall through to
            // retry.
            if (code >= 400 && code < 500 && code != 408 && code != 429) {
                return ListenableWorker.Result.failure();
            }
            return ListenableWorker.Result.retry();
        } catch (Exception e) {
            // any failure while uploading is retried later
            return ListenableWorker.Result.retry();
        }
    }

    /**
     * WorkManager's default factory builds workers through this (Context, WorkerParameters)
     * constructor, so the signature must stay as it is.
     */
    public GamepadMappingUpload(@org.jetbrains.annotations.NotNull()
    android.content.Context context, @org.jetbrains.annotations.NotNull()
    androidx.work.WorkerParameters workerParams) {
        super(context, workerParams);
    }
}
