/*
 * Resume frame for ImageLoader.extractPdfText: each resume stores the value, sets the sign bit of
 * label, calls that method again with null arguments and this frame, and wraps any result other
 * than COROUTINE_SUSPENDED as a Result.
 */
package app.avatar;

import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ExtractPdfTextContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public final ImageLoader loader;

   public ExtractPdfTextContinuation(ImageLoader loader, ContinuationImpl completion) {
      super(completion);
      this.loader = loader;
   }

   @Override
   public final Object invokeSuspend(Object value) {
      this.result = value;
      this.label |= Integer.MIN_VALUE;
      value = this.loader.extractPdfText(null, null, this);
      return value == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? value : ResultBox.boxResult(value);
   }
}
