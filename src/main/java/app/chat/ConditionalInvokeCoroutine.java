/*
 * Calls a confirm callback once from a coroutine when the held list state is scrolling and at
 * least one of two flags is set. Nothing suspends, so the check runs as soon as invoke is called.
 */
package app.chat;

import androidx.compose.foundation.lazy.LazyListState;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ConditionalInvokeCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   public final LazyListState listState;
   public final boolean firstCondition;
   public final boolean secondCondition;
   public final Function0 onConfirm;

   public ConditionalInvokeCoroutine(LazyListState listState, boolean firstCondition, boolean secondCondition, Function0 onConfirm, Continuation continuation) {
      super(2, continuation);
      this.listState = listState;
      this.firstCondition = firstCondition;
      this.secondCondition = secondCondition;
      this.onConfirm = onConfirm;
   }

   @Override
   public final Continuation create(Object value, Continuation continuation) {
      // Copies all four captured values into the new instance, so the check uses the values fixed
      // at construction.
      return new ConditionalInvokeCoroutine(this.listState, this.firstCondition, secondCondition, onConfirm, continuation);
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
      // The scroll state is read first and the flags only if it is scrolling. With both flags
      // false the callback is never called, whatever the scroll state.
      if (this.listState.isScrollInProgress() && (this.firstCondition || this.secondCondition)) {
         this.onConfirm.invoke();
      }

      return Unit.INSTANCE;
   }
}
