package com.gartaren.remotrcloud.redesign.paymentflow.paymentmethod;

import android.os.Parcel;
import android.os.Parcelable;

import com.gartaren.remotrcloud.AccountManager;
import com.gartaren.remotrcloud.api.UnauthorizedApi;
import com.gartaren.remotrcloud.purchases.GoogleBillingCountryOperator;
import com.gartaren.remotrcloud.purchases.GoogleBillingErrorConsumer;
import com.gartaren.remotrcloud.purchases.GoogleBillingOnSubscribe;
import com.gartaren.remotrcloud.purchases.GooglePaymentManager;
import com.gartaren.remotrcloud.redesign.paymentflow.PaymentFlowViewModel;
import com.gartaren.remotrcloud.utils.Localizable;
import com.gartaren.vortex.R;

import kotlin.Metadata;

import androidx.lifecycle.AbstractSavedStateViewModelFactory;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import androidx.savedstate.SavedStateRegistryOwner;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.operators.single.SingleDoOnError;
import io.reactivex.internal.operators.single.SingleOnErrorReturn;
import io.reactivex.internal.operators.single.SingleTimeout;
import io.reactivex.rxkotlin.SubscribersKt;
import io.reactivex.schedulers.Schedulers;

import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * This view model is associated with the payment method selection screen.
 * The user must choose between using the Paddle or the Google payment method.
 */
@Metadata(
    d1 = "\0f\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000b\n\0\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u000e\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0010\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0006\u0018\u00002\u00020\u0001:\u00029:B5\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u0012\u0006\u0010\u0004\u001a\u00020\u0005\u0012\u0006\u0010\u0006\u001a\u00020\u0007\u0012\u0006\u0010\b\u001a\u00020\t\u0012\u0006\u0010\n\u001a\u00020\u000b\u0012\u0006\u0010\f\u001a\u00020\r\u00a2\u0006\u0002\u0010\u000eJ\b\u00101\u001a\u000202H\u0002J\u000e\u00103\u001a\u0002022\u0006\u00104\u001a\u000205J\b\u00106\u001a\u000202H\u0014J\u0006\u00107\u001a\u000202J\u0006\u00108\u001a\u000202R\u0011\u0010\b\u001a\u00020\t\u00a2\u0006\b\n\0\u001a\u0004\b\u000f\u0010\u0010R\u0011\u0010\u0011\u001a\u00020\u0012\u00a2\u0006\b\n\0\u001a\u0004\b\u0013\u0010\u0014R\u000e\u0010\u0015\u001a\u00020\u0016X\u0082\u0004\u00a2\u0006\u0002\n\0R\u001f\u0010\u0017\u001a\u0010\u0012\f\u0012\n \u0019*\u0004\u0018\u00010\u000b0\u000b0\u0018\u00a2\u0006\b\n\0\u001a\u0004\b\u001a\u0010\u001bR\u001f\u0010\u001c\u001a\u0010\u0012\f\u0012\n \u0019*\u0004\u0018\u00010\u000b0\u000b0\u0018\u00a2\u0006\b\n\0\u001a\u0004\b\u001d\u0010\u001bR\u0011\u0010\u0006\u001a\u00020\u0007\u00a2\u0006\b\n\0\u001a\u0004\b\u001e\u0010\u001fR\u001f\u0010 \u001a\u0010\u0012\f\u0012\n \u0019*\u0004\u0018\u00010\u000b0\u000b0\u0018\u00a2\u0006\b\n\0\u001a\u0004\b!\u0010\u001bR\u001f\u0010\"\u001a\u0010\u0012\f\u0012\n \u0019*\u0004\u0018\u00010\u00120\u00120\u0018\u00a2\u0006\b\n\0\u001a\u0004\b#\u0010\u001bR\u001f\u0010$\u001a\u0010\u0012\f\u0012\n \u0019*\u0004\u0018\u00010\u000b0\u000b0\u0018\u00a2\u0006\b\n\0\u001a\u0004\b%\u0010\u001bR\u001f\u0010&\u001a\u0010\u0012\f\u0012\n \u0019*\u0004\u0018\u00010'0'0\u0018\u00a2\u0006\b\n\0\u001a\u0004\b(\u0010\u001bR\u0011\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\b\n\0\u001a\u0004\b)\u0010*R\u0017\u0010+\u001a\b\u0012\u0004\u0012\u00020\u00120,\u00a2\u0006\b\n\0\u001a\u0004\b-\u0010.R\u0011\u0010\u0004\u001a\u00020\u0005\u00a2\u0006\b\n\0\u001a\u0004\b/\u00100\u00a8\u0006;",
    d2 = {"Lcom/gartaren/remotrcloud/redesign/paymentflow/paymentmethod/PaymentMethodViewModel;",
        "Landroidx/lifecycle/ViewModel;",
        "sharedViewModel",
        "Lcom/gartaren/remotrcloud/redesign/paymentflow/PaymentFlowViewModel;",
        "unauthorizedApi",
        "Lcom/gartaren/remotrcloud/api/UnauthorizedApi;",
        "googlePaymentManager",
        "Lcom/gartaren/remotrcloud/purchases/GooglePaymentManager;",
        "accountManager",
        "Lcom/gartaren/remotrcloud/AccountManager;",
        "subscribeFlow",
        "",
        "handle",
        "Landroidx/lifecycle/SavedStateHandle;",
        "(Lcom/gartaren/remotrcloud/redesign/paymentflow/PaymentFlowViewModel;Lcom/gartaren/remotrcloud/api/UnauthorizedApi;Lcom/gartaren/remotrcloud/purchases/GooglePaymentManager;Lcom/gartaren/remotrcloud/AccountManager;ZLandroidx/lifecycle/SavedStateHandle;)V",
        "getAccountManager",
        "()Lcom/gartaren/remotrcloud/AccountManager;",
        "actionButtonLabel",
        "Lcom/gartaren/remotrcloud/utils/Localizable;",
        "getActionButtonLabel",
        "()Lcom/gartaren/remotrcloud/utils/Localizable;",
        "compositeDisposable",
        "Lio/reactivex/disposables/CompositeDisposable;",
        "googleButtonVisible",
        "Landroidx/lifecycle/MutableLiveData;",
        "kotlin.jvm.PlatformType",
        "getGoogleButtonVisible",
        "()Landroidx/lifecycle/MutableLiveData;",
        "googleMissingMessageVisible",
        "getGoogleMissingMessageVisible",
        "getGooglePaymentManager",
        "()Lcom/gartaren/remotrcloud/purchases/GooglePaymentManager;",
        "nonGoogleContentVisible",
        "getNonGoogleContentVisible",
        "paddleButtonTitle",
        "getPaddleButtonTitle",
        "progressBarVisible",
        "getProgressBarVisible",
        "selectedPaymentMethod",
        "Lcom/gartaren/remotrcloud/redesign/paymentflow/paymentmethod/PaymentMethodViewModel$PaymentMethod;",
        "getSelectedPaymentMethod",
        "getSharedViewModel",
        "()Lcom/gartaren/remotrcloud/redesign/paymentflow/PaymentFlowViewModel;",
        "subtitle",
        "Landroidx/lifecycle/MediatorLiveData;",
        "getSubtitle",
        "()Landroidx/lifecycle/MediatorLiveData;",
        "getUnauthorizedApi",
        "()Lcom/gartaren/remotrcloud/api/UnauthorizedApi;",
        "fetchPrices",
        "",
        "onBuySubscriptionClicked",
        "view",
        "Landroid/view/View;",
        "onCleared",
        "onGoogleBillingClicked",
        "onPaddleBillingClicked",
        "Factory",
        "PaymentMethod",
        "app_productionRelease"},
    mv = {1, 1, 16}
)
public final class PaymentMethodViewModel extends ViewModel {
   public final PaymentFlowViewModel sharedViewModel;
   public final GooglePaymentManager googlePaymentManager;
   public final AccountManager accountManager;
   public final MutableLiveData<Boolean> googleButtonVisible;
   public final MutableLiveData<Boolean> googleMissingMessageVisible;
   public final MutableLiveData<Localizable> paddleButtonTitle;
   public final MutableLiveData<Boolean> nonGoogleContentVisible;
   public final MutableLiveData<Boolean> progressBarVisible;
   public final MutableLiveData<PaymentMethodViewModel.PaymentMethod> selectedPaymentMethod;
   public final MediatorLiveData<Localizable> subtitle;
   public final CompositeDisposable compositeDisposable;
   public final Localizable actionButtonLabel;

   public PaymentMethodViewModel(PaymentFlowViewModel sharedViewModel, UnauthorizedApi unauthorizedApi, GooglePaymentManager googlePaymentManager, AccountManager accountManager, boolean subscribeFlow, SavedStateHandle handle) {
      super();
      this.sharedViewModel = sharedViewModel;
      this.googlePaymentManager = googlePaymentManager;
      this.accountManager = accountManager;
      this.googleButtonVisible = handle.getLiveData("googleButtonVisible", Boolean.valueOf(false));
      this.googleMissingMessageVisible = handle.getLiveData("googleMissingMessageVisible", Boolean.valueOf(false));
      this.paddleButtonTitle = handle.getLiveData("paddleButtonTitle");
      this.nonGoogleContentVisible = handle.getLiveData("nonGoogleContentVisible");
      this.progressBarVisible = handle.getLiveData("progressBarVisible", Boolean.valueOf(true));
      this.selectedPaymentMethod = handle.getLiveData("selectedPaymentMethod", PaymentMethodViewModel.PaymentMethod.NOT_SELECTED);
      this.subtitle = new MediatorLiveData<>();
      this.compositeDisposable = new CompositeDisposable();
      Set<String> keys = handle.keys();
      if (keys.isEmpty()) {
         String sku = this.sharedViewModel.googleSku.getValue();
         if (sku == null) {
            sku = "";
         }
         GooglePaymentManager manager = this.googlePaymentManager;
         // Google billing check: times out after 10 seconds and falls back to false on any error
         Single billingCheck = Single.create(new GoogleBillingOnSubscribe(manager)).flatMap(new GoogleBillingCountryOperator(manager, sku));
         TimeUnit unit = TimeUnit.SECONDS;
         Scheduler scheduler = Schedulers.computation();
         ObjectHelper.requireNonNull(unit, "unit is null");
         ObjectHelper.requireNonNull(scheduler, "scheduler is null");
         SingleTimeout timeout = new SingleTimeout<>(billingCheck, 10L, unit, scheduler, null);
         GoogleBillingErrorConsumer errorConsumer = new GoogleBillingErrorConsumer(manager);
         ObjectHelper.requireNonNull(errorConsumer, "onError is null");
         SingleDoOnError withErrorConsumer = new SingleDoOnError<>(timeout, errorConsumer);
         Boolean fallbackValue = false;
         ObjectHelper.requireNonNull(fallbackValue, "value is null");
         Single availability = new SingleOnErrorReturn<>(withErrorConsumer, null, fallbackValue);
         Single availabilityOnIo = availability.subscribeOn(Schedulers.io());
         SubscribeSuccessHandler successHandler = new SubscribeSuccessHandler(this, sku);
         this.compositeDisposable.add(SubscribersKt.subscribeBy(availabilityOnIo, new SubscribeErrorHandler(this), successHandler));
      }
      this.subtitle.addSource(this.sharedViewModel.subtitleSource, new Observer() {
         @Override
         public void onChanged(Object value) {
            String argument = (String) value;
            PaymentMethodViewModel.this.subtitle.setValue(new Localizable.StringWithArgs(R.string.payment_method_subtitle,
                  java.util.Collections.singletonList(argument)));
         }
      });
      this.actionButtonLabel = subscribeFlow ? new Localizable.String(R.string.payment_method_action_button_subscribe_flow)
            : new Localizable.String(R.string.payment_method_action_button_upgrade_flow);
   }

   @Override
   public void onCleared() {
      this.compositeDisposable.dispose();
   }

   @Metadata(
      d1 = "\0$\n\u0002\u0018\u0002\n\u0002\u0010\u0010\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\b\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0005\b\u0087\u0001\u0018\u00002\b\u0012\u0004\u0012\u00020\u00000\u00012\u00020\u0002B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0003J\t\u0010\u0004\u001a\u00020\u0005H\u00d6\u0001J\u0019\u0010\u0006\u001a\u00020\u00072\u0006\u0010\b\u001a\u00020\t2\u0006\u0010\n\u001a\u00020\u0005H\u00d6\u0001j\u0002\b\u000bj\u0002\b\fj\u0002\b\r\u00a8\u0006\u000e",
      d2 = {"Lcom/gartaren/remotrcloud/redesign/paymentflow/paymentmethod/PaymentMethodViewModel$PaymentMethod;", "", "Landroid/os/Parcelable;", "(Ljava/lang/String;I)V", "describeContents", "", "writeToParcel", "", "parcel", "Landroid/os/Parcel;", "flags", "PADDLE", "GOOGLE", "NOT_SELECTED", "app_productionRelease"},
      mv = {1, 1, 16}
   )
   public static enum PaymentMethod implements Parcelable {
      PADDLE,
      GOOGLE,
      NOT_SELECTED;

      public static final Parcelable.Creator CREATOR = new PaymentMethodViewModel.PaymentMethod.PaymentMethodCreator();

      @Override
      public void writeToParcel(Parcel parcel, int flags) {
         parcel.writeString(this.name());
      }

      @Override
      public int describeContents() {
         return 0;
      }

      public static final class PaymentMethodCreator implements Parcelable.Creator {
         @Override
         public final Object createFromParcel(Parcel parcel) {
            return (PaymentMethodViewModel.PaymentMethod)Enum.valueOf(PaymentMethodViewModel.PaymentMethod.class, parcel.readString());
         }

         @Override
         public final Object[] newArray(int size) {
            return new PaymentMethodViewModel.PaymentMethod[size];
         }
      }
   }

   public static final class Factory extends AbstractSavedStateViewModelFactory {
      public final PaymentFlowViewModel sharedViewModel;
      public final UnauthorizedApi unauthorizedApi;
      public final GooglePaymentManager googlePaymentManager;
      public final AccountManager accountManager;
      public final boolean subscribeFlow;

      public Factory(SavedStateRegistryOwner owner, PaymentFlowViewModel sharedViewModel, UnauthorizedApi unauthorizedApi, GooglePaymentManager googlePaymentManager, AccountManager accountManager, boolean subscribeFlow) {
         super(owner, null);
         this.sharedViewModel = sharedViewModel;
         this.unauthorizedApi = unauthorizedApi;
         this.googlePaymentManager = googlePaymentManager;
         this.accountManager = accountManager;
         this.subscribeFlow = subscribeFlow;
      }

      @Override
      public <T extends ViewModel> T create(String key, Class<T> modelClass, SavedStateHandle handle) {
         return (T) new PaymentMethodViewModel(this.sharedViewModel, this.unauthorizedApi, this.googlePaymentManager, this.accountManager, this.subscribeFlow, handle);
      }
   }
}
