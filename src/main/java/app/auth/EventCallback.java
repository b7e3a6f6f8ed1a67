/*
 * One-argument callback whose behavior and whose two captured objects depend on kind. Each branch
 * casts first and second to its own types, so an instance must be built with objects that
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

public final class EventCallback implements Function1 {

    public final Object first;

    public final Object second;

    public EventCallback(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (kind) {
            case 0:
                LoginViewModel viewModel = (LoginViewModel) first;
                Function1 onSuccess = (Function1) second;
                ((KeyboardActionScope) arg).getClass();
                viewModel.submit(onSuccess);
                return Unit.INSTANCE;
            case 1:
                Function0 beforeChange = (Function0) first;
                MutableState draft = (MutableState) second;
                String text = (String) arg;
                text.getClass();
                // Kind 1 runs the captured callback before storing the new text, so the callback
                // still sees the old value in the holder.
                beforeChange.invoke();
                draft.setValue(text);
                return Unit.INSTANCE;
            case 2:
                CoroutineScope animationScope = (CoroutineScope) first;
                Animatable animatable = (Animatable) second;
                float target = ((Float) arg).floatValue();
                BuildersKt.launch(animationScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AnimateToTask(animatable, target));
                return Unit.INSTANCE;
            case 3:
                MutableFloatState zoom = (MutableFloatState) first;
                MutableState imageOffset = (MutableState) second;
                Offset doubleTapOffset = (Offset) arg;
                // Kind 3 toggles zoom: above 1.2 it resets zoom to 1.0 and the offset to zero,
                // otherwise it sets 2.2. From 2.2 it goes back to 1.0; from 1.0, or from exactly
                // 1.2, it goes to 2.2. The offset state holds the packed Offset as a Long.
                if (zoom.getFloatValue() > 1.2f) {
                    zoom.setFloatValue(1.0f);
                    imageOffset.setValue(0L);
                } else {
                    zoom.setFloatValue(2.2f);
                }
                return Unit.INSTANCE;
            case 4:
                Function0 onDismiss = (Function0) first;
                MutableFloatState currentZoom = (MutableFloatState) second;
                Offset tapOffset = (Offset) arg;
                // Kind 4 calls the dismiss callback only near the base zoom: at 1.0 or 1.05 it
                // dismisses, and at 2.2 nothing happens.
                if (currentZoom.getFloatValue() <= 1.05f) {
                    onDismiss.invoke();
                }
                return Unit.INSTANCE;
            case 5:
                CoroutineScope pagerScope = (CoroutineScope) first;
                PagerState pagerState = (PagerState) second;
                int page = ((Integer) arg).intValue();
                // Scrolls the pager to the page with the pager's default spring.
                BuildersKt.launch(pagerScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        (scope, continuation) -> pagerState.animateScrollToPage(page, 0.0f, AnimationSpecKt.spring(1.0f, 400.0f, null), (Continuation) continuation));
                return Unit.INSTANCE;
            default:
                Handler handler = (Handler) first;
                Runnable runnable = (Runnable) second;
                Throwable cause = (Throwable) arg;
                // The default kind removes the captured runnable from the handler, whatever the
                // argument is.
                handler.removeCallbacks(runnable);
                return Unit.INSTANCE;
        }
    }

    public final int kind;
}
