/*
 * Holds three boolean restrictions for an image model and carries the serializer that reads and
 * writes them by field name. Decoding walks the fields the input offers and records each one seen
 * in a bit mask. It then hands the mask and values to the mask-aware constructor, which falls back
 * to false for absent fields. Encoding skips any flag that is false unless the output format asks
 * for defaults, so a decoded-then-encoded object keeps its values either way. The Companion hands
 * out the single serializer instance.
 */
package ru.talbenex.app.data.model;


import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.GeneratedSerializer;

import kotlinx.serialization.UnknownFieldException;

import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;


@Serializable(with = ImageModelConstraints.$serializer.class)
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
      int result = (Boolean.hashCode(this.autoOnlyWithRef) * 31 + Boolean.hashCode(this.autoOnly1K)) * 31;
      return Boolean.hashCode(this.squareNo4K) + result;
   }

   @Override
   public final String toString() {
      return "ImageModelConstraints(autoOnlyWithRef=" + this.autoOnlyWithRef + ", autoOnly1K=" + this.autoOnly1K + ", squareNo4K=" + this.squareNo4K + ")";
   }

   @Deprecated
   public static final class $serializer implements GeneratedSerializer<ImageModelConstraints> {
      public static final ImageModelConstraints.$serializer INSTANCE = new ImageModelConstraints.$serializer();
      private static final SerialDescriptor descriptor;
      public static final int $stable = 8;

      static {
         // The three names are listed in the order 0, 1, 2 that deserialize and serialize use as
         // field indices, so changing this order without changing those indices would mix up the
         // flags.
         PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("ru.talbenex.app.data.model.ImageModelConstraints", INSTANCE, 3);
         serialDescriptor.addElement("autoOnlyWithRef", true);
         serialDescriptor.addElement("autoOnly1K", true);
         serialDescriptor.addElement("squareNo4K", true);
         descriptor = serialDescriptor;
      }

      private $serializer() {
      }

      @Override
      public KSerializer[] childSerializers() {
         BooleanSerializer booleanSerializer = BooleanSerializer.INSTANCE;
         return new KSerializer[]{booleanSerializer, booleanSerializer, booleanSerializer};
      }

      @Override
      public KSerializer[] typeParametersSerializers() {
         return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
      }

      @Override
      public ImageModelConstraints deserialize(Decoder decoder) {
         SerialDescriptor desc = descriptor;
         CompositeDecoder input = decoder.beginStructure(desc);
         // The locals start at false, which is also each field's default, so an absent field ends
         // as false on either path.
         boolean autoOnly1K = false;
         boolean autoOnlyWithRef = false;
         boolean squareNo4K = false;
         int seenMask = 0;
         boolean reading = true;

         while (reading) {
            // Each pass asks for the next field index. Index -1 ends the loop, and 0 to 2 store a
            // flag and set bit 1, 2 or 4. Any other index throws UnknownFieldException to the
            // caller. A field that appears twice keeps its later value. For input giving only
            // squareNo4K=true, the mask ends as 4 and the other two flags stay false.
            int index = input.decodeElementIndex(desc);
            if (index != -1) {
               if (index != 0) {
                  if (index != 1) {
                     if (index != 2) {
                        throw new UnknownFieldException(index);
                     }

                     squareNo4K = input.decodeBooleanElement(desc, 2);
                     seenMask |= 4;
                  } else {
                     autoOnly1K = input.decodeBooleanElement(desc, 1);
                     seenMask |= 2;
                  }
               } else {
                  autoOnlyWithRef = input.decodeBooleanElement(desc, 0);
                  seenMask |= 1;
               }
            } else {
               reading = false;
            }
         }

         // Runs only after the loop has seen -1, that is after every offered field was read.
         input.endStructure(desc);
         return new ImageModelConstraints(seenMask, autoOnlyWithRef, autoOnly1K, squareNo4K);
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
      @Override
      public void serialize(Encoder encoder, ImageModelConstraints value) {
         boolean squareNo4K = value.squareNo4K;
         boolean autoOnly1K = value.autoOnly1K;
         boolean autoOnlyWithRef = value.autoOnlyWithRef;
         SerialDescriptor desc = descriptor;
         CompositeEncoder output = encoder.beginStructure(desc);
         // Fields left at their defaults are written only when the format asks for defaults.
         if (output.shouldEncodeElementDefault(desc, 0) || autoOnlyWithRef) {
            output.encodeBooleanElement(desc, 0, autoOnlyWithRef);
         }

         if (output.shouldEncodeElementDefault(desc, 1) || autoOnly1K) {
            output.encodeBooleanElement(desc, 1, autoOnly1K);
         }

         if (output.shouldEncodeElementDefault(desc, 2) || squareNo4K) {
            output.encodeBooleanElement(desc, 2, squareNo4K);
         }

         output.endStructure(desc);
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
