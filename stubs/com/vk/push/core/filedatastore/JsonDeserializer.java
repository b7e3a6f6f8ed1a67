/*
 * Stand-in for VK push core's JsonDeserializer, which no registry serves: rebuilds stored data
 * from the JSON object the file data store read.
 */
package com.vk.push.core.filedatastore;

import org.json.JSONException;
import org.json.JSONObject;

public interface JsonDeserializer<T> {
    T fromJson(JSONObject json) throws JSONException;
}
