/*
 * Hosts the root screen composable, which switches between two content slots by stage, and a
 * validator that turns raw link text into an allowed https Uri or null.
 */
package app.ui

import android.net.Uri

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp

import app.chat.AuthState
import app.components.RootDecorations
import app.components.StatusMessage
import app.theme.LocalAppColors

import java.util.Locale

/**
 * Shows the current [stage] full screen on the theme background, with [statusText] near the bottom edge.
 */
@Composable
fun RootStageHost(
    stage: AuthState,
    statusText: String,
    primaryContent: @Composable () -> Unit,
    secondaryContent: @Composable () -> Unit,
) {
    val colors = LocalAppColors.current
    RootDecorations()
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(colors.background, RectangleShape),
    ) {
        // Stage ordinal 0 shows primaryContent; every other stage shows secondaryContent.
        Crossfade(stage, label = "root_stage") { current ->
            if (current.ordinal == 0) primaryContent() else secondaryContent()
        }
        // Drawn after the stage content so it sits on top, bottom-aligned and raised 86 dp.
        StatusMessage(
            statusText,
            Modifier.align(Alignment.BottomCenter).navigationBarsPadding().padding(bottom = 86.dp),
        )
    }
}

/**
 * Accepts only short https links without user info whose host is one of [ALLOWED_HOSTS] or a subdomain of one.
 */
object UriSafety {
    fun parseSafeUri(raw: String): Uri? {
        val trimmed = raw.trim()
        // Blank input and input over 2,048 characters are rejected before parsing.
        if (trimmed.isEmpty() || trimmed.length > 2_048) return null
        // Any control character, such as a newline or tab, rejects the link.
        if (trimmed.any(Char::isISOControl)) return null
        val uri = runCatching { Uri.parse(trimmed) }.getOrNull() ?: return null
        if (!uri.scheme.equals("https", ignoreCase = true)) return null
        if (!uri.userInfo.isNullOrEmpty()) return null
        // Example: host "Shop.AppSite.Example." becomes "shop.appsite.example", which passes as a
        // subdomain; a missing host returns null.
        val host = uri.host?.lowercase(Locale.ROOT)?.trimEnd('.') ?: return null
        // The leading dot stops "fakeappsite.example" from matching "appsite.example", while exact
        // hosts and true subdomains pass.
        val allowed = host in ALLOWED_HOSTS || ALLOWED_HOSTS.any { host.endsWith(".$it") }
        return uri.takeIf { allowed }
    }

    val ALLOWED_HOSTS = listOf(
        "appsite.example",
        "rustore.ru",
        "yoomoney.ru",
        "yookassa.ru",
        "platega.io",
        "platega.com",
        "t.me",
        "max.ru",
    )
}
