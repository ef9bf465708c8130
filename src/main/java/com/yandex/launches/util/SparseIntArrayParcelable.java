/*
 * Lets a SparseIntArray travel in a Parcel. writeToParcel writes the size, then all keys, then all
 * values, and CREATOR reads them back in that same order and re-puts each pair. The two orders
 * must stay in step, or keys and values are paired wrongly.
 */
package com.yandex.launches.util;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseIntArray;

// A parcelable wrapper for SparseIntArray
public final class SparseIntArrayParcelable extends SparseIntArray implements Parcelable {

    public static final Parcelable.Creator<SparseIntArrayParcelable> CREATOR =
            new Parcelable.Creator<SparseIntArrayParcelable>() {

                @Override
                public SparseIntArrayParcelable createFromParcel(Parcel source) {
                    SparseIntArrayParcelable array = new SparseIntArrayParcelable();

                    // The size comes first so both arrays can be allocated at the written length,
                    // which readIntArray requires.
                    int size = source.readInt();

                    int[] keys = new int[size];
                    int[] values = new int[size];

                    source.readIntArray(keys);
                    source.readIntArray(values);

                    for (int i = 0; i < size; i++) {
                        // keyAt yields ascending keys, so the pairs arrive already sorted and each
                        // put lands at the end.
                        array.put(keys[i], values[i]);
                    }

                    return array;
                }

                @Override
                public SparseIntArrayParcelable[] newArray(int size) {
                    return new SparseIntArrayParcelable[size];
                }

            };

    @Override
    public int describeContents() {
        // The parcel holds only ints and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int[] keys = new int[size()];
        int[] values = new int[size()];

        // For {5→1, 2→7} this writes size 2, keys [2, 5] and values [7, 1], because keyAt walks
        // keys in ascending order.
        for (int i = 0; i < size(); i++) {
            keys[i] = keyAt(i);
            values[i] = valueAt(i);
        }

        dest.writeInt(size());
        dest.writeIntArray(keys);
        dest.writeIntArray(values);
    }

}
