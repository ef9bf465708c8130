/*
 * Only the contract is declared here; whoever moves the overlay decides when each of the four
 * calls is made.
 */
package searchcore;

/**
 * Hears the search overlay open and close: onOpenStart and onCloseStart when a move starts,
 * onFullyOpened and onFullyClosed when it ends.
 */
public interface SearchObserver {
    void onOpenStart();

    void onFullyOpened();

    void onCloseStart();

    void onFullyClosed();
}
