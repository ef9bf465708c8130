/*
 * Builds one checkbox per widget part at construction, checked when the stored flag lists that
 * part. After any toggle it rewrites the whole stored list.
 */
package screens;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import app.prefs.FlagHelper;
import app.prefs.Preference;
import app.settings.HomeWidgetPart;

import com.yandex.launches.R;
import com.yandex.launches.settings.SettingsPage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The home widget page: a check per part of the widget, titled by the part; the checked parts are kept. */
public class HomeWidgetSettings extends SettingsPage {

    public final List<CheckBox> partViews = new ArrayList<>();

    public HomeWidgetSettings(Context context, View view) {
        super(view);
        final ViewGroup list = view.findViewById(R.id.homewidget_parts);
        // Membership uses enum equality, so stored parts in any order check the right boxes.
        final List<HomeWidgetPart> shown = Arrays.asList(FlagHelper.getArray(Preference.homeWidgetParts, HomeWidgetPart.class));
        for (HomeWidgetPart part : HomeWidgetPart.values()) {
            final CheckBox check = new CheckBox(context);
            check.setText(part.titleRes);
            check.setChecked(shown.contains(part));
            check.setOnCheckedChangeListener((button, checked) -> storeParts());
            // Boxes are added in values() order, so index i in partViews is the part with ordinal
            // i, and storeParts relies on that.
            partViews.add(check);
            list.addView(check);
        }
    }

    /** The checked parts, in the widget's order. */
    private void storeParts() {
        final List<String> parts = new ArrayList<>();
        for (HomeWidgetPart part : HomeWidgetPart.values()) {
            // Worked example: with parts A, B and C and B unchecked, the stored list is ["A",
            // "C"], in ordinal order.
            if (partViews.get(part.ordinal()).isChecked()) {
                parts.add(part.name());
            }
        }
        // Runs on every toggle, so each click writes the full list again.
        FlagHelper.setValue(Preference.homeWidgetParts, parts.toArray(new String[0]));
    }
}
