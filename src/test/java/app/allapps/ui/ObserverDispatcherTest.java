/*
 * Drives views of the messaging client through DataStream emissions inside a running Launcher and
 * checks what each view shows. Each view is bound to its stream before anything is emitted.
 * Assertions made right after emit rely on the value reaching the view without a looper drain. The
 * invite-link load is the exception and needs the main looper idled first.
 */
package app.allapps.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.android.launcher3.Launcher;
import com.yandex.launches.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import chatdata.ChatDataSource;
import chatdata.UnreadCount;
import chatinfo.ChatInfo;
import chatsettings.ChatPublicitySettings;
import profileheader.ProfileHeader;
import profiles.ProfileInfo;
import streams.DataStream;
import unread.UnreadBadge;

/** The messaging client's views observing their values through the dispatcher, in the running Launcher. */
@RunWith(RobolectricTestRunner.class)
public class ObserverDispatcherTest {

    @Test
    public void aGroupChannelShowsItsPublicSwitchAndLinkRowsAndAGroupChatLoadsItsLinkOnce() {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        ChatPublicitySettings channel = new ChatPublicitySettings(launcher, "group", "news", new ChatDataSource());
        DataStream<ChatInfo> infos = new DataStream<>();
        // The stream is bound before the first emit, so the first ChatInfo is what sets up every
        // row checked below.
        channel.bind(infos);
        // This combination of ChatInfo flags gives the channel layout: the public channel
        // subtitle, a checked switch, and the link and copy rows visible while the stub stays
        // gone.
        infos.emit(new ChatInfo(true, true, false, true));
        assertEquals(launcher.getString(R.string.public_channel_subtitle), channel.chatPublicSwitch.getText().toString());
        assertTrue(channel.chatPublicSwitch.isChecked());
        assertEquals(View.VISIBLE, channel.channelPublicityText.getVisibility());
        assertEquals(View.VISIBLE, channel.editLinkGroupTitle.getVisibility());
        assertEquals(View.VISIBLE, channel.editLink.getVisibility());
        assertEquals(View.GONE, channel.editLinkStub.getVisibility());
        assertEquals(View.VISIBLE, channel.copyLinkGroup.getVisibility());
        // Binding a channel leaves the invite link loader unstarted, unlike the group case that
        // follows.
        assertFalse(channel.inviteLinkLoader.started);

        // A group chat (not a channel) whose link may be edited starts the link's load, once.
        ChatPublicitySettings group = new ChatPublicitySettings(launcher, "group", "team", new ChatDataSource());
        DataStream<ChatInfo> groupInfos = new DataStream<>();
        group.bind(groupInfos);
        // These flags make a group whose link may be edited. The loader's result is only set once
        // the main looper runs, which is why it is idled before inviteLink is read.
        groupInfos.emit(new ChatInfo(false, false, true, true));
        ShadowLooper.idleMainLooper();
        assertEquals(launcher.getString(R.string.enable_invite_link), group.chatPublicSwitch.getText().toString());
        assertEquals(View.GONE, group.editLinkGroupTitle.getVisibility());
        assertEquals(View.VISIBLE, group.updateLinkGroup.getVisibility());
        // The loaded link is cleared and the same info is emitted again to test the once rule: a
        // second emit must not restart the load, so inviteLink stays null.
        String link = group.inviteLinkLoader.inviteLink;
        assertNotNull(link);
        group.inviteLinkLoader.inviteLink = null;
        groupInfos.emit(new ChatInfo(false, false, true, true));
        ShadowLooper.idleMainLooper();
        assertEquals(null, group.inviteLinkLoader.inviteLink);
    }

    @Test
    public void theProfileHeaderAndUnreadBadgeFollowTheirValues() {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        ProfileHeader header = new ProfileHeader(launcher);
        DataStream<ProfileInfo> profiles = new DataStream<>();
        header.bind(profiles);
        // A plain color drawable is enough here; the header must hold this exact instance.
        ColorDrawable avatar = new ColorDrawable(0xff00ff00);
        profiles.emit(new ProfileInfo(avatar, "Ann"));
        assertSame(avatar, header.avatarView.getDrawable());
        assertEquals("Ann", header.nameView.getText().toString());

        UnreadBadge badge = new UnreadBadge(launcher);
        DataStream<UnreadCount> counts = new DataStream<>();
        badge.bind(counts);
        counts.emit(new UnreadCount(3));
        assertEquals(View.VISIBLE, badge.unreadCountView.getVisibility());
        assertEquals("3", badge.unreadCountView.getText().toString());
        // A count of zero hides the badge with GONE rather than INVISIBLE, so it takes no space in
        // the layout.
        counts.emit(new UnreadCount(0));
        assertEquals(View.GONE, badge.unreadCountView.getVisibility());
    }
}
