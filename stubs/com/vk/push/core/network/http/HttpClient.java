/*
 * Stand-in for VK push core's HttpClient, which no registry serves: only the static report body
 * that CrashReporterRouter's other routes call. It writes the error to the log.
 */
package com.vk.push.core.network.http;

import android.util.Log;

import com.vk.push.core.data.repository.IssueKey;

public final class HttpClient {
    private HttpClient() {
    }

    public static void a(Throwable throwable, IssueKey issueKey) {
        Log.w("HttpClient", "Non-fatal " + issueKey.getName(), throwable);
    }
}
