/*
 * Single-argument callback whose kind picks one of four reactions, with target holding the object
 * that case acts on: closing an SSE stream on error, clearing a view model's selection and showing
 * a fixed message, handling the back key, or resuming a suspended continuation with Unit. The
 * argument is cast per case, so target and argument types must match the kind chosen at
 * construction.
 */
package app.api;

import android.view.KeyEvent;

import app.chat.ChatViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CancellableContinuation;
import okhttp3.Call;

public final class EventHandlerFunction implements Function1 {
    public final int kind;
    public final Object target;

    public EventHandlerFunction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object it) {
        switch (this.kind) {
            case 0: {
                // The throwable itself is not used; any error leads to closing the stream.
                Throwable error = (Throwable) it;
                ((Call) this.target).cancel();
                return Unit.INSTANCE;
            }
            case 1: {
                ((String) it).getClass();
                ChatViewModel viewModel = (ChatViewModel) this.target;
                viewModel.confirmCopy();
                viewModel.showToast("\u0421\u043a\u043e\u043f\u0438\u0440\u043e\u0432\u0430\u043d\u043e");
                return Unit.INSTANCE;
            }
            case 2: {
                KeyEvent event = ((androidx.compose.ui.input.key.KeyEvent) it).getNativeKeyEvent();
                event.getClass();
                boolean handled;
                // back key: fire the action only for the event type 1
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    // Key code 4 is KEYCODE_BACK; other keys, and back events of any other type,
                    // return false and leave the event unconsumed.
                    // The Compose key event type: 1 for key up, 2 for key down, 0 otherwise.
                    int type = event.getAction() == KeyEvent.ACTION_UP ? 1 : event.getAction() == KeyEvent.ACTION_DOWN ? 2 : 0;
                    handled = true;
                    if (type == 1) {
                        ((Function0) this.target).invoke();
                    } else {
                        handled = false;
                    }
                } else {
                    handled = false;
                }
                return Boolean.valueOf(handled);
            }
            default: {
                Throwable error = (Throwable) it;
                // The error is discarded; the continuation resumes normally with Unit rather than
                // with the exception.
                CancellableContinuation continuation = (CancellableContinuation) this.target;
                Object unit = Unit.INSTANCE;
                continuation.resumeWith(unit);
                return unit;
            }
        }
    }
}
