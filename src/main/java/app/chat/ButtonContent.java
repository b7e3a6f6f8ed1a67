/*
 * Forwards a label, an icon, an enabled flag, a content description and a click callback to
 * ChatComponents.FilterChip when invoked with a composer.
 */
package app.chat;

public final class ButtonContent implements g7.e_2 {
  public final String label;

  public final r1.f_2 icon;

  public final boolean enabled;

  public final String contentDescription;

  public final g7.a_2 onClick;

  public final int flags;

  public ButtonContent(String label, r1.f_2 icon, boolean enabled, String contentDescription, g7.a_2 onClick, int flags) {
    this.label = label;
    this.icon = icon;
    this.enabled = enabled;
    this.contentDescription = contentDescription;
    this.onClick = onClick;
    this.flags = flags;
  }

  @Override
  public Object invoke(Object composer, Object changed) {
    int forceUpdate = 1;
    // The stored flags are ORed with 1 before going through s0.d_2.U, so the lowest bit is always
    // set whatever flags holds.
    ChatComponents.FilterChip(this.label, this.icon, this.enabled, this.contentDescription, this.onClick, (s0.o_2) composer, s0.d_2.U(this.flags | forceUpdate));
    return t6.w_2.a;
  }
}
