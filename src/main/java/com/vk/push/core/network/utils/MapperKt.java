/*
 * Converts remote app-info records into AppInfo values holding the package name and public key.
 * Arbiter apps come before all other apps. The records are sorted first and then mapped one by one
 * into a new list. An empty input gives an empty list.
 */
package com.vk.push.core.network.utils;

import com.vk.push.common.AppInfo;
import com.vk.push.core.network.data.model.AppInfoRemote;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;

public final class MapperKt {

    public static final List<AppInfo> getSortedAppInfoListByArbiter(List<AppInfoRemote> appInfoList) {
        // Arbiter apps are placed first
        List<AppInfoRemote> sortedAppInfos = CollectionsKt.sortedWith(appInfoList, new Comparator() {
            @Override
            public final int compare(Object a, Object b) {
                // Comparing the negated flags puts arbiters first: an arbiter maps to false, which
                // sorts below a non-arbiter's true.
                return ComparisonsKt.compareValues(!((AppInfoRemote) a).isArbiter(), !((AppInfoRemote) b).isArbiter());
            }
        });
        ArrayList<AppInfo> result = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(sortedAppInfos, 10));
        for (AppInfoRemote remote : sortedAppInfos) {
            result.add(toAppInfo(remote));
        }
        return result;
    }

    /**
     * Only the package name and public key are copied; the arbiter flag is used for ordering and
     * then dropped.
     */
    public static final AppInfo toAppInfo(AppInfoRemote appInfoRemote) {
        return new AppInfo(appInfoRemote.getPackageName(), appInfoRemote.getPubKey());
    }
}
