/*
 * Holds a target and a kind for the contact card's state listener, so that one class can serve
 * several callers; the kind says which caller's handling applies.
 */
package adapters;

import com.yandex.launches.search.views.ContactExtendedView;

/**
 * The contact card's state listener set for a target. Kind 10 is set by a search root that waits
 * for the card to close: ContactCollapseListener then continues the root's close.
 */
public final class ForwardingListener implements ContactExtendedView.StateListener {
    public final Object target;
    public final int kind;

    public ForwardingListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }
}
