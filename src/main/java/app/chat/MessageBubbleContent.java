/*
 * Calls ChatComponents.ChatMessageBubble again with the message, images, attachment flag and three
 * callbacks captured at construction. The Composer is taken from invoke's first argument, and the
 * call always returns Unit.
 */
package app.chat;

import java.util.List;

import ru.talbenex.app.data.model.ChatMessage;
import core.Unit;
import functions.ComposeLambda0;
import functions.ComposeLambda1;
import functions.Function2;
import runtime.Composer;
import runtime.ComposerKt;

public final class MessageBubbleContent implements Function2 {
    public final int mode;
    public final ChatMessage message;
    public final List images;
    public final boolean hasAttachments;
    public final ComposeLambda1 onCopy;
    public final ComposeLambda0 onRetry;
    public final ComposeLambda1 onRegenerate;

    public MessageBubbleContent(ChatMessage chatMessage, List list, boolean z, ComposeLambda1 composeLambda1, ComposeLambda0 composeLambda0, ComposeLambda1 composeLambda12, int i, int i2) {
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
                int updateChangedFlags = ComposerKt.updateChangedFlags(1);
                ChatComponents.ChatMessageBubble(this.message, this.images, this.hasAttachments, this.onCopy, this.onRetry, this.onRegenerate, composer, updateChangedFlags);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                int updateChangedFlags2 = ComposerKt.updateChangedFlags(1);
                ChatComponents.ChatMessageBubble(this.message, this.images, this.hasAttachments, this.onCopy, this.onRetry, this.onRegenerate, composer2, updateChangedFlags2);
                return Unit.INSTANCE;
        }
    }
}
