/*
 * Stand-in for the RuStore app-update SDK's models (ru.rustore.sdk.appupdate.model), which no
 * registry serves: the update info, the options of an update flow and the install state that the
 * listener receives. Status codes: install 0 unknown, 1 downloaded, 2 downloading, 3 failed,
 * 4 installing, 5 pending; availability 1 not available, 2 available; update type 0 flexible.
 */
package ru.rustore.sdk.appupdate.model

class AppUpdateInfo(
    val availableVersionName: String,
    val updateAvailability: Int,
    val installStatus: Int,
)

class AppUpdateOptions private constructor(val appUpdateType: Int) {
    class Builder {
        private var type = 0

        fun appUpdateType(type: Int): Builder = apply { this.type = type }

        fun build(): AppUpdateOptions = AppUpdateOptions(type)
    }
}

class InstallState(
    val installStatus: Int,
    val bytesDownloaded: Long,
    val totalBytesToDownload: Long,
)
