/*
 * One callback naming the endpoint whose load should be retried.
 */
package retry;

import requests.Endpoint;

/** Asked to load again after a failure. */
public interface RetryListener {
    void retryLoad(Endpoint endpoint);
}
