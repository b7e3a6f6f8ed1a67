/*
 * Builds a one-line failure description from a message, the request method and URL, and the class
 * names along a throwable's cause chain. The walk stops at a repeated throwable, marked "[cycle]",
 * or after 16 names, marked "[truncated]". The URL is rebuilt without query, fragment or user
 * info.
 */
package com.vk.push.core.network.http;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

public final class HttpFailureDiagnosticsKt {

    private static final int MAX_CAUSES = 16;

    public static final String describeHttpFailure(String message, String requestMethod, URL requestUrl, Throwable throwable) {
        List<String> sequence = new ArrayList<>();
        // An identity-based set, so a link counts as repeated only when the same object appears
        // again, whatever its equals does.
        Set visited = Collections.newSetFromMap(new IdentityHashMap());
        while (throwable != null) {
            if (!visited.add(throwable)) {
                sequence.add("[cycle]");
                break;
            }
            // Once 16 names are collected, a further link adds this marker instead, so the list
            // never exceeds 17 entries.
            if (sequence.size() == MAX_CAUSES) {
                sequence.add("[truncated]");
                break;
            }

            sequence.add(throwable.getClass().getName());
            throwable = throwable.getCause();
        }
        String portPart = requestUrl.getPort() == -1 ? "" : ":" + requestUrl.getPort();
        String urlWithoutQuery =
                requestUrl.getProtocol() + "://" + requestUrl.getHost() + portPart + requestUrl.getPath();
        return message
                + "; request=" + requestMethod + " " + urlWithoutQuery
                + "; causes=" + String.join(" -> ", sequence);
    }

}
