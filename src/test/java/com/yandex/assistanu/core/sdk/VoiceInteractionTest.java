/*
 * Robolectric tests that drive SecondaryVoiceInteractionService through an
 * ISecondaryVoiceInteractionManagerService.Stub.Proxy wrapped around a
 * SecondaryVoiceInteractionManager, and through the settings screen's voice activation switch.
 * Each test builds the service, hands the binder from onBind to the manager as an
 * ISecondaryVoiceInteractionService, and then reads the service's state field. State changes are
 * posted to the main looper, so every call is followed by an idle of that looper before the state
 * is checked. Until that idle, the service keeps its default state.
 */
package com.yandex.assistanu.core.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;

import app.prefs.FlagHelper;
import app.prefs.Preference;

import com.yandex.launches.settings.alice.AliceSettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Under Robolectric, posted work runs only when a test idles the main looper; the state check made
 * before the first idle depends on this.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceInteractionTest {

    /**
     * The declared service's binder, handed through the manager's Proxy with a config: the manager
     * gets the config's fields back from the parcel and its "ready" call posts the service's task.
     */
    @Test
    public void sessionThroughManagerProxyMakesTheServiceReady() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent().setClassName(context, SecondaryVoiceInteractionService.class.getName());
        // Confirms the manifest declares the service for this intent; if resolveService returned
        // null, the test would stop here instead of building an undeclared class.
        assertNotNull(context.getPackageManager().resolveService(intent, 0));
        SecondaryVoiceInteractionService service =
                Robolectric.buildService(SecondaryVoiceInteractionService.class, intent).create().get();
        // The binder from onBind is what the manager receives; Stub.asInterface turns it back into
        // the service interface the Proxy call expects.
        IBinder binder = service.onBind(intent);
        SecondaryVoiceInteractionManager manager = new SecondaryVoiceInteractionManager();
        // Calls go through the Proxy rather than straight to the manager, so the later reads of
        // manager.config check what survives the marshalled transaction.
        ISecondaryVoiceInteractionManagerService proxy = new ISecondaryVoiceInteractionManagerService.Stub.Proxy(manager);
        // Three distinct bytes, so assertArrayEquals can tell an array copied in order from an
        // empty or reordered one.
        byte[] opaque = {1, 2, 3};

        // Each numeric field gets a distinct value (7, 10, 2, 80, 4), so two fields swapped in the
        // parcel would show in the getters below; true is the flag read back as attachAssistData.
        assertTrue(proxy.startRecognitionSession(ISecondaryVoiceInteractionService.Stub.asInterface(binder),
                new RecognitionConfigInternal("ru-RU", 7, 10, 2, 80, 4, opaque), true));
        // Straight after the call the ready step is only posted, not yet run.
        assertEquals(SecondaryVoiceInteractionService.defaultState, service.state);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(SecondaryVoiceInteractionService.STATE_READY, service.state);
        RecognitionConfigInternal config = manager.config;
        assertEquals("ru-RU", config.getLocale());
        assertEquals(7, config.getKeyphraseId());
        assertEquals(10, config.getUserId());
        assertEquals(2, config.getCoarseConfidenceLevel());
        assertEquals(80, config.getUserConfidenceLevel());
        assertEquals(4, config.getRecognitionFlags());
        assertArrayEquals(opaque, config.getOpaqueData());
        assertTrue(manager.attachAssistData);
    }

    /** The manager's shutdown (code 3) of a ready service posts its shutdown step: back to the default state. */
    @Test
    public void cancelledSessionShutsTheServiceDown() throws Exception {
        SecondaryVoiceInteractionService service =
                Robolectric.buildService(SecondaryVoiceInteractionService.class).create().get();
        SecondaryVoiceInteractionManager manager = new SecondaryVoiceInteractionManager();
        ISecondaryVoiceInteractionManagerService proxy = new ISecondaryVoiceInteractionManagerService.Stub.Proxy(manager);
        // Null opaque data and zeros elsewhere are enough here, because this session only has to
        // reach the ready state; false is passed for the flag the first test sets.
        proxy.startRecognitionSession(ISecondaryVoiceInteractionService.Stub.asInterface(service.onBind(new Intent())),
                new RecognitionConfigInternal("en-US", 1, 0, 0, 0, 0, null), false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SecondaryVoiceInteractionService.STATE_READY, service.state);

        // manager.sessionId is filled in by the start call above, and the cancel must use that id;
        // true means the manager accepted it.
        assertTrue(proxy.cancelSession(manager.sessionId));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SecondaryVoiceInteractionService.defaultState, service.state);
    }

    /**
     * The assistant's settings screen: switching voice activation on and leaving starts a session for
     * the app's service through the manager's Proxy; a later screen switching it off shuts it down.
     */
    @Test
    public void voiceActivationSwitchStartsAndStopsTheServiceThroughTheManager() {
        Context context = RuntimeEnvironment.getApplication();
        SecondaryVoiceInteractionService service =
                Robolectric.buildService(SecondaryVoiceInteractionService.class).create().get();
        // Registers this service's binder for bindService on its component, so a bind from the
        // settings screen gets this instance and its state can be read.
        shadowOf((Application) context).setComponentNameAndServiceForBindService(
                new ComponentName(context, SecondaryVoiceInteractionService.class), service.onBind(new Intent()));

        ActivityController<AliceSettingsActivity> screen =
                Robolectric.buildActivity(AliceSettingsActivity.class).setup();
        // The preference and the state are asserted only after pause and an idle, so the check
        // covers the work done on leaving the screen, not on the click itself.
        screen.get().settings.voiceActivationSwitch.switchView.setChecked(true);
        screen.pause();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(FlagHelper.getBoolean(Preference.voiceActivation));
        assertEquals(SecondaryVoiceInteractionService.STATE_READY, service.state);

        // A fresh activity stands for the later visit; the same service instance stays registered,
        // so its state shows the effect of the off switch.
        screen = Robolectric.buildActivity(AliceSettingsActivity.class).setup();
        screen.get().settings.voiceActivationSwitch.switchView.setChecked(false);
        screen.pause();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SecondaryVoiceInteractionService.defaultState, service.state);
    }
}
