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
      this.subtitle.addSource(this.sharedViewModel.subtitleSource, new Observer<String>() {
         @Override
         public void onChanged(String argument) {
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
