/*
 * Where a job poller sends the events of one reply: emit passes an event on, finish ends the reply,
 * normally with null or with the error that stopped it.
 */
package app.api

interface ChatEventSink {
    fun emit(event: StreamEvent)

    fun finish(error: Throwable?)
}
