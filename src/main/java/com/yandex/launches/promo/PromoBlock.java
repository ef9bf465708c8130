/*
 * An immutable value holder for one promo as parsed from the server, built only through the
 * constructor. skipButton is null when the server sent none, and imageUrl is empty rather than
 * null when image_url was missing.
 */
package com.yandex.launches.promo;

/** A promo shown in settings: an image, a main button and an optional skip button. */
public class PromoBlock {
    public final String id;
    public final String imageUrl;
    public final PromoButton primaryButton;
    public final PromoButton skipButton;

    public PromoBlock(String id, String imageUrl, PromoButton primaryButton, PromoButton skipButton) {
        this.id = id;
        this.imageUrl = imageUrl;
        this.primaryButton = primaryButton;
        this.skipButton = skipButton;
    }

    public static class PromoButton {
        public final String id;

        public PromoButton(String id) {
            this.id = id;
        }
    }
}
