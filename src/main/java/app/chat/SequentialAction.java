/*
 * Runs two no-argument callbacks one after the other and returns Unit. Both variant values do the
 * same thing.
 */
package app.chat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SequentialAction implements Function0 {
   public final int variant;
   public final Function0 firstAction;
   public final Function0 secondAction;

   public SequentialAction(Function0 firstAction, Function0 secondAction, int variant) {
      this.variant = variant;
      this.firstAction = firstAction;
      this.secondAction = secondAction;
   }

   @Override
   public final Object invoke() {
      switch (this.variant) {
         case 0:
            // If the first callback throws, the second one is never run.
            firstAction.invoke();
            secondAction.invoke();
            break;
         default:
            firstAction.invoke();
            secondAction.invoke();
            break;
      }
      return Unit.INSTANCE;
   }
}
