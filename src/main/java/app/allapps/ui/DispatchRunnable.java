/*
 * Runs one of three deferred jobs chosen by kind, casting owner and the three arguments to suit
 * it. Kind 0 groups app components by category with a search app first and posts the map to a
 * callback on the main handler. Kind 1 hands a loaded page to a paged loader's listener if one is
 * still reachable. Any other kind stores a chat shortcut and, when allowed, asks the platform to
 * pin it.
 */
package app.allapps.ui;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;

import android.util.Log;
import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;

import categories.CategoryEntry;

import chatshortcuts.ChatShortcut;
import chatshortcuts.ChatShortcutIntents;
import chatshortcuts.ChatShortcutManager;
import chatshortcuts.ShortcutRequest;

import com.yandex.alice.shortcut.AlicengerShortcutsResultReceiver;
import com.yandex.launches.allapps.AppCategoriesLoader;

import dispatch.CallbackRunnable;

import holders.ContextHolder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

import utils.Logger;

import paging.PagedLoader;

import registry.ShortcutRegistry;

import shortcutactions.PinShortcutAction;

import threading.Threads;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;

    public DispatchRunnable(Object owner, Object firstArg, Object secondArg, Object thirdArg, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
    }

    /**
     * Builds a kind 1 task; the page goes to secondArg and the load type to thirdArg, matching the
     * reads in run.
     */
    public DispatchRunnable(PagedLoader loader, ArrayList snapshot, PagedLoader.LoadType loadType, List page) {
        this.kind = 1;
        this.owner = loader;
        this.firstArg = snapshot;
        this.thirdArg = loadType;
        this.secondArg = page;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                AppCategoriesLoader loader = (AppCategoriesLoader) this.owner;
                Context context = (Context) this.firstArg;
                List entries = (List) this.secondArg;
                AppCategoriesLoader.Callback callback = (AppCategoriesLoader.Callback) this.thirdArg;
                LinkedHashMap categories = new LinkedHashMap<>();
                ComponentName searchApp;
                String[] packages = AppCategoriesLoader.SEARCH_APP_PACKAGES;
                int length = packages.length;
                int i = 0;
                // Takes the first package from SEARCH_APP_PACKAGES that the package manager knows;
                // a missing package throws NameNotFoundException, which is logged and skipped, and
                // if none is found the loop exits with a fixed fallback component.
                while (true) {
                    if (i >= length) {
                        searchApp = new ComponentName("ru.yandex.searchplugin", "ru.yandex.searchplugin.MainActivity");
                        break;
                    }
                    String packageName = packages[i];
                    try {
                        if (context.getPackageManager().getPackageInfo(packageName, 0) != null) {
                            searchApp = new ComponentName(packageName, "ru.yandex.searchplugin.MainActivity");
                            break;
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        Logger.log(Log.DEBUG, AppCategoriesLoader.LOGGER.tag, "Failed to get Search App package info for %s", packageName, null);
                    }
                    i++;
                }
                // Each category lists its apps in the entries' order; the search app is the one of "SEARCH_APP".
                categories.put("SEARCH_APP", new ArrayList<>(Collections.singletonList(searchApp)));
                // The LinkedHashMap keeps "SEARCH_APP" first and then categories in the order they
                // first appear, and an entry in two categories lands in both; entries A with [x]
                // and B with [x, y] give x=[A, B] and y=[B].
                for (Object item : entries) {
                    CategoryEntry entry = (CategoryEntry) item;
                    for (String category : entry.categories) {
                        ((List) categories.computeIfAbsent(category, k -> new ArrayList<>())).add(entry.component);
                    }
                }
                Threads threads = loader.threads;
                CallbackRunnable result = new CallbackRunnable(callback, categories, 13);
                // The map is built on the calling thread, and only the callback is posted to the
                // main handler.
                threads.mainHandler.post(result);
                return;
            case 1:
                PagedLoader pagedLoader = (PagedLoader) this.owner;
                ArrayList snapshot = (ArrayList) this.firstArg;
                PagedLoader.LoadType loadType = (PagedLoader.LoadType) this.thirdArg;
                List page = (List) this.secondArg;
                // The loader holds its listener weakly, so if no listener was set or it was
                // collected, the page is dropped silently.
                WeakReference listenerRef = pagedLoader.listenerRef;
                if (listenerRef != null) {
                    PagedLoader.Listener listener = (PagedLoader.Listener) listenerRef.get();
                    if (listener != null) {
                        listener.onPageLoaded(snapshot, loadType, page);
                    }
                }
                return;
            default:
                PinShortcutAction action = (PinShortcutAction) this.owner;
                String dialogId = (String) this.firstArg;
                String title = (String) this.secondArg;
                ShortcutRequest.Mode requestMode = (ShortcutRequest.Mode) this.thirdArg;
                ChatShortcutManager manager = (ChatShortcutManager) action.shortcutManager;
                ChatShortcut shortcut = new ChatShortcut((Context) action.context, dialogId, title, requestMode);
                // The shortcut is stored in the registry before the pin check, so it is kept even
                // when pinning is not possible.
                ShortcutRegistry.get(manager.context).store.add(shortcut);
                if (manager.canPin(shortcut)) {
                    ContextHolder holder = manager.pinHelper;
                    Context holderContext = (Context) holder.context;
                    String shortcutId = shortcut.getId();
                    // Using the shortcut id as the action keeps each broadcast PendingIntent
                    // distinct even though all use request code 0, since intent matching compares
                    // actions; recent Android versions require a mutability flag such as
                    // FLAG_IMMUTABLE.
                    Intent intent = new Intent(holderContext, AlicengerShortcutsResultReceiver.class);
                    intent.setAction(shortcutId);
                    IntentSender intentSender = PendingIntent.getBroadcast(holderContext, 0, intent, PendingIntent.FLAG_IMMUTABLE).getIntentSender();
                    Intent launchIntent = ChatShortcutIntents.createLaunchIntent((Context) holder.context, shortcut);
                    launchIntent.putExtra("alicenger/shortcut_type", "alicenger/shortcut_type/pinned");
                    ShortcutInfoCompat descriptor = ChatShortcutIntents.createShortcut((Context) holder.context, shortcut, launchIntent);
                    // The boolean result is ignored; the IntentSender fires only once a pin
                    // succeeds and reaches the result receiver with the shortcut id as its action.
                    ShortcutManagerCompat.requestPinShortcut((Context) holder.context, descriptor, intentSender);
                }
                return;
        }
    }
}
