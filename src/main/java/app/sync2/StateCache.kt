/*
 * Saves a LocalCacheSnapshot to one fixed JSON file in the app's files directory through a
 * CacheService, and deletes that file on clear. Both calls switch to the IO dispatcher, so they
 * can be called from the main thread.
 */
package app.sync2

import app.api.MultiCaseFunction
import app.cache.CacheService
import app.factory.RequestFactory
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.talbenex.app.MiraApp
import ru.talbenex.app.data.local.LocalCacheSnapshot

class StateCache(app: MiraApp) {
    /**
     * The directory is created when the object is built. Saving creates it again in case it was
     * removed in the meantime.
     */
    val cacheDir = File(
        app.filesDir,
        "mira_cache"
    ).apply { mkdirs() }

    val stateFile = File(
        cacheDir,
        "state_v1.json"
    )

    val service: CacheService = RequestFactory.create(MultiCaseFunction(18))

    // Writes the snapshot on the IO dispatcher and reports the outcome as a Result
    suspend fun saveSnapshot(
        snapshot: LocalCacheSnapshot
    ) = withContext(Dispatchers.IO) {
        runCatching {
            stateFile.parentFile?.mkdirs()

            service.save(
                file = stateFile,
                snapshot = snapshot
            )
        }
    }

    suspend fun clear() {
        withContext(Dispatchers.IO) {
            if (stateFile.exists()) {
                stateFile.delete()
            }
        }
    }

    companion object
}
