/*
 * A single callback object whose behaviour is chosen by the kind field: kind 0 submits a prompt
 * text, kind 1 routes an image painter state to one of three optional handlers (loading, success,
 * error), and any other kind attaches a lifecycle observer. The three Object fields are cast differently in each branch, so the
 * constructor and kind used to build an instance must match the casts that invoke applies for that
 * kind.
 */
package app.ui.settings;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.lifecycle.LifecycleOwner;

import app.chat.AppUiState;
import app.chat.ChatViewModel;

import app.layout.EffectDisposer;

import coil3.compose.AsyncImagePainter;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

import observers.LifecycleCallback;

import ru.talbenex.app.data.update.RuStoreUpdateController;

public final class ActionDispatcher implements Function1 {
    /**
     * Selects the branch in invoke. The three-handler constructor always sets 1, the general
     * constructor takes any value, and every value other than 0 and 1 falls to the default branch.
     */
    public final int kind;
    public final Object primary;
    public final Object secondary;
    public final Object tertiary;

    public ActionDispatcher(Function1 primary, Function1 secondary, Function1 tertiary) {
        this.kind = 1;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }

    /**
     * The argument order differs from the field order: secondary comes first and primary second.
     * Kind 0 expects an AppUiState, a Function1 and a MutableState here. Any other kind
     * except 1 expects a LifecycleOwner, a ChatViewModel and a RuStoreUpdateController.
     */
    public ActionDispatcher(Object secondary, Object primary, Object tertiary, int kind) {
        this.kind = kind;
        this.secondary = secondary;
        this.primary = primary;
        this.tertiary = tertiary;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object arg) {
        switch (kind) {
            case 0: {
                AppUiState appState = (AppUiState) secondary;
                Function1 onSubmit = (Function1) primary;
                State promptState = (MutableState) tertiary;
                // The prompt is forwarded only when it is not blank and no promo request is busy.
                // Otherwise the call does nothing and still returns Unit.
                if (!StringsKt.isBlank((String) promptState.getValue()) && !appState.getPromoBusy()) {
                    onSubmit.invoke((String) promptState.getValue());
                }
                return Unit.INSTANCE;
            }
            case 1: {
                Function1 onPrimary = (Function1) primary;
                Function1 onSecondary = (Function1) secondary;
                Function1 onTertiary = (Function1) tertiary;
                final AsyncImagePainter.State event = (AsyncImagePainter.State) arg;
                // Event types are tested in a fixed order, and a matching handler that is null is
                // skipped, so an event with no handler is dropped without error.
                if (event instanceof AsyncImagePainter.State.Loading) {
                    if (onPrimary != null) {
                        onPrimary.invoke(event);
                    }
                } else if (event instanceof AsyncImagePainter.State.Success) {
                    if (onSecondary != null) {
                        onSecondary.invoke(event);
                    }
                } else if (event instanceof AsyncImagePainter.State.Error) {
                    if (onTertiary != null) {
                        onTertiary.invoke(event);
                    }
                } else if (!(event instanceof AsyncImagePainter.State.Empty)) {
                    throw new NoWhenBranchMatchedException();
                }
                return Unit.INSTANCE;
            }
            default: {
                final LifecycleOwner lifecycleOwner = (LifecycleOwner) secondary;
                ChatViewModel viewModel = (ChatViewModel) primary;
                RuStoreUpdateController controller = (RuStoreUpdateController) tertiary;
                // Registers the observer on the owner's lifecycle.
                final LifecycleCallback observer = new LifecycleCallback(1, viewModel, controller);
                lifecycleOwner.getLifecycle().addObserver(observer);
                // The returned EffectDisposer is given the same owner and the observer registered
                // just above.
                return new EffectDisposer(10, lifecycleOwner, observer);
            }
        }
    }
}
