/*
 * Calls ChatComponents.ChatMessageBubble again with the message, messages, last flag and three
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
    public final List messages;
    public final boolean isLast;
    public final Function1 onCopy;
    public final Function0 onRetry;
    public final Function1 onOpenImage;

    public MessageBubbleContent(ChatMessage message, List messages, boolean isLast, Function1 onCopy, Function0 onRetry, Function1 onOpenImage, int changed, int mode) {
        this.mode = mode;
        this.message = message;
        this.messages = messages;
        this.isLast = isLast;
        this.onCopy = onCopy;
        this.onRetry = onRetry;
        this.onOpenImage = onOpenImage;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        // Both branches are identical, so mode does not change what is drawn, and the second
        // invoke argument is never read.
        switch (this.mode) {
            case 0:
                Composer composer = (Composer) composerObject;
                // The changed mask is always updateChangedFlags(1) rather than anything derived
                // from the caller, so every call forwards the same flag value to
                // ChatMessageBubble.
                int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                ChatComponents.ChatMessageBubble(this.message, this.messages, this.isLast, this.onCopy, this.onRetry, this.onOpenImage, composer, changed);
                return Unit.INSTANCE;
            default:
                Composer defaultComposer = (Composer) composerObject;
                int defaultChanged = RecomposeScopeImplKt.updateChangedFlags(1);
                ChatComponents.ChatMessageBubble(this.message, this.messages, this.isLast, this.onCopy, this.onRetry, this.onOpenImage, defaultComposer, defaultChanged);
                return Unit.INSTANCE;
        }
    }
}
