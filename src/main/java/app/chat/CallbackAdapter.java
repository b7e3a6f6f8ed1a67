/*
 * Adapts a single-argument callback. Mode 0 casts the value to FocusState and forwards whether it
 * is focused, mode 1 forwards the string unchanged, and any other mode forwards the first 600
 * characters of the text.
 */
package app.chat;

import androidx.compose.ui.focus.FocusState;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

public final class CallbackAdapter implements Function1 {
  public final int mode;

  public final Function1 callback;

  public CallbackAdapter(Function1 callback, int mode) {
    this.mode = mode;
    this.callback = callback;
  }

  @Override
  public Object invoke(Object value) {
    return switch (this.mode) {
      default -> {
        String text = (String) value;
        callback.invoke(StringsKt.take(text, 600));
        yield Unit.INSTANCE;
      }
      case 1 -> {
        String text = (String) value;
        callback.invoke(text);
        yield Unit.INSTANCE;
      }
      case 0 -> {
        FocusState focusState = (FocusState) value;
        Boolean focused = focusState.isFocused();
        callback.invoke(focused);
        yield Unit.INSTANCE;
      }
      };
  }
}
