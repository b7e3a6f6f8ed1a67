/*
 * Resume point for ChatViewModel.checkAuth: invokeSuspend stores the resumed value in result, sets
 * the sign bit of label, and re-enters checkAuth with the same viewModel and this continuation.
 */
package app.chat;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ChatViewModelContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final ChatViewModel viewModel;

    public ChatViewModelContinuation(ChatViewModel viewModel, Continuation continuation) {
        super(continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        this.label |= Integer.MIN_VALUE;
        return ChatViewModel.checkAuth(this.viewModel, this);
    }
}
