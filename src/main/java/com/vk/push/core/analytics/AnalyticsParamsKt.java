/*
 * Shapes analytics parameter maps: one strips the external id before logging, the other packs
 * every parameter into a single JSON string under the "exp" key.
 */
package com.vk.push.core.analytics;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

import kotlin.collections.MapsKt;

public final class AnalyticsParamsKt {
    private static final String EXP_KEY = "exp";
    private static final String EXTERNAL_ID_KEY = "external_id";

    public static final Map<String, String> desensitizingLog(Map<String, String> map) {
        Map result;
        // Without the key the caller's own map is returned as is.
        if (!map.containsKey(EXTERNAL_ID_KEY)) {
            return map;
        }
        LinkedHashMap copy = new LinkedHashMap(map);
        copy.remove(EXTERNAL_ID_KEY);
        // The copy keeps insertion order; with one entry left, {external_id, a} becomes a
        // singleton map holding only a.
        int size = copy.size();
        if (size == 0) {
            result = MapsKt.emptyMap();
        } else if (size != 1) {
            return copy;
        } else {
            Map.Entry entry = (Map.Entry) copy.entrySet().iterator().next();
            result = Collections.singletonMap(entry.getKey(), entry.getValue());
        }
        return result;
    }

    public static final Map<String, String> toAnalyticsParams(Map<String, String> map) {
        if (map.isEmpty()) {
            return MapsKt.emptyMap();
        }
        // Every entry is nested into one value, so {k=v} becomes {exp="{"k":"v"}"}; an empty input
        // adds no exp key.
        return Collections.singletonMap(EXP_KEY, new JSONObject(map).toString());
    }
}
