/*
 * Callback through which a picked account is passed back as a plain Object.
 */
package app.adapters;

/** Told of the account picked for a sign-in. */
public interface AccountCallback {
    void onAccountSelected(Object account);
}
