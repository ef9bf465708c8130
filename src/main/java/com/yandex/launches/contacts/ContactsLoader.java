/*
 * Loads contact photos on one background thread and hands them to image requests on the main
 * thread. loadContact queues the work on a single-thread executor, so photos load one at a time in
 * call order. loadPhoto reads the photo through the manager's context. Only a decoded bitmap is
 * posted back to the request.
 */
package com.yandex.launches.contacts;

import android.content.ContentUris;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import images.ImageRequest;
import utils.Logger;

/** Loads contact photos off the main thread and hands each to its request on the main thread. */
public class ContactsLoader {
    public static final Logger LOG = new Logger("ContactsLoader");

    public final ContactsManager manager;
    /**
     * A single thread keeps the loads serial; the executor lives as long as the loader.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ContactsLoader(ContactsManager manager) {
        this.manager = manager;
    }

    /** A contact without a photo leaves the request empty. */
    public void loadContact(final ContactInfo contact, final ImageRequest request) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap photo = loadPhoto(contact);
                // Only a photo is posted. Without one, the request is never touched.
                if (photo != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            request.setBitmap(photo);
                        }
                    });
                }
            }
        });
    }

    public Bitmap loadPhoto(ContactInfo contact) {
        // The photo is looked up by the contact's id under the Contacts URI, and
        // try-with-resources closes the stream.
        try (InputStream stream = ContactsContract.Contacts.openContactPhotoInputStream(manager.context.getContentResolver(),
                ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contact.id))) {
            // A contact without a photo gives a null stream, and decodeStream returns null for
            // data it can't decode, so null means no photo in both cases.
            return stream == null ? null : BitmapFactory.decodeStream(stream);
        } catch (IOException | RuntimeException e) {
            Logger.log(Log.WARN, LOG.tag, "no photo for %s", contact, e);
            return null;
        }
    }
}
