package com.yandex.passport.internal;

import android.os.Parcel;
import android.os.Parcelable;

/** Stand-in for the sign-in SDK's social network choice (an outside SDK): the provider signed in with. */
public class SocialConfiguration implements Parcelable {
    public final String providerCode;

    public SocialConfiguration(String providerCode) {
        this.providerCode = providerCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(providerCode);
    }

    public static final Creator<SocialConfiguration> CREATOR = new Creator<SocialConfiguration>() {
        @Override
        public SocialConfiguration createFromParcel(Parcel source) {
            return new SocialConfiguration(source.readString());
        }

        @Override
        public SocialConfiguration[] newArray(int size) {
            return new SocialConfiguration[size];
        }
    };
}
