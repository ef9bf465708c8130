/*
 * Long-press handler for one link row in the links browser. It opens a two-entry menu titled with
 * the URL: one entry opens the link and the other copies it.
 */
package messaging.links;

import android.view.View;

import com.yandex.launches.R;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import menu.DialogMenu;

public final class LinkLongClickListener implements View.OnLongClickListener {
    public final LinkItemViewHolder owner;
    public final String url;
    public LinkLongClickListener(LinkItemViewHolder owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    @Override
    public final boolean onLongClick(View view) {
        LinkItemViewHolder holder = this.owner;
        String url = this.url;
        Intrinsics.checkNotNullParameter(holder, "this$0");
        Intrinsics.checkNotNullParameter(url, "$url");
        DialogMenu menu = holder.dialogMenu.get();
        Intrinsics.checkNotNullExpressionValue(menu, "dialogMenu.get()");

        // The copy entry comes from the holder's createCopyAction with a one-element list, so the
        // toast uses the single-link wording.
        List items = CollectionsKt.listOf(new DialogMenu.Item[]{new DialogMenu.Item(R.drawable.msg_ic_open_in_new_tab, null,
                R.string.messenger_menu_open_link, 0, new OpenLinkAction(holder, url), 10), holder.createCopyAction(url, CollectionsKt.listOf(url))});
        menu.show(url, items, DialogMenu.Mode.DEFAULT);

        // Returning true reports the long press as handled.
        return true;
    }
}
