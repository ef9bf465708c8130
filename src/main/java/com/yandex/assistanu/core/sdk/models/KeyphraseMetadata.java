/*
 * An immutable id, keyphrase text and locale sent across the binder. saveToParcel writes them in
 * the order id, keyphrase, locale, and the parcel constructor reads them back in that same order,
 * so the two must change together. CREATOR reads a RemoteObject from the parcel and safeCasts it
 * to this class.
 */
package com.yandex.assistanu.core.sdk.models;

import android.os.Parcel;

import com.yandex.assistanu.core.sdk.RemoteObject;

/** The voice manager's keyphrase for a locale. */
public class KeyphraseMetadata extends RemoteObject {
    public static final Creator<KeyphraseMetadata> CREATOR = new Creator<KeyphraseMetadata>() {
        public KeyphraseMetadata createFromParcel(Parcel in) {
            return RemoteObject.CREATOR.createFromParcel(in).safeCast(KeyphraseMetadata.class);
        }

        public KeyphraseMetadata[] newArray(int size) {
            return new KeyphraseMetadata[size];
        }
    };

    public final int id;
    public final String keyphrase;
    public final String locale;

    public KeyphraseMetadata(int id, String keyphrase, String locale) {
        this.id = id;
        this.keyphrase = keyphrase;
        this.locale = locale;
    }

    KeyphraseMetadata(Parcel in, int classVersion) {
        this(in.readInt(), in.readString(), in.readString());
    }

    @Override
    public void saveToParcel(Parcel out, int flags) {
        out.writeInt(id);
        out.writeString(keyphrase);
        out.writeString(locale);
    }
}
