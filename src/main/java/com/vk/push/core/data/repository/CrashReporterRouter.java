/*
 * Forwards non-fatal error reports to one of three handlers chosen by a fixed route number.
 */
package com.vk.push.core.data.repository;

import com.vk.push.core.filedatastore.JsonSerializableFileDataStoreImplKt;
import com.vk.push.core.network.http.HttpClient;

public final class CrashReporterRouter implements CrashReporterRepository {
    public final int route;

    public CrashReporterRouter(int route) {
        this.route = route;
    }

    @Override
    public final void nonFatalReport(Throwable throwable, IssueKey issueKey) {
        // Route 0 goes to CrashSenderRepositoryFactory.b, route 1 to
        // JsonSerializableFileDataStoreImplKt.a, and any other value, including negatives, to
        // HttpClient.a.
        if (this.route == 0) {
            CrashSenderRepositoryFactory.b(throwable, issueKey);
        } else if (this.route != 1) {
            HttpClient.a(throwable, issueKey);
        } else {
            JsonSerializableFileDataStoreImplKt.a(throwable, issueKey);
        }
    }
}
