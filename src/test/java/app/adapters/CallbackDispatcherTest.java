/*
 * Exercises the sign-in SDK's callback objects one at a time inside a running Launcher: a
 * registration's posted status, the input listeners that clear errors, the social authenticators'
 * account and error results, and a text input's pick listener. The registration status arrives
 * through the main looper, so it is read only after that looper is idled.
 */
package app.adapters;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.widget.FrameLayout;

import com.android.launcher3.Launcher;
import com.yandex.passport.api.PassportAccounts;
import com.yandex.passport.internal.MasterAccount;
import com.yandex.passport.internal.interaction.StatusInteraction;
import com.yandex.passport.internal.ui.domik.common.TextInputFragment;
import com.yandex.passport.internal.ui.domik.password.PasswordFragment;
import com.yandex.passport.internal.ui.domik.totp.TotpFragment;
import com.yandex.passport.internal.ui.social.authenticators.AccountAuthenticator;
import com.yandex.passport.internal.ui.social.authenticators.ErrorAuthenticator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The dispatcher's callbacks as the sign-in SDK hands them out, over the running Launcher. */
@RunWith(RobolectricTestRunner.class)
public class CallbackDispatcherTest {

    @Test
    public void theSignInStepsGetTheirResults() {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        // A registration's answer posts status 4 with the login, or 3 when there is none.
        StatusInteraction registration = new StatusInteraction();
        registration.onRegistrationResult("ann");
        ShadowLooper.idleMainLooper();
        assertEquals(4, registration.status.getValue().code);
        assertEquals("ann", registration.status.getValue().value);
        registration.onRegistrationResult(null);
        ShadowLooper.idleMainLooper();
        assertEquals(3, registration.status.getValue().code);

        // Typing in the password or code screen clears the error shown.
        PasswordFragment password = new PasswordFragment();
        password.error = "wrong";
        // Dispatching any text stands in for typing; the check is that the error field becomes
        // null.
        password.inputListener.dispatchResult("x");
        assertNull(password.error);
        TotpFragment totp = new TotpFragment();
        totp.error = "wrong";
        totp.inputListener.dispatchResult("1");
        assertNull(totp.error);

        // The social sign-in's account is signed in; its failure is kept.
        new AccountAuthenticator().resultCallback.dispatchResult(new MasterAccount("bob"));
        assertEquals("bob", PassportAccounts.getCurrentAccountName());
        // Signing out with null keeps bob from remaining the current account.
        PassportAccounts.signIn(null);
        ErrorAuthenticator failed = new ErrorAuthenticator();
        IllegalStateException error = new IllegalStateException("denied");
        failed.errorCallback.dispatchResult(error);
        // assertSame proves that the exact exception object is kept, not a copy or a wrapper.
        assertSame(error, failed.error);

        // A value picked for a text input is shown in it, then reported.
        TextInputFragment input = new TextInputFragment();
        FrameLayout container = new FrameLayout(launcher);
        container.setId(View.generateViewId());
        launcher.dragLayer.addView(container);
        // The fragment needs a container in the Launcher's view tree, and commitNow attaches it at
        // once so its input view exists before showText.
        launcher.getSupportFragmentManager().beginTransaction().add(container.getId(), input).commitNow();
        input.pickListener.showText("ann@example.org");
        assertEquals("ann@example.org", input.getInputView().getText().toString());
        // The pick also files one report, the int pair {5, 8}, compared by content.
        assertArrayEquals(new int[] {5, 8}, input.statistics.reports.get(0));
    }
}
