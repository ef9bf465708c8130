/*
 * A keyphrase id, locale and raw model bytes, sent across the binder. saveToParcel writes the int,
 * the string, then the byte array, and the parcel constructor reads them back in the same order
 * with createByteArray. Changing one side without the other breaks reading. The constructor keeps
 * the array it is given, so later changes to that array show in the model.
 */
package com.yandex.assistanu.core.sdk.models;

import android.os.Parcel;

import com.yandex.assistanu.core.sdk.RemoteObject;

/** A keyphrase's sound model for a locale, as the voice manager loads and returns it. */
public class KeyphraseSoundModel extends RemoteObject {
    public static final Creator<KeyphraseSoundModel> CREATOR = new Creator<KeyphraseSoundModel>() {
        public KeyphraseSoundModel createFromParcel(Parcel in) {
            return RemoteObject.CREATOR.createFromParcel(in).safeCast(KeyphraseSoundModel.class);
        }

        public KeyphraseSoundModel[] newArray(int size) {
            return new KeyphraseSoundModel[size];
        }
    };

    public final int keyphraseId;
    public final String locale;
    public final byte[] data;

    public KeyphraseSoundModel(int keyphraseId, String locale, byte[] data) {
        this.keyphraseId = keyphraseId;
        this.locale = locale;
        this.data = data;
    }

    KeyphraseSoundModel(Parcel in, int classVersion) {
        this(in.readInt(), in.readString(), in.createByteArray());
    }

    @Override
    public void saveToParcel(Parcel out, int flags) {
        out.writeInt(keyphraseId);
        out.writeString(locale);
        out.writeByteArray(data);
    }
}
