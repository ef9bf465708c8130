/*
 * Drives callbacks through a fully set-up Launcher activity under Robolectric: a social sign-in's
 * page intent and its result, Play services resolution handling, the chat popup's rows and their
 * actions, and the search panel's scroll-driven top panel. Each test starts its own Launcher, and
 * shadowOf(launcher) records the activities and intent senders it starts, which is how the
 * outcomes are seen.
 */
package app.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.launcher3.Launcher;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.yandex.launches.R;
import com.yandex.launches.search.SearchRootView;
import com.yandex.passport.api.ClientConfig;
import com.yandex.passport.api.PassportAccounts;
import com.yandex.passport.internal.Environment;
import com.yandex.passport.internal.LoginProperties;
import com.yandex.passport.internal.SocialConfiguration;
import com.yandex.passport.internal.social.ResolutionHelper;
import com.yandex.passport.internal.ui.social.authenticators.WebViewSocialAuthenticator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import chatmenu.ChatMenu;
import messaging.CallController;
import messaging.CallMenu;

/** The adapter's callbacks as the program and the outside SDKs hand it out, over the running Launcher. */
@RunWith(RobolectricTestRunner.class)
public class CallbackAdapterTest {

    private static Launcher start() {
        return Robolectric.buildActivity(Launcher.class).setup().get();
    }

    @Test
    public void aSocialSignInOpensTheNetworkPageAndSignsTheAccountIn() throws Exception {
        Launcher launcher = start();
        WebViewSocialAuthenticator auth = new WebViewSocialAuthenticator(
                new LoginProperties(Environment.PRODUCTION, new ClientConfig("launcher-client")),
                new SocialConfiguration("fb"), "launcher");
        // start opens the network page as an activity, so the shadow's next started activity is
        // that intent, and its extras carry the provider code, the application name and the client
        // id.
        auth.start(launcher);
        Intent page = shadowOf(launcher).getNextStartedActivity();
        assertEquals("fb", ((SocialConfiguration) page.getParcelableExtra("social-provider")).providerCode);
        assertEquals("launcher", page.getStringExtra("native-application"));
        assertEquals("launcher-client", page.getStringExtra("client-id"));
        auth.onPageResult("bob");
        assertEquals("bob", PassportAccounts.getCurrentAccountName());
        // Signing out with null keeps bob from remaining the current account.
        PassportAccounts.signIn(null);

        // A Play services status that needs the user's action starts its resolution; one without does nothing.
        PendingIntent resolution = PendingIntent.getActivity(launcher, 0, new Intent("resolve"), PendingIntent.FLAG_IMMUTABLE);
        ResolutionHelper.resolve(new Status(CommonStatusCodes.RESOLUTION_REQUIRED, null, resolution), new CallbackAdapter(launcher));
        ShadowActivity.IntentSenderRequest request = shadowOf(launcher).getLastIntentSenderRequest();
        assertEquals(ResolutionHelper.REQUEST_CODE, request.requestCode);
        ResolutionHelper.resolve(new Status(CommonStatusCodes.INTERNAL_ERROR), new CallbackAdapter(launcher));
        // The last recorded request is still the earlier one, so the INTERNAL_ERROR status started
        // nothing new.
        assertEquals(request, shadowOf(launcher).getLastIntentSenderRequest());
    }

    @Test
    public void theChatPopupOffersMuteAndAudioCallButNoMuteInChannelsOrReadOnlyChats() {
        Launcher launcher = start();
        CallController.Policy policy = new CallController.Policy();
        policy.allowedChats.add("team");
        // team is both in allowedChats and the controller's chat, and the checks below rely on the
        // resulting row order: mute first, audio call second.
        CallMenu calls = new CallMenu(new CallMenu.Features(true), new CallController("team", policy, true));
        ChatMenu menu = new ChatMenu(new ChatMenu.Chat(), calls);
        ViewGroup popup = menu.show(launcher);
        assertEquals("Mute", ((TextView) popup.getChildAt(0)).getText().toString());
        assertEquals(launcher.getString(R.string.audio_call), ((TextView) popup.getChildAt(1)).getText().toString());
        // Clicks go through the row views' listeners, so the test checks the wiring and not only
        // the labels.
        popup.getChildAt(0).performClick();
        assertTrue(menu.chat.peerSettings.isMuted);
        popup.getChildAt(1).performClick();
        assertEquals("team", calls.controller.startedCalls.get(0));
        // A loaded chat already muted gets no mute row.
        menu.chat.loaded = true;
        assertEquals(1, menu.show(launcher).getChildCount());

        ChatMenu channel = new ChatMenu(new ChatMenu.Chat(), calls);
        channel.chat.peerSettings.isChannel = true;
        // Channels and read-only chats get a single row even though they are not muted.
        assertEquals(1, channel.show(launcher).getChildCount());
        ChatMenu readOnly = new ChatMenu(new ChatMenu.Chat(), calls);
        readOnly.chat.peerSettings.isReadOnly = true;
        assertEquals(1, readOnly.show(launcher).getChildCount());
    }

    @Test
    public void scrollingTheSuggestionsShrinksTheTopPanelAndClipsThem() {
        Launcher launcher = start();
        // Idling the main looper runs what opening the panel posted, before the views are
        // measured.
        launcher.searchPanel.open(true);
        shadowOf(Looper.getMainLooper()).idle();
        SearchRootView root = launcher.findViewById(R.id.search_root);
        View tall = new View(launcher);
        // A 5000 px child makes the suggestions taller than the 1920 px window, so they can
        // scroll.
        root.suggestScrollingLayout.addView(tall, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 5000));
        View decor = launcher.getWindow().getDecorView();
        // The decor view is measured and laid out explicitly at 1080 by 1920 so the heights read
        // below are set.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        int base = root.scrollHelper.getBaseHeight();
        View content = root.suggestsScrollView.getChildAt(0);

        root.suggestsScrollView.scrollTo(0, 10);
        // At scroll 10 the panel is base + scrollRange − 10, one pixel smaller per pixel scrolled;
        // with a scrollRange of 100, for example, it would be base + 90. The content is also
        // clipped to its outline.
        assertEquals(base + root.scrollHelper.scrollRange - 10, root.backgroundTop.getLayoutParams().height);
        assertTrue(content.getClipToOutline());
        root.suggestsScrollView.scrollTo(0, 300);
        // At 300, past the scroll range, the height stays at base instead of going below it.
        assertEquals(base, root.backgroundTop.getLayoutParams().height);
    }
}
