/*
 * Runs one fixed action when invoked with no arguments and returns Unit. If a keyboard controller
 * was supplied, it hides the keyboard, then it clears focus on the focus manager with force. The
 * kind number picks a branch, but every branch does the same two steps in the same order.
 */
package app.auth;

import androidx.compose.ui.focus.FocusManager;
import androidx.compose.ui.platform.SoftwareKeyboardController;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FocusClearAction implements Function0 {

    public final SoftwareKeyboardController keyboardController;

    public final FocusManager focusManager;

    /**
     * keyboardController may be null. invoke checks for that and then skips only the first step.
     */
    public FocusClearAction(SoftwareKeyboardController keyboardController, FocusManager focusManager, int kind) {
        this.kind = kind;
        this.keyboardController = keyboardController;
        this.focusManager = focusManager;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                if (keyboardController != null) {
                    keyboardController.hide();
                }
                focusManager.clearFocus(true);
                break;
            case 1:
                if (keyboardController != null) {
                    keyboardController.hide();
                }
                focusManager.clearFocus(true);
                break;
            default:
                if (keyboardController != null) {
                    keyboardController.hide();
                }
                focusManager.clearFocus(true);
                break;
        }
        return Unit.INSTANCE;
    }

    public final int kind;
}
