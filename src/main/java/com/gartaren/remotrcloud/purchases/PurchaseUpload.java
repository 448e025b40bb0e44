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

import kotlin.jvm.internal.Intrinsics;

import javax.inject.Inject;

import retrofit2.Response;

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
        String missingProperty;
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
            missingProperty = "appsFlyerAnalyticsClient";
        }
        Intrinsics.throwUninitializedPropertyAccessException(missingProperty);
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
