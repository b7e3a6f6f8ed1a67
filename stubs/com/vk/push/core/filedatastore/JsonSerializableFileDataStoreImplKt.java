/*
 * Stand-in for VK push core's JsonSerializableFileDataStoreImplKt, which no registry serves: only
 * the static report body that CrashReporterRouter's route 1 calls. It writes the error to the log.
 */
package com.vk.push.core.filedatastore;

import android.util.Log;

import com.vk.push.core.data.repository.IssueKey;

public final class JsonSerializableFileDataStoreImplKt {
    private JsonSerializableFileDataStoreImplKt() {
    }

    public static void a(Throwable throwable, IssueKey issueKey) {
        Log.w("FileDataStore", "Non-fatal " + issueKey.getName(), throwable);
    }
}
