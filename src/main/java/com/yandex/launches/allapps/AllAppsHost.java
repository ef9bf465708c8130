/*
 * Implemented by whatever holds the all-apps screen, which it moves.
 */
package com.yandex.launches.allapps;

/** Hosts the all-apps screen: the offset is how far (px) the screen stands below its open place. */
public interface AllAppsHost {
    void setOpenOffset(float offset);
}
