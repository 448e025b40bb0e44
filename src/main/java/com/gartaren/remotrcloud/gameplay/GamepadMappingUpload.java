package com.gartaren.remotrcloud.gameplay;

import androidx.work.ListenableWorker;
import androidx.work.Worker;

import com.gartaren.remotrcloud.di.AppComponent;

import com.gartaren.remotrcloud.RemotrCloud;
import com.gartaren.remotrcloud.models.DefaultResponseModel;
import com.gartaren.remotrcloud.models.GamepadMappingModel;

import kotlin.Metadata;

import retrofit2.Response;

@Metadata(mv = {1, 1, 16}, d1 = {"\u00000\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0002\u0018\0 \u00152\u00020\u0001:\u0001\u0015B\u0015\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u0012\u0006\u0010\u0004\u001a\u00020\u0005\u00a2\u0006\u0002\u0010\u0006J\b\u0010\u0013\u001a\u00020\u0014H\u0016R\u001e\u0010\u0007\u001a\u00020\b8\u0006@\u0006X\u0087.\u00a2\u0006\u000e\n\0\u001a\u0004\b\t\u0010\n\"\u0004\b\u000b\u0010\fR\u001e\u0010\r\u001a\u00020\u000e8\u0006@\u0006X\u0087.\u00a2\u0006\u000e\n\0\u001a\u0004\b\u000f\u0010\u0010\"\u0004\b\u0011\u0010\u0012\u00a8\u0006\u0016"}, d2 = {"Lcom/gartaren/remotrcloud/gameplay/GamepadMappingUpload;",
        "Landroidx/work/Worker;", "context", "Landroid/content/Context;", "workerParams",
        "Landroidx/work/WorkerParameters;", "(Landroid/content/Context;Landroidx/work/WorkerParameters;)V", "gson",
        "Lcom/google/gson/Gson;", "getGson", "()Lcom/google/gson/Gson;", "setGson", "(Lcom/google/gson/Gson;)V",
        "unauthorizedApi", "Lcom/gartaren/remotrcloud/api/UnauthorizedApi;", "getUnauthorizedApi",
        "()Lcom/gartaren/remotrcloud/api/UnauthorizedApi;", "setUnauthorizedApi",
        "(Lcom/gartaren/remotrcloud/api/UnauthorizedApi;)V", "doWork", "Landroidx/work/ListenableWorker$Result;",
        "Companion", "app_productionRelease"})
public final class GamepadMappingUpload extends Worker {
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
        AppComponent appComponent = (AppComponent) RemotrCloud.instance.appComponent;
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

        GamepadMappingModel dto = gson.fromJson(mapping, GamepadMappingModel.class);
        try {
            Response<DefaultResponseModel> response =
                unauthorizedApi.uploadGamepadMapping("Bearer " + authToken, gameId, dto).execute();
            if (response.isSuccessful()) {
                return ListenableWorker.Result.success();
            }
            // A refusal (4xx other than a timeout or throttling) comes back the same on every retry.
            int code = response.code();
            if (code >= 400 && code < 500 && code != 408 && code != 429) {
                return ListenableWorker.Result.failure();
            }
            return ListenableWorker.Result.retry();
        } catch (Exception e) {
            // any failure while uploading is retried later
            return ListenableWorker.Result.retry();
        }
    }

    public GamepadMappingUpload(@org.jetbrains.annotations.NotNull()
    android.content.Context context, @org.jetbrains.annotations.NotNull()
    androidx.work.WorkerParameters workerParams) {
        super(context, workerParams);
    }
}
