package app.home;

import kotlin.jvm.functions.Function3;

import org.json.JSONObject;

/** Stand-in for a block type of the div rendering library (outside code): the companion that its validators name. Its reader takes a field's string out of the JSON. */
public class k5_2 {
    public static final Function3<String, JSONObject, ed.o_2, String> a_5 = (key, json, env) -> json.optString(key, null);
}
