/*
 * Routes values from observed streams to launcher and chat UI objects through one ValueConsumer
 * class, with the case fixed by the kind given at construction. The cases refresh the new-apps
 * grid, run a promo option, broadcast an apps-history change, lay out a chat's publicity and link
 * settings, fill a profile header, or show an unread badge.
 */
package app.allapps.ui;

import android.content.Intent;
import android.view.View;

import com.yandex.launches.R;
import com.yandex.launches.allapps.NewAppsGrid;
import com.yandex.launches.promo.PromoBlock;
import com.yandex.launches.settings.main_settings.PromoOptionHandler;

import app.events.AppActionStory;

import broadcast.BroadcastDispatcher;

import chatdata.ChatData;
import chatdata.UnreadCount;

import chatinfo.ChatInfo;

import chatsettings.ChatDataCollector;
import chatsettings.ChatPublicitySettings;
import chatsettings.InviteLinkLoader;
import chatsettings.PublicitySwitchListener;
import chatsettings.LoadInviteLinkBlock;

import consumers.ValueConsumer;

import extensions.Extensions;

import profileheader.ProfileHeader;

import profiles.ProfileInfo;

import streams.DataStream;
import streams.StreamWithAction;

import tasks.TaskLauncher;

import unread.UnreadBadge;

/**
 * One consumer serves several observers, and kind decides how target and value are cast. Kind 0
 * expects RefreshScheduler/Boolean, 1 PromoOptionHandler/PromoBlock, 2 AppActionStory/Boolean, 3
 * ChatPublicitySettings/ChatInfo, 4 ProfileHeader/ProfileInfo. Any other kind expects
 * UnreadBadge/UnreadCount. A mismatched pair throws ClassCastException.
 */
public final class ObserverDispatcher implements ValueConsumer {
    /**
     * Chooses the case in accept and never changes after construction.
     */
    public final int kind;
    public final Object target;

    public ObserverDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object value) {
        // Used only by the unread-badge case below.
        boolean visible = true;
        switch (kind) {
            case 0:
                RefreshScheduler refreshScheduler = (RefreshScheduler) this.target;
                Boolean listChanged = (Boolean) value;
                // While pendingFlag is set the change is dropped, not queued; otherwise the
                // Boolean is passed on unchanged.
                if (!refreshScheduler.pendingFlag) {
                    NewAppsGrid newAppsGrid = refreshScheduler.grid;
                    newAppsGrid.onListChanged(listChanged.booleanValue());
                    return;
                }
                return;
            case 1:
                PromoOptionHandler handler = (PromoOptionHandler) this.target;
                PromoBlock promoBlock = (PromoBlock) value;
                // The popup closes first, so it is already gone even if the option action throws.
                handler.popup.dismiss();
                handler.actions.promoActionOption(promoBlock);
                return;
            case 2:
                AppActionStory appActionStory = (AppActionStory) this.target;
                Boolean changed = (Boolean) value;
                // Only a true value sends the history-changed broadcast; false does nothing.
                if (changed.booleanValue()) {
                    BroadcastDispatcher.getInstance(appActionStory.context).send(new Intent("com.yandex.common.history.base.ACTION_HEADER_APPS_HISTORY_CHANGED"));
                    return;
                }
                return;
            case 3:
                ChatPublicitySettings settings = (ChatPublicitySettings) this.target;
                ChatInfo chatInfo = (ChatInfo) value;
                // Stored first so that the copy-link check below reads this value back through
                // settings.chatInfo.
                settings.chatInfo = chatInfo;
                // In a private chat the publicity group and switch show only for non-channels and
                // the channel text is always hidden; otherwise the group and switch always show
                // and the text shows only for channels.
                if (Extensions.isPrivateChat(settings.chatType)) {
                    settings.chatPublicityGroup.setVisibility(!chatInfo.isChannel ? View.VISIBLE : View.GONE);
                    settings.chatPublicSwitch.setVisibility(!chatInfo.isChannel ? View.VISIBLE : View.GONE);
                    settings.channelPublicityText.setVisibility(View.GONE);
                } else {
                    settings.chatPublicityGroup.setVisibility(View.VISIBLE);
                    settings.chatPublicSwitch.setVisibility(View.VISIBLE);
                    settings.channelPublicityText.setVisibility(chatInfo.isChannel ? View.VISIBLE : View.GONE);
                }
                // One switch labels either a public channel or an invite link, and its checked
                // state below follows isPublic or isInviteLinkEnabled to match.
                settings.chatPublicSwitch.setText(chatInfo.isChannel ? R.string.public_channel_subtitle : R.string.enable_invite_link);
                // The listener is removed before setChecked, so setting the state from code does
                // not fire a PublicitySwitchListener. A fresh one bound to this chatInfo is attached
                // afterwards.
                settings.chatPublicSwitch.setOnCheckedChangeListener(null);
                settings.chatPublicSwitch.setChecked(chatInfo.isChannel ? chatInfo.isPublic : chatInfo.isInviteLinkEnabled);
                settings.chatPublicSwitch.setOnCheckedChangeListener(new PublicitySwitchListener(settings, chatInfo));
                // The edit-link block appears only for channels outside private chats; within it
                // the stub and the editable link exclude each other by hasEditableLink, and the
                // symbols view follows the link.
                boolean showEditLink = chatInfo.isChannel && !Extensions.isPrivateChat(settings.chatType);
                settings.editLinkGroupTitle.setVisibility(showEditLink ? View.VISIBLE : View.GONE);
                settings.editLinkDivider.setVisibility(showEditLink ? View.VISIBLE : View.GONE);
                settings.editLinkStub.setVisibility(showEditLink && !settings.hasEditableLink(chatInfo) ? View.VISIBLE : View.GONE);
                settings.editLink.setVisibility(showEditLink && settings.hasEditableLink(chatInfo) ? View.VISIBLE : View.GONE);
                settings.editLinkSymbols.setVisibility(showEditLink && settings.hasEditableLink(chatInfo) ? View.VISIBLE : View.GONE);
                ChatInfo current = settings.chatInfo;
                // Because current was just set from a non-null chatInfo, this comes down to being
                // a channel or having the switch checked as setChecked left it.
                settings.copyLinkGroup.setVisibility(((current != null && current.isChannel) || settings.chatPublicSwitch.isChecked()) ? View.VISIBLE : View.GONE);
                settings.updateLinkGroup.setVisibility(settings.isUpdateLinkVisible() ? View.VISIBLE : View.GONE);
                if (chatInfo.canEditLink && !chatInfo.isChannel) {
                    InviteLinkLoader loader = settings.inviteLinkLoader;
                    // The started flag lets the invite-link load and chat-data collection start
                    // once per loader; later values skip this step, even for a different chat.
                    if (!loader.started) {
                        loader.chatInfo = chatInfo;
                        loader.started = true;
                        TaskLauncher.start(loader.getScope(), null, 0, new LoadInviteLinkBlock(loader, null), 3, null);
                        DataStream<ChatData> stream = settings.chatDataSource.observe(settings.chatRequest);
                        ChatDataCollector collector = new ChatDataCollector(settings, null);
                        // The chat-data stream is collected in the view scope, so its lifetime
                        // follows that scope rather than this call.
                        Extensions.launchIn(new StreamWithAction(stream, collector), settings.getViewScope());
                    }
                }
                return;
            case 4:
                ProfileHeader header = (ProfileHeader) this.target;
                ProfileInfo info = (ProfileInfo) value;
                header.avatarView.setImage(info.avatar);
                // The display name is passed through the header's formatter, with the root view's
                // context, before it is shown.
                header.nameView.setText(header.nameFormatter.format(header.rootView.getContext(), info.displayName));
                return;
            default:
                UnreadBadge unreadBadge = (UnreadBadge) this.target;
                UnreadCount controller = (UnreadCount) value;
                int unreadCount = controller.unreadCount;
                View countView = unreadBadge.unreadCountView;
                // A count of zero or below hides the badge, but its text is still set.
                if (unreadCount <= 0) {
                    visible = false;
                }
                countView.setVisibility(visible ? View.VISIBLE : View.GONE);
                unreadBadge.unreadCountView.setText(String.valueOf(unreadCount));
                return;
        }
    }
}
