package com.gartaren.remotrcloud.purchases;

import android.content.Context;
import android.os.Bundle;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.gartaren.remotrcloud.di.AppComponent;

import com.gartaren.remotrcloud.RemotrCloud;
import com.gartaren.remotrcloud.analytics.appsflyer.AppsFlyerAnalyticsClient;
import com.gartaren.remotrcloud.analytics.firebase.FirebaseAnalyticsClient;
import com.gartaren.remotrcloud.api.UnauthorizedApi;
import com.gartaren.remotrcloud.models.DefaultResponseModel;
import com.gartaren.remotrcloud.models.PurchaseRequestModel;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

import javax.inject.Inject;

import retrofit2.Response;

@Metadata(d1 = {"\0P\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\u0002\b\u0004\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\u0018\0 %2\u00020\u0001:\u0001%B\u0015\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u0012\u0006\u0010\u0004\u001a\u00020\u0005\u00a2\u0006\u0002\u0010\u0006J\b\u0010\u0019\u001a\u00020\u001aH\u0002J\b\u0010\u001b\u001a\u00020\u001cH\u0016J\b\u0010\u001d\u001a\u00020\u001eH\u0016J\u0010\u0010\u001f\u001a\u00020\u001e2\u0006\u0010 \u001a\u00020\u001aH\u0002J\u0016\u0010!\u001a\u00020\u001e2\f\u0010\"\u001a\b\u0012\u0004\u0012\u00020$0#H\u0002R\u001e\u0010\u0007\u001a\u00020\b8\u0006@\u0006X\u0087.\u00a2\u0006\u000e\n\0\u001a\u0004\b\t\u0010\n\"\u0004\b\u000b\u0010\fR\u001e\u0010\r\u001a\u00020\u000e8\u0006@\u0006X\u0087.\u00a2\u0006\u000e\n\0\u001a\u0004\b\u000f\u0010\u0010\"\u0004\b\u0011\u0010\u0012R\u001e\u0010\u0013\u001a\u00020\u00148\u0006@\u0006X\u0087.\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0015\u0010\u0016\"\u0004\b\u0017\u0010\u0018\u00a8\u0006&"}, d2 = {"Lcom/gartaren/remotrcloud/purchases/PurchaseUpload;", "Landroidx/work/Worker;", "context", "Landroid/content/Context;", "workerParams", "Landroidx/work/WorkerParameters;", "(Landroid/content/Context;Landroidx/work/WorkerParameters;)V", "appsFlyerAnalyticsClient", "Lcom/gartaren/remotrcloud/analytics/appsflyer/AppsFlyerAnalyticsClient;", "getAppsFlyerAnalyticsClient", "()Lcom/gartaren/remotrcloud/analytics/appsflyer/AppsFlyerAnalyticsClient;", "setAppsFlyerAnalyticsClient", "(Lcom/gartaren/remotrcloud/analytics/appsflyer/AppsFlyerAnalyticsClient;)V", "firebaseAnalyticsClient", "Lcom/gartaren/remotrcloud/analytics/firebase/FirebaseAnalyticsClient;", "getFirebaseAnalyticsClient", "()Lcom/gartaren/remotrcloud/analytics/firebase/FirebaseAnalyticsClient;", "setFirebaseAnalyticsClient", "(Lcom/gartaren/remotrcloud/analytics/firebase/FirebaseAnalyticsClient;)V", "unauthorizedApi", "Lcom/gartaren/remotrcloud/api/UnauthorizedApi;", "getUnauthorizedApi", "()Lcom/gartaren/remotrcloud/api/UnauthorizedApi;", "setUnauthorizedApi", "(Lcom/gartaren/remotrcloud/api/UnauthorizedApi;)V", "buildDTO", "Lcom/gartaren/remotrcloud/models/PurchaseRequestModel;", "doWork", "Landroidx/work/ListenableWorker$Result;", "onStopped", "", "trackPurchase", "purchaseRequestModel", "trackPurchaseVerificationFailure", "response", "Lretrofit2/Response;", "Lcom/gartaren/remotrcloud/models/DefaultResponseModel;", "Companion", "app_productionRelease"}, mv = {1, 1, 16})
public final class PurchaseUpload extends Worker {

    @Inject
    public AppsFlyerAnalyticsClient appsFlyerAnalyticsClient;
    @Inject
    public FirebaseAnalyticsClient firebaseAnalyticsClient;

    @Inject
    public UnauthorizedApi unauthorizedApi;

    public PurchaseUpload(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(workerParams, "workerParams");
    }

    public final void trackPurchase(PurchaseRequestModel purchaseRequestModel) {
        String str;
        Bundle eventValues = new Bundle();
        eventValues.putString("from_retry", "workmanager");
        double priceNormalized = purchaseRequestModel.getPriceNormalized();
        String currencyCode = purchaseRequestModel.getCurrencyCode();
        AppsFlyerAnalyticsClient appsFlyerClient = this.appsFlyerAnalyticsClient;
        if (appsFlyerClient != null) {
            appsFlyerClient.logPurchase(priceNormalized, currencyCode);
            FirebaseAnalyticsClient firebaseClient = this.firebaseAnalyticsClient;
            if (firebaseClient != null) {
                firebaseClient.logEvent("purchase_verification_succeeded", eventValues);
                return;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalyticsClient");
                throw null;
            }
        } else {
            str = "appsFlyerAnalyticsClient";
        }
        Intrinsics.throwUninitializedPropertyAccessException(str);
        throw null;
    }

    public final void trackPurchaseVerificationFailure(Response<DefaultResponseModel> response) {
        Bundle eventValues = new Bundle();
        eventValues.putString("from_retry", "workmanager");
        if (response.code() == 400) {
            FirebaseAnalyticsClient firebaseClient = this.firebaseAnalyticsClient;
            if (firebaseClient != null) {
                firebaseClient.logEvent("purchase_verification_fraud", eventValues);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalyticsClient");
                throw null;
            }
        } else {
            eventValues.putInt("error_code", response.code());
            FirebaseAnalyticsClient firebaseClient = this.firebaseAnalyticsClient;
            if (firebaseClient != null) {
                firebaseClient.logEvent("purchase_verification_error", eventValues);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalyticsClient");
                throw null;
            }
        }
    }

    @Override
    public ListenableWorker.Result doWork() {
        // field injection from the application's component
        AppComponent appComponent = (AppComponent) RemotrCloud.instance.appComponent;
        unauthorizedApi = appComponent.unauthorizedApiProvider.get();
        appsFlyerAnalyticsClient = appComponent.appsFlyerAnalyticsClientProvider.get();
        firebaseAnalyticsClient = appComponent.firebaseAnalyticsClientProvider.get();
        PurchaseRequestModel purchaseRequestModel = new PurchaseRequestModel();
        Data inputData = getInputData();
        Intrinsics.checkExpressionValueIsNotNull(inputData, "inputData");
        String orderId = inputData.getString("ORDER_ID");
        if (orderId == null) {
            orderId = "";
        }
        purchaseRequestModel.setOrderId(orderId);
        String productId = inputData.getString("PRODUCT_ID");
        if (productId == null) {
            productId = "";
        }
        purchaseRequestModel.setProductId(productId);
        purchaseRequestModel.setPurchaseTime(inputData.getLong("PURCHASE_TIME", 0L));
        String purchaseToken = inputData.getString("PURCHASE_TOKEN");
        if (purchaseToken == null) {
            purchaseToken = "";
        }
        purchaseRequestModel.setPurchaseToken(purchaseToken);
        purchaseRequestModel.setSandbox(inputData.getBoolean("SANDBOX", false));
        String currencyCode = inputData.getString("CURRENCY_CODE");
        if (currencyCode == null) {
            currencyCode = "";
        }
        purchaseRequestModel.setCurrencyCode(currencyCode);
        purchaseRequestModel.setPriceNormalized(inputData.getDouble("PRICE_NORMALIZED", 0.0d));
        String authToken = getInputData().getString("AUTH_TOKEN");
        if (authToken == null) {
            ListenableWorker.Result failure = ListenableWorker.Result.failure();
            Intrinsics.checkExpressionValueIsNotNull(failure, "Result.failure()");
            return failure;
        }
        try {
            UnauthorizedApi api = this.unauthorizedApi;
            if (api != null) {
                Response<DefaultResponseModel> response = api.verifyPurchase(purchaseRequestModel, authToken).execute();
                Intrinsics.checkExpressionValueIsNotNull(response, "response");
                if (response.isSuccessful()) {
                    DefaultResponseModel body = response.body();
                    if (body == null) {
                        ListenableWorker.Result retry = ListenableWorker.Result.retry();
                        Intrinsics.checkExpressionValueIsNotNull(retry, "Result.retry()");
                        return retry;
                    }
                    Intrinsics.checkExpressionValueIsNotNull(body, "response.body() ?: return Result.retry()");
                    if (!Intrinsics.areEqual(body.getStatus(), "already_added")) {
                        trackPurchase(purchaseRequestModel);
                    }
                    ListenableWorker.Result success = ListenableWorker.Result.success();
                    Intrinsics.checkExpressionValueIsNotNull(success, "Result.success()");
                    return success;
                }
                trackPurchaseVerificationFailure(response);
                ListenableWorker.Result retry = ListenableWorker.Result.retry();
                Intrinsics.checkExpressionValueIsNotNull(retry, "Result.retry()");
                return retry;
            }
            Intrinsics.throwUninitializedPropertyAccessException("unauthorizedApi");
            throw null;
        } catch (Exception e) {
            ListenableWorker.Result retry = ListenableWorker.Result.retry();
            Intrinsics.checkExpressionValueIsNotNull(retry, "Result.retry()");
            return retry;
        }
    }

    @Override
    public void onStopped() {
    }

}
