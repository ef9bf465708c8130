/*
 * A mutable show counter that starts at zero; the static update adds one per show to the checker
 * it is given.
 */
package com.yandex.launches.promo.validitycheckers;

/** Counts how many times a promo was shown. */
public class ShownCounterChecker {
    public int shownCount;

    /** Counts one more show. */
    public static void update(ShownCounterChecker checker) {
        checker.shownCount++;
    }
}
