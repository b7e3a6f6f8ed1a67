/*
 * Stand-in for VK push core's JsonSerializer, which no registry serves: data that the file data
 * store writes as one JSON object.
 */
package com.vk.push.core.filedatastore;

import org.json.JSONException;
import org.json.JSONObject;

public interface JsonSerializer {
    JSONObject toJson() throws JSONException;
}
