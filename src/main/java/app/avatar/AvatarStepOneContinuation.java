/*
 * Resume frame for ImageLoader.extractDocumentText: each resume stores the value, sets the sign
 * bit of label, calls that method again with null arguments and this frame, and boxes any
 * result other than COROUTINE_SUSPENDED as a Result.
 */
package app.avatar;

import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class AvatarStepOneContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public final ImageLoader this$0;

   public AvatarStepOneContinuation(ImageLoader loader, ContinuationImpl completion) {
      super(completion);
      this.this$0 = loader;
   }

   @Override
   public final Object invokeSuspend(Object value) {
      this.result = value;
      this.label |= Integer.MIN_VALUE;
      value = this.this$0.extractDocumentText(null, null, this);
      return value == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? value : ResultBox.boxResult(value);
   }
}
