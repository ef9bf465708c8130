package chatsettings;

import app.allapps.ui.ObserverDispatcher;
import streams.DataStream;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import java.util.concurrent.Executor;

import chatdata.ChatData;
import chatdata.ChatDataSource;
import chatinfo.ChatInfo;

/**
 * Stand-in for the messaging client's chat publicity settings (outside code): the views of the
 * public-chat and invite-link rows, and the chat's data as it arrives.
 */
public class ChatPublicitySettings {
    public final String chatType;
    public final String chatRequest;
    public final ChatDataSource chatDataSource;
    public final InviteLinkLoader inviteLinkLoader;
    public ChatInfo chatInfo;
    /** Null until the chat's data arrives. */
    public ChatData chatData;

    public final View chatPublicityGroup;
    public final SwitchCompat chatPublicSwitch;
    public final View channelPublicityText;
    public final View editLinkGroupTitle;
    public final View editLinkDivider;
    public final View editLinkStub;
    public final View editLink;
    public final View editLinkSymbols;
    public final View copyLinkGroup;
    public final View updateLinkGroup;
    private final Executor viewScope;

    public ChatPublicitySettings(Context context, String chatType, String chatId, ChatDataSource chatDataSource) {
        this.chatType = chatType;
        this.chatRequest = chatId;
        this.chatDataSource = chatDataSource;
        this.inviteLinkLoader = new InviteLinkLoader(chatId);
        this.viewScope = inviteLinkLoader.getScope();
        chatPublicityGroup = new View(context);
        chatPublicSwitch = new SwitchCompat(context);
        channelPublicityText = new View(context);
        editLinkGroupTitle = new View(context);
        editLinkDivider = new View(context);
        editLinkStub = new View(context);
        editLink = new View(context);
        editLinkSymbols = new View(context);
        copyLinkGroup = new View(context);
        updateLinkGroup = new View(context);
    }

    /** A channel's link can be edited only where the chat allows it. */
    public boolean hasEditableLink(ChatInfo info) {
        return info.canEditLink;
    }

    /** The update-link row shows for a chat that is not a channel, with its link on and editable. */
    public boolean isUpdateLinkVisible() {
        return chatInfo != null && !chatInfo.isChannel && chatInfo.canEditLink && chatPublicSwitch.isChecked();
    }

    public Executor getViewScope() {
        return viewScope;
    }

    /** Shows each chat info the stream gives. */
    public void bind(DataStream<ChatInfo> chatInfos) {
        chatInfos.collect(new ObserverDispatcher(this, 3));
    }
}
