/*
 * Flattens a JSONObject's top-level entries into a String map, pairing each key with the toString
 * of its value before building the map.
 */
package com.vk.push.core.metrics.internal;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class JsonExtensionsKt {
    public static final Map<String, String> toMap(JSONObject json) throws JSONException {
        ArrayList pairs = new ArrayList();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // Nested objects and arrays become their JSON text here, and JSONObject.NULL becomes
            // the text "null". A key taken from keys() is always present, so get finds it.
            String value = json.get(key).toString();
            pairs.add(new Pair(key, value));
        }
        return MapsKt.toMap(pairs);
    }
}
