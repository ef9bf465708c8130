/*
 * Several small tasks share this one class, told apart by kind; run acts only for kind 5 and does
 * nothing for any other kind.
 */
package model;

import sites.TopSitesModel;

/** A small task run on a target, chosen by kind: 5 removes the site arg from the top-sites model. */
public final class DispatchRunnable implements Runnable {
    public final Object target;
    public final Object arg;
    public final int kind;

    public DispatchRunnable(Object target, Object arg, int kind) {
        this.target = target;
        this.arg = arg;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            // target and arg must be a TopSitesModel and a String here, or the casts throw.
            case 5:
                ((TopSitesModel) target).removeSite((String) arg);
                break;
        }
    }
}
