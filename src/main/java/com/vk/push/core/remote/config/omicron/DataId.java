/*
 * Immutable value that pairs a URL with an app ID. Two instances are equal exactly when both
 * fields are equal, with null fields allowed. The hash code follows the same rule, so instances
 * can key hash maps and sets.
 */
package com.vk.push.core.remote.config.omicron;

import java.util.Objects;

public class DataId {

    private final String url;
    private final String appId;

    public DataId(String url, String appId) {
        this.url = url;
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact same class, so a subclass instance never equals a DataId, even with
        // identical fields.
        if (o == null || getClass() != o.getClass()) return false;
        DataId dataId = (DataId) o;
        return Objects.equals(url, dataId.url) && Objects.equals(appId, dataId.appId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(url, appId);
    }

    @Override
    public String toString() {

        return "DataId{" +
                "url='" + url + '\'' +
                ", appId='" + appId + '\'' +
                '}';
    }
}
