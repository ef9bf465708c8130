/*
 * Base for Parcelable objects that carry their own class name, which lets a single creator rebuild
 * any subclass. writeToParcel writes the class name, a version and an end offset, followed by the
 * subclass's saveToParcel payload. CREATOR reads that header, builds the named class through its
 * (Parcel, int) constructor and then jumps to the end offset.
 */
package com.yandex.assistanu.core.sdk;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.lang.reflect.Constructor;

public abstract class RemoteObject implements Parcelable {
    private static final String TAG = "RemoteObject";
    public static final Creator<RemoteObject> CREATOR = new Creator() {
        @Override
        public RemoteObject createFromParcel(Parcel in) {
            RemoteObject result = null;
            String className = in.readString();
            int classVersion = in.readInt();
            // This third int is the end offset that writeToParcel patched in, not the current
            // position.
            int currentPosition = in.readInt();
            try {
                // Passing false loads the class without running its static initializers, and the
                // subtype check runs before any constructor is called.
                Class clazz = Class.forName(className, false, RemoteObject.class.getClassLoader());
                if (!RemoteObject.class.isAssignableFrom(clazz)) {
                    throw new ClassCastException(className + " is not a RemoteObject");
                }
                Constructor ctor = clazz.getDeclaredConstructor(Parcel.class, Integer.TYPE);
                ctor.setAccessible(true);
                result = (RemoteObject) ctor.newInstance(in, classVersion);
            } catch (Exception e) {
                Log.e(TAG, "failed to createFromParcel " + className, e);
            } finally {
                // skip to the end of this object's payload
                in.setDataPosition(currentPosition);
            }

            return result;
        }

        public RemoteObject[] newArray(int size) {
            return new RemoteObject[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public int getClassVersion() {
        return 0;
    }

    /**
     * Returns this object typed as the given class when it is an instance of that class, and null
     * otherwise.
     */
    public <T extends RemoteObject> T safeCast(Class<T> type) {
        return type.isAssignableFrom(this.getClass()) ? type.cast(this) : null;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        out.writeString(this.getClass().getName());
        out.writeInt(this.getClassVersion());
        // Example: if the header ends at offset 40, a 0 is written at 40 and the payload runs to
        // 100. Then 100 is written back at 40 and the position returns to 100, which is also where
        // the reader will land.
        int endPositionSlot = out.dataPosition();
        // placeholder for the end position, patched after the payload is written
        out.writeInt(0);
        this.saveToParcel(out, flags);
        int endPosition = out.dataPosition();
        out.setDataPosition(endPositionSlot);
        out.writeInt(endPosition);
        out.setDataPosition(endPosition);
    }

    public abstract void saveToParcel(Parcel out, int flags);
}
