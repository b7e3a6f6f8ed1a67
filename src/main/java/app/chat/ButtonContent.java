/*
 * Forwards a label, an icon, an enabled flag, a content description and a click callback to
 * ChatComponents.FilterChip when invoked with a composer.
 */
package app.chat;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.graphics.vector.ImageVector;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ButtonContent implements Function2 {
  public final String label;

  public final ImageVector icon;

  public final boolean enabled;

  public final String contentDescription;

  public final Function0 onClick;

  public final int flags;

  public ButtonContent(String label, ImageVector icon, boolean enabled, String contentDescription, Function0 onClick, int flags) {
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
    // The stored flags are ORed with 1 before going through updateChangedFlags, so the lowest bit is
    // always set whatever flags holds.
    ChatComponents.FilterChip(this.label, this.icon, this.enabled, this.contentDescription, this.onClick, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | forceUpdate));
    return Unit.INSTANCE;
  }
}
