/*
 * Renews session cookies for one account. It resolves the account, compares it with the uid of the
 * current cookie holder, and then does one of three things: clears cookies, skips a recent
 * renewal, or requests an authorization URL and passes it to loadCookies. Every early exit and
 * error branch sets owner.renewInProgress back to false, while the success path leaves that flag
 * as it is.
 */
package app.seamless;

import android.util.Log;

import accounts.PassportUids;

import auth.PassportClient;

import com.yandex.launches.seamlesssearch.CookieHolderJar;
import com.yandex.passport.api.b0_2;
import com.yandex.passport.api.exception.k_2;
import com.yandex.passport.internal.Uid;

import utils.Logger;

public final class AccountRenewTask implements Runnable {

    public final SeamlessCookies owner;
    public final long uid;
    public final String accountName;

    public AccountRenewTask(SeamlessCookies owner, long uid, String accountName) {
        super();
        this.owner = owner;
        this.uid = uid;
        this.accountName = accountName;
    }

    public final void run() {
        SeamlessCookies owner                = this.owner;
        long          uid                   = this.uid;
        String        accountName           = this.accountName;
        b0_2 passportUid = PassportUids.fromValue(uid);
        Logger logger = SeamlessCookies.logger;
        Logger.log(Log.DEBUG, logger.tag, "Performing login", null, null);
        // The previous uid comes from the static SeamlessCookies.instance, not from owner, and is
        // 0 when there is no instance or no holder.
        SeamlessCookies              instance = SeamlessCookies.instance;

        CookieHolderJar cookieHolderJar = null;
        if (instance != null) {
            cookieHolderJar = instance.cookieHolder;
        }

        long previousCookieUid;

        if (cookieHolderJar == null) {
            previousCookieUid = 0;
        } else {
            previousCookieUid = cookieHolderJar.getUid();
        }

        // A missing uid or name clears cookies only if the previous holder uid was non-zero.
        if (passportUid == null || accountName == null) {
            Logger.log(Log.DEBUG, logger.tag, "Passport account not found", null, null);
            if (previousCookieUid != 0) {
                Logger.log(Log.DEBUG, logger.tag, "Clearing cookie", null, null);
                owner.clearCookies();
            }

            owner.renewInProgress.set(false);
            return;
        }

        long currentTimeMillis = System.currentTimeMillis();

        // Cookies of the same account are kept while the last renewal is recent enough.
        boolean renewCookie = true;
        if (previousCookieUid != 0 && ((Uid) passportUid).getValue() == previousCookieUid) {
            SeamlessCookies.Companion companion = SeamlessCookies.Companion;
            // A stored time of -1, or one later than now, forces a renewal; for example, a last
            // renew time of 1000 with now at 900 renews even for the same account.
            if (companion.getLastRenewTime() != -1L && currentTimeMillis >= companion.getLastRenewTime() && currentTimeMillis - companion.getLastRenewTime() < SeamlessCookies.renewInterval) {
                renewCookie = false;
            }
        }

        if (!renewCookie) {
            Logger.log(Log.DEBUG, logger.tag, "Account is not outdated; skipping", null, null);
            owner.renewInProgress.set(false);
            return;
        }

        Uid accountUid = (Uid) passportUid;
        // A new holder is created only when the account changed, so the error branches below still
        // key off the previousCookieUid captured earlier.
        if (accountUid.getValue() != previousCookieUid) {
            owner.cookieHolder = new CookieHolderJar(accountUid.getValue(), null, 2, null);
            owner.onCookieHolderChanged();
        }
        Logger.log(Log.DEBUG, logger.tag, "Account is outdated, renew cookies", null, null);

        try {
            owner.loadCookies(owner.passportClient.getAuthorizationUrl(owner.context, accountUid.getValue(), "https://www.yandex.ru/androids.txt", "ru", null));
        } catch (PassportClient.CallException e) {
            // The wrapped cause in e.error picks the branch; i_2 and k_2 both clear cookies when a
            // previous holder uid existed.
            final Exception ex = e.error;
            if (ex instanceof com.yandex.passport.api.exception.i_2) {
                Logger.logError(SeamlessCookies.logger.tag, "Can't get passport authorization url", e);

                if (previousCookieUid != 0) {
                    owner.clearCookies();
                };
                owner.renewInProgress.set(false);
            } else if (ex instanceof k_2) {
                Logger.log(Log.ERROR, SeamlessCookies.logger.tag, "IO exception raised", null, e);

                if (previousCookieUid != 0) {
                    owner.clearCookies();
                };
                owner.renewInProgress.set(false);
                owner.scheduleRetry();
            }  else {
                SeamlessCookies.logger.error("exception while get authorization url", e.error);
                owner.renewInProgress.set(false);
            }
        }
    }

}
