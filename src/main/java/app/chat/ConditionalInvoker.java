/*
 * Runs onFirst when first is true, otherwise runs onSecond when second is true, and does nothing
 * when both are false; onSecond never runs while first is true.
 */
package app.chat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ConditionalInvoker implements Function0 {
  public final boolean first;

  public final Function0 onFirst;

  public final boolean second;

  public final Function0 onSecond;

  public ConditionalInvoker(boolean first, Function0 onFirst, boolean second, Function0 onSecond) {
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
    return Unit.INSTANCE;
  }
}
