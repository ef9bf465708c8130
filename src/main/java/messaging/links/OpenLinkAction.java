/*
 * A Function0 that the dialog menu runs when its row is tapped; it passes its single URL to the
 * holder's navigator to open.
 */
package messaging.links;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** The menu action that opens one link. */
public final class OpenLinkAction implements Function0<Unit> {
    public final LinkItemViewHolder holder;
    public final String url;

    public OpenLinkAction(LinkItemViewHolder holder, String url) {
        this.holder = holder;
        this.url = url;
    }

    @Override
    public Unit invoke() {
        holder.navigator.openLink(url);
        return Unit.INSTANCE;
    }
}
