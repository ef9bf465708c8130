/*
 * Answers the manager's version query with API_VERSION. It keeps the service it was built for, one
 * binder per service, which onBind returns every time.
 */
package com.yandex.assistanu.core.sdk;

/** The binder that SecondaryVoiceInteractionService serves to the voice manager. */
public class ServiceBinderImpl extends ISecondaryVoiceInteractionService.Stub {
    public final SecondaryVoiceInteractionService outerService;

    public ServiceBinderImpl(SecondaryVoiceInteractionService outerService) {
        this.outerService = outerService;
    }

    @Override
    public int getServiceApiVersion() {
        return SecondaryVoiceInteractionService.API_VERSION;
    }
}
