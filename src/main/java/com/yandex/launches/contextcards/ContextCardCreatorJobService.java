/*
 * Runs as a scheduled job that turns the job's extras into a context card and submits it to a
 * bound card service. onCreate creates a ContextCardServiceClient, binds it and records whether
 * binding worked. onStartJob gives up when binding failed. Otherwise it initializes app state,
 * hooks a callback onto the shared sync object and asks that object to refresh. When a config
 * arrives, buildContextCard checks the topic subscription, fills a card builder from the extras
 * and starts an asynchronous add-card request. finishJob unbinds and reports completion to the
 * scheduler, while onStopJob cancels the pending request and detaches the sync callback.
 */
package com.yandex.launches.contextcards;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.net.Uri;
import android.os.PersistableBundle;
import android.util.Log;

import com.yandex.yphone.sdk.ContextCardServiceClient;
import com.yandex.yphone.sdk.AddCardCall;
import com.yandex.yphone.sdk.ContextCard;
import com.yandex.yphone.sdk.ContextCardClient;
import com.yandex.yphone.sdk.ContextCardId;
import com.yandex.yphone.sdk.RemoteBoolean;
import com.yandex.yphone.sdk.RemoteRequest;
import com.yandex.yphone.sdk.ServiceClient;

import callbacks.DataSyncCallback;
import callbacks.DataSyncCallbackAdapter;

import app.config.ConfigStore;

import app.core.GlobalAppState;
import app.core.AppStateInitializer;

import app.datasync.PushSubscriptionsSync;

import net.HttpClient;

import requests.AddCardCallback;

import app.sync.SyncContext;
import app.sync.SyncHost;

import utils.Logger;
import utils.StringUtils;

public class ContextCardCreatorJobService extends JobService {

    public static final Logger logger = new Logger("ContextCardCreatorJobService");
    /**
     * Created in onCreate and cleared in onDestroy; buildContextCard ends the job without
     * reschedule if it is null by the time the card is ready.
     */
    public volatile ContextCardClient contextCardManager;
    /**
     * True only after a successful bind in onCreate; finishJob and onDestroy reset it to false.
     */
    public volatile boolean bound;
    public SyncHost dataSync;
    /**
     * Kept so onStopJob can remove the same callback instance that onStartJob registered.
     */
    public volatile DataSyncCallback dataSyncCallback;
    /**
     * Held so onStopJob can cancel a request that is still in flight.
     */
    public volatile RemoteRequest<RemoteBoolean> addCardRequest;


    /**
     * Returning false tells the scheduler the job is already over, so no jobFinished call follows.
     * Returning true, which happens whenever a sync object exists, keeps the job open until
     * finishJob is called.
     */
    @Override
    public boolean onStartJob(final JobParameters params) {
        Logger.print(Log.DEBUG, logger.tag, "onStartJob: deadlineExpired: %s", params.isOverrideDeadlineExpired(), null);
        if (!bound) {
            Logger.print(Log.WARN, logger.tag, "not bound, aborting job", null, null);
            return false;
        }

        // App state is initialized before the shared sync object is read from GlobalAppState.
        AppStateInitializer.getInstance().initialize(ContextCardCreatorJobService.this, 0);

        dataSync = GlobalAppState.INSTANCE.dataSync;

        final PersistableBundle extras = params.getExtras();
        if (dataSync != null) {
            // The callback is added before refresh is requested, so the config load started by
            // refresh can reach it.
            dataSyncCallback = new DataSyncCallbackAdapter() {
                @Override
                public void onConfigLoaded(ConfigStore configStore) {
                    // The card is built only when the config store passed in is non-null.
                    if (configStore != null) {
                        ContextCardCreatorJobService.this.buildContextCard(params, extras, dataSync);
                    }
                }
            };
            ((SyncContext) dataSync).addCallback(dataSyncCallback);
            ((SyncContext) dataSync).refresh();
        }
        return dataSync != null;
    }

    /**
     * Called from the config callback with the job's extras. Every path ends either in finishJob
     * with no reschedule or in a started add-card request whose callback receives this service,
     * the job parameters, the flags and the card.
     */
    private void buildContextCard(final JobParameters params,
                                  final PersistableBundle extras,
                                  final SyncHost sync) {
        Logger.print(Log.DEBUG, logger.tag, "buildContextCard", null, null);

        if (sync == null) {
            Logger.printError(logger.tag, "Invalid state, already stopper", new IllegalStateException());
            return;
        }

        // A missing category falls back to the empty topic.
        final String topic = extras.getString("com.yandex.launches.contextcards.EXTRA_CATEGORY", "");
        PushSubscriptionsSync config = ((SyncContext) sync).pushSubscriptions;
        final Boolean subscribed = config.isSubscribed(topic);
        // A null answer counts as subscribed; only an explicit false skips the card and finishes
        // the job without reschedule.
        if (subscribed != null && !subscribed) {
            logger.log("topic \"" + topic + "\" is disabled, skipping");
            finishJob(params, false);
            return;
        }

        // The current time in milliseconds becomes the numeric part of the card id.
        final long id = System.currentTimeMillis();
        final ContextCardId cardId = ContextCardId.create(getApplicationContext(), id);
        final ContextCard.Builder builder = ContextCard.newInternalBuilder(getApplicationContext(), cardId);

        // Optional string extras are applied only when non-empty; otherwise the builder keeps its
        // own values.
        final String backgroundUrl = extras.getString("com.yandex.launches.contextcards.EXTRA_BACKGROUND");
        if (!StringUtils.isEmpty(backgroundUrl)) {
            builder.data.background = Uri.parse(backgroundUrl);
        }

        final String hintIconUrl = extras.getString("com.yandex.launches.contextcards.EXTRA_HINT_ICON");
        final String hintUrl = extras.getString("com.yandex.launches.contextcards.EXTRA_HINT_URL");

        Uri hintUri = resolveUri(this, hintIconUrl);
        if (hintUri == null && !StringUtils.isEmpty(hintUrl)) {
            hintUri = Uri.parse(hintUrl);
        }
        if (hintUri != null) {
            builder.data.hintIcon = hintUri;
        }

        builder.data.hintText = extras.getString("com.yandex.launches.contextcards.EXTRA_HINT_TEXT", "");

        final String dialogUrl = extras.getString("com.yandex.launches.contextcards.EXTRA_DIALOG_URL");
        if (!StringUtils.isEmpty(dialogUrl)) {
            builder.data.dialogUri = Uri.parse(dialogUrl);
        }

        final String actionUrl = extras.getString("com.yandex.launches.contextcards.EXTRA_ACTION_URL");
        if (!StringUtils.isEmpty(actionUrl)) {
            builder.data.actionUri = Uri.parse(actionUrl);
        }

        final String actionIconUrl = extras.getString("com.yandex.launches.contextcards.EXTRA_ACTION_ICON_URL");
        if (!StringUtils.isEmpty(actionIconUrl)) {
            builder.data.actionIcon = resolveUri(this, actionIconUrl);
        }

        // With no default passed, each numeric extra reads as 0 when absent.
        builder.data.importance = extras.getInt("com.yandex.launches.contextcards.EXTRA_IMPORTANCE");

        builder.data.viewDurationMillis = extras.getLong("com.yandex.launches.contextcards.EXTRA_VIEW_DURATION_MILLIS");

        builder.data.viewCount = extras.getInt("com.yandex.launches.contextcards.EXTRA_VIEW_COUNT");

        builder.data.source = "sup";

        builder.data.remoteId = extras.getString("com.yandex.launches.contextcards.EXTRA_REMOTE_ID");

        final ContextCard card = builder.build();

        // Any non-zero value switches the matching flag on.
        final long playNotification = extras.getInt("com.yandex.launches.contextcards.EXTRA_PLAY_NOTIFICATION", 0);
        final long vibroNotification = extras.getInt("com.yandex.launches.contextcards.EXTRA_VIBRO_NOTIFICATION", 0);

        // sound flag in the low word, vibration flag in the high word
        long flags = 0;
        // With both values set, flags becomes 0x100000001; with only vibration set, it becomes
        // 0x100000000.
        if (playNotification != 0) {
            flags |= 1L;
        }
        if (vibroNotification != 0) {
            flags |= 0x100000000L;
        }

        // onDestroy may already have cleared the manager. Without it no request can be made, so
        // the job ends without reschedule.
        if (contextCardManager == null) {
            Logger.print(Log.WARN, logger.tag, "not bound, aborting addCard request", null, null);
            finishJob(params, false);
            return;
        }

        // The request wraps an AddCardCall that carries the same card and flags as the callback,
        // so both see identical values.
        final ContextCardServiceClient client = (ContextCardServiceClient) contextCardManager;
        addCardRequest = client.createRequest(RemoteBoolean.class,
                new AddCardCall(client, card, flags), 4);
        addCardRequest.setCallback(new AddCardCallback(this, params, flags, card));
        Logger.print(Log.DEBUG, logger.tag, "add card", null, null);
        addCardRequest.start();
    }

    /**
     * After this, bound is false, so a later onStartJob on this same instance returns false at
     * once.
     */
    public void finishJob(JobParameters params, boolean wantsReschedule) {
        if (contextCardManager != null) {
            ((ServiceClient) contextCardManager).unbind();
        }
        bound = false;
        jobFinished(params, wantsReschedule);
    }

    /**
     * Full URIs with one of the listed schemes are parsed as they are. Anything else, including
     * null, is treated as a resource name and looked up under drawable and then under mipmap; the
     * mipmap result, possibly null, is returned when the drawable lookup gives null.
     */
    public static Uri resolveUri(Context context, String iconUrl) {
        Uri uri;
        if (iconUrl != null && (iconUrl.startsWith("android.resource://") ||
                iconUrl.startsWith("content://") ||
                iconUrl.startsWith("file://") ||
                iconUrl.startsWith("https://") ||
                iconUrl.startsWith("http://"))) {

            uri = Uri.parse(iconUrl);
        } else {
            uri = HttpClient.getResourceUri(context, "drawable", iconUrl);
            if (uri == null) {
                uri = HttpClient.getResourceUri(context, "mipmap", iconUrl);
            }
        }
        return uri;
    }

    /**
     * Cancels any in-flight add-card request and unregisters the sync callback so a later config
     * load cannot build a card for a stopped job. Returning true asks the scheduler to reschedule.
     */
    @Override
    public boolean onStopJob(final JobParameters params) {
        Logger.print(Log.DEBUG, logger.tag, "onStopJob", null, null);
        if (addCardRequest != null) {
            addCardRequest.cancel();
        }

        if (dataSync != null && dataSyncCallback != null) {
            Logger.print(Log.DEBUG, logger.tag, "Removing dataSync callback", null, null);

            ((SyncContext) dataSync).callbacks.remove(dataSyncCallback);
            dataSyncCallback = null;
            dataSync = null;
        }

        return true;
    }

    /**
     * Binding happens here once per service instance, before onStartJob, whose bound check depends
     * on it.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        Logger.print(Log.DEBUG, logger.tag, "onCreate", null, null);

        final Context context = getApplicationContext();
        contextCardManager = new ContextCardServiceClient(context);
        if (contextCardManager != null) {
            this.bound = ((ServiceClient) contextCardManager).bind();
        }
    }

    /**
     * Releases the binding and drops the manager, so a card build that runs afterwards sees null
     * and ends the job.
     */
    @Override
    public void onDestroy() {
        Logger.print(Log.DEBUG, logger.tag, "onDestroy", null, null);
        if (contextCardManager != null) {
            ((ServiceClient) contextCardManager).unbind();
        }
        bound = false;
        contextCardManager = null;

        super.onDestroy();
    }
}
