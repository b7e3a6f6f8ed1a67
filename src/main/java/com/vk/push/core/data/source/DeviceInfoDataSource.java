/*
 * Reads device facts from Android build constants, the default locale and time zone, and the
 * telephony service. Country and region both fall back to the region of the default time zone, so
 * a value is still returned on devices without a SIM or telephony support. Each getter reads the
 * live system state on every call; nothing is cached.
 */
package com.vk.push.core.data.source;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.util.Locale;
import java.util.TimeZone;

public final class DeviceInfoDataSource {
    private final Context context;

    public DeviceInfoDataSource(Context context) {
        this.context = context;
    }

    /**
     * ICU maps a system zone id to its region code, for example "Europe/Berlin" to "DE"; an
     * unknown id throws, and the raw zone id is returned instead.
     */
    private final String getRegionByTimeZone() {
        String id = TimeZone.getDefault().getID();
        try {
            return android.icu.util.TimeZone.getRegion(id);
        } catch (Throwable e) {
            return id;
        }
    }

    public final int getAndroidApiLevel() {
        return Build.VERSION.SDK_INT;
    }

    public final String getCountryId() {
        // The network country comes back lowercase, so it is upper-cased with the root locale to
        // avoid locale-specific case rules; a missing service or a null or empty code uses the
        // time-zone region.
        TelephonyManager telephonyManager = this.context.getSystemService(TelephonyManager.class);
        try {
            if (telephonyManager != null) {
                String networkCountryIso = telephonyManager.getNetworkCountryIso();
                if (networkCountryIso != null && !networkCountryIso.isEmpty()) {
                    return networkCountryIso.toUpperCase(Locale.ROOT);
                }
            }
            return getRegionByTimeZone();
        } catch (UnsupportedOperationException e) {
            return getRegionByTimeZone();
        }
    }

    public final String getDefaultLocale() {
        return Locale.getDefault().getDisplayName();
    }

    public final String getDeviceManufacturer() {
        return Build.MANUFACTURER;
    }

    public final String getDeviceModel() {
        return Build.MODEL;
    }

    public final String getOSVersion() {
        // With release 13 and API level 33 the builder holds "Android 13 (SDK " before the level
        // and closing parenthesis are appended.
        StringBuilder sb = new StringBuilder("Android ");
        sb.append(Build.VERSION.RELEASE);
        sb.append(" (SDK ");
        return sb.append(Build.VERSION.SDK_INT).append(')').toString();
    }

    /**
     * Uses only the time zone, never the network operator.
     */
    public final String getRegionId() {
        return getRegionByTimeZone();
    }

    public final String getTimeZone() {
        return TimeZone.getDefault().getID();
    }
}
