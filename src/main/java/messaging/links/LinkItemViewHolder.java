/*
 * Binds one link entry of the links browser list into a reused row. onAttach reads the LinkItem,
 * builds one tappable text row per link, fills in the author, title, content and favicon, and
 * wires the row and menu-button clicks. onDetach removes those clicks and cancels the favicon
 * load. The bound item stays in linkItem between those two calls, and showMessageMenu reads it to
 * build a message dialog with forward and copy entries. createCopyAction is shared by that dialog
 * and by the per-link long-press menu, so both copy in the same way.
 */
package messaging.links;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;

import browser.AuthorInfo;
import browser.BrowserNavigator;
import browser.MessageDialogMenu;

import clipboard.ClipboardController;

import com.yandex.bricks.BrickViewHolder;
import com.yandex.launches.R;
import com.yandex.passport.internal.network.ViewExtensions;

import images.ImageManager;
import images.ImageRequest;

import imagetransforms.SizeTransformation;

import itemclicks.ItemClickListener;

import java.util.List;

import javax.inject.Provider;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import linkclicks.LinkClickListener;

import longclicks.ItemLongClickListener;

import menu.DialogMenu;

import menuclicks.MenuButtonClickListener;

import theme.ThemeAttrs;

import views.ViewGroups;

import visibility.ViewVisibility;

public final class LinkItemViewHolder extends BrickViewHolder {
    public static final int NO_FLAGS = 0;
    public final ClipboardController clipboardController;
    public final Provider<DialogMenu> dialogMenu;
    public final Provider<MessageDialogMenu> messageDialogMenu;
    public final ImageManager imageManager;
    public final BrowserNavigator navigator;
    public final TextView authorNameView;
    public final TextView contentView;
    public final ImageView iconView;
    public final View menuButton;
    public final LinearLayoutCompat linksList;
    public final TextView titleView;
    /**
     * Favicon edge size in pixels, read once from a dimension resource and passed to
     * SizeTransformation for every load.
     */
    public final int faviconSize;
    /**
     * Name color for the user's own messages; secondaryTextColor is used for everyone else's. Both
     * are resolved from the theme once, at construction.
     */
    public final int accentColor;
    public final int secondaryTextColor;
    /**
     * Favicon request for the current binding, or null. It is cancelled before each new load and
     * on detach, so each load belongs to a single binding.
     */
    public ImageRequest pendingImageLoad;
    /**
     * Item bound by the last onAttach. onDetach sets it back to null, and showMessageMenu does
     * nothing while it is null.
     */
    public LinkItem linkItem;

    public LinkItemViewHolder(ViewGroup group, ImageManager imageManager, ClipboardController clipboardController, Provider<DialogMenu> dialogMenu,
            Provider<MessageDialogMenu> messageDialogMenu, BrowserNavigator navigator) {
        super(ViewGroups.inflate(group, R.layout.msg_vh_links_browser_item));
        View view = this.itemView;
        Intrinsics.checkNotNullParameter(imageManager, "imageManager");
        Intrinsics.checkNotNullParameter(clipboardController, "clipboardController");
        Intrinsics.checkNotNullParameter(dialogMenu, "dialogMenu");
        Intrinsics.checkNotNullParameter(messageDialogMenu, "messageDialogMenu");
        Intrinsics.checkNotNullParameter(navigator, "navigator");
        this.imageManager = imageManager;
        this.clipboardController = clipboardController;
        this.dialogMenu = dialogMenu;
        this.messageDialogMenu = messageDialogMenu;
        this.navigator = navigator;
        Context context = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "itemView.context");
        // These colors are resolved once and kept in final fields, so the holder keeps them for
        // its whole life.
        this.secondaryTextColor = ThemeAttrs.resolveColor(context, R.attr.messagingCommonTextSecondaryColor);
        context = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "itemView.context");
        this.accentColor = ThemeAttrs.resolveColor(context, R.attr.messagingCommonAccentColor);
        this.faviconSize = view.getContext().getResources().getDimensionPixelSize(R.dimen.messaging_link_browser_favicon_size);
        this.iconView = view.findViewById(R.id.link_icon);
        this.menuButton = view.findViewById(R.id.link_item_menu);
        this.titleView = view.findViewById(R.id.link_title);
        this.contentView = view.findViewById(R.id.link_content);
        this.linksList = view.findViewById(R.id.link_list);
        this.authorNameView = view.findViewById(R.id.message_author);
        // The whole-row long-press listener is set once for the life of the holder, not on each
        // binding.
        view.setOnLongClickListener(new ItemLongClickListener(this, 1));
    }

    /**
     * Builds the Copy menu entry. When chosen, it passes url and the links joined by newlines to
     * the clipboard controller, then shows a toast worded for one link or for several. For
     * example, links [a, b] copy "a\nb" with the plural message, and [a] copies "a" with the
     * singular one.
     */
    public final DialogMenu.Item createCopyAction(String url, List<String> links) {
        final class CopyLinksAction extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                LinkItemViewHolder.this.clipboardController.copy(url, TextUtils.join("\n", links));
                Context context = LinkItemViewHolder.this.itemView.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "itemView.context");
                Toast.makeText(context, links.size() == 1 ? R.string.messenger_link_is_copied : R.string.messenger_links_are_copied, Toast.LENGTH_SHORT).show();
                return Unit.INSTANCE;
            }

            public CopyLinksAction() {
                super(0);
            }
        }
        // The copy action runs only when the menu entry is picked, not when the entry is built.
        return new DialogMenu.Item(R.drawable.msg_ic_copy, null, R.string.menu_copy, 0, new CopyLinksAction(), 10);
    }

    /**
     * Opens the message dialog for the bound item with the dialog's leading entries, then Forward,
     * then Copy, then the trailing entries, in that order.
     */
    public final void showMessageMenu() {
        LinkItem item = this.linkItem;
        if (item == null) {
            return;
        }
        LinkItem.Preview preview = item.preview;
        String title = preview.title;
        // The copy label falls back to the preview URL when the preview has no title. For example,
        // title null and url "x" gives "x".
        String linkTitle = title == null ? preview.url : title;
        MessageDialogMenu dialog = this.messageDialogMenu.get();
        Intrinsics.checkNotNullExpressionValue(dialog, "messageDialogMenu.get()");
        // All links, one per line, given to the dialog as its text.
        String linksText = TextUtils.join("\n", item.links);
        final class ForwardLinksItem extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                LinkItemViewHolder holder = LinkItemViewHolder.this;
                List<String> links = item.links;
                // The Forward wording follows the link count: exactly one link uses the singular
                // string, and zero or several use the plural one.
                return new DialogMenu.Item(R.drawable.msg_ic_arrow_to_forward, null,
                        links.size() == 1 ? R.string.messenger_forward_link : R.string.messenger_forward_links, 0,
                        new ForwardLinksAction(holder, links), 10);
            }

            public ForwardLinksItem() {
                super(0);
            }
        }
        final class CopyLinksItem extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                return LinkItemViewHolder.this.createCopyAction(linkTitle, item.links);
            }

            public CopyLinksItem() {
                super(0);
            }
        }
        // The custom entries hold functions, so the Forward and Copy items are built only when
        // those functions are invoked, not here.
        List entries = CollectionsKt.listOf(new MessageDialogMenu.Entry[]{MessageDialogMenu.Entry.Leading.INSTANCE,
                new MessageDialogMenu.Entry.Custom(new ForwardLinksItem()),
                new MessageDialogMenu.Entry.Custom(new CopyLinksItem()), MessageDialogMenu.Entry.Trailing.INSTANCE});
        dialog.show(linksText, item, entries, DialogMenu.Mode.DEFAULT);
    }

    @Override
    public void onAttach() {
        super.onAttach();
        LinkItem item = (LinkItem) this.getItem();
        this.linkItem = item;
        // An item with no links returns here, before any view is rebound, so the row keeps what
        // the previous binding showed. Only linkItem is updated.
        if (item.links.isEmpty()) {
            return;
        }

        List<String> links = item.links;
        // Rows from the previous binding are dropped first; without this step a reused holder
        // would stack old and new links.
        this.linksList.removeAllViews();

        for (String link : links) {
            // Each link becomes its own styled TextView, with a tap listener and a long-press menu
            // for that one URL.
            TextView linkView = new TextView(this.itemView.getContext(), null, 0, R.style.Messaging_MediaBrowser_LinksBrowser_Item_Url);
            linkView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            Context context = linkView.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "context");
            ColorStateList bgColor = ContextCompat.getColorStateList(context, R.color.msg_bg_links_browser_link);
            Intrinsics.checkNotNullExpressionValue(bgColor, "getColorStateList(this, colorResId)");
            linkView.setBackgroundTintList(bgColor);
            linkView.setText(link);
            linkView.setOnClickListener(new LinkClickListener(this, link, 6));
            linkView.setOnLongClickListener(new LinkLongClickListener(this, link));
            this.linksList.addView(linkView);
        }

        // The whole row is a tap target only when there is exactly one link. onDetach clears this
        // listener, so it does not carry over to a later item with several links.
        if (links.size() == 1) {
            this.itemView.setOnClickListener(new ItemClickListener(this, links, 3));
        }

        AuthorInfo author = item.author;
        String authorName;
        if (author == null) {
            authorName = null;
        } else {
            authorName = author.name;
        }

        // The display name is the author's name, or authorFallbackName when there is no author or
        // the name is null.
        String displayName = authorName == null ? item.authorFallbackName : authorName;
        boolean ownMessage = item.isOwnMessage;
        TextView authorView = this.authorNameView;
        Intrinsics.checkNotNullExpressionValue(authorView, "authorNameView");
        // Own messages show the name in the accent color; all others use the secondary text color.
        ViewExtensions.setTextColor(authorView, ownMessage ? this.accentColor : this.secondaryTextColor);
        this.authorNameView.setText(displayName);
        String title = item.preview.title;
        // Title and content are each shown with their text when present and hidden when null, so a
        // reused row does not keep the previous item's text. An empty string still counts as
        // present.
        if (title != null) {
            TextView view = this.titleView;
            Intrinsics.checkNotNullExpressionValue(view, "titleView");
            ViewVisibility.show(view, false, 1);
            this.titleView.setText(title);
        } else {
            TextView view = this.titleView;
            Intrinsics.checkNotNullExpressionValue(view, "titleView");
            ViewVisibility.hide(view, false, 1);
        }

        String content = item.preview.content;
        if (content != null) {
            TextView view = this.contentView;
            Intrinsics.checkNotNullExpressionValue(view, "contentView");
            ViewVisibility.show(view, false, 1);
            this.contentView.setText(content);
        } else {
            TextView view = this.contentView;
            Intrinsics.checkNotNullExpressionValue(view, "contentView");
            ViewVisibility.hide(view, false, 1);
        }

        LinkItem.Preview preview = item.preview;
        String faviconUrl = preview.faviconUrl;
        Number faviconWidth = preview.faviconWidth;
        Number faviconHeight = preview.faviconHeight;
        // Any earlier favicon request is cancelled and forgotten before deciding what to show.
        ImageRequest request = this.pendingImageLoad;
        if (request != null) {
            request.cancel();
        }

        this.pendingImageLoad = null;
        // With no favicon URL, the placeholder is set directly and no request is kept.
        if (faviconUrl == null) {
            this.iconView.setImageResource(R.drawable.msg_ic_favicon_placeholder);
        } else {
            // The load is sized by faviconSize and shows the placeholder in the meantime. The
            // preview's width and height are passed to the request when they are known.
            request = this.imageManager.load(faviconUrl).transform(new SizeTransformation(this.faviconSize)).placeholder(R.drawable.msg_ic_favicon_placeholder);
            if (faviconWidth != null) {
                request.width(faviconWidth.intValue());
            }

            if (faviconHeight != null) {
                request.height(faviconHeight.intValue());
            }

            request.into(this.iconView);
            // Stored so that the next onAttach or onDetach can cancel it.
            this.pendingImageLoad = request;
        }

        this.menuButton.setOnClickListener(new MenuButtonClickListener(this, 17));
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // With linkItem cleared, a menu opened after detach does nothing.
        this.linkItem = null;
        View view = this.itemView;
        Intrinsics.checkNotNullExpressionValue(view, "itemView");
        // The row and menu-button click listeners are removed here. The per-link rows keep theirs
        // until the next onAttach removes those views.
        ViewExtensions.clearClickListeners(view);
        view = this.menuButton;
        Intrinsics.checkNotNullExpressionValue(view, "menuButton");
        ViewExtensions.clearClickListeners(view);
        ImageRequest request = this.pendingImageLoad;
        if (request != null) {
            request.cancel();
        }

        this.pendingImageLoad = null;
    }

    @Override
    public boolean isSameItem(Object oldItem, Object newItem) {
        // Items count as the same entry when their messageId matches. Both arguments must be
        // LinkItem, or the casts throw.
        return ((LinkItem) oldItem).messageId == ((LinkItem) newItem).messageId;
    }
}
