/*
 * Base row model whose getType selects the delegate and whose getData yields the payload;
 * writeToParcel writes nothing.
 */
package com.vellaria.transflonowplus.util.adapters.array;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class DelegateAdapterDataModel<T> implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }

    public abstract int getType();

    @Override
    public void writeToParcel(Parcel parcel, int i) {

    }

    public abstract T getData();
}
