/*
 * A single callback object whose behaviour is chosen by the kind field: kind 0 submits a prompt
 * text, kind 1 routes an event to one of three optional handlers, and any other kind attaches a
 * lifecycle observer. The three Object fields are cast differently in each branch, so the
 * constructor and kind used to build an instance must match the casts that invoke applies for that
 * kind.
 */
package app.ui.settings;

import androidx.lifecycle.LifecycleOwner;

import app.chat.AppUiState;
import app.chat.ChatViewModel;

import app.layout.BalanceNotifier;

import core.Unit;

import events.Drawable2;
import events.IgnoredEvent;
import events.PrimaryEvent;
import events.SecondaryEvent;
import events.TertiaryEvent;

import functions.ComposeLambda1;

import java.util.Set;

import observers.LifecycleCallback;

import ru.talbenex.app.MainActivity;
import ru.talbenex.app.data.update.RuStoreUpdateController;

import runtime.MutableValueState;
import runtime.ValueState;

import util.ChatErrorReporter;
import util.StringUtils;

public final class ActionDispatcher implements ComposeLambda1 {
    /**
     * Selects the branch in invoke. The three-handler constructor always sets 1, the general
     * constructor takes any value, and every value other than 0 and 1 falls to the default branch.
     */
    public final int kind;
    public final Object primary;
    public final Object secondary;
    public final Object tertiary;

    public ActionDispatcher(ComposeLambda1 primary, ComposeLambda1 secondary, ComposeLambda1 tertiary) {
        this.kind = 1;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }

    /**
     * The argument order differs from the field order: secondary comes first and primary second.
     * Kind 0 expects an AppUiState, a ComposeLambda1 and a MutableValueState here. Any other kind
     * except 1 expects a LifecycleOwner, a ChatViewModel and a RuStoreUpdateController.
     */
    public ActionDispatcher(Object secondary, Object primary, Object tertiary, int kind) {
        this.kind = kind;
        this.secondary = secondary;
        this.primary = primary;
        this.tertiary = tertiary;
    }

    @Override // functions.ComposeLambda1
    public final Object invoke(Object arg) {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        final Object tertiary = this.tertiary;
        final Object primary = this.primary;
        final Object secondary = this.secondary;
        switch (kind) {
            case 0: {
                AppUiState appState = (AppUiState) secondary;
                ComposeLambda1 onSubmit = (ComposeLambda1) primary;
                ValueState promptState = (MutableValueState) tertiary;
                // The prompt is forwarded only when it is not blank and no promo request is busy.
                // Otherwise the call does nothing and still returns Unit.
                if (!StringUtils.isBlank((String) promptState.getValue()) && !appState.promoBusy) {
                    onSubmit.invoke((String) promptState.getValue());
                }
                return unit;
            }
            case 1: {
                ComposeLambda1 onPrimary = (ComposeLambda1) primary;
                ComposeLambda1 onSecondary = (ComposeLambda1) secondary;
                ComposeLambda1 onTertiary = (ComposeLambda1) tertiary;
                final Drawable2 event = (Drawable2) arg;
                // Event types are tested in a fixed order, and a matching handler that is null is
                // skipped, so an event with no handler is dropped without error.
                if (event instanceof PrimaryEvent) {
                    if (onPrimary != null) {
                        onPrimary.invoke(event);
                    }
                } else if (event instanceof SecondaryEvent) {
                    if (onSecondary != null) {
                        onSecondary.invoke(event);
                    }
                } else if (event instanceof TertiaryEvent) {
                    if (onTertiary != null) {
                        onTertiary.invoke(event);
                    }
                } else if (!(event instanceof IgnoredEvent)) {
                    ChatErrorReporter.reportUnhandled();
                    unit = null;
                }
                return unit;
            }
            default: {
                final LifecycleOwner lifecycleOwner = (LifecycleOwner) secondary;
                ChatViewModel viewModel = (ChatViewModel) primary;
                RuStoreUpdateController controller = (RuStoreUpdateController) tertiary;
                Set set = MainActivity.shortcutActions;
                // Registers the observer on the owner's lifecycle.
                final LifecycleCallback observer = new LifecycleCallback(1, viewModel, controller);
                lifecycleOwner.getLifecycle().addObserver(observer);
                // The returned BalanceNotifier is given the same owner and the observer registered
                // just above.
                return new BalanceNotifier(10, lifecycleOwner, observer);
            }
        }
    }
}
