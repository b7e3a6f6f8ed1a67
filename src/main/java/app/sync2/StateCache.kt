/*
 * Saves a LocalCacheSnapshot to one fixed JSON file in the app's files directory, reads it back,
 * and deletes that file on clear. All calls switch to the IO dispatcher, so they can be called
 * from the main thread.
 */
package app.sync2

import app.api.MultiCaseFunction
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder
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

    @Suppress("UNCHECKED_CAST")
    val json: Json = Json(builderAction = MultiCaseFunction(18) as JsonBuilder.() -> Unit)

    private val writeLock = Mutex()

    // Writes the snapshot on the IO dispatcher and reports the outcome as a Result. Saves run one
    // at a time in the order they were asked for, so two never write the file at once and an
    // older snapshot never lands after a newer one.
    suspend fun saveSnapshot(
        snapshot: LocalCacheSnapshot
    ) = writeLock.withLock { withContext(Dispatchers.IO) {
        runCatching {
            stateFile.parentFile?.mkdirs()

            stateFile.writeText(
                json.encodeToString(LocalCacheSnapshot.serializer(), snapshot)
            )
        }
    } }

    // Reads the saved snapshot; a missing or unreadable file gives null
    suspend fun load(): LocalCacheSnapshot? = withContext(Dispatchers.IO) {
        runCatching {
            json.decodeFromString(LocalCacheSnapshot.serializer(), stateFile.readText())
        }.getOrNull()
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
