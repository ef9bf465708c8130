package drawables;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;

public final class DrawableFactory {

    private DrawableFactory() {}

    public static Drawable create(Context context, int resId) {
        return resId == 0 ? null : AppCompatResources.getDrawable(context, resId);
    }
}
