/*
 * Data for one row of the links browser, bound to a LinkItemViewHolder by the adapter. Every field
 * is set once in the constructor, and the lists are kept as given rather than copied.
 */
package messaging.links;

import browser.AuthorInfo;

import java.util.List;

/** One message in a chat's links browser: its links, the preview of its page and who sent it. */
public class LinkItem {
    public final long messageId;
    /**
     * The message's links; ForwardLinksAction forwards this whole list.
     */
    public final List<String> links;
    public final Preview preview;
    public final AuthorInfo author;
    /** The name shown when the author is not known. */
    public final String authorFallbackName;
    public final boolean isOwnMessage;

    public LinkItem(long messageId, List<String> links, Preview preview, AuthorInfo author, String authorFallbackName,
            boolean isOwnMessage) {
        this.messageId = messageId;
        this.links = links;
        this.preview = preview;
        this.author = author;
        this.authorFallbackName = authorFallbackName;
        this.isOwnMessage = isOwnMessage;
    }

    /** The linked page as the server previews it; each part may be missing. */
    public static class Preview {
        public final String url;
        public final String title;
        public final String content;
        public final String faviconUrl;
        /**
         * Boxed, so that a size the preview lacks can be null.
         */
        public final Integer faviconWidth;
        public final Integer faviconHeight;

        public Preview(String url, String title, String content, String faviconUrl, Integer faviconWidth,
                Integer faviconHeight) {
            this.url = url;
            this.title = title;
            this.content = content;
            this.faviconUrl = faviconUrl;
            this.faviconWidth = faviconWidth;
            this.faviconHeight = faviconHeight;
        }
    }
}
