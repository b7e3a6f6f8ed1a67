/*
 * Wraps the RuStore app-update manager and turns its update info and install callbacks into one
 * StateFlow of banner state for the UI. checkForUpdate queries the info, and handleAppUpdateInfo
 * caches it and replaces the state. triggerUpdate then does one of three things: it completes an
 * already downloaded update, starts the update flow with the cached info, or fetches fresh info
 * first. While the listener is attached, install updates patch the current state by copy, so the
 * version field survives. If the manager could not be created, every public method except
 * dismissBanner does nothing.
 */
package ru.talbenex.app.data.update

import android.app.Activity
import android.content.Context
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import ru.rustore.sdk.appupdate.listener.InstallStateUpdateListener
import ru.rustore.sdk.appupdate.manager.RuStoreAppUpdateManager
import ru.rustore.sdk.appupdate.manager.factory.RuStoreAppUpdateManagerFactory
import ru.rustore.sdk.appupdate.model.AppUpdateInfo
import ru.rustore.sdk.appupdate.model.AppUpdateOptions

class RuStoreUpdateController(context: Context) {
    private val appContext = context.applicationContext
    /**
     * A failure to create the manager is swallowed and leaves it null, which the null check in
     * each public method turns into a no-op.
     */
    private val manager: RuStoreAppUpdateManager? = runCatching {
        RuStoreAppUpdateManagerFactory.create(appContext)
    }.getOrNull()

    private val _state = MutableStateFlow(RuStoreUpdateBannerState())
    val state: StateFlow<RuStoreUpdateBannerState> = _state.asStateFlow()

    private var listenerAttached = false
    /**
     * Written from SDK success callbacks and read by triggerUpdate, which clears it before
     * starting a flow so each cached info is used at most once.
     */
    @Volatile private var cachedInfo: AppUpdateInfo? = null

    // Reacts to RuStore install status codes; other codes leave the state unchanged
    private val installListener = InstallStateUpdateListener { state ->
        val current = _state.value
        when (state.installStatus) {
            2 -> {
                // Multiplying by 100 in Long before dividing keeps integer precision: 30000 of
                // 120000 bytes gives 3000000 / 120000 = 25. A zero or unknown total yields null
                // instead of dividing by zero.
                val percent = if (state.totalBytesToDownload > 0L) {
                    ((state.bytesDownloaded * 100L) / state.totalBytesToDownload)
                        .toInt()
                        .coerceIn(0, 100)
                } else {
                    null
                }
                _state.value = current.copy(
                    isDownloading = true,
                    isDownloaded = false,
                    progressPercent = percent,
                )
            }
            1 -> {
                _state.value = current.copy(
                    isDownloading = false,
                    isDownloaded = true,
                    progressPercent = 100,
                )
            }
            // Only the downloading flag changes here, and progress and the downloaded flag keep
            // their earlier values.
            4, 5 -> {
                _state.value = current.copy(
                    isDownloading = true,
                )
            }
            // The downloaded flag is left as it was.
            0, 3 -> {
                _state.value = current.copy(
                    isDownloading = false,
                    progressPercent = null,
                )
            }
        }
    }

    fun attachListener() {
        val updateManager = manager ?: return
        // The guard stops the same listener from being registered twice. The flag is set only if
        // registerListener did not throw.
        if (listenerAttached) return
        runCatching {
            updateManager.registerListener(installListener)
            listenerAttached = true
        }
    }

    fun detachListener() {
        val updateManager = manager ?: return
        if (!listenerAttached) return
        runCatching { updateManager.unregisterListener(installListener) }
        // The flag is cleared even if unregisterListener threw, so a later attachListener
        // registers again.
        listenerAttached = false
    }

    fun checkForUpdate() {
        val updateManager = manager ?: return
        runCatching {
            // The result arrives asynchronously, and failures leave the state unchanged.
            updateManager.getAppUpdateInfo()
                .addOnSuccessListener { info -> handleAppUpdateInfo(info) }
                .addOnFailureListener { }
        }
    }

    fun triggerUpdate() {
        val updateManager = manager ?: return
        // An update that has already downloaded is completed instead of starting another flow, so
        // no cached info is needed.
        if (_state.value.isDownloaded) {
            runCatching {
                updateManager.completeUpdate(
                    AppUpdateOptions.Builder()
                        .appUpdateType(0)
                        .build()
                )
            }
            return
        }
        val info = cachedInfo
        if (info != null) {
            cachedInfo = null
            startFlexibleFlow(updateManager, info)
            return
        }
        // Fallback: fetch info, then start the flow
        runCatching {
            updateManager.getAppUpdateInfo().addOnSuccessListener { freshInfo ->
                handleAppUpdateInfo(freshInfo)
                // A download the fresh info reports as finished is completed; otherwise the flow
                // starts only when the fresh info passes the same availability check that
                // handleAppUpdateInfo uses to show the banner.
                if (_state.value.isDownloaded) {
                    triggerUpdate()
                } else if (freshInfo.updateAvailability == 2) {
                    cachedInfo = null
                    startFlexibleFlow(updateManager, freshInfo)
                }
            }
        }
    }

    fun dismissBanner() {
        // Only the state is reset, and cachedInfo stays, so a later triggerUpdate can still use
        // it.
        _state.value = RuStoreUpdateBannerState()
    }

    private fun startFlexibleFlow(updateManager: RuStoreAppUpdateManager, info: AppUpdateInfo) {
        runCatching {
            val options = AppUpdateOptions.Builder()
                .appUpdateType(0)
                .build()
            updateManager.startUpdateFlow(info, options)
                .addOnSuccessListener { resultCode ->
                    if (resultCode != Activity.RESULT_OK) {
                        _state.value = _state.value.copy(isDownloading = false, progressPercent = null)
                    }
                }
                .addOnFailureListener { }
        }
    }

    private fun dismissedVersion(): String? =
        appContext.getSharedPreferences("talbenex_update_prefs", Context.MODE_PRIVATE).getString("dismissed_version", null)

    private fun handleAppUpdateInfo(info: AppUpdateInfo) {
        // Blank or whitespace-only version names become null.
        val version = info.availableVersionName.trim().takeIf { it.isNotBlank() }
        when {
            // Install status is checked before availability, so a finished download wins even when
            // the availability branch would also match.
            info.installStatus == 1 -> {
                // Download already finished
                cachedInfo = info
                // A fresh state is built rather than copied, which drops any earlier progress.
                _state.value = RuStoreUpdateBannerState(
                    availableVersion = version,
                    isDownloaded = true,
                    progressPercent = 100,
                )
            }
            // A version the user dismissed (remembered in talbenex_update_prefs) is not offered
            // again; a newer one is.
            info.updateAvailability == 2 && version != dismissedVersion() -> {
                cachedInfo = info
                _state.value = RuStoreUpdateBannerState(availableVersion = version)
            }
            else -> {
                // Any other info clears the cache and hides the banner by restoring the default
                // state.
                cachedInfo = null
                _state.value = RuStoreUpdateBannerState()
            }
        }
    }
}
