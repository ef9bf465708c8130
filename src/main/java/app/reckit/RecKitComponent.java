/*
 * Gathers what RecKit needs from this app: a private "reckit" preferences file, a source address
 * under the default API url, a params provider, a client-id provider and client info. obtainToken
 * reads a token saved in that file, and the id provider keeps its id in the same file.
 */
package app.reckit;

import android.content.Context;
import android.content.SharedPreferences;

import app.session.ClientInfo;
import app.settings.ApiUrls;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import utils.Logger;

/** RecKit's parts for this app: its server, request parameters, client id and token. */
public class RecKitComponent {
    public static final Logger LOG = new Logger("RecKitComponent");

    public final Context context;
    public final SharedPreferences prefs;
    public final String sourceConfig = ApiUrls.DEFAULT_URL + "reckit/";
    public final ParamsProvider paramsProvider = new ParamsProvider();
    public final ClientIdProvider clientIdProvider = new ClientIdProvider();
    public final ClientInfo clientInfo;
    public RecKitSource source;
    public String token;

    public RecKitComponent(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences("reckit", Context.MODE_PRIVATE);
        clientInfo = new ClientInfo(context);
    }

    /** The last token the server gave, if any. */
    public void obtainToken(Context context) {
        // With nothing stored under "token", token is set to null, replacing any earlier value.
        token = prefs.getString("token", null);
    }

    public static class ParamsProvider {
        public Map<String, String> createParams(Context context) {
            Map<String, String> params = new HashMap<>();
            // The only parameter sent is this app's package name.
            params.put("package", context.getPackageName());
            return params;
        }
    }

    /** A random id made once and kept. */
    public class ClientIdProvider {
        /**
         * Synchronized so that two first calls cannot each make and store a different id; apply()
         * updates memory at once, so later calls read the stored id.
         */
        public synchronized String getClientId() {
            String id = prefs.getString("client_id", null);
            if (id == null) {
                id = UUID.randomUUID().toString();
                prefs.edit().putString("client_id", id).apply();
            }
            return id;
        }
    }
}
