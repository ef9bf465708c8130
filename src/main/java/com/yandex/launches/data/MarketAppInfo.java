/*
 * Describes one market app parsed from JSON, plus an identity number and an icon image request
 * that exist only in memory. The no-arg constructor draws a fresh id from a shared counter. The
 * copy constructor keeps the id and shares the icon request, so a copy equals its source, while
 * entries built separately differ by id. The description is trimmed to a fixed length on first
 * read and cached.
 */
package com.yandex.launches.data;

import com.squareup.moshi.Json;

import images.ImageRequest;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

public class MarketAppInfo {
    /**
     * incrementAndGet hands out 1, 2, 3 and so on, one per no-arg construction, with no duplicates
     * across threads.
     */
    private static final transient AtomicInteger idGenerator = new AtomicInteger();

    /**
     * Maximum number of chars that getDescription returns.
     */
    private static final int MAX_DESCRIPTION_SIZE = 1024;

    /**
     * Part of equals and hashCode, so it decides equality together with the JSON content.
     */
    private final transient int id;
    @Json(name = "package_name")
    private final String packageName;
    private final String title;
    private final String description;
    private final float rating;
    @Json(name = "icon")
    private final String iconUrl;
    @Json(name = "adnetwork")
    private final AdNetworkInfo adNetwork;
    @Json(name = "impression_id")
    private final String impressionId;
    @Json(name = "rating_count")
    private final int ratingCount;

    /**
     * Created by the no-arg constructor; the copy constructor shares the same reference.
     */
    private final transient ImageRequest icon;
    /**
     * Cache for getDescription; the copy constructor does not copy it, so the copy recomputes it
     * on demand.
     */
    private transient String shrinkedDescription;

    public MarketAppInfo() {
        id = idGenerator.incrementAndGet();
        packageName = null;
        title = null;
        description = null;
        // Rating and rating count start at -1, while the text and object fields start null.
        rating = -1f;
        iconUrl = null;
        adNetwork = null;
        impressionId = null;
        ratingCount = -1;

        icon = new ImageRequest(true);
    }

    /**
     * Copies every field except the cached description, keeping the same id and icon request, so
     * the copy equals the original and hashes the same.
     */
    public MarketAppInfo(MarketAppInfo info) {
        id = info.id;
        packageName = info.packageName;
        title = info.title;
        description = info.description;
        rating = info.rating;
        iconUrl = info.iconUrl;
        adNetwork = info.adNetwork;
        icon = info.icon;
        impressionId = info.impressionId;
        ratingCount = info.ratingCount;
    }

    public int getId() {
        return id;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getTitle() {
        return title;
    }

    /**
     * A 1500-char description is cut to its first 1024 chars and the result is cached. A null
     * description stays null and is checked again on each call.
     */
    public String getDescription() {
        if (shrinkedDescription == null) {
            String shrinked = description;
            if (shrinked != null && shrinked.length() > MAX_DESCRIPTION_SIZE) {
                shrinked = shrinked.substring(0, MAX_DESCRIPTION_SIZE);
            }
            shrinkedDescription = shrinked;
        }
        return shrinkedDescription;
    }

    public float getRating() {
        return rating;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public ImageRequest getIcon() {
        return icon;
    }

    public AdNetworkInfo getAdNetwork() {
        return adNetwork;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {return true;}
        if (o == null || getClass() != o.getClass()) {return false;}

        final MarketAppInfo that = (MarketAppInfo) o;

        // Comparing id first makes entries with different ids unequal even when all their JSON
        // fields match.
        if (this.id != that.id) {return false;}
        if (Float.compare(that.rating, rating) != 0) {return false;}
        if (this.ratingCount != that.ratingCount) {return false;}
        if (!Objects.equals(this.packageName, that.packageName)) {return false;}
        if (!Objects.equals(this.title, that.title)) {return false;}
        if (!Objects.equals(this.description, that.description)) {return false;}
        if (!Objects.equals(this.iconUrl, that.iconUrl)) {return false;}
        if (!Objects.equals(this.impressionId, that.impressionId)) {return false;}
        if (!Objects.equals(this.adNetwork, that.adNetwork)) {return false;}
        return Objects.equals(this.icon, that.icon);
    }

    @Override
    public int hashCode() {
        int result = id;
        result = 31 * result + (packageName != null ? packageName.hashCode() : 0);
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (description != null ? description.hashCode() : 0);
        // A zero rating contributes 0 instead of its bit pattern; equals uses Float.compare for
        // the same field.
        result = 31 * result + (rating != 0.0f ? Float.floatToIntBits(rating) : 0);
        result = 31 * result + ratingCount;
        result = 31 * result + (iconUrl != null ? iconUrl.hashCode() : 0);
        result = 31 * result + (impressionId != null ? impressionId.hashCode() : 0);
        result = 31 * result + (adNetwork != null ? adNetwork.hashCode() : 0);
        result = 31 * result + (icon != null ? icon.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Prints the full description rather than the trimmed one, and leaves out the icon
        // request.
        final StringBuilder sb = new StringBuilder("MarketAppInfo{");
        sb.append(" id=").append(id);
        sb.append(", packageName='").append(packageName).append('\'');
        sb.append(", title='").append(title).append('\'');
        sb.append(", description='").append(description).append('\'');
        sb.append(", rating=").append(rating);
        sb.append(", iconUrl='").append(iconUrl).append('\'');
        sb.append(", adNetwork=").append(adNetwork);
        sb.append(", impressionId='").append(impressionId).append('\'');
        sb.append(", ratingCount ='").append(ratingCount).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
