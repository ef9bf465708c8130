/*
 * Converts transition effects to and from the string values stored in preferences, using string
 * resources as those values. Encode and decode must list the same pairs so that a saved effect
 * reads back unchanged.
 */
package wallpaper.prefs;

import android.content.Context;

import com.yandex.launches.R;

import app.prefs.PreferenceAdapter;
import effects.TransitionEffects.EffectType;

public class EffectPreferenceAdapter implements PreferenceAdapter {

    public Context context;

    public EffectPreferenceAdapter(Context context) {
        this.context = context;
    }

    @Override
    public Object encode(Object value) {
        // The value must be an EffectType; anything else fails the cast.
        EffectType effectType = (EffectType) value;
        int resId;
        switch (effectType) {
            case SOFT_ZOOM:
                resId = R.string.preference_effect_value_smooth;
                break;
            case ZOOM:
                resId = R.string.preference_effect_value_zoom;
                break;
            case JELLY:
                resId = R.string.preference_effect_value_jelly;
                break;
            case CAROUSEL:
                resId = R.string.preference_effect_value_carousel;
                break;
            case CUBE:
                resId = R.string.preference_effect_value_cube;
                break;
            // NONE and any effect without its own case are stored as the none value.
            default:
                resId = R.string.preference_effect_value_none;
                break;
        }
        return context.getString(resId);
    }

    @Override
    public Object decode(Object value) {
        String id = (String) value;
        // Resource strings are compared in turn; an unknown string, or null, since equals with
        // null is false, decodes to NONE.
        return context.getString(R.string.preference_effect_value_cube).equals(id)
                ? EffectType.CUBE
                : context.getString(R.string.preference_effect_value_carousel).equals(id)
                ? EffectType.CAROUSEL
                : context.getString(R.string.preference_effect_value_smooth).equals(id)
                ? EffectType.SOFT_ZOOM
                : context.getString(R.string.preference_effect_value_zoom).equals(id)
                ? EffectType.ZOOM
                : context.getString(R.string.preference_effect_value_jelly).equals(id)
                ? EffectType.JELLY
                : EffectType.NONE;
    }
}
