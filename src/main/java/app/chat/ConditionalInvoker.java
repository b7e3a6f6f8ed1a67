/*
 * Runs onFirst when first is true, otherwise runs onSecond when second is true, and does nothing
 * when both are false; onSecond never runs while first is true.
 */
package app.chat;

public final class ConditionalInvoker implements g7.a_2 {
  public final boolean first;

  public final g7.a_2 onFirst;

  public final boolean second;

  public final g7.a_2 onSecond;

  public ConditionalInvoker(boolean first, g7.a_2 onFirst, boolean second, g7.a_2 onSecond) {
    this.first = first;
    this.onFirst = onFirst;
    this.second = second;
    this.onSecond = onSecond;
  }

  @Override
  public Object invoke() {
    if (this.first) {
      this.onFirst.invoke();
    } else if (this.second) {
      this.onSecond.invoke();
    }
    return t6.w_2.a;
  }
}
