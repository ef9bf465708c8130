/*
 * Draws app icons from a third-party icon pack's resources. getIcon loads the pack's Resources and
 * reads its appfilter once per package and update time into a static component-to-drawable map. It
 * then looks the app's component up in that map. Anything missing or failing falls back to the
 * icon passed in. readAppFilter prefers the compiled res/xml appfilter and otherwise parses
 * assets/appfilter.xml.
 */
package com.yandex.launches.icons;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import app.icons.IconSource;

/** Icons from an installed third-party icon pack, as of its last update. */
public class ExternalIconProvider extends IconProvider {
    public final Context context;
    public final String packageName;
    public final long lastUpdateTime;
    public final IconSource source;

    public ExternalIconProvider(Context context, String packageName, long lastUpdateTime, IconSource source) {
        this.context = context;
        this.packageName = packageName;
        this.lastUpdateTime = lastUpdateTime;
        this.source = source;
    }

    /** Each pack's appfilter (component to drawable name), read once for each version of the pack. */
    private static final Map<String, Map<String, String>> appFilters = new ConcurrentHashMap<>();

    /**
     * The pack's drawable for the app's component where the pack's appfilter (res/xml or assets)
     * maps one, else the app's own icon.
     */
    @Override
    public Drawable getIcon(Context context, Drawable icon, String name) {
        try {
            Resources pack = context.getPackageManager().getResourcesForApplication(packageName);
            // For example, package p with update time 42 gives the key "p@42".
            String version = packageName + "@" + lastUpdateTime;
            Map<String, String> filter = appFilters.get(version);
            if (filter == null) {
                filter = readAppFilter(pack);
                appFilters.put(version, filter);
            }
            // The flattened component name is wrapped in ComponentInfo{...} to match the keys as
            // the filter writes them.
            String drawableName = filter.get("ComponentInfo{" + name + "}");
            // getIdentifier returns 0 for an unknown name, so a mapping to a drawable the pack
            // lacks also falls back to the app's icon.
            int drawable = drawableName == null ? 0 : pack.getIdentifier(drawableName, "drawable", packageName);
            return drawable != 0 ? pack.getDrawable(drawable, null) : icon;
        } catch (Exception e) {
            // A pack that can't be read draws no icon of its own.
        }
        return icon;
    }

    private Map<String, String> readAppFilter(Resources pack) throws Exception {
        // A result of 0 means the pack has no compiled res/xml/appfilter.
        int filter = pack.getIdentifier("appfilter", "xml", packageName);
        XmlPullParser parser;
        if (filter != 0) {
            parser = pack.getXml(filter);
        } else {
            parser = XmlPullParserFactory.newInstance().newPullParser();
            // A null encoding lets the parser detect the encoding itself.
            parser.setInput(pack.getAssets().open("appfilter.xml"), null);
        }
        Map<String, String> drawables = new HashMap<>();
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            // Any start tag with a component attribute counts, whatever the tag's name.
            if (event == XmlPullParser.START_TAG && parser.getAttributeValue(null, "component") != null) {
                // putIfAbsent keeps the first non-null drawable named for a component. A tag
                // without a drawable attribute stores null, which getIcon treats as no mapping.
                drawables.putIfAbsent(parser.getAttributeValue(null, "component"), parser.getAttributeValue(null, "drawable"));
            }
        }
        return drawables;
    }
}
