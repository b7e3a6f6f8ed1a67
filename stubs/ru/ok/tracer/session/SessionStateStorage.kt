/*
 * Stand-in for Tracer's SessionStateStorage, which no registry serves: what the previous launch
 * recorded, its system state (null when none was recorded) and its start time in milliseconds.
 */
package ru.ok.tracer.session

import ru.ok.tracer.SystemState

class SessionStateStorage(val prevLaunchSystemState: SystemState?, val prevLaunchTs: Long)
