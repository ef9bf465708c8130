/*
 * Defers a call that applies a fixed open offset to an all-apps host, with both host and offset
 * captured at construction.
 */
package app.allapps.ui;

import com.yandex.launches.allapps.AllAppsHost;

public final class AllAppsOffsetTask implements Runnable {
    public final AllAppsHost host;
    public final float offset;

    public AllAppsOffsetTask(AllAppsHost allAppsHost, float offset) {
        this.host = allAppsHost;
        this.offset = offset;
    }

    @Override
    public final void run() {
        host.setOpenOffset(offset);
    }
}
