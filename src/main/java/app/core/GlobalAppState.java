/*
 * Holds the launcher's process-wide state. The constructor builds the components in a fixed order,
 * publishes itself in INSTANCE and records the launch mode from the stored version code. resume
 * and pause count open views; only the first resume and the last pause start or stop the card
 * data, the widget-setting observer and the listener callbacks. Components the constructor leaves
 * null, as on tablets, are created on first use by getters under initLock. exitRunnable ends the
 * process once setPowerSaving has raised exitState to 2. restart schedules a relaunch alarm and
 * then ends the process.
 */
package app.core;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.Settings;

import android.util.Log;
import com.android.launcher3.Launcher;
import com.yandex.launches.R;
import com.yandex.launches.intentchooser.IntentChooserUtils;
import com.yandex.launches.promo.PromoController;
import com.yandex.launches.widget.weather.HomescreenWidgetController;
import com.yandex.yphone.lib.cards.ui.manager.ContextCardsUiDataManager;

import app.wallpaper.PromotionsManager;
import app.wallpaper.BackgroundScheduler;
import app.wallpaper.AppWallpaperController;
import app.wallpaper.WallpaperUtils;

import app.events.StoryManager;
import app.events.StoryHelper;

import app.icons.IconPack;
import app.icons.IconProviders;

import app.adapters.LauncherUpdater;
import app.adapters.CallbackDispatcher;
import app.adapters.CategoryProvider;
import app.adapters.PrefsUtils;
import app.adapters.MigrationChecker;

import app.common.CommonAppState;
import app.common.MetricsStateTracker;
import app.common.AppStateListener;
import app.common.ActivityTracker;
import app.common.AppFlags;

import app.sync.SyncHost;
import app.sync.SyncContext;
import no.RemoteConfig;
import sm.RegionProvider;
import com.yandex.launches.datasync.topic.TopicsSettingsControllerImpl;
import app.topics.TopicBinding;
import androidx.room.w_2;

import app.prefs.Preference;
import app.prefs.FlagHelper;

import themes.ThemeManager;

import com.yandex.launches.badges.BadgeManager;
import com.yandex.launches.rating.RatingHost;

import stats.ForegroundTimer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.locks.Lock;

import app.reckit.RecKitComponent;
import app.reckit.RecKitConfig;
import app.reckit.RecKitSource;
import app.reckit.RecKit;

import app.theme.ThemeListener;
import app.theme.ThemeState;
import app.theme.Theme;
import app.theme.ThemeDataManager;
import app.theme.ThemeCache;

import okhttp3.OkHttpClient;

import utils.Logger;
import app.util.BuildFlags;
import utils.ContextUtils;
import app.util.ObserverList;
import overlay.OverlayController;
import app.util.StartupTracer;

import app.sources.CardsSource;
import app.cards.EventSource;

import app.settings.SettingsStore;
import app.settings.ApiUrls;

import app.guard.LauncherGuard;
import app.checks.GuardCheck;
import app.uri.UriHandlerManager;
import app.widget.WidgetSettings;
import app.callbacks.ObserverCallback;
import app.shortcuts.ShortcutState;
import app.referrer.ReferrerObserver;
import app.referrer.ReferrerStore;
import app.alarm.AlarmHandler;
import experiments.ExperimentManager;
import app.experiments.ExperimentManagerImpl;
import app.themeimpl.ThemeManagerImpl;
import app.themesettings.ThemeSettings;
import sites.TopSitesModel;
import app.session.SessionState;
import app.session.ClientInfo;
import app.accelerate.AccelerateHelper;
import app.accelerate.AccelerateManager;
import app.config.AppConfig;
import app.appwidget.WidgetHelper;
import app.iconsource.IconSource;
import com.yandex.launches.contacts.ContactsManager;
import apps.AppsRegistry;
import app.search.UrlHistory;
import com.yandex.launches.contacts.ContactsAdapter;
import com.yandex.launches.common.weather.WeatherProvider;

/**
* Глобальный контекст приложения
*/
public class GlobalAppState extends CommonAppState implements ThemeListener {
    public static final Logger LOG2 = new Logger("GlobalAppState");

    /**
     * Assigned at the start of the constructor, before any component exists, so code that reads it
     * during construction sees this object with later fields still null.
     */
    public static volatile GlobalAppState INSTANCE = null;

    public final AtomicLong requestCounter = new AtomicLong();
    /**
     * The list that addListener, removeListener and pause use; resume notifies it after the
     * inherited listeners.
     */
    public final ObserverList<AppStateListener> listeners2 = new ObserverList<>();
    /** Tells the views whose input is switched off when an overlay shows over the launcher. */
    public final OverlayController inputController = new OverlayController();
    /** The app's time in the foreground, which the day-end statistics read. */
    public final ForegroundTimer foregroundTimer = new ForegroundTimer();

    public LauncherUpdater launcherUpdater = null;

    /**
     * Guards the lazy getters, so each component they create is built at most once even when
     * threads call them together.
     */
    public final Object initLock = new Object();
    public final List<Runnable> pendingTasks = new ArrayList<>();
    // Хранилище настроек
    public final SettingsStore settingsStore;
    public final CategoryProvider categoryProvider;
    public final IconSource iconProviders;
    public final BackgroundScheduler backgroundScheduler;
    public final ThemeDataManager dataManager;
    /** The theme applied last, null before the first. */
    public volatile Theme theme;
    // апи контактов
    public ContactsManager contactsManager;
    public final ContactsAdapter contactsAdapter;
    public final ExperimentManager experimentManager;
    public final BadgeManager badgesManager;
    public final RatingHost ratingManager;
    public final PromotionsManager promotions;

    public final ReferrerObserver referrerObserver;
    public HomescreenWidgetController widgetController;
    public WidgetHelper widgetHelper;
    public accelerate.AccelerateWidgetConfigurator accelerateConfigurator;
    public ThemeSettings themeSettings;
    public AccelerateManager accelerateManager;
    public AppWallpaperController wallpaperController;
    public OkHttpClient httpClient;
    // сколько views открыты в данном процессе
    public int activityCount;
    public volatile boolean ready;

    /**
     * Starts at 0, and setPowerSaving sets it to 1 or 2; it only rises, and exitRunnable exits at
     * 2.
     */
    public int exitState;
    /**
     * While true, exitRunnable returns without exiting, whatever exitState holds.
     */
    public boolean keepAlive;
    public volatile PromoController promoController = null;
    public final Object exitLock = new Object();
    public WeakReference<Launcher> launcherRef = new WeakReference<>(null);
    public final Runnable exitRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (exitLock) {
                // Skips unless keepAlive is false and either exitState is 2 or the intent chooser
                // is active. For example, exitState 1 with no chooser returns here. The check runs
                // under exitLock, so it sees the value setPowerSaving last wrote.
                if (keepAlive || exitState != 2 && !IntentChooserUtils.isChooserActive(context)) {
                    Logger.log(Log.DEBUG, LOG2.tag, "skip EXIT", null, null);
                    return;
                }
            }
            // Flags are committed first, since no code of this process runs after System.exit.
            FlagHelper.commit();
            if (AppFlags.DEBUG) {
                Logger.log(Log.DEBUG, LOG2.tag, "EXIT", null, null);
                SystemClock.sleep(60L);
            }
            System.exit(0);
        }
    };
    public final AppConfig appConfig;
    public final StoryManager storyManager;
    /**
     * Null on tablets, and no getter creates it later.
     */
    public AlarmHandler alarmHandler;
    public RecKitComponent recKit;
    public final CardsSource cardsSource;
    public final StoryHelper storyHelper;
    public final SyncHost dataSync;
    public final RegionProvider regionProvider;
    /** The launchable apps, for the search suggests. */
    public final AppsRegistry appsRegistry = new AppsRegistry(context);
    /** The web addresses opened from the search suggests. */
    public final UrlHistory urlHistory = new UrlHistory();
    public final RemoteConfig remoteConfig = new RemoteConfig();
    public final TopicsSettingsControllerImpl topicsSettingsController;
    public final TopicBinding topicBinding;
    public final ContextCardsUiDataManager cardsDataManager;
    public final ContentObserver widgetObserver;
    /**
     * Null when services are unavailable; otherwise started once in the constructor.
     */
    public ShortcutCardsSync cardsTopicSync;

    /**
     * Builds every component in a fixed order, because later ones take earlier ones as arguments.
     * themeManager needs recKit, and experimentManager needs themeManager. dataManager needs iconProviders
     * and backgroundScheduler, and widgetController needs alarmHandler and weatherProvider. Must
     * run only once per process, because RecKit refuses a second initialization.
     */
    public GlobalAppState(Context context) {
        // Passes two preference file names and the default API URL to the base state; the first
        // name is the file read below for the migration check.
        super(context,
                "com.android.launcher3.prefs",
                "com.android.launcher3.prefs.secondary",
                ApiUrls.DEFAULT_URL);

        Logger.log(Log.DEBUG, LOG2.tag, "GlobalAppState >>>", null, null);

        // On tablets alarmHandler, contactsManager, weatherProvider, widgetController,
        // widgetHelper and wallpaperController stay null. The lazy getters below create contactsManager,
        // weatherProvider, widgetController and widgetHelper on demand.
        final boolean isTablet = ContextUtils.isTablet();

        INSTANCE = this;

        // The tracer records a labelled mark after each stage, and finish at the end of the
        // constructor closes the trace.
        StartupTracer tracer = new StartupTracer("GlobalAppState", LOG2, 0L);
        tracer.start();

        GuardCheck guardCheck = LauncherGuard.check(context);
        tracer.mark("2");
        // Throws NullPointerException if the guard check returned null, which stops construction
        // before any component is built.
        Objects.requireNonNull(guardCheck);

        appConfig = new AppConfig("com.yandex.launches");
        tracer.mark("3");
        tracer.mark("12");

        // определяем режим запуска по сохранённой версии
        int currentVersion = FlagHelper.getInt(Preference.currentVersion);
        // A stored version of 0 means no version was saved yet. In that case, if the prefs are not
        // migrated, firstRun takes FlagHelper.firstLaunch, read under FlagHelper.lock; if they are
        // migrated, firstRun stays true.
        if (currentVersion == 0) {
            boolean firstRun = true;
            if (!MigrationChecker.isMigrated(this.context.getSharedPreferences("com.android.launcher3.prefs", Context.MODE_PRIVATE), this.context)) {
                Lock lock = FlagHelper.lock;
                lock.lock();
                try {
                    firstRun = FlagHelper.firstLaunch;
                } finally {
                    lock.unlock();
                }
            }
            if (firstRun) {
                // первый запуск...
                FlagHelper.setBoolean(Preference.homeWidgetOneLine, true);
                FlagHelper.setValue(Preference.launchMode, "FIRST_RUN");
                // The default icon pack is applied only on debug or test builds, or when the
                // device reports a first run.
                if (BuildFlags.IS_DEBUG || BuildFlags.IS_TEST || ContextUtils.isFirstRun(context)) {
                    IconPack.apply(IconPack.DEFAULT_PACK);
                }
            } else {
                // обновились
                FlagHelper.setValue(Preference.launchMode, "UPDATE");
            }
        } else {
            // A stored nonzero version below 5002694 gives UPDATE and any other gives NORMAL; for
            // example, a stored 5002700 gives NORMAL.
            if (5002694 > currentVersion) {
                // обновились
                FlagHelper.setValue(Preference.launchMode, "UPDATE");
            } else {
                FlagHelper.setValue(Preference.launchMode, "NORMAL");
            }
        }
        try {
            // Saves the installed version code for the next launch to compare against. If the
            // package lookup fails, the exception is swallowed and the stored value stays as it
            // was.
            FlagHelper.setValue(Preference.currentVersion, context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
        }
        tracer.mark("20");

        metricsState = new MetricsStateTracker(context);
        tracer.mark("30");

        storyManager = new StoryManager(context);
        tracer.mark("40");

        // alarmHandler has no lazy getter, so on tablets it stays null for the whole process.
        alarmHandler = isTablet ? null : new AlarmHandler(context);
        tracer.mark("50");

        sessionState = new SessionState(context, EventSource::new);
        tracer.mark("60");

        // инициализация RecKit
        recKit = new RecKitComponent(context);
        Logger recKitLog = RecKitComponent.LOG;
        Logger.log(Log.DEBUG, recKitLog.tag, "init", null, null);
        recKit.source = new RecKitSource(recKit.context, recKit.sourceConfig);
        RecKitConfig.Builder builder = new RecKitConfig.Builder();
        builder.params = recKit.paramsProvider.createParams(recKit.context);
        // getClientId must not return null; if it does, requireNonNull throws here, before
        // RecKit.instance is set.
        String clientId = recKit.clientIdProvider.getClientId();
        Objects.requireNonNull(clientId);
        builder.identity.clientId = clientId;
        Context recKitContext = recKit.context;
        RecKitConfig config = new RecKitConfig(builder);
        ClientInfo clientInfo = recKit.clientInfo;
        RecKitSource source = recKit.source;
        Lock recKitLock = RecKit.lock;
        recKitLock.lock();
        try {
            // RecKit.instance is static and is checked under RecKit.lock, so building a second
            // GlobalAppState in the same process throws IllegalStateException here.
            if (RecKit.instance != null) {
                throw new IllegalStateException("RecKit already initialized");
            }
            Context applicationContext = recKitContext.getApplicationContext();
            // The instance gets the application context rather than the context passed in, and its
            // controller is initialized while the lock is still held.
            RecKit.instance = new RecKit(applicationContext, config, clientInfo, source);
            RecKit.instance.controller.init();
        } finally {
            recKitLock.unlock();
        }
        Logger.log(Log.DEBUG, recKitLog.tag, "Obtain current token", null, null);
        // The token is requested only after RecKit.instance exists and its controller is
        // initialized.
        recKit.obtainToken(recKit.context);
        tracer.mark("70");

        themeManager = new ThemeManagerImpl(context, recKit);
        tracer.mark("80");

        experimentManager = new ExperimentManagerImpl(context, themeManager);
        tracer.mark("90");

        cardsSource = new CardsSource(context, experimentManager);
        tracer.mark("100");

        settingsStore = new SettingsStore(context);
        tracer.mark("110");

        categoryProvider = new CategoryProvider(context);
        tracer.mark("120");

        iconProviders = new IconProviders(context);
        tracer.mark("130");

        backgroundScheduler = new BackgroundScheduler(context);
        tracer.mark("140");

        dataManager = new ThemeDataManager(context, iconProviders, backgroundScheduler);
        tracer.mark("150");

        topSitesModel = new TopSitesModel(context, true);
        tracer.mark("160");

        contactsManager = isTablet ? null : new ContactsManager(context);
        tracer.mark("170");

        contactsAdapter = new ContactsAdapter(context);
        tracer.mark("180");

        badgesManager = new BadgeManager(context);
        tracer.mark("190");

        ratingManager = new RatingHost(context, experimentManager);
        // Both listeners go into listeners2 through the overridden addListener, so pause and
        // resume reach them.
        addListener(ratingManager);
        addListener(foregroundTimer);
        tracer.mark("200");

        // Built before widgetController, which takes it as an argument. On tablets both stay null
        // here, and getWeatherProvider later hands a new provider to any widget controller already
        // made.
        weatherProvider = isTablet ? null : new WeatherProvider(context, sessionState);
        tracer.mark("210");

        SystemClock.elapsedRealtime();
        promoController = new PromoController(context);
        tracer.mark("220");

        // Needs dataManager, so it must stay below that assignment.
        promotions = new PromotionsManager(context, dataManager);
        tracer.mark("230");

        // ожидание реферера
        referrerObserver = new ReferrerObserver(context);
        // A non-null waitThread means waiting has already started, so the call only logs a
        // warning.
        if (referrerObserver.waitThread != null) {
            Logger.log(Log.WARN, ReferrerObserver.LOG.tag, "ReferrerObserver already started", null, null);
        } else {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(referrerObserver.context);
            // The flag defaults to true, so on the first launch the observer either reports a
            // stored referrer or starts a WaitThread. The flag is then written false, so every
            // later launch completes at once.
            boolean referrerFirstRun = prefs.getBoolean("referrer.first.run", true);
            Logger referrerLog = ReferrerObserver.LOG;
            Logger.log(Log.DEBUG, referrerLog.tag, "wait referrer, first run %b", referrerFirstRun, null);
            if (!referrerFirstRun) {
                referrerObserver.complete();
            } else {
                if (ReferrerStore.read(referrerObserver.context) != null) {
                    Logger.log(Log.DEBUG, referrerLog.tag, "referrer info found in settings", null, null);
                    referrerObserver.reportReferrer();
                    referrerObserver.complete();
                } else {
                    ReferrerObserver.WaitThread waitThread = referrerObserver.new WaitThread(referrerObserver.context);
                    referrerObserver.waitThread = waitThread;
                    waitThread.start();
                }
                PrefsUtils.putBoolean(prefs, "referrer.first.run", false);
            }
        }
        tracer.mark("240");

        // Takes the alarmHandler and weatherProvider built above. On tablets, getWidgetController
        // may build it later with a null alarmHandler.
        widgetController = isTablet ? null : new HomescreenWidgetController(context, alarmHandler, weatherProvider);
        tracer.mark("250");

        widgetHelper = isTablet ? null : new WidgetHelper(context);
        tracer.mark("260");

        tracer.mark("270");

        storyHelper = new StoryHelper(context);
        tracer.mark("280");

        ObserverCallback appChangeObserver = new ObserverCallback(this, context, 5);
        // Built as a SyncContext, the type ConfigPushListener casts dataSync back to.
        dataSync = new SyncContext(context, appChangeObserver);
        regionProvider = new RegionProvider(context);
        ((SyncContext) dataSync).addListener(new ConfigPushListener(this));
        topicsSettingsController = new TopicsSettingsControllerImpl(context);
        // Submits the controller's notify runnable to its worker before the listener below is
        // assigned.
        topicsSettingsController.worker.execute(topicsSettingsController.notifyRunnable);
        // The binding takes the topic settings, cached or as they load, and refreshes the data sync.
        topicBinding = new TopicBinding(topicsSettingsController, dataSync);
        topicsSettingsController.listener = new CallbackDispatcher(topicBinding, 0);
        new w_2(topicBinding, 24).run();

        // The card data manager, the widget observer and the card topic sync exist only when
        // services are available. Otherwise all three are null, and pause and resume skip them.
        if (ContextUtils.isServicesAvailable()) {
            cardsDataManager = new ContextCardsUiDataManager(context);
            // Starts at construction only if the homescreen widget setting is already on.
            if (WidgetSettings.isEnabled(context)) {
                cardsDataManager.start();
            }

            // A Handler made with no arguments uses the calling thread's looper, so onChange runs
            // on the thread that built this object.
            Handler cardsHandler = new Handler();
            // Follows the homescreen widget setting: it starts the card data manager when the
            // setting turns on and stops it when the setting turns off. The started checks keep it
            // from starting or stopping twice.
            widgetObserver = new ContentObserver(cardsHandler) {
                @Override
                public void onChange(boolean selfChange) {
                    boolean enabled = WidgetSettings.isEnabled(context);
                    if (enabled) {
                        if (!cardsDataManager.started) {
                            cardsDataManager.start();
                        }
                    } else {
                        if (cardsDataManager.started) {
                            cardsDataManager.stop();
                        }
                    }
                }
            };
            // Must come after widgetObserver is assigned, because registration passes that field.
            registerWidgetObserver(context);

            cardsTopicSync = new ShortcutCardsSync(experimentManager);
            // The started flag ensures the experiments listener is added only once.
            if (!cardsTopicSync.started) {
                cardsTopicSync.started = true;
                cardsTopicSync.experimentManager.addListener(ExperimentsListener.INSTANCE);
            }
        } else {
            cardsDataManager = null;
            widgetObserver = null;
            cardsTopicSync = null;
        }

        themeSettings = new ThemeSettings(context);

        // On phones, a wallpaper controller is made only if wallpapers are supported or enabled;
        // with neither, it is null.
        wallpaperController = isTablet ? null : WallpaperUtils.isSupported() || WallpaperUtils.isEnabled() ? new AppWallpaperController() : null;

        ShortcutState.flag = false;
        tracer.mark("320");

        tracer.finish();

        Logger.log(Log.DEBUG, LOG2.tag, "GlobalAppState <<<", null, null);
    }

    @Override
    public void addListener(AppStateListener listener) {
        // Registers in listeners2, which pause and resume both notify.
        listeners2.add(listener, false, "GlobalAppState");
    }

    @Override
    public void applyTheme(Theme theme) {
        // Stores the theme first, then forwards it only to the components that exist; on tablets,
        // contactsManager and widgetController may still be null.
        this.theme = theme;
        if (contactsAdapter != null) {
            contactsAdapter.themeListener.applyTheme(theme);
        }
        if (widgetController != null) {
            widgetController.applyTheme(theme);
        }
        if (contactsManager != null) {
            contactsManager.themeListener.applyTheme(theme);
        }
    }

    @Override
    public ThemeManager getThemeManager() {
        // The cast requires themeManager to be the ThemeManagerImpl the constructor creates.
        return (ThemeManagerImpl) themeManager;
    }

    @Override
    public void setPowerSaving(boolean powerSaving) {
        final int state;
        synchronized (exitLock) {
            Logger.log(Log.DEBUG, LOG2.tag, "postExit - %b (%d)", new Object[]{powerSaving, exitState}, null);

            if (powerSaving) {
                state = 2;
            } else {
                // powerSaving выключен
                state = 1;
            }

            // exitState only rises. For example, power saving on sets 2, and a later call with
            // false computes 1, which is not above 2, so exitState stays 2.
            if (state > exitState) {
                exitState = state;
            }
        }
    }

    @Override
    public void removeListener(AppStateListener listener) {
        // Removes from listeners2, the same list addListener uses.
        listeners2.remove(listener);
    }


    public final void registerWidgetObserver(Context context) {
        // Watches a single system setting whose key comes from a string resource, without
        // notifications for descendant URIs.
        Uri uri = Settings.System.getUriFor(context.getString(R.string.key_widget_homescreen));
        context.getContentResolver().registerContentObserver(uri, false, widgetObserver);
    }

    public AccelerateManager getAccelerateManager() {
        // The null check and the creation share initLock, so two threads calling at once build
        // only one manager.
        synchronized (initLock) {
            if (accelerateManager == null) {
                Logger.log(Log.DEBUG, LOG2.tag, "init accelerateManager", null, null);
                accelerateManager = new AccelerateManager(context, "launcher");
            }
        }

        return accelerateManager;
    }

    public ThemeState getDataManager() {
        // dataManager is final and set in the constructor, so after construction this returns
        // ThemeDataManager.currentState, a static value rather than a member of this dataManager.
        return dataManager != null ? ThemeDataManager.currentState : null;
    }

    public final ContactsManager getContactsManager() {
        synchronized (initLock) {
            // Creates the manager on first call when the constructor left it null, as on tablets,
            // under initLock so only one is ever built.
            if (contactsManager == null) {
                Logger.log(Log.DEBUG, LOG2.tag, "init contactsManager", null, null);
                contactsManager = new ContactsManager(context);
            }
        }

        return contactsManager;
    }

    public HomescreenWidgetController getWidgetController() {
        synchronized (initLock) {
            // Creates the controller lazily, under initLock, when the constructor skipped it. On
            // tablets it receives a null alarmHandler and whatever weatherProvider exists at that
            // moment.
            if (widgetController == null) {
                Logger.log(Log.DEBUG, LOG2.tag, "init homescreenWidgetController", null, null);
                widgetController = new HomescreenWidgetController(context, alarmHandler, weatherProvider);
            }
        }

        return widgetController;
    }

    public WidgetHelper getAppWidgetManager() {
        synchronized (initLock) {
            // Created on first call under initLock when the constructor left it null, as on
            // tablets.
            if (widgetHelper == null) {
                Logger.log(Log.DEBUG, LOG2.tag, "init internalAppWidgetManager", null, null);
                widgetHelper = new WidgetHelper(context);
            }
        }

        return widgetHelper;
    }

    public OkHttpClient getHttpClient() {
        synchronized (initLock) {
            // This log line runs on every call, even when the client already exists.
            Logger.log(Log.DEBUG, LOG2.tag, "init okHttpClient", null, null);

            // Built once with 20-second connect and read timeouts; every later call returns the
            // same client.
            if (httpClient == null) {
                OkHttpClient.Builder builder = new OkHttpClient.Builder();

                Objects.requireNonNull(appConfig);
                TimeUnit unit = TimeUnit.SECONDS;
                builder.connectTimeout(20L, unit);
                builder.readTimeout(20L, unit);

                httpClient = builder.build();
            }
        }

        return httpClient;
    }

    public synchronized UriHandlerManager getUriHandlerManager2() {
        // Locks this object rather than initLock, and asks the LauncherGuard instance for its
        // manager on every call.
        final LauncherGuard guard = LauncherGuard.getInstance(context);
        return guard.getUriHandlerManager();
    }

    // получение погоды..
    public WeatherProvider getWeatherProvider() {
        synchronized (initLock) {
            // Created on first call under initLock. A widget controller that already exists is
            // handed the new provider. For example, on a tablet where getWidgetController ran
            // first, that controller got a null provider and receives this one now.
            if (weatherProvider == null) {
                Logger.log(Log.DEBUG, LOG2.tag, "init weatherProvider", null, null);
                weatherProvider = new WeatherProvider(context, sessionState);

                if (widgetController != null) {
                    widgetController.setWeatherProvider(weatherProvider);
                }
            }
        }
        return weatherProvider;
    }

    public final void pause() {
        // Pre-decrement: only a pause that brings the count to zero or below goes on. For example,
        // with two open views the first pause leaves 1 and returns.
        if (--activityCount > 0){
            return;
        }
        // Only listeners2 is told about the pause.
        final Iterator<AppStateListener> i = listeners2.iterator();
        while (i.hasNext()) {
            i.next().onApplicationPaused();
        }

        ActivityTracker.instance.setActive(false);

        if (widgetObserver != null) {
            // Unregistered here and registered again by resume, so changes to the setting are not
            // observed while paused.
            context.getContentResolver().unregisterContentObserver(widgetObserver);
        }

        if (cardsDataManager != null) {
            // Called whenever the manager exists, whether or not it was started.
            cardsDataManager.stop();
        }

        // sweep cache
        ((ThemeCache) dataManager.getCache()).storage.sweep();
    }

    public void resume() {
        // Post-increment: only the call that finds the count at 0 goes on, so when several views
        // open, only the first does this work.
        if (activityCount++ > 0){
            return;
        }
        // Starts the card data only if the widget setting is on, the same test the observer
        // applies.
        if (cardsDataManager != null && WidgetSettings.isEnabled(context)) {
            cardsDataManager.start();
        }
        if (widgetObserver != null) {
            // Undoes the unregistration done by the last pause.
            registerWidgetObserver(context);
        }

        // The inherited listeners are notified first, then listeners2.
        for (AppStateListener listener : listeners) {
            listener.onApplicationResumed();
        }
        for (AppStateListener listener : listeners2) {
            listener.onApplicationResumed();
        }
    }

    /**
     * перезапускаем лончер
     */
    public void restart() {
        Intent intent = new Intent(context, Launcher.class);
        // FLAG_CANCEL_CURRENT replaces any pending intent with the same request code, so repeated
        // restarts leave a single relaunch; FLAG_IMMUTABLE keeps the intent from being altered by
        // the alarm service.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 835, intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // An RTC alarm is set on the wall clock for 100 ms from now, so the launcher is started
        // again after this process has exited.
        alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + 100L, pendingIntent);

        // Flags are committed before exiting, since no code of this process runs after
        // System.exit.
        FlagHelper.commit();
        // умираем
        System.exit(0);
    }
}
