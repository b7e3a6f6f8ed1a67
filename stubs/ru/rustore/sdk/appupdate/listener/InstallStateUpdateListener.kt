/*
 * Stand-in for the RuStore app-update SDK's install listener, which no registry serves.
 */
package ru.rustore.sdk.appupdate.listener

import ru.rustore.sdk.appupdate.model.InstallState

fun interface InstallStateUpdateListener {
    fun onStateUpdated(state: InstallState)
}
