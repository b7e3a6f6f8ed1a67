/*
 * Resume frame for ImageLoader.extractPdfText: each resume stores the value, sets the sign bit of
 * label, calls that method again with null arguments and this frame, and wraps any result other
 * than COROUTINE_SUSPENDED in k.
 */
package app.avatar;

import t6.k;

import app.coroutine.a_2;

import z6.c_2;

public final class AvatarStepTwoContinuation extends c_2 {
   public Object result;
   public int label;
   public final ImageLoader this$0;

   public AvatarStepTwoContinuation(ImageLoader loader, c_2 completion) {
      super(completion);
      this.this$0 = loader;
   }

   @Override
   public final Object invokeSuspend(Object value) {
      this.result = value;
      this.label |= Integer.MIN_VALUE;
      value = this.this$0.extractPdfText(null, null, this);
      return value == a_2.COROUTINE_SUSPENDED ? value : new k(value);
   }
}
