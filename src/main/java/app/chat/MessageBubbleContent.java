/*
 * Calls ChatComponents.ChatMessageBubble again with the message, images, attachment flag and three
 * callbacks captured at construction. The Composer is taken from invoke's first argument, and the
 * call always returns Unit.
 */
package app.chat;

import java.util.List;

import ru.talbenex.app.data.model.ChatMessage;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class MessageBubbleContent implements Function2 {
    public final int mode;
    public final ChatMessage message;
    public final List images;
    public final boolean hasAttachments;
    public final Function1 onCopy;
    public final Function0 onRetry;
    public final Function1 onRegenerate;

    public MessageBubbleContent(ChatMessage chatMessage, List list, boolean z, Function1 composeLambda1, Function0 composeLambda0, Function1 composeLambda12, int i, int i2) {
        this.mode = i2;
        this.message = chatMessage;
        this.images = list;
        this.hasAttachments = z;
        this.onCopy = composeLambda1;
        this.onRetry = composeLambda0;
        this.onRegenerate = composeLambda12;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Both branches are identical, so mode does not change what is drawn, and the second
        // invoke argument is never read.
        switch (this.mode) {
            case 0:
                Composer composer = (Composer) obj;
                // The changed mask is always updateChangedFlags(1) rather than anything derived
                // from the caller, so every call forwards the same flag value to
                // ChatMessageBubble.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
                ChatComponents.ChatMessageBubble(this.message, this.images, this.hasAttachments, this.onCopy, this.onRetry, this.onRegenerate, composer, updateChangedFlags);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(1);
                ChatComponents.ChatMessageBubble(this.message, this.images, this.hasAttachments, this.onCopy, this.onRetry, this.onRegenerate, composer2, updateChangedFlags2);
                return Unit.INSTANCE;
        }
    }
}
