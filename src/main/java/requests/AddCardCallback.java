/*
 * Completion callback for the add-card remote request. It logs the outcome and ends the job on the
 * creator job service: false after a result, true after an error. The job parameters, flags and
 * card are all kept from construction.
 */
package requests;

import android.app.job.JobParameters;

import android.util.Log;
import com.yandex.launches.contextcards.ContextCardCreatorJobService;
import com.yandex.yphone.sdk.ContextCard;
import com.yandex.yphone.sdk.RemoteBoolean;
import com.yandex.yphone.sdk.RemoteRequest;

import utils.Logger;

/** The answer to an add-card request ends the job; a failed request asks for a retry. */
public class AddCardCallback implements RemoteRequest.Callback<RemoteBoolean> {
    public final ContextCardCreatorJobService service;
    public final JobParameters params;
    public final long flags;
    public final ContextCard card;

    public AddCardCallback(ContextCardCreatorJobService service, JobParameters params, long flags, ContextCard card) {
        this.service = service;
        this.params = params;
        this.flags = flags;
        this.card = card;
    }

    @Override
    public void onResult(RemoteBoolean result) {
        Logger.log(Log.DEBUG, ContextCardCreatorJobService.logger.tag, "card added: %s", result.value, null);
        // Any result, true or false, counts as done; only an exception leads to the retrying
        // finish.
        service.finishJob(params, false);
    }

    @Override
    public void onError(Exception e) {
        Logger.log(Log.ERROR, ContextCardCreatorJobService.logger.tag, "add card failed", null, e);
        service.finishJob(params, true);
    }
}
