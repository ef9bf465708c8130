package com.yandex.launches.promo;

import android.graphics.Bitmap;

/** Shows promos: a block and its image, once both are cached. */
public class PromoController {

    public PromoBlock cachedPromo;
    public Bitmap cachedPromoImage;
    /** The promo the settings list showed last; null for none. */
    public PromoBlock shownPromo;

    public boolean isCachedPromoBlockReady() {
        return cachedPromo != null && cachedPromoImage != null;
    }

    public PromoBlock getCachedPromo() {
        return cachedPromo;
    }

    public Bitmap getCachedPromoImage() {
        return cachedPromoImage;
    }

    public void listShown(PromoBlock promo) {
        shownPromo = promo;
    }
}
