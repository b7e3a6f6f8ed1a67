/*
 * Kind 0 returns the app's image HTTP client, kind 1 a value built with 0.22, any other a value
 * built over cacheDir/coil_image_cache with 0.04.
 */
package app.ui

import java.io.File

import ru.talbenex.app.MiraApp

// Supplies one of the image loader's dependencies, chosen by kind.
class AppDependencyProvider(
    private val app: MiraApp,
    private val kind: Int,
) : () -> Any {
    override fun invoke(): Any = when (kind) {
        0 -> app.imageHttpClient
        1 -> r5.a_2(app).apply {
            b = 0.22
        }.a()
        else -> l5.a_2().apply {
            a = q4.h_2.s(File(app.cacheDir, "coil_image_cache"))
            c = 0.04
        }.a()
    }
}
