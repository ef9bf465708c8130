/*
 * Has one value; pages mark a finished step with DONE and otherwise leave the state null.
 */
package app.permissions;

/** Where an onboarding page stands; DONE once its step is finished. */
public enum OnboardingState {
    DONE
}
