/*
 * Looks up a package's info, picking the PackageManager overload that matches the running API
 * level.
 */
package com.vk.push.core.data.source;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

public final class VersionNameDataSourceKt {
    static final PackageInfo getPackageInfo(PackageManager packageManager, String packageName)
            throws PackageManager.NameNotFoundException {
        PackageInfo packageInfo;
        // From API 33 the flags-object overload is called; older levels get the int overload with
        // no flags. Either throws NameNotFoundException for an unknown package.
        if (Build.VERSION.SDK_INT >= 33) {
            packageInfo = packageManager.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(0));
        } else {
            packageInfo = packageManager.getPackageInfo(packageName, 0);
        }
        return packageInfo;
    }
}
