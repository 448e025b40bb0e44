package com.gartaren.remotrcloud.redesign.common;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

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
        public final Object[] newArray(int size) {
            return new Consumable[size];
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
