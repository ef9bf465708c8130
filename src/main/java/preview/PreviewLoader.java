/*
 * Keeps its context only through a weak reference, so it never prolongs the context's life.
 * Request ties a loader to a subscription and a job; both are assigned after construction and
 * start null.
 */
package preview;

import android.content.Context;

import java.lang.ref.WeakReference;

import jobs.Job;

import subscriptions.Subscription;

/** Loads previews for its context, which it holds weakly. */
public class PreviewLoader {

    public final WeakReference<Context> contextRef;

    public PreviewLoader(Context context) {
        contextRef = new WeakReference<>(context);
    }

    /** A preview request, with the subscription and the job it releases when it ends. */
    public static class Request {
        public final PreviewLoader owner;
        public Subscription subscription;
        public Job job;

        public Request(PreviewLoader owner) {
            this.owner = owner;
        }
    }
}
