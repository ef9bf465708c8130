/*
 * A Function0 that the dialog menu runs when its row is tapped; it hands the message's whole list
 * of links to the holder's navigator.
 */
package messaging.links;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** The menu action that forwards a message's links. */
public final class ForwardLinksAction implements Function0<Unit> {
    public final LinkItemViewHolder holder;
    public final List<String> links;

    public ForwardLinksAction(LinkItemViewHolder holder, List<String> links) {
        this.holder = holder;
        this.links = links;
    }

    @Override
    public Unit invoke() {
        holder.navigator.forward(links);
        return Unit.INSTANCE;
    }
}
