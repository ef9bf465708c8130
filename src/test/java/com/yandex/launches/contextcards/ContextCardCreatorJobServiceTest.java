/*
 * Tests a JobScheduler job that turns a push's extras into a context card and sends it through the
 * card service client. Each test starts a LocalServer whose /pushes reply disables the sport topic
 * for this device's sync uuid. The job is then scheduled with category, hint, action url and
 * notification extras, and onStartJob is run with its work drained on the worker thread. The
 * client's static added list records what was sent.
 */
package com.yandex.launches.contextcards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.os.PersistableBundle;

import app.common.WorkerThread;
import app.core.GlobalAppState;
import app.settings.LocalServer;
import app.sync.SyncContext;

import com.yandex.yphone.sdk.ContextCardServiceClient;
import com.yandex.yphone.sdk.AddCardCall;

import java.lang.reflect.Constructor;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ContextCardCreatorJobServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private LocalServer server;

    @Before
    public void startServer() throws Exception {
        server = new LocalServer();
        // The data sync's uuid is written into the /pushes body so the disabled sport setting
        // applies to this device.
        String uuid = ((SyncContext) GlobalAppState.INSTANCE.dataSync).getUuid();
        server.bodies.put("/pushes", "{\"settings\":[{\"uuid\":\"" + uuid + "\",\"push_topic\":\"sport\",\"enabled\":false,\"action_timestamp\":1}]}");
        // The added list is static and outlives a test, so it is cleared first.
        ContextCardServiceClient.added.clear();
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    /** Schedules the job as a push does, then runs it as JobScheduler would; true once it finished. */
    private boolean runJob(String category) throws Exception {
        PersistableBundle extras = new PersistableBundle();
        extras.putString("com.yandex.launches.contextcards.EXTRA_CATEGORY", category);
        extras.putString("com.yandex.launches.contextcards.EXTRA_HINT_TEXT", "Hi");
        extras.putString("com.yandex.launches.contextcards.EXTRA_ACTION_URL", "https://example.com");
        extras.putInt("com.yandex.launches.contextcards.EXTRA_PLAY_NOTIFICATION", 1);
        extras.putInt("com.yandex.launches.contextcards.EXTRA_VIBRO_NOTIFICATION", 1);
        JobScheduler scheduler = app.getSystemService(JobScheduler.class);
        // Job id 7 with a zero deadline; getPendingJob(7) reads the same JobInfo and extras back
        // below.
        scheduler.schedule(new JobInfo.Builder(7, new ComponentName(app, ContextCardCreatorJobService.class))
                .setExtras(extras).setOverrideDeadline(0).build());

        ContextCardCreatorJobService service = Robolectric.setupService(ContextCardCreatorJobService.class);
        // A true result means the job goes on asynchronously. Idling the worker looper runs that
        // work, after which the shadow reports whether jobFinished was called.
        assertTrue(service.onStartJob(parameters(scheduler.getPendingJob(7))));
        shadowOf(WorkerThread.get().handlerThread.getLooper()).idle();
        return shadowOf(service).getIsJobFinished();
    }

    /**
     * Builds JobParameters through reflection from the last declared constructor that takes a
     * PersistableBundle. Int parameters get the job id, booleans get false, the bundle parameter
     * gets the job's extras, and any other parameter is left null.
     */
    private static JobParameters parameters(JobInfo job) throws Exception {
        Constructor<?> constructor = null;
        for (Constructor<?> c : JobParameters.class.getDeclaredConstructors()) {
            if (Arrays.asList(c.getParameterTypes()).contains(PersistableBundle.class)) {
                constructor = c;
            }
        }
        Class<?>[] types = constructor.getParameterTypes();
        Object[] args = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            if (types[i] == int.class) {
                args[i] = job.getId();
            } else if (types[i] == boolean.class) {
                args[i] = false;
            } else if (types[i] == PersistableBundle.class) {
                args[i] = job.getExtras();
            }
        }
        return (JobParameters) constructor.newInstance(args);
    }

    @Test
    public void pushBecomesACardForTheSystem() throws Exception {
        assertTrue(runJob("news"));
        assertEquals(1, ContextCardServiceClient.added.size());
        AddCardCall sent = ContextCardServiceClient.added.get(0);
        // The card's source, hint text and action uri come from the push extras.
        assertEquals("sup", sent.card.data.source);
        assertEquals("Hi", sent.card.data.hintText);
        assertEquals("https://example.com", sent.card.data.actionUri.toString());
        assertEquals(0x100000001L, sent.flags);
    }

    @Test
    public void pushOfAnUnsubscribedTopicEndsWithoutACard() throws Exception {
        // The server reply disables the sport topic, so the job still finishes but sends no card.
        assertTrue(runJob("sport"));
        assertEquals(0, ContextCardServiceClient.added.size());
    }
}
