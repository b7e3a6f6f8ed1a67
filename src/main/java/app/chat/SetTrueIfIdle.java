/*
 * Sets the state to true only when both busy and locked are false; in any other case it does
 * nothing, and it never sets the state to false.
 */
package app.chat;

public final class SetTrueIfIdle implements g7.a_2 {
  public final boolean busy;

  public final boolean locked;

  public final s0.t0_2 state;

  public SetTrueIfIdle(boolean busy, boolean locked, s0.t0_2 state) {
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
    return t6.w_2.a;
  }
}
