/*
 * Checks small helpers. One replaces link spans with a span that draws no underline. Moshi helpers
 * read JSON arrays, objects and a truncated stream into MarketAppInfo. Other checks parcel a
 * sparse int map, compare package broadcast action constants, and place list children by gravity.
 */
package com.yandex.launches.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.os.Parcel;
import android.text.Html;
import android.text.Spanned;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GravityLinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.broadcast.PackageIntentActions;

import com.yandex.launches.ui.UrlSpanNoUnderline;
import com.yandex.launches.util.MoshiUtils;
import com.yandex.launches.util.SparseIntArrayParcelable;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DataTest {

    @Test
    public void urlSpanNoUnderlineKeepsTheUrlAndDrawsNoUnderline() {
        // A TextView needs a context, which an activity built by Robolectric provides.
        TextView view = new TextView(Robolectric.buildActivity(Activity.class).setup().get());
        view.setText(Html.fromHtml("see <a href=\"https://a.test\">this</a>"));
        // The link span from Html.fromHtml over "this" is swapped for UrlSpanNoUnderline, keeping
        // its url and range.
        UrlSpanNoUnderline.replaceUrlSpans(view);
        Spanned text = (Spanned) view.getText();
        UrlSpanNoUnderline[] spans = text.getSpans(0, text.length(), UrlSpanNoUnderline.class);
        assertEquals(1, spans.length);
        assertEquals("https://a.test", spans[0].getURL());
        assertEquals("this", text.subSequence(text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])).toString());
        TextPaint paint = new TextPaint();
        spans[0].updateDrawState(paint);
        assertFalse(paint.isUnderlineText());
    }

    @Test
    public void moshiUtilsReadsArraysAndObjects() {
        assertArrayEquals(new String[] {"a"}, MoshiUtils.fromJson("[\"a\"]", String[].class));
        // Empty input and malformed JSON both give null rather than an exception.
        assertNull(MoshiUtils.fromJson("", String[].class));
        assertNull(MoshiUtils.fromJson("{bad", AdNetworkInfo.class));
        AdNetworkInfo ad = MoshiUtils.fromJson("{\"name\":\"n\",\"offer_id\":\"o\"}", AdNetworkInfo.class);
        assertEquals("o", ad.getOfferID());
        // A click URL absent from the JSON reads as an empty string.
        assertEquals("", ad.getClickURL());
    }

    @Test
    public void marketAppInfoReadsTheStoreAppJson() {
        // A 1500-character description, which reads back as 1024 characters below.
        String description = "d".repeat(1500);
        // The second entry has only a title, and the array has no closing bracket.
        String json = "[{\"package_name\":\"p\",\"title\":\"T\",\"rating\":4.5,\"adnetwork\":{\"offer_id\":\"o\"},"
                + "\"rating_count\":10,\"description\":\"" + description + "\"},{\"title\":\"U\"}";
        List<MarketAppInfo> apps = MoshiUtils.fromJsonArray(
                new ByteArrayInputStream(json.getBytes(StandardCharsets.UTF_8)), MarketAppInfo.class);
        // The array is cut short, so only the complete entries are read.
        assertEquals(2, apps.size());
        MarketAppInfo app = apps.get(0);
        assertEquals("p", app.getPackageName());
        assertEquals("T", app.getTitle());
        assertEquals(4.5f, app.getRating(), 0f);
        assertEquals("o", app.getAdNetwork().getOfferID());
        // A missing rating reads as -1.
        assertEquals(-1f, apps.get(1).getRating(), 0f);
        int hash = app.hashCode();
        assertEquals(1024, app.getDescription().length());
        // Reading the description leaves the hash code unchanged.
        assertEquals(hash, app.hashCode());
        // The copy constructor gives an object equal to its source.
        assertEquals(new MarketAppInfo(app), app);
    }

    @Test
    public void sparseIntArrayParcelableSurvivesAParcel() {
        SparseIntArrayParcelable map = new SparseIntArrayParcelable();
        // Keys are put out of order; the parcel round trip must keep each key's value.
        map.put(3, 30);
        map.put(1, 10);
        Parcel parcel = Parcel.obtain();
        map.writeToParcel(parcel, 0);
        // The parcel is rewound so reading starts at the first written value.
        parcel.setDataPosition(0);
        SparseIntArrayParcelable copy = SparseIntArrayParcelable.CREATOR.createFromParcel(parcel);
        assertEquals(2, copy.size());
        assertEquals(10, copy.get(1));
        assertEquals(30, copy.get(3));
    }

    @Test
    public void packageIntentActionsAreThePlatformBroadcasts() {
        assertEquals("android.intent.action.PACKAGE_ADDED", PackageIntentActions.packageAddedAction);
        assertEquals("android.intent.action.PACKAGE_REMOVED", PackageIntentActions.packageRemovedAction);
        assertEquals("android.intent.action.PACKAGE_CHANGED", PackageIntentActions.packageChangedAction);
    }

    @Test
    public void gravityLinearLayoutManagerCentresItsChildren() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        // Vertical and not reversed; the gravity set below centres children across the width.
        GravityLinearLayoutManager manager = new GravityLinearLayoutManager(activity, RecyclerView.VERTICAL, false);
        manager.gravity = Gravity.CENTER_HORIZONTAL;
        list.setLayoutManager(manager);
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View item = new View(parent.getContext());
                // Each item is 400 by 100 px.
                item.setLayoutParams(new RecyclerView.LayoutParams(400, 100));
                return new RecyclerView.ViewHolder(item) {};
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {}

            @Override
            public int getItemCount() {
                return 2;
            }
        });
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Centred in 1080 px, a 400 px child starts at (1080 - 400) / 2 = 340. The second child
        // stacks under the first 100 px one at top 100.
        assertEquals(340, list.getChildAt(0).getLeft());
        assertEquals(100, list.getChildAt(1).getTop());
    }
}
