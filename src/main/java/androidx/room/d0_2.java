/*
 * Runnable that carries a target and an argument; case 25 calls authorizeByTrack on the target
 * with the argument cast to TrackId.
 */
package androidx.room;

import com.yandex.passport.internal.entities.TrackId;
import com.yandex.passport.internal.ui.base.i_2;

/** The app's merged task: run() does the step of case n on the target with the argument. */
public final class d0_2 implements Runnable {
    private final Object target;
    private final Object arg;
    private final int n;

    public d0_2(Object target, Object arg, int n) {
        this.target = target;
        this.arg = arg;
        this.n = n;
    }

    @Override
    public void run() {
        switch (n) {
            case 25:
                // The sign-in screen's confirm: sign in by the track.
                ((i_2) target).authorizeByTrack((TrackId) arg);
                break;
            // Any other n runs nothing.
            default:
                break;
        }
    }
}
