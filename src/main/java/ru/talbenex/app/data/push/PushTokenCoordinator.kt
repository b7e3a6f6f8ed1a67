/*
 * Keeps the device's push token in step with the server. syncWithServer registers the token saved
 * on this device (preferences talbenex_push, key push_token) for the signed-in user with
 * POST /api/push/register; with no saved token there is nothing to register.
 */
package ru.talbenex.app.data.push

import android.content.Context
import ru.talbenex.app.MiraApp

object PushTokenCoordinator {
    suspend fun syncWithServer(app: MiraApp, userId: String) {
        val token = app.getSharedPreferences("talbenex_push", Context.MODE_PRIVATE).getString("push_token", null)
        if (token.isNullOrBlank() || userId.isBlank()) return
        runCatching { app.apiClient.registerPushToken(token) }
    }
}
