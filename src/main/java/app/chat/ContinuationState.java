/*
 * Resume state for ServerReplySync.syncMessages: invokeSuspend stores the result, sets label's sign
 * bit and calls syncMessages again with only this object non-null. This leaves title, viewModel,
 * content and timestamp as the saved data.
 */
package app.chat;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContinuationState extends ContinuationImpl {
    public String title;
    public ChatViewModel viewModel;
    public String content;
    public long timestamp;
    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        this.label |= Integer.MIN_VALUE;
        return ServerReplySync.syncMessages(null, null, null, 0L, null, this);
    }

    public ContinuationState(Continuation continuation) {
        super(continuation);
    }
}
