/*
 * Adapts one wrapped object to many unrelated callback interfaces, and each method casts the
 * shared delegate to the one type that method needs before forwarding to it. An instance is
 * therefore only usable through the interface that matches its delegate's runtime type; calling
 * any other method fails with a ClassCastException. Apart from the delegate, the methods keep no
 * state and need no call order.
 */
package app.adapters;

import android.content.Context;
import android.content.IntentSender;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.fragment.app.FragmentActivity;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.audio.SonicAudioProcessor;
import com.google.android.exoplayer2.util.FlagSet;
import com.google.android.exoplayer2.util.ListenerSet;

import com.android.launcher3.Folder;
import com.google.android.gms.common.api.Status;
import com.yandex.imagesearch.components.FlashButton;
import com.yandex.launches.R;
import com.yandex.launches.search.SearchRootView;
import com.yandex.launches.search.SearchScrollHelper;
import com.yandex.passport.api.ClientConfig;
import com.yandex.passport.internal.Environment;
import com.yandex.passport.internal.LoginProperties;
import com.yandex.passport.internal.MasterAccount;
import com.yandex.passport.internal.SocialConfiguration;
import com.yandex.passport.internal.social.ResolutionHelper;
import com.yandex.passport.internal.tasks.AccountListListener;
import com.yandex.passport.internal.tasks.AccountSelectionListener;
import com.yandex.passport.internal.ui.social.authenticators.SocialAuthenticator;
import com.yandex.passport.internal.ui.social.authenticators.WebViewSocialAuthenticator;
import com.yandex.passport.internal.ui.webview.WebViewActivity;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import auth.AuthFlow;
import chatmenu.ChatMenu;
import clicks.ClickAction;
import dragndrop.DropController;
import flash.FlashStateEvent;
import footer.FooterView;
import drawables.DrawableHelper;
import lists.ListSource;
import loading.ContentLoader;
import loading.LoadCallback;
import outline.SearchOutlineProvider;
import pager.Pager;
import pager.PageScrollListener;
import peers.PeerSettings;
import requests.Endpoint;
import requests.Request;
import requests.RequestClient;
import retry.RetryListener;
import scrolling.ScrollTracker;
import utils.ViewUtils;

public final class CallbackAdapter
        implements AccountCallback,
                   ListenerSet.IterationFinishedEvent<Player.Listener>,
                   z4.a_2.d_2,
                   ListSource.ListProvider,
                   ScrollTracker.ScrollListener,
                   DropController.DropListener,
                   FlashButton.Listener,
                   PageScrollListener,
                   RetryListener,
                   ChatMenu.MuteMenuListener,
                   AuthFlow.SocialAuthListener,
                   ResolutionHelper.ResolutionCallback,
                   AccountSelectionListener,
                   AccountListListener,
                   FooterView.FooterListener
{
	/**
	 * Set once in the constructor and read by every method; its runtime type decides which
	 * interface methods can be called on this instance.
	 */
	public final Object delegate;
	public CallbackAdapter(Object delegate) { this.delegate = delegate; }

	/**
	 * Returns the processor's media duration for the given playout duration.
	 */
	@Override public long a(long buffer)
	{
		return ((SonicAudioProcessor) this.delegate).getMediaDuration(buffer);
	}
	@Override public void onAccountSelected(Object account) 
	{
		((SocialAuthenticator) this.delegate)
		.onAccountReceived((MasterAccount) account);
	}
	
	/**
	 * Wraps the flag set in Player.Events and passes the delegate player as the event source, so
	 * each listener gets the player along with the events.
	 */
	@Override public void invoke(Player.Listener listener, FlagSet events)
	{
		listener.onEvents(((Player) this.delegate), new Player.Events(events));
	}
	
	@Override public List getList() 
	{
		List list = (List) this.delegate;
        // Throws a NullPointerException when the delegate is null, so a null list never reaches
        // the caller.
        Intrinsics.checkNotNullParameter(list, "$list");
		return list;
	}
	
	@Override public void applyScrollOutline(Pager item, int index, float top)
	{
		SearchScrollHelper helper = (SearchScrollHelper) this.delegate;
		SearchRootView rootView = helper.rootView;
		ScrollView scrollView = rootView.suggestsScrollView;
		// All three conditions must hold; with no scroll view, no top background or a scroll range
		// of zero or less, neither height nor outline changes.
		if (scrollView != null && rootView.backgroundTop != null && helper.scrollRange > 0) {
			View child = scrollView.getChildAt(0);
			// The float offset is truncated toward zero: a base height of 200 and a top of 35.7
			// give 235.
			int height = helper.getBaseHeight() + (int) top;
			ViewUtils.setHeight(helper.rootView.backgroundTop, height);
			// The outline goes on the scroll view's first child, and clipping to it makes that
			// child's drawn shape follow the same top offset as the background.
			child.setOutlineProvider(new SearchOutlineProvider(helper, scrollView, top));
			child.setClipToOutline(true);
		}
	}
	
	@Override public void commitDrop() 
	{
		Folder folder = ((Folder) this.delegate);
		int[] targetCell = folder.targetCell;
        BoundItem dragItem = folder.dragItem;
        // Nothing is placed unless a drag item and a target cell both exist; the first two cell
        // entries are passed as the placement coordinates.
        if ((dragItem != null) && (targetCell != null)) {
            folder.content.placeItem(targetCell[0], targetCell[1], dragItem);
            // Runs only after the item has been placed, so the rearrangement includes it.
            folder.rearrangeChildren(true);
        }
	}
	
	@Override public void onFlashChanged(boolean on, long timestamp)
	{
		((n80.u_2) this.delegate).p(new FlashStateEvent(on, timestamp));
	}
	
	@Override public void retryLoad(Endpoint endpoint) {
        ContentLoader loader = ((ContentLoader.RetryHandler) this.delegate).this$0;
        // A retry while a load is running does nothing; otherwise the failed flag is cleared
        // before the new request.
        if (!loader.state.isInProgress()) {
            loader.state.failed = false;
            RequestClient client = loader.client;
            // The endpoint argument is not used; the request always targets whatever the provider
            // returns now.
            Endpoint currentEndpoint = loader.endpointProvider.get();
            LoadCallback listener = new LoadCallback(loader);
            // When the executor's config is disabled, the failed flag stays cleared but no request
            // runs and the callback is never invoked.
            if (client.executor.config.enabled) {
                client.executor.execute(new Request.ForEndpoint(currentEndpoint), listener);
            }
        }
	}
	
	@Override public void startResolution(Status status, int requestCode) throws IntentSender.SendIntentException
	{
		FragmentActivity activity = (FragmentActivity) this.delegate;
        // The resolution starts only when status.hasResolution() returns true; otherwise this call does
        // nothing. The result comes back to the activity with requestCode.
        if (status.hasResolution()) {
            IntentSender intentSender = status.getResolution().getIntentSender();
            activity.startIntentSenderForResult(intentSender, requestCode, null, 0, 0, 0, null);
        }

	}

	@Override public Object openSocialAuth(Object context)
	{
		WebViewSocialAuthenticator authenticator = (WebViewSocialAuthenticator) this.delegate;
		Context ctx = (Context) context;
		LoginProperties loginProperties = authenticator.loginProperties;
		Environment environment = loginProperties.filter.environment;
		ClientConfig clientConfig = loginProperties.clientConfig;
		SocialConfiguration socialConfiguration = authenticator.socialConfiguration;
		String nativeApplication = authenticator.nativeApplication;
		// Throws before any bundle is built if the authenticator has no social configuration.
		Intrinsics.checkNotNullParameter(socialConfiguration, "socialConfiguration");
		Bundle bundle = new Bundle();
		bundle.putParcelable("social-provider", socialConfiguration);
		bundle.putString("native-application", nativeApplication);
		// Environment and client config come from the login properties; the bundle carries the
		// social configuration and native application under fixed keys.
		return WebViewActivity.createIntent(environment, ctx, clientConfig, 2, bundle);
	}
	
	@Override public void addMuteItem(ViewGroup layout) 
	{
		ChatMenu menu = (ChatMenu) this.delegate;
        // A chat that is not yet loaded is treated as not muted, so the item can still be offered
        // from its current peer settings.
        if (!menu.chat.isLoaded() || !menu.chat.peerSettings.isMuted) {
            PeerSettings peerSettings = menu.chat.peerSettings;
            if (!peerSettings.isChannel && !peerSettings.isReadOnly) {
                // The theme wrapper lets the popup button style apply to a view built in code.
                TextView text = new TextView(new ContextThemeWrapper(layout.getContext(),
                        R.style.Messaging_MessagePopupButton));
                DrawableHelper.setIcon(text, R.drawable.msg_ic_notification_on,
                        R.attr.messagingCommonIconsPrimaryColor);
                text.setText(R.string.chatlist_menu_mute_on);
                layout.addView(text);
                // Clicks go back to the menu through a click action built with the code 5.
                text.setOnClickListener(new ClickAction(menu, 5));
            }
        }
	}
}
