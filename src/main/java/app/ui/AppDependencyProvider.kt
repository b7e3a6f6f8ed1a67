/*
 * Kind 0 returns the app's image HTTP client, kind 1 a value built with 0.22, any other a value
 * built over cacheDir/coil_image_cache with 0.04.
 */
package app.ui

import coil3.disk.DiskCache
import coil3.memory.MemoryCache
import java.io.File
import okio.Path.Companion.toOkioPath

import ru.talbenex.app.MiraApp

// Supplies one of the image loader's dependencies, chosen by kind.
class AppDependencyProvider(
    private val app: MiraApp,
    private val kind: Int,
) : () -> Any {
    override fun invoke(): Any = when (kind) {
        0 -> app.imageHttpClient
        1 -> MemoryCache.Builder().apply {
            maxSizePercent(app, 0.22)
        }.build()
        else -> DiskCache.Builder().apply {
            directory(File(app.cacheDir, "coil_image_cache").toOkioPath())
            maxSizePercent(0.04)
        }.build()
    }
}
