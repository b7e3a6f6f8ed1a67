/*
 * Stand-in for Tracer's AnrSnapshotStorage, which no registry serves: thread dumps taken while the
 * app hung, one file per dump in dir, named by the time it was taken in milliseconds.
 * insertSnapshotsIfAny adds the dumps taken up to the exit to the ANR trace and deletes them.
 */
package ru.ok.tracer.crash.report

import java.io.File

class AnrSnapshotStorage(val dir: File)

fun insertSnapshotsIfAny(trace: String, exitTimestamp: Long, anrTraceStorage: AnrSnapshotStorage): String {
    val snapshots = anrTraceStorage.dir.listFiles().orEmpty()
        .filter { it.name.toLongOrNull()?.let { taken -> taken <= exitTimestamp } == true }
        .sortedBy { it.name.toLong() }
    if (snapshots.isEmpty()) return trace
    val withSnapshots = StringBuilder(trace)
    for (snapshot in snapshots) {
        withSnapshots.append("\n\n----- snapshot at ").append(snapshot.name).append(" -----\n").append(snapshot.readText())
        snapshot.delete()
    }
    return withSnapshots.toString()
}
