/*
 * Holds the ad network details attached to a market app entry, mapped from JSON by Moshi with
 * snake_case keys named through @Json. Value equality and hashing cover all four fields, including
 * the show callback URL, which has no getter.
 */
package com.yandex.launches.data;

import com.squareup.moshi.Json;

import java.util.Objects;

public class AdNetworkInfo {
    /**
     * Fields start as empty strings, so when the constructor has run and a key was absent, the
     * getters return "" rather than null.
     */
    private String name = "";
    @Json(name = "offer_id")
    private String offerID = "";
    @Json(name = "click_url")
    private String onClickURL = "";
    @Json(name = "on_show_callback_url")
    private String onShowURL = "";

    public String getName() {
        return name;
    }

    public String getOfferID() {
        return offerID;
    }

    public String getClickURL() {
        return onClickURL;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {return true;}
        if (o == null || getClass() != o.getClass()) {return false;}

        final AdNetworkInfo that = (AdNetworkInfo) o;

        if (!Objects.equals(this.name, that.name)) {return false;}
        if (!Objects.equals(this.offerID, that.offerID)) {return false;}
        if (!Objects.equals(this.onClickURL, that.onClickURL)) {return false;}
        return Objects.equals(this.onShowURL, that.onShowURL);
    }

    @Override
    public int hashCode() {
        // Uses the same four fields as equals, so equal objects hash alike.
        int result = (name != null ? name.hashCode() : 0);
        result = 31 * result + (offerID != null ? offerID.hashCode() : 0);
        result = 31 * result + (onClickURL != null ? onClickURL.hashCode() : 0);
        result = 31 * result + (onShowURL != null ? onShowURL.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return String.format("AdNetworkInfo {name=%s, offerId=%s, clickUrl=%s, showUrl=%s}",
                name, offerID, onClickURL, onShowURL);
    }
}
