/*
 * Adapts a single-argument callback. Mode 0 casts the value to j1.q_2 and forwards its a() result,
 * mode 1 forwards the string unchanged, and any other mode forwards p7.l_2.s0(600, text).
 */
package app.chat;

public final class CallbackAdapter implements g7.c_2 {
  public final int mode;

  public final g7.c_2 callback;

  public CallbackAdapter(g7.c_2 callback, int mode) {
    this.mode = mode;
    this.callback = callback;
  }

  @Override
  public Object invoke(Object value) {
    return switch (this.mode) {
      default -> {
        String text = (String) value;
        callback.invoke(p7.l_2.s0(600, text));
        yield t6.w_2.a;
      }
      case 1 -> {
        String text = (String) value;
        callback.invoke(text);
        yield t6.w_2.a;
      }
      case 0 -> {
        j1.q_2 focusState = (j1.q_2) value;
        Boolean focused = focusState.a();
        callback.invoke(focused);
        yield t6.w_2.a;
      }
      };
  }
}
