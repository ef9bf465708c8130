/*
 * A contact's id, display name and phone numbers, made Parcelable so it can travel in Bundles and
 * Intents. writeToParcel and CREATOR must use the same field order: id, then name, then phones.
 */
package com.yandex.launches.contacts;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/** A device contact as search shows it: its name and the numbers it can be called or texted at. */
public class ContactInfo implements Parcelable {
    public final long id;
    public final String name;
    public final List<String> phones;

    public ContactInfo(long id, String name, List<String> phones) {
        this.id = id;
        this.name = name;
        this.phones = phones;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // createFromParcel must read the fields in exactly this order.
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeStringList(phones);
    }

    public static final Creator<ContactInfo> CREATOR = new Creator<ContactInfo>() {
        @Override
        public ContactInfo createFromParcel(Parcel source) {
            long id = source.readLong();
            String name = source.readString();
            // readStringList fills a list the caller supplies, so a fresh list is made first.
            List<String> phones = new ArrayList<>();
            source.readStringList(phones);
            return new ContactInfo(id, name, phones);
        }

        @Override
        public ContactInfo[] newArray(int size) {
            return new ContactInfo[size];
        }
    };
}
