/*
 * Bundles many short, unrelated actions into one Runnable, so a single class can be posted to
 * handlers, views or executors for each of them. The constructor stores a target object and a type
 * code. run switches on the code, casts the target to the class that code expects and performs one
 * action on it. Codes 0 to 28 each have a branch, and any other code falls to the default branch,
 * which treats the target as a RemoteLoader.Task. A target that does not match its code is only
 * detected when run executes, as a ClassCastException. Instances share no state; each branch
 * touches only its own target and the objects reachable from it.
 */
package androidx.room;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.adapters.UnbindEvent;
import app.adapters.ViewPostTask;
import app.allapps.ui.RefreshScheduler;
import app.events.AllAppsStory;
import app.events.AppActionStory;
import app.events.AppsUsageStory;
import app.events.BackupStory;
import app.events.BadgeStory;
import app.events.BoostStory;
import app.events.ClockStory;
import app.events.DockStory;
import app.events.ExperimentsStory;
import app.events.FeedStory;
import app.events.FolderStory;
import app.events.GestureStory;
import app.events.HomescreenStory;
import app.events.IconStory;
import app.events.ImportSupportListener;
import app.events.NotificationStory;
import app.events.PermissionStory;
import app.events.PromoEventListener;
import app.events.ScreenStory;
import app.events.SearchStory;
import app.events.SessionStory;
import app.events.SettingsStory;
import app.events.StartStory;
import app.events.StoryManager;
import app.events.ThemeStory;
import app.events.TopDefaultAppsStory;
import app.events.VoiceStory;
import app.events.WallpaperStory;
import app.events.WidgetStory;
import app.events.WorkspaceStory;
import app.permissions.IntroFragment;
import app.permissions.IntroPage;
import app.permissions.OnboardingPage;
import app.search.AppsContactsSuggestController;

import clientinfo.TokenProvider;

import com.android.launcher3.BindTask;
import com.android.launcher3.CropView;
import com.android.launcher3.Folder;
import com.android.launcher3.Launcher;
import com.android.launcher3.PendingUpdate;
import com.android.launcher3.Workspace;
import com.yandex.launches.R;
import com.yandex.launches.allapps.NewAppsGrid;
import com.yandex.launches.badges.BadgeContentProvider;
import com.yandex.launches.common.deviceinfo.IClientInfoProvider;
import com.yandex.launches.common.util.AnimUtils;
import com.yandex.launches.intentchooser.IntentChooserUtils;
import com.yandex.launches.search.SearchRootView;
import com.yandex.launches.settings.main_settings.MainSettingsController;
import com.yandex.launches.statistics.ActivityStory;
import com.yandex.launches.statistics.DebugStory;
import com.yandex.launches.statistics.DeviceInfoStory;
import com.yandex.launches.statistics.ErrorStory;
import com.yandex.launches.statistics.InstallStory;
import com.yandex.launches.statistics.IntroStory;
import com.yandex.launches.statistics.LauncherModeStory;
import com.yandex.launches.statistics.LifetimeStory;
import com.yandex.launches.statistics.MemoryStory;
import com.yandex.launches.statistics.Statistics;
import com.yandex.launches.statistics.UninstallStory;
import com.yandex.launches.statistics.UpdateStory;
import com.yandex.launches.statistics.UsageStory;
import com.yandex.launches.tutorials.AliceTutorialView;
import com.yandex.launches.widget.accelerate.AccelerateWidget;

import common.BadgeDefaults;
import utils.Logger;
import utils.StringUtils;
import utils.ViewUtils;

import components.Component;

import deferred.DeferredAction;

import effects.AnimatorHolder;

import feed.FeedItem;
import feed.FeedLoader;

import java.util.Collections;
import java.util.Iterator;

import jobs.Job;

import listeners.UpdateListener;

import app.loader.Loader;
import loading.LoaderTask;

import overlay.OverlayController;

import presenters.ItemPresenter;

import preview.PreviewLoader;

import promo.PromoClickStory;
import promo.PromoShowStory;

import remote.RemoteLoader;

import session.SessionHandler;

import subscriptions.Subscription;

import sync.SyncController;

import widgets.HideCheckListener;

public final class b0_2 implements Runnable {
    /**
     * Type code that selects the branch in run; it is set once and never changes.
     */
    public final int a;
    /**
     * Target of the action, held as Object and cast inside the branch chosen by a.
     */
    public final Object b;

    public b0_2(Object target, int type) {
        a = type;
        b = target;
    }

    @Override
    public final void run() {
        switch (a) {
            // Reports the exclusive transaction start to the query callback as a plain statement
            // with an empty argument list, the same way logged queries are passed on.
            case 0:
                ((QueryInterceptorDatabase) b).queryCallback.onQuery("BEGIN EXCLUSIVE TRANSACTION", Collections.emptyList());
                break;
            case 1:
                CropView cropView = (CropView) b;
                int i = CropView.DEFAULT_MODE;
                // The renderer's pending count drops by one per run, and the view is then
                // invalidated so it redraws with the new count.
                cropView.renderer.pendingUpdates--;
                ViewUtils.invalidate(cropView);
                break;
            case 2:
                Folder folder = (Folder) b;
                Logger logger = Folder.LOGGER;
                // A folder holding one item or none is dissolved; a folder with two or more items
                // is left as it is.
                if (folder.getItemCount() <= 1) {
                    folder.dissolve();
                    break;
                }
                break;
            case 3:
                Activity activity = (Activity) b;
                logger = Launcher.LOGGER;
                // The flag is 0 when IntentChooserUtils reports an empty home package, and 1
                // otherwise. It is sent with the default launcher's name in the first event, and
                // the second event carries 1 or 0 for whether a preferred home is set.
                int is_launches_default = !StringUtils.isEmpty(IntentChooserUtils.getHomePackage(activity)) ? 1 : 0;
                String default_launcher_name = IntentChooserUtils.getDefaultLauncherName(activity);
                Logger.log(Log.DEBUG, Statistics.LOGGER.tag, "onOtherLauncherSetOnIntro", null, null);
                Statistics.sendEvent(139, is_launches_default, default_launcher_name);
                Statistics.sendEvent(129, IntentChooserUtils.hasPreferredHome(activity) ? 1 : 0, null);
                break;
            case 4:
                UnbindEvent unbindEvent = ((BindTask) b).getTarget();
                // getTarget can return null, and then nothing is processed.
                if (unbindEvent != null) {
                    unbindEvent.process();
                    break;
                }
                break;
            case 5:
                ((PendingUpdate) b).apply();
                break;
            case 6:
                ((Workspace) b).controller.hide(300, null);
                break;
            case 7:
                Loader loader = (Loader) b;
                // Posts a fresh LoaderTask bound to this same loader, so each run queues one more
                // task rather than doing the work inline.
                loader.post(0, new LoaderTask(loader));
                break;
            case 8:
                // Starts the animator held by the holder through AnimUtils rather than calling
                // start on it directly.
                AnimUtils.start(((AnimatorHolder) b).animator);
                break;
            case 9:
                ((DeferredAction) b).perform();
                break;
            case 10:
                ItemPresenter.Holder holder = (ItemPresenter.Holder) b;
                // Invokes the holder's stored callback; the holder itself is not changed.
                holder.callback.call();
                break;
            case 11:
                OverlayController overlayController = (OverlayController) b;
                // Hides the overlay by clearing its visibility; it is not destroyed.
                overlayController.setVisible(false);
                break;
            case 12:
                ((Component) b).destroy();
                break;
            case 13:
                RefreshScheduler refreshScheduler = (RefreshScheduler) b;
                Logger.log(Log.DEBUG, NewAppsGrid.LOGGER.tag, "New apps update schedule executed", null, null);
                // The flag is cleared only after checkForUpdate returns and just before
                // scheduleHourlyTick is called again, so each run re-arms the next one.
                refreshScheduler.checkForUpdate();
                refreshScheduler.tickScheduled = false;
                refreshScheduler.scheduleHourlyTick();
                break;
            case 14:
                BadgeContentProvider badgeContentProvider = (BadgeContentProvider) b;
                BadgeContentProvider.BadgeDatabaseHelper badgeDatabaseHelper = badgeContentProvider.databaseHelper;
                // The existing helper, if any, is closed before being replaced, so the old
                // database connection does not stay open beside the new one. A null helper just
                // gets a new one.
                if (badgeDatabaseHelper != null) {
                    badgeDatabaseHelper.close();
                }
                // The new helper is built from the provider's current context.
                badgeContentProvider.databaseHelper = new BadgeContentProvider.BadgeDatabaseHelper(badgeContentProvider.getContext());
                break;
            case 15:
                IntroPage introPage = (IntroPage) b;
                i = IntroPage.DEFAULT_PAGE;
                FragmentManager childFragmentManager = introPage.fragmentManager;
                FragmentTransaction transaction = childFragmentManager.beginTransaction();
                // The new fragment enters with no_anim and the old one leaves with fade_out.
                // commit only schedules the transaction, so the replacement happens on a later
                // pass of the main thread.
                transaction.setCustomAnimations(R.anim.no_anim, R.anim.fade_out);
                transaction.replace(R.id.intro_fragment_container, new IntroFragment(), null);
                transaction.commit();
                // The follow-up ViewPostTask is posted to the page, so it runs after this run
                // returns rather than inside it.
                introPage.post(new ViewPostTask(introPage, 11));
                break;
            case 16:
                OnboardingPage onboardingPage = (OnboardingPage) b;
                i = OnboardingPage.DEFAULT_PAGE;
                // Alpha 0 hides the content view but keeps its place in layout.
                onboardingPage.getContentView().setAlpha(0.0f);
                break;
            case 17:
                TokenProvider tokenProvider = (TokenProvider) b;
                Logger.log(Log.DEBUG, TokenProvider.LOGGER.tag, "notifyTokenAvailable", null, null);
                // Every registered listener hears onTokenAvailable, in the iteration order of the
                // listener collection.
                Iterator<IClientInfoProvider.Listener> it = tokenProvider.listeners.iterator();
                while (it.hasNext()) {
                    it.next().onTokenAvailable();
                }
                break;
            case 18:
                SearchRootView searchRootView = (SearchRootView) b;
                // Applies the shortened query that setQuery left pending.
                searchRootView.onQueryChanged(searchRootView.pendingQuery);
                break;
            case 19:
                AppsContactsSuggestController appsContactsSuggestController = (AppsContactsSuggestController) b;
                // Pushes the controller's current query into the contacts view at the time this
                // task runs, not at the time it was posted.
                appsContactsSuggestController.contactsView.update(appsContactsSuggestController.query);
                break;
            case 20:
                ((SyncController) b).refresh(true);
                break;
            case 21:
                ((MainSettingsController) b).scheduler.schedule(2, 0);
                break;
            case 22:
                StoryManager storyManager = (StoryManager) b;
                i = StoryManager.DEFAULT_FLAGS;
                // Registers forty-two stories in this order on every run, with a DebugStory added
                // last only when BadgeDefaults.enabled is set. Stories that need a context get the
                // manager's application context.
                storyManager.addStory(new WorkspaceStory());
                storyManager.addStory(new IconStory(storyManager.appContext));
                storyManager.addStory(new InstallStory());
                storyManager.addStory(new SessionStory());
                storyManager.addStory(new StartStory(storyManager.appContext));
                storyManager.addStory(new LifetimeStory(storyManager.appContext));
                storyManager.addStory(new ExperimentsStory(storyManager.appContext));
                storyManager.addStory(new AppActionStory(storyManager.appContext));
                storyManager.addStory(new WallpaperStory(storyManager.appContext));
                storyManager.addStory(new WidgetStory(storyManager.appContext));
                storyManager.addStory(new DeviceInfoStory(storyManager.appContext));
                storyManager.addStory(new SearchStory());
                storyManager.addStory(new LauncherModeStory());
                storyManager.addStory(new FolderStory());
                storyManager.addStory(new AllAppsStory());
                storyManager.addStory(new DockStory());
                storyManager.addStory(new GestureStory());
                storyManager.addStory(new TopDefaultAppsStory());
                storyManager.addStory(new ThemeStory(storyManager.appContext));
                storyManager.addStory(new SettingsStory());
                storyManager.addStory(new UsageStory(storyManager.appContext));
                storyManager.addStory(new UpdateStory(storyManager.appContext));
                storyManager.addStory(new BadgeStory(storyManager.appContext));
                storyManager.addStory(new BoostStory());
                storyManager.addStory(new IntroStory());
                storyManager.addStory(new ScreenStory());
                storyManager.addStory(new ActivityStory());
                storyManager.addStory(new ClockStory());
                storyManager.addStory(new FeedStory());
                storyManager.addStory(new PromoShowStory());
                storyManager.addStory(new PromoClickStory());
                storyManager.addStory(new ErrorStory());
                storyManager.addStory(new VoiceStory());
                storyManager.addStory(new MemoryStory());
                storyManager.addStory(new AppsUsageStory(storyManager.appContext));
                storyManager.addStory(new NotificationStory());
                storyManager.addStory(new UninstallStory());
                storyManager.addStory(new PromoEventListener());
                storyManager.addStory(new PermissionStory());
                storyManager.addStory(new BackupStory());
                storyManager.addStory(new ImportSupportListener());
                storyManager.addStory(new HomescreenStory());
                if (BadgeDefaults.enabled) {
                    storyManager.addStory(new DebugStory());
                }
                break;
            case 23:
                AliceTutorialView aliceTutorialView = (AliceTutorialView) b;
                // Nothing happens unless the tutorial is shown.
                if (aliceTutorialView.tutorialShown) {
                    // Both measure specs are 0, which is UNSPECIFIED with size 0, so the text view
                    // measures at its natural size. Its layout params are then pinned to that
                    // width and height.
                    aliceTutorialView.tutorialTextView.measure(0, 0);
                    ViewGroup.LayoutParams layoutParams = aliceTutorialView.tutorialTextView.getLayoutParams();
                    layoutParams.width = aliceTutorialView.tutorialTextView.getMeasuredWidth();
                    layoutParams.height = aliceTutorialView.tutorialTextView.getMeasuredHeight();
                    aliceTutorialView.tutorialTextView.setLayoutParams(layoutParams);
                    break;
                }
                break;
            case 24:
                AccelerateWidget accelerateWidget = (AccelerateWidget) b;
                Logger.log(Log.DEBUG, AccelerateWidget.LOGGER.tag, "hideCheckAnimated", null, null);
                // Builds a 200 ms animation from 1 to 0. The update listener applies each value to
                // the widget, and HideCheckListener receives the animator's lifecycle events.
                ValueAnimator animator = ValueAnimator.ofFloat(1.0f, 0.0f);
                animator.setDuration(200);
                animator.addUpdateListener(new UpdateListener(accelerateWidget, 5));
                animator.addListener(new HideCheckListener(accelerateWidget));
                // The widget keeps a reference to the running animator in checkAnimator, and it is
                // stored before the animator starts.
                accelerateWidget.checkAnimator = animator;
                AnimUtils.start(animator);
                break;
            case 25:
                ((SessionHandler) b).finish();
                break;
            case 26:
                PreviewLoader.Request request = (PreviewLoader.Request) b;
                request.owner.contextRef.get();
                Looper.myLooper();
                Subscription subscription = request.subscription;
                // The subscription is closed and the job is cancelled, each only when present.
                // Both fields are then cleared, so a second run skips them.
                if (subscription != null) {
                    subscription.close();
                    request.subscription = null;
                }
                Job job = request.job;
                if (job != null) {
                    job.cancel();
                    request.job = null;
                    break;
                }
                break;
            case 27:
                ((FeedLoader) b).load();
                break;
            case 28:
                FeedItem feedItem = (FeedItem) b;
                // Passes the item itself to its listener's onReady.
                feedItem.listener.onReady(feedItem);
                break;
            default:
                // Every code above 28 or below 0 lands here. The task's callback gets onError only
                // when the callback is not null.
                RemoteLoader.Task task = (RemoteLoader.Task) b;
                RemoteLoader.Callback callback = task.callback;
                if (callback != null) {
                    callback.onError();
                    break;
                }
                break;
        }
    }
}
