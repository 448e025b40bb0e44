package com.gartaren.remotrcloud.redesign.common;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

@Metadata(d1 = {"\0,\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000b\n\u0002\b\u0007\n\u0002\u0010\b\n\u0002\b\u0003\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\b\u0007\u0018\0*\b\b\0\u0010\u0001*\u00020\u00022\u00020\u0002B\u0017\u0012\u0006\u0010\u0003\u001a\u00028\0\u0012\b\b\u0002\u0010\u0004\u001a\u00020\u0005\u00a2\u0006\u0002\u0010\u0006J\t\u0010\f\u001a\u00020\rH\u00d6\u0001J\u000b\u0010\u000e\u001a\u00028\0\u00a2\u0006\u0002\u0010\u000fJ\u0019\u0010\u0010\u001a\u00020\u00112\u0006\u0010\u0012\u001a\u00020\u00132\u0006\u0010\u0014\u001a\u00020\rH\u00d6\u0001R\u001a\u0010\u0004\u001a\u00020\u0005X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0007\u0010\b\"\u0004\b\t\u0010\nR\u0010\u0010\u0003\u001a\u00028\0X\u0082\u0004\u00a2\u0006\u0004\n\u0002\u0010\u000b\u00a8\u0006\u0015"}, d2 = {"Lcom/gartaren/remotrcloud/redesign/common/Consumable;", "T", "Landroid/os/Parcelable;", "value", "consumed", "", "(Landroid/os/Parcelable;Z)V", "getConsumed", "()Z", "setConsumed", "(Z)V", "Landroid/os/Parcelable;", "describeContents", "", "getValue", "()Landroid/os/Parcelable;", "writeToParcel", "", "parcel", "Landroid/os/Parcel;", "flags", "utils_release"}, mv = {1, 1, 16})
public final class Consumable<T extends Parcelable> implements Parcelable {
    public static final Creator CREATOR = new ParcelCreator();
    public boolean consumed;
    public final T value;

    public static final class ParcelCreator implements Creator {
        @SuppressWarnings("unchecked")
        @Override
        public final Object createFromParcel(Parcel parcel) {
            if (parcel != null) {
                return new Consumable(parcel.readParcelable(Consumable.class.getClassLoader()), parcel.readInt() != 0);
            }
            Intrinsics.checkParameterIsNotNull(parcel, "in");
            throw null;
        }

        @Override
        public final Object[] newArray(int i) {
            return new Consumable[i];
        }
    }

    public Consumable(T value, boolean consumed) {
        if (value != null) {
            this.value = value;
            this.consumed = consumed;
            return;
        }
        Intrinsics.checkParameterIsNotNull(value, "value");
        throw null;
    }

    public final T consume() {
        this.consumed = true;
        return this.value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        if (parcel != null) {
            parcel.writeParcelable(this.value, flags);
            parcel.writeInt(this.consumed ? 1 : 0);
            return;
        }
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        throw null;
    }

    // Default-argument constructor: bit 2 of the mask makes consumed default to false
    @SuppressWarnings("unchecked")
    public Consumable(Parcelable value, boolean consumed, int mask) {
        if ((mask & 2) != 0) {
            consumed = false;
        }

        if (value != null) {
            this.value = (T) value;
            this.consumed = consumed;
        } else {
            Intrinsics.checkParameterIsNotNull(value, "value");
            throw null;
        }
    }
}
