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

    public final SoftwareKeyboardController dismissCallback;

    public final FocusManager focusManager;

    /**
     * dismissCallback may be null. invoke checks for that and then skips only the first step.
     */
    public FocusClearAction(SoftwareKeyboardController kb, FocusManager focusManager, int i) {
        this.kind = i;
        this.dismissCallback = kb;
        this.focusManager = focusManager;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                SoftwareKeyboardController kb = dismissCallback;
                if (kb != null) {
                    kb.hide();
                }
                FocusManager focus = focusManager;
                focus.clearFocus(true);
                break;
            case 1:
                SoftwareKeyboardController kb2 = dismissCallback;
                if (kb2 != null) {
                    kb2.hide();
                }
                FocusManager focus2 = focusManager;
                focus2.clearFocus(true);
                break;
            default:
                SoftwareKeyboardController kb3 = dismissCallback;
                if (kb3 != null) {
                    kb3.hide();
                }
                FocusManager focus3 = focusManager;
                focus3.clearFocus(true);
                break;
        }
        return Unit.INSTANCE;
    }

    public final int kind;
}
