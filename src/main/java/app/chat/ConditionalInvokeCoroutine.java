/*
 * Calls a confirm callback once from a coroutine when the held object's i.b() returns true and at
 * least one of two flags is set. Nothing suspends, so the check runs as soon as invoke is called.
 */
package app.chat;

import g7.Function0;
import g7.Function2;
import s7.CoroutineScope;
import t6.ResultKt;
import t6.Unit;
import x6.Continuation;
import z6.SuspendLambda;

public final class ConditionalInvokeCoroutine extends SuspendLambda implements Function2 {
   public final b0.b0_2 $stateHolder;
   public final boolean $firstCondition;
   public final boolean $secondCondition;
   public final Function0 $onConfirm;

   public ConditionalInvokeCoroutine(b0.b0_2 stateHolder, boolean firstCondition, boolean secondCondition, Function0 onConfirm, Continuation continuation) {
      super(2, continuation);
      this.$stateHolder = stateHolder;
      this.$firstCondition = firstCondition;
      this.$secondCondition = secondCondition;
      this.$onConfirm = onConfirm;
   }

   @Override
   public final Continuation create(Object value, Continuation continuation) {
      boolean secondCondition = this.$secondCondition;
      Function0 onConfirm = this.$onConfirm;
      // Copies all four captured values into the new instance, so the check uses the values fixed
      // at construction.
      return new ConditionalInvokeCoroutine(this.$stateHolder, this.$firstCondition, secondCondition, onConfirm, continuation);
   }

   @Override
   public final Object invoke(Object scopeObject, Object continuationObject) {
      ConditionalInvokeCoroutine coroutine = (ConditionalInvokeCoroutine)this.create((CoroutineScope)scopeObject, (Continuation)continuationObject);
      Unit unit = Unit.INSTANCE;
      coroutine.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      ResultKt.throwOnFailure(result);
      // i.b() is evaluated first and the flags only if it returns true. With both flags false the
      // callback is never called, whatever b() returns.
      if (this.$stateHolder.i.b() && (this.$firstCondition || this.$secondCondition)) {
         this.$onConfirm.invoke();
      }

      return Unit.INSTANCE;
   }
}
