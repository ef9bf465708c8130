/*
 * Provides client info and keeps its listeners in an ObserverList, with a shared logger tagged
 * TokenProvider.
 */
package clientinfo;

import app.util.ObserverList;

import com.yandex.launches.common.deviceinfo.IClientInfoProvider;

import utils.Logger;

/** The client token's provider; its listeners are told when the token is available. */
public class TokenProvider implements IClientInfoProvider {

    public static final Logger LOGGER = new Logger("TokenProvider");

    public final ObserverList<IClientInfoProvider.Listener> listeners = new ObserverList<>();
}
