/*
 * Sets the state to true only when both busy and locked are false; in any other case it does
 * nothing, and it never sets the state to false.
 */
package app.chat;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SetTrueIfIdle implements Function0 {
  public final boolean busy;

  public final boolean locked;

  public final MutableState state;

  public SetTrueIfIdle(boolean busy, boolean locked, MutableState state) {
    this.busy = busy;
    this.locked = locked;
    this.state = state;
  }

  @Override
  public Object invoke() {
    if (!this.busy) {
      if (!this.locked) {
        this.state.setValue(Boolean.TRUE);
      }
    }
    return Unit.INSTANCE;
  }
}
