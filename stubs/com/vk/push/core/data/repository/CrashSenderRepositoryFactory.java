/*
 * Stand-in for VK push core's CrashSenderRepositoryFactory, which no registry serves: only the
 * static report body that CrashReporterRouter's route 0 calls. It writes the error to the log.
 */
package com.vk.push.core.data.repository;

import android.util.Log;

public final class CrashSenderRepositoryFactory {
    private CrashSenderRepositoryFactory() {
    }

    public static void b(Throwable throwable, IssueKey issueKey) {
        Log.w("CrashSender", "Non-fatal " + issueKey.getName(), throwable);
    }
}
