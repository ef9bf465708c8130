/*
 * An image view for a user's or a chat's picture that adds nothing to AppCompatImageView and
 * offers only the constructor used by XML inflation.
 */
package com.yandex.messaging.internal.avatar;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** A user's or a chat's picture. */
public class AvatarImageView extends AppCompatImageView {
    public AvatarImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
