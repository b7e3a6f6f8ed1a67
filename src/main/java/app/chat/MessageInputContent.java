/*
 * Captures fourteen values for a chat input area (flags, an item list, strings, progress, a line
 * limit and callbacks) and, when invoked with a composer, hands all of them in declaration order
 * to ChatComponents.ChatDrawerContent. Every field is final, so each new set of values needs a new
 * instance.
 */
package app.chat;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class MessageInputContent implements Function2 {
  public final boolean enabled;

  public final List items;

  public final String hint;

  public final String text;

  public final String label;

  public final double progress;

  public final int maxLines;

  public final Function0 onSend;

  public final Function1 onTextChange;

  public final Function0 onStop;

  public final Function2 leadingIcon;

  public final Function2 trailingIcon;

  public final Function1 onClear;

  public final Function0 onDismiss;

  public MessageInputContent(
      boolean enabled, 
      List items, 
      String hint, 
      String text, 
      String label, 
      double progress, 
      int maxLines, 
      Function0 onSend, 
      Function1 onTextChange, 
      Function0 onStop, 
      Function2 leadingIcon, 
      Function2 trailingIcon, 
      Function1 onClear, 
      Function0 onDismiss,
      int changed) {
    this.enabled = enabled;
    this.items = items;
    this.hint = hint;
    this.text = text;
    this.label = label;
    this.progress = progress;
    this.maxLines = maxLines;
    this.onSend = onSend;
    this.onTextChange = onTextChange;
    this.onStop = onStop;
    this.leadingIcon = leadingIcon;
    this.trailingIcon = trailingIcon;
    this.onClear = onClear;
    this.onDismiss = onDismiss;
  }

  @Override
  public Object invoke(Object composer, Object changed) {
    // The incoming changed argument is not used; the fixed value updateChangedFlags(0xC00001 | 1)
    // is passed instead, and 0 for the second word of change flags that fourteen parameters take.
    // Several neighbouring parameters share a type, so this argument order must match
    // ChatDrawerContent's parameter list exactly.
    ChatComponents.ChatDrawerContent(this.enabled, this.items, this.hint, this.text, this.label, this.progress, this.maxLines, this.onSend, this.onTextChange, this.onStop, this.leadingIcon, this.trailingIcon, this.onClear, this.onDismiss, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(0xC00001 | 1), 0);
    return Unit.INSTANCE;
  }
}
