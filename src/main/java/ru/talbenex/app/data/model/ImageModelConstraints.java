/*
 * Holds three boolean restrictions for an image model and carries the serializer that reads and
 * writes them by field name. Decoding walks the fields the input offers and records each one seen
 * in a bit mask. It then hands the mask and values to the mask-aware constructor, which falls back
 * to false for absent fields. Encoding skips any flag that is false unless the output format asks
 * for defaults, so a decoded-then-encoded object keeps its values either way. The Companion hands
 * out the single serializer instance.
 */
package ru.talbenex.app.data.model;

import app.semaphore.b_2;

import app.serialization.primitives.f_2;
import app.serialization.primitives.m0;
import app.serialization.primitives.o0_2;
import app.serialization.primitives.w_2;

import e8.a_2;

import h8.o_2;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import t6.c_2;

public final class ImageModelConstraints {
   public static final ImageModelConstraints.Companion Companion = new ImageModelConstraints.Companion();
   public final boolean autoOnly1K;
   public final boolean autoOnlyWithRef;
   public final boolean squareNo4K;

   // Bits of seenMask mark the fields that were present; the others keep their defaults.
   public ImageModelConstraints(int seenMask, boolean autoOnlyWithRef, boolean autoOnly1K, boolean squareNo4K) {
      if ((seenMask & 1) == 0) {
         this.autoOnlyWithRef = false;
      } else {
         this.autoOnlyWithRef = autoOnlyWithRef;
      }
      if ((seenMask & 2) == 0) {
         this.autoOnly1K = false;
      } else {
         this.autoOnly1K = autoOnly1K;
      }
      if ((seenMask & 4) == 0) {
         this.squareNo4K = false;
      } else {
         this.squareNo4K = squareNo4K;
      }
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      }
      if (!(other instanceof ImageModelConstraints)) {
         return false;
      }
      // Equality compares the three flags one by one, so two instances with the same flags are
      // equal whatever seen mask built them.
      ImageModelConstraints constraints = (ImageModelConstraints) other;
      if (this.autoOnlyWithRef != constraints.autoOnlyWithRef) {
         return false;
      }
      if (this.autoOnly1K != constraints.autoOnly1K) {
         return false;
      }
      return this.squareNo4K == constraints.squareNo4K;
   }

   @Override
   public final int hashCode() {
      int result = t.a_2.d(Boolean.hashCode(this.autoOnlyWithRef) * 31, 31, this.autoOnly1K);
      return Boolean.hashCode(this.squareNo4K) + result;
   }

   @Override
   public final String toString() {
      return "ImageModelConstraints(autoOnlyWithRef=" + this.autoOnlyWithRef + ", autoOnly1K=" + this.autoOnly1K + ", squareNo4K=" + this.squareNo4K + ")";
   }

   @c_2
   public static final class $serializer implements w_2 {
      public static final ImageModelConstraints.$serializer INSTANCE = new ImageModelConstraints.$serializer();
      private static final SerialDescriptor descriptor;
      public static final int $stable = 8;

      static {
         // The three names are listed in the order 0, 1, 2 that deserialize and serialize use as
         // field indices, so changing this order without changing those indices would mix up the
         // flags.
         o0_2 serialDescriptor = new o0_2("ru.talbenex.app.data.model.ImageModelConstraints", INSTANCE, 3);
         serialDescriptor.k("autoOnlyWithRef", true);
         serialDescriptor.k("autoOnly1K", true);
         serialDescriptor.k("squareNo4K", true);
         descriptor = serialDescriptor;
      }

      private $serializer() {
      }

      @Override
      public KSerializer[] childSerializers() {
         f_2 booleanSerializer = f_2.a;
         return new KSerializer[]{booleanSerializer, booleanSerializer, booleanSerializer};
      }

      @Override
      public KSerializer[] typeParametersSerializers() {
         return m0.b;
      }

      @Override
      public ImageModelConstraints deserialize(Decoder decoder) {
         SerialDescriptor desc = descriptor;
         a_2 input = decoder.a(desc);
         // The locals start at false, which is also each field's default, so an absent field ends
         // as false on either path.
         boolean autoOnly1K = false;
         boolean autoOnlyWithRef = false;
         boolean squareNo4K = false;
         int seenMask = 0;
         boolean reading = true;

         while (reading) {
            // Each pass asks for the next field index. Index -1 ends the loop, and 0 to 2 store a
            // flag and set bit 1, 2 or 4. Any other index goes to b_2.c and the method returns
            // null. A field that appears twice keeps its later value. For input giving only
            // squareNo4K=true, the mask ends as 4 and the other two flags stay false.
            int index = input.i(desc);
            if (index != -1) {
               if (index != 0) {
                  if (index != 1) {
                     if (index != 2) {
                        b_2.c(index);
                        return null;
                     }

                     squareNo4K = input.c(desc, 2);
                     seenMask |= 4;
                  } else {
                     autoOnly1K = input.c(desc, 1);
                     seenMask |= 2;
                  }
               } else {
                  autoOnlyWithRef = input.c(desc, 0);
                  seenMask |= 1;
               }
            } else {
               reading = false;
            }
         }

         // Runs only after the loop has seen -1, that is after every offered field was read.
         input.k(desc);
         return new ImageModelConstraints(seenMask, autoOnlyWithRef, autoOnly1K, squareNo4K);
      }

      @Override
      public void serialize(Encoder encoder, Object value) {
         this.serialize(encoder, (ImageModelConstraints)value);
      }

      @Override
      public SerialDescriptor getDescriptor() {
         return descriptor;
      }

      /**
       * Example: with all three flags true every branch writes. With all flags false and no
       * default request nothing is written, and decoding that empty result restores false for
       * each.
       */
      public void serialize(Encoder encoder, ImageModelConstraints value) {
         boolean squareNo4K = value.squareNo4K;
         boolean autoOnly1K = value.autoOnly1K;
         boolean autoOnlyWithRef = value.autoOnlyWithRef;
         SerialDescriptor desc = descriptor;
         o_2 output = encoder.a(desc);
         // Fields left at their defaults are written only when the format asks for defaults.
         if (output.y(desc) || autoOnlyWithRef) {
            output.o(desc, 0, autoOnlyWithRef);
         }

         if (output.y(desc) || autoOnly1K) {
            output.o(desc, 1, autoOnly1K);
         }

         if (output.y(desc) || squareNo4K) {
            output.o(desc, 2, squareNo4K);
         }

         output.x(desc);
      }
   }

   public static final class Companion {
      /**
       * Always returns the same serializer instance, built once when $serializer is loaded.
       */
      public final KSerializer serializer() {
         return ImageModelConstraints.$serializer.INSTANCE;
      }
   }
}
