/*
 * One-argument callback whose behavior and whose two captured objects depend on kind. Each branch
 * casts captured and captured2 to its own types, so an instance must be built with objects that
 * match its kind. Every branch returns Unit.
 */
package app.auth;

import app.content.AnimateToTask;

import android.os.Handler;

import androidx.compose.animation.core.Animatable;
import androidx.compose.animation.core.AnimationSpecKt;
import androidx.compose.foundation.pager.PagerState;
import androidx.compose.foundation.text.KeyboardActionScope;
import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.geometry.Offset;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

public final class LoginLambda implements Function1 {

    public final Object captured;

    public final Object captured2;

    public LoginLambda(int i, Object obj, Object obj2) {
        this.kind = i;
        this.captured = obj;
        this.captured2 = obj2;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (kind) {
            case 0:
                LoginViewModel me = (LoginViewModel) captured;
                Function1 onAction = (Function1) captured2;
                ((KeyboardActionScope) arg).getClass();
                me.submit(onAction);
                return Unit.INSTANCE;
            case 1:
                Function0 onAction2 = (Function0) captured;
                MutableState draft2 = (MutableState) captured2;
                String it = (String) arg;
                it.getClass();
                // Kind 1 runs the captured callback before storing the new text, so the callback
                // still sees the old value in the holder.
                onAction2.invoke();
                draft2.setValue(it);
                return Unit.INSTANCE;
            case 2:
                CoroutineScope scope = (CoroutineScope) captured;
                Animatable swipeToDismissState3 = (Animatable) captured2;
                float it2 = ((Float) arg).floatValue();
                BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AnimateToTask(swipeToDismissState3, it2));
                return Unit.INSTANCE;
            case 3:
                MutableFloatState zoom = (MutableFloatState) captured;
                MutableState imageOffset2 = (MutableState) captured2;
                Offset it3 = (Offset) arg;
                // Kind 3 toggles zoom: above 1.2 it resets zoom to 1.0 and the offset to zero,
                // otherwise it sets 2.2. From 2.2 it goes back to 1.0; from 1.0, or from exactly
                // 1.2, it goes to 2.2. The offset state holds the packed Offset as a Long.
                if (zoom.getFloatValue() > 1.2f) {
                    zoom.setFloatValue(1.0f);
                    imageOffset2.setValue(0L);
                } else {
                    zoom.setFloatValue(2.2f);
                }
                return Unit.INSTANCE;
            case 4:
                Function0 onDismiss2 = (Function0) captured;
                MutableFloatState zoom2 = (MutableFloatState) captured2;
                Offset it4 = (Offset) arg;
                // Kind 4 calls the dismiss callback only near the base zoom: at 1.0 or 1.05 it
                // dismisses, and at 2.2 nothing happens.
                if (zoom2.getFloatValue() <= 1.05f) {
                    onDismiss2.invoke();
                }
                return Unit.INSTANCE;
            case 5:
                CoroutineScope scope2 = (CoroutineScope) captured;
                PagerState loginState = (PagerState) captured2;
                int it5 = ((Integer) arg).intValue();
                // Scrolls the pager to the page with the pager's default spring.
                BuildersKt.launch(scope2, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        (s, cont) -> loginState.animateScrollToPage(it5, 0.0f, AnimationSpecKt.spring(1.0f, 400.0f, null), (Continuation) cont));
                return Unit.INSTANCE;
            default:
                Handler ValueProvider = (Handler) captured;
                Runnable runnable = (Runnable) captured2;
                Throwable cause = (Throwable) arg;
                // The default kind removes the captured runnable from the handler, whatever the
                // argument is.
                ValueProvider.removeCallbacks(runnable);
                return Unit.INSTANCE;
        }
    }

    public final int kind;
}
