/*
 * Stands for Compose ui's EmptyPointerEvent, the pointer event with no changes that a suspending
 * pointer input node holds before its first event; private there (SuspendingPointerInputFilter.kt).
 */
package input;

import androidx.compose.ui.input.pointer.PointerEvent;

import java.util.Collections;

public final class InputEvents {
    public static final PointerEvent DEFAULT = new PointerEvent(Collections.emptyList());
}
