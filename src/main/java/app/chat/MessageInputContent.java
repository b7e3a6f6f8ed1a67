/*
 * Captures fourteen values for a chat input area (flags, an item list, strings, progress, a line
 * limit and callbacks) and, when invoked with a composer, hands all of them in declaration order
 * to ChatComponents.ChatDrawerContent. Every field is final, so each new set of values needs a new
 * instance.
 */
package app.chat;

import java.util.List;

public final class MessageInputContent implements g7.e_2 {
  public final boolean enabled;

  public final List items;

  public final String hint;

  public final String text;

  public final String label;

  public final double progress;

  public final int maxLines;

  public final g7.a_2 onSend;

  public final g7.c_2 onTextChange;

  public final g7.a_2 onStop;

  public final g7.e_2 leadingIcon;

  public final g7.e_2 trailingIcon;

  public final g7.c_2 onClear;

  public final g7.a_2 onDismiss;

  public MessageInputContent(
      boolean enabled, 
      List items, 
      String hint, 
      String text, 
      String label, 
      double progress, 
      int maxLines, 
      g7.a_2 onSend, 
      g7.c_2 onTextChange, 
      g7.a_2 onStop, 
      g7.e_2 leadingIcon, 
      g7.e_2 trailingIcon, 
      g7.c_2 onClear, 
      g7.a_2 onDismiss,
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
    // The incoming changed argument is not used; the fixed value s0.d_2.U(0xC00001 | 1) is passed
    // instead. Several neighbouring parameters share a type, so this argument order must match
    // ChatDrawerContent's parameter list exactly.
    ChatComponents.ChatDrawerContent(this.enabled, this.items, this.hint, this.text, this.label, this.progress, this.maxLines, this.onSend, this.onTextChange, this.onStop, this.leadingIcon, this.trailingIcon, this.onClear, this.onDismiss, (s0.o_2) composer, s0.d_2.U(0xC00001 | 1));
    return t6.w_2.a;
  }
}
