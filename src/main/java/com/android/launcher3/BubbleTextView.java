package com.android.launcher3;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.yandex.launches.contacts.ContactInfo;

import app.layout.GridType;
import images.ImageRequest;

/** An icon with its title under it: an app, a shortcut or a contact on a launcher grid. */
public class BubbleTextView extends TextView {

    public BubbleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows an app: its label over its icon. */
    public void t(a_2 app, GridType gridType) {
        setText(app.k());
        Drawable icon;
        try {
            icon = getContext().getPackageManager().getActivityIcon(app.y);
        } catch (PackageManager.NameNotFoundException e) {
            icon = null;
        }
        setTopIcon(icon);
    }

    /** Shows a contact: its name, and its photo once the request holds it. */
    public void u(ContactInfo contact, ImageRequest request, GridType gridType) {
        setText(contact.name);
        Bitmap photo = request.getBitmap();
        if (photo != null) {
            setTopIcon(new BitmapDrawable(getResources(), photo));
        } else {
            request.listeners.add((loaded, bitmapIcon, original, blurGradient, largeImage) ->
                    setTopIcon(new BitmapDrawable(getResources(), bitmapIcon)), false, "BubbleTextView");
        }
    }

    /** The icon above the title, 48 dp square; null shows none. */
    public void setTopIcon(Drawable icon) {
        if (icon != null) {
            int size = (int) (48 * getResources().getDisplayMetrics().density);
            icon.setBounds(0, 0, size, size);
        }
        setCompoundDrawables(null, icon, null, null);
    }
}
