/*
 * Runs one fixed action when invoked with no arguments and returns w_2.a. If a dismiss callback
 * was supplied, it calls that callback's a() method, then it calls a(8, true, true) on the focus
 * manager. The kind number picks a branch, but every branch does the same two steps in the same
 * order.
 */
package app.auth;

import e2.r1_2;
import e2.s2_2;

import t6.w_2;

public final class FocusClearAction implements g7.a_2 {

    public final s2_2 dismissCallback;

    public final j1.g_2 focusManager;

    /**
     * dismissCallback may be null. invoke checks for that and then skips only the first step.
     */
    public FocusClearAction(s2_2 kb, j1.g_2 focusManager, int i) {
        this.kind = i;
        this.dismissCallback = kb;
        this.focusManager = focusManager;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                s2_2 kb = dismissCallback;
                // The callback is cast to r1_2, so a non-null s2_2 of any other class makes invoke
                // throw before the focus call runs.
                if (kb != null) {
                    ((r1_2) kb).a();
                }
                androidx.compose.ui.focus.b_2 focus = (androidx.compose.ui.focus.b_2) focusManager;
                focus.a(8, true, true);
                break;
            case 1:
                s2_2 kb2 = dismissCallback;
                if (kb2 != null) {
                    ((r1_2) kb2).a();
                }
                androidx.compose.ui.focus.b_2 focus2 = (androidx.compose.ui.focus.b_2) focusManager;
                focus2.a(8, true, true);
                break;
            default:
                s2_2 kb3 = dismissCallback;
                if (kb3 != null) {
                    ((r1_2) kb3).a();
                }
                androidx.compose.ui.focus.b_2 focus3 = (androidx.compose.ui.focus.b_2) focusManager;
                focus3.a(8, true, true);
                break;
        }
        return w_2.a;
    }

    public final int kind;
}
