/*
 * Forwards non-fatal error reports to one of three handlers chosen by a fixed route number.
 */
package com.vk.push.core.data.repository;

import com.vk.push.core.filedatastore.JsonSerializableFileDataStoreImplKt;
import com.vk.push.core.network.http.HttpClient;

public final class CrashReporterRouter implements CrashReporterRepository {
    public final int route;

    public CrashReporterRouter(int i) {
        this.route = i;
    }

    @Override
    public final void nonFatalReport(Throwable th, IssueKey issueKey) {
        // Route 0 goes to CrashSenderRepositoryFactory.b, route 1 to
        // JsonSerializableFileDataStoreImplKt.a, and any other value, including negatives, to
        // HttpClient.a.
        int i = this.route;
        if (i == 0) {
            CrashSenderRepositoryFactory.b(th, issueKey);
        } else if (i != 1) {
            HttpClient.a(th, issueKey);
        } else {
            JsonSerializableFileDataStoreImplKt.a(th, issueKey);
        }
    }
}
