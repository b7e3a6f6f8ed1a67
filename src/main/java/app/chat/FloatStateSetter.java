/*
 * Reads the current value of a state holder as a Number, converts it to float and passes it to f
 * on the l1.n0_2 it is invoked with; every mode takes this same path.
 */
package app.chat;

public final class FloatStateSetter implements g7.c_2 {
  public final int mode;

  public final s0.c2_2 valueState;

  public FloatStateSetter(s0.c2_2 valueState, int mode) {
    this.mode = mode;
    this.valueState = valueState;
  }

  @Override
  public Object invoke(Object layer) {
    switch (this.mode) {
      case 0:
        ((l1.n0_2) layer).f(((Number) (this.valueState.getValue())).floatValue());
        break;
      default:
        ((l1.n0_2) layer).f(((Number) (this.valueState.getValue())).floatValue());
        break;
    }
    return t6.w_2.a;
  }
}
