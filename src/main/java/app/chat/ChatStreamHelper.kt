/*
 * Writes the streamed text of a reply and its routing details into the reply message of the
 * current session; ChatStreamCollector calls it for a delta at once, DeferredStreamFlush for a
 * deferred one.
 */
package app.chat

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.update

object ChatStreamHelper {
    fun applyUpdate(
        builder: StringBuilder,
        viewModel: ChatViewModel,
        sessionIdRef: Ref.ObjectRef<String>,
        messageId: String,
        resolvedModel: Ref.ObjectRef<String?>,
        resolvedReason: Ref.ObjectRef<String?>,
        searchedWeb: Ref.BooleanRef,
    ) {
        val text = builder.toString()
        viewModel.state.update { state ->
            state.copy(
                chats = state.chats.map { session ->
                    if (session.id == sessionIdRef.element) {
                        session.copy(
                            messages = session.messages.map { msg ->
                                if (msg.id == messageId) {
                                    // Routing values already on the message are kept while
                                    // nothing is resolved, and webSearched is OR-ed, so a
                                    // message already marked as web-searched is never cleared.
                                    msg.copy(
                                        text = text,
                                        resolvedModel = resolvedModel.element ?: msg.resolvedModel,
                                        resolvedReason = resolvedReason.element ?: msg.resolvedReason,
                                        webSearched = searchedWeb.element || msg.webSearched,
                                    )
                                } else {
                                    msg
                                }
                            },
                        )
                    } else {
                        session
                    }
                },
            )
        }
    }
}
