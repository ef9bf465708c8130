/*
 * Runs one of 29 small actions on a stored target object, chosen by the integer id passed to the
 * constructor. Ids 0 through 28 each cast the target to the type that case expects, act on it and
 * return. Any other id falls through to recycling the target as a Bitmap. The object has no other
 * state, so the same instance can be posted or run more than once, and each run repeats the
 * action.
 */
package androidx.room;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.JsonWriter;
import android.util.Log;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import app.adapters.ResourceHolder;
import app.adapters.ViewPostTask;
import account.AccountLogin;
import app.alarm.AlarmHandler;
import app.alarm.AlarmNotifier;
import app.events.EventSource;
import app.events.Listener;
import app.jobs.DelayedTask;
import app.launcher.LauncherHolder;
import app.loader.LoadCallback;
import app.loader.Loader;
import app.permissions.IntroPage;
import app.permissions.OnboardingPage;
import app.permissions.OnboardingState;
import app.permissions.PermissionsFragment;
import app.search.PendingSuggestions;
import suggestmvp.SearchController;
import app.settings.PassportBackupSettings;
import app.suggest.SuggestionListener;
import app.suggest.SuggestionState;
import app.sync.SyncContext;
import app.tasks.DatabaseTask;
import app.themes.ExternalThemes;
import app.topics.TopicBinding;
import app.util.DataStore;
import app.util.FileUtils;
import utils.Logger;
import app.wallpaper.ViewCallbacks;
import app.web.WebPage;

import com.android.launcher3.CropView;
import com.android.launcher3.Workspace;
import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.yandex.launches.GooglePlay;
import com.yandex.launches.R;
import com.yandex.launches.allapps.AllAppsRoot;
import com.yandex.launches.allapps.MainPage;
import com.yandex.launches.common.util.AnimUtils;
import com.yandex.launches.datasync.topic.TopicsSettingsControllerImpl;
import com.yandex.launches.datasync.topic.TopicsSettingsController;
import com.yandex.launches.promo.validitycheckers.ShownCounterChecker;
import com.yandex.launches.search.SearchRootView;
import com.yandex.launches.search.suggest.RichSuggestController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.Arrays;
import java.util.Iterator;
import java.util.concurrent.CountDownLatch;

// Runs one of several small tasks on the target object, selected by the task id in a.
public final class w_2 extends Object implements Runnable {
   
   /**
    * The target's runtime type must match the case picked by id, or run() throws
    * ClassCastException at the cast. Nothing is checked here.
    */
   public w_2(Object target, int id) {
       super();
       this.a = id;
       this.b = target;
   }
   
   @Override
   public final void run() {
       // Each case ends with return, so only the code after the switch handles ids outside 0–28.
       switch(this.a) {
           case 0 : {
               InvalidationTracker tracker = (InvalidationTracker)this.b;
               // Locks the tracker first and then its slot holder. Any other code that takes both
               // locks should use the same order so the two cannot deadlock.
               synchronized(tracker) {
                 tracker.initialized = false;
                 InvalidationTracker.ObservedTableTracker slots = tracker.observedTableTracker;
                 synchronized(slots) {
                     // Clears every slot to false and marks slots with needsSync = true in one
                     // locked step.
                     Arrays.fill(slots.triggerStates,false);
                     slots.needsSync = true;
                 }
               }
               return;
           }
           case 1 : {
               QueuedQuery call = (QueuedQuery)this.b;
               // Forwards the stored SQL and its arguments unchanged to the query's own callback.
               call.callback.onQuery(call.sql,call.args);
               return;
           }
           case 2 : {
               ((CropView)this.b).requestRendererUpdate();
               return;
           }
           case 3 : {
               ResourceHolder holder = (ResourceHolder)this.b;
               ResourceHolder.Releasable releasable = holder.releasable;
               // Releases the held resource at most once. Nulling the field afterwards makes a
               // second run a no-op.
               if(releasable != null) {
                 releasable.release();
                 holder.releasable = null;
               }
               return;
           }
           case 4 : {
               Loader loader = (Loader)this.b;
               // Starts loading from position 0, with a new callback bound to the same loader.
               loader.load(0,new LoadCallback(loader));
               return;
           }
           case 5 : {
               com.android.launcher3.shortcuts.AppShortcuts.notifyChanged((com.android.launcher3.shortcuts.AppShortcuts)this.b);
               return;
           }
           case 6 : {
               ((Workspace)((LauncherHolder)this.b).launcher.workspace).setLayoutTransition(null);
               return;
           }
           case 7 : {
               DefaultTimeBar timeBar = (DefaultTimeBar)this.b;
               // Ends the scrub that key presses started, as the Enter key does (stopScrubbing is
               // private).
               timeBar.onKeyDown(android.view.KeyEvent.KEYCODE_ENTER,new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN,android.view.KeyEvent.KEYCODE_ENTER));
               return;
           }
           case 8 : {
               // Calls each registered listener in iteration order. A listener that changes the
               // collection while this loop runs may make the iterator throw.
               Iterator<Listener> iterator = ((EventSource)this.b).listeners.iterator();
               while(iterator.hasNext()) {
                 iterator.next().onEvent();
               }
               return;
           }
           case 9 : {
               ((AllAppsRoot)this.b).update();
               return;
           }
           case 10 : {
               MainPage mainPage = (MainPage)this.b;
               mainPage.refresh(true);
               return;
           }
           case 11 : {
               AccountLogin provider = (AccountLogin)this.b;
               com.yandex.passport.api.b_2 pendingAccount = provider.pendingAccount;
               // A pending account becomes the current account and is pushed into the login task
               // and applied. The pending slot is then cleared, so a second run finds nothing and
               // logs the error branch.
               if(pendingAccount != null) {
                 provider.account = pendingAccount;
                 provider.loginTask.setAccount(pendingAccount);
                 provider.loginTask.apply();
                 provider.pendingAccount = null;
               }
               else {
                 Logger.log(Log.ERROR,AccountLogin.LOG.tag,"Failed to save login after autologin",null,null);
               }
               return;
           }
           case 12 : {
               AccountLogin.LoginTask task = (AccountLogin.LoginTask)this.b;
               // Signs out by clearing the account on both the outer login object and the task
               // before applying.
               task.outer.account = null;
               task.setAccount(null);
               task.apply();
               return;
           }
           case 13 : {
               AlarmHandler handler = (AlarmHandler)this.b;
               // Listeners hear about the next-alarm change only while the handler is started.
               // Otherwise the run does nothing.
               if(handler.started) {
                 Logger.log(Log.DEBUG,AlarmHandler.LOG.tag,"notifyNextAlarmChanged (run)",null,null);
                 Iterator<AlarmNotifier.AlarmListener> iterator = handler.listeners.iterator();
                 while(iterator.hasNext()) {
                   AlarmNotifier.AlarmListener listener = iterator.next();
                   listener.onNextAlarmChanged();
                 }
               }
               return;
           }
           case 14 : {
               DataStore store = (DataStore)this.b;
               Context context = store.context;
               Logger logger = DataStore.LOG;
               String name = store.name;
               Logger.log(Log.DEBUG,logger.tag,"saveDataToDisk %s >>>> ",name,null);
               try {
                 // Serializes the data to a temp file and renames it to the real file only after
                 // the try-with-resources block has closed, and so flushed, the writer. Any
                 // exception along the way is logged and the rename is skipped. The closing debug
                 // line is logged in either case.
                 File file = store.getTempFile(context);
                 FileUtils.prepare(file);
                 try(JsonWriter writer = new JsonWriter(new OutputStreamWriter(new FileOutputStream(file),java.nio.charset.StandardCharsets.UTF_8))) {
                   store.data.write(writer);
                 }
                 File target = store.getFile(context);
                 FileUtils.rename(file,target);
               }
               catch(Exception e) {
                 Logger.logException(DataStore.LOG.tag,"Can\'t save data on disk",e);
               }
               Logger.log(Log.DEBUG,DataStore.LOG.tag,"saveDataToDisk %s <<<< ",store.name,null);
               return;
           }
           case 15 : {
               TopicsSettingsControllerImpl controller = (TopicsSettingsControllerImpl)this.b;
               // Passes the controller's current settings object to its listener as-is, which may
               // be null if none have been loaded.
               controller.listener.onSettingsLoaded(controller.settings);
               return;
           }
           case 16 : {
               IntroPage page = (IntroPage)this.b;
               FragmentManager fragmentManager = page.fragmentManager;
               // Swaps the intro container's content for a new PermissionsFragment, with no enter
               // animation and a fade-out exit. It then posts a follow-up view task with id 11 to
               // the same page.
               androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
               transaction.setCustomAnimations(R.anim.no_anim,R.anim.fade_out);
               transaction.replace(R.id.intro_fragment_container,new PermissionsFragment(),null);
               transaction.commit();
               page.post(new ViewPostTask(page,11));
               return;
           }
           case 17 : {
               OnboardingPage page = (OnboardingPage)this.b;
               // The state must be set before applyState() so the page renders the finished state.
               page.state = OnboardingState.DONE;
               page.applyState();
               return;
           }
           case 18 : {
               WebPage page = (WebPage)this.b;
               WebView webView = page.webView;
               // Stops and pauses the web view only if it still exists. A present callback is
               // assumed to be a GooglePlayCallback and completes its request with the
               // "no-google-play" result.
               if(webView != null) {
                 webView.stopLoading();
                 page.webView.onPause();
               }
               WebPage.WebPageCallback callback = page.callback;
               if(callback != null) {
                 GooglePlay.GooglePlayCallback playCallback = (GooglePlay.GooglePlayCallback)callback;
                 GooglePlay.LOG.debug("handlePageFinished " + playCallback.outer.url);
                 playCallback.outer.complete("no-google-play",null);
               }
               return;
           }
           case 19 : {
               ShownCounterChecker.update((ShownCounterChecker)this.b);
               return;
           }
           case 20 : {
               PendingSuggestions suggestions = (PendingSuggestions)this.b;
               // Reads the state only when someone observes it. Every listener then gets the same
               // state object.
               if(suggestions.listeners.hasObservers()) {
                 SuggestionState state = suggestions.state.get();
                 Iterator<SuggestionListener> iterator = suggestions.listeners.iterator();
                 while(iterator.hasNext()) {
                   SuggestionListener listener = iterator.next();
                   listener.onStateChanged(state);
                 }
               }
               return;
           }
           case 21 : {
               SearchRootView searchRoot = (SearchRootView)this.b;
               // SearchRootView puts the tutorial animator in closeAnimator before posting this.
               AnimUtils.start(searchRoot.closeAnimator);
               return;
           }
           case 22 : {
               RichSuggestController controller = (RichSuggestController)this.b;
               boolean ready = controller.isSearchInputReady();
               // The search is reset only when the input is ready; the root's suggests are updated
               // either way.
               if(ready) {
                 // Clears the from-suggest flag, cancels scheduled requests and then submits an
                 // empty query at position 0, in that order.
                 SearchController searchController = controller.richViewController.a;
                 searchController.queryFromSuggest = false;
                 searchController.requestScheduler.cancel();
                 searchController.onQueryChanged("",0,false);
               }
               controller.rootView.postSuggestsUpdate();
               return;
           }
           case 23 : {
               PassportBackupSettings settings = (PassportBackupSettings)this.b;
               settings.updateBackupUi(true);
               return;
           }
           case 24 : {
               TopicBinding binding = (TopicBinding)this.b;
               TopicsSettingsController topicsSettingsListener = binding.controller;
               // With no controller nothing happens, not even the sync update. Loaded settings are
               // applied at once. Otherwise a database task with id 4 is posted, wrapped in a
               // delayed task with zero delay, to the controller's worker. The sync context is
               // updated in both sub-branches.
               if(topicsSettingsListener != null) {
                 if(((TopicsSettingsControllerImpl)topicsSettingsListener).settings != null) {
                   binding.apply(((TopicsSettingsControllerImpl)binding.controller).settings);
                 }
                 else {
                   TopicsSettingsController pendingListener = binding.controller;
                   DatabaseTask task = new DatabaseTask(binding,4);
                   TopicsSettingsControllerImpl controller = (TopicsSettingsControllerImpl)pendingListener;
                   controller.worker.post(new DelayedTask(controller,task,4),0L);
                 }
                 ((SyncContext)binding.syncContext).update(null);
               }
               return;
           }
           case 25 : {
               ((CountDownLatch)this.b).countDown();
               return;
           }
           case 26 : {
               // Only logs. The target is not used.
               Logger.log(Log.DEBUG,ExternalThemes.LOG.tag,"external themes are disabled",null,null);
               return;
           }
           case 27 : {
               Context context = (Context)this.b;
               // Shows a long toast saying the feedback email could not be sent, using the target
               // as context.
               Toast.makeText(context,R.string.feedback_failed_to_send_email,Toast.LENGTH_LONG).show();
               return;
           }
           case 28 : {
               ((ViewCallbacks.ViewCallback)this.b).call();
               return;
           }
       }
       ((Bitmap)this.b).recycle();
   }
   
   /**
    * Case selector read by run(). It is fixed at construction.
    */
   public final int a;
   /**
    * Object the selected case acts on. Its type depends on a.
    */
   public final Object b;
}
