/*
 * Holds one keyphrase recognition configuration and carries it across Binder as a RemoteObject.
 * RemoteObject.writeToParcel writes a header and then calls saveToParcel, and the reading side
 * reaches the (Parcel, int) constructor through RemoteObject.CREATOR. The field order in
 * saveToParcel and in that constructor must match, and it differs from the public constructor's
 * argument order.
 */
package com.yandex.assistanu.core.sdk;

import android.os.Parcel;

public class RecognitionConfigInternal extends RemoteObject {
    /**
     * Written into the header through getClassVersion and handed to the parcel constructor, which
     * reads the same layout whatever its value.
     */
    private static final int VERSION = 1;
    /**
     * Delegates to the generic RemoteObject creator, which reads the header and builds whatever
     * class it names. safeCast yields null when that class is neither RecognitionConfigInternal
     * nor a subclass of it.
     */
    public static final Creator<RecognitionConfigInternal> CREATOR = new Creator() {
        public RecognitionConfigInternal createFromParcel(Parcel in) {
            return RemoteObject.CREATOR.createFromParcel(in).safeCast(RecognitionConfigInternal.class);
        }

        public RecognitionConfigInternal[] newArray(int size) {
            return new RecognitionConfigInternal[size];
        }
    };

    private final int keyphraseId;
    private final int userId;
    private final int coarseConfidenceLevel;
    private final int recognitionFlags;
    private final String locale;
    private final int userConfidenceLevel;
    private final byte[] opaqueData;

    public RecognitionConfigInternal(String locale, int keyphraseId, int userId, int coarseConfidenceLevel, int userConfidenceLevel, int recognitionFlags, byte[] opaqueData) {
        this.keyphraseId = keyphraseId;
        this.userId = userId;
        this.coarseConfidenceLevel = coarseConfidenceLevel;
        this.recognitionFlags = recognitionFlags;
        this.locale = locale;
        this.userConfidenceLevel = userConfidenceLevel;
        this.opaqueData = opaqueData;
    }

    @Override
    public void saveToParcel(Parcel out, int flags) {
        out.writeString(this.locale);
        out.writeInt(this.userConfidenceLevel);
        out.writeInt(this.keyphraseId);
        out.writeInt(this.userId);
        out.writeInt(this.coarseConfidenceLevel);
        out.writeInt(this.recognitionFlags);
        // writeByteArray accepts null, and createByteArray on the reading side returns null for
        // it, so a config without opaque data round-trips as null.
        out.writeByteArray(this.opaqueData);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public int getClassVersion() {
        return VERSION;
    }

    public int getCoarseConfidenceLevel() {
        return coarseConfidenceLevel;
    }

    public int getKeyphraseId() {
        return keyphraseId;
    }

    public String getLocale() {
        return locale;
    }

    /**
     * Returns the stored array itself, so changes made through it also change this object.
     */
    public byte[] getOpaqueData() {
        return opaqueData;
    }

    public int getRecognitionFlags() {
        return recognitionFlags;
    }

    public int getUserConfidenceLevel() {
        return userConfidenceLevel;
    }

    public int getUserId() {
        return userId;
    }

    /**
     * Found by reflection through getDeclaredConstructor(Parcel.class, int), so its parameter
     * types must stay as they are; classVersion is not consulted.
     */
    public RecognitionConfigInternal(Parcel in, int classVersion) {
        this.locale = in.readString();
        this.userConfidenceLevel = in.readInt();
        this.keyphraseId = in.readInt();
        this.userId = in.readInt();
        this.coarseConfidenceLevel = in.readInt();
        this.recognitionFlags = in.readInt();
        this.opaqueData = in.createByteArray();
    }
}
