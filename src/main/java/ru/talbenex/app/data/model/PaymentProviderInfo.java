/*
 * Describes one payment provider: whether it is enabled and the allowed amount range in rubles,
 * with the serializer that maps it to and from named fields. Absent fields fall back to
 * enabled=false, minRub=10 and maxRub=50000 through the mask-aware constructor. The encoder skips
 * any value equal to those defaults unless the format asks for them. The two-argument constructor
 * builds an instance in code with minRub fixed at 10.
 */
package ru.talbenex.app.data.model;


import kotlinx.serialization.UnknownFieldException;

import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.GeneratedSerializer;

import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;



@Serializable(with = PaymentProviderInfo.$serializer.class)
public final class PaymentProviderInfo {
   public static final PaymentProviderInfo.Companion Companion = new PaymentProviderInfo.Companion();
   public final boolean enabled;
   public final int maxRub;
   public final int minRub;

   // Bits of seenMask mark the fields that were present; the others keep their defaults.
   public PaymentProviderInfo(int seenMask, int minRub, int maxRub, boolean enabled) {
      // Bit 1 is enabled, bit 2 minRub and bit 4 maxRub, an order unlike the parameter list. For
      // seenMask 1 with enabled=true, the result is enabled=true, minRub=10, maxRub=50000.
      this.enabled = (seenMask & 1) == 0 ? false : enabled;
      this.minRub = (seenMask & 2) == 0 ? 10 : minRub;
      if ((seenMask & 4) == 0) {
         this.maxRub = 50000;
      } else {
         this.maxRub = maxRub;
      }
   }

   /**
    * Builds an instance without a seen mask: minRub is always 10, while maxRub and enabled are
    * taken as given.
    */
   public PaymentProviderInfo(int maxRub, boolean enabled) {
      this.enabled = enabled;
      this.minRub = 10;
      this.maxRub = maxRub;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      }
      if (!(other instanceof PaymentProviderInfo)) {
         return false;
      }
      PaymentProviderInfo info = (PaymentProviderInfo) other;
      if (this.enabled != info.enabled) {
         return false;
      }
      if (this.minRub != info.minRub) {
         return false;
      }
      return this.maxRub == info.maxRub;
   }

   @Override
   public final int hashCode() {
      int result = Boolean.hashCode(this.enabled) * 31;
      result = (Integer.hashCode(this.minRub) + result) * 31;
      return Integer.hashCode(this.maxRub) + result;
   }

   @Override
   public final String toString() {
      return "PaymentProviderInfo(enabled=" + this.enabled + ", minRub=" + this.minRub + ", maxRub=" + this.maxRub + ")";
   }

   @Deprecated
   public static final class $serializer implements GeneratedSerializer<PaymentProviderInfo> {
      public static final PaymentProviderInfo.$serializer INSTANCE = new PaymentProviderInfo.$serializer();
      private static final SerialDescriptor descriptor;
      public static final int $stable = 8;

      static {
         PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("ru.talbenex.app.data.model.PaymentProviderInfo", INSTANCE, 3);
         serialDescriptor.addElement("enabled", true);
         serialDescriptor.addElement("minRub", true);
         serialDescriptor.addElement("maxRub", true);
         descriptor = serialDescriptor;
      }

      private $serializer() {
      }

      @Override
      public KSerializer[] childSerializers() {
         BooleanSerializer booleanSerializer = BooleanSerializer.INSTANCE;
         IntSerializer intSerializer = IntSerializer.INSTANCE;
         return new KSerializer[]{booleanSerializer, intSerializer, intSerializer};
      }

      @Override
      public KSerializer[] typeParametersSerializers() {
         return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
      }

      @Override
      public PaymentProviderInfo deserialize(Decoder decoder) {
         SerialDescriptor desc = descriptor;
         CompositeDecoder input = decoder.beginStructure(desc);
         // These locals start at 0, not at the defaults 10 and 50000. The constructor replaces
         // them whenever their mask bit is clear, so a raw 0 never reaches an absent field.
         int maxRub = 0;
         int minRub = 0;
         int seenMask = 0;
         boolean enabled = false;
         boolean reading = true;

         while (reading) {
            // Index -1 ends the loop, and indices 0 to 2 read enabled, minRub and maxRub and set
            // bits 1, 2 and 4. Any other index throws UnknownFieldException. A
            // repeated field keeps its later value.
            int index = input.decodeElementIndex(desc);
            if (index != -1) {
               if (index != 0) {
                  if (index != 1) {
                     if (index != 2) {
                        throw new UnknownFieldException(index);
                     }

                     maxRub = input.decodeIntElement(desc, 2);
                     seenMask |= 4;
                  } else {
                     minRub = input.decodeIntElement(desc, 1);
                     seenMask |= 2;
                  }
               } else {
                  enabled = input.decodeBooleanElement(desc, 0);
                  seenMask |= 1;
               }
            } else {
               reading = false;
            }
         }

         input.endStructure(desc);
         return new PaymentProviderInfo(seenMask, minRub, maxRub, enabled);
      }

      @Override
      public SerialDescriptor getDescriptor() {
         return descriptor;
      }

      @Override
      public void serialize(Encoder encoder, PaymentProviderInfo value) {
         int maxRub = value.maxRub;
         int minRub = value.minRub;
         boolean enabled = value.enabled;
         SerialDescriptor desc = descriptor;
         CompositeEncoder output = encoder.beginStructure(desc);
         // Fields left at their defaults are written only when the format asks for defaults.
         if (output.shouldEncodeElementDefault(desc, 0) || enabled) {
            output.encodeBooleanElement(desc, 0, enabled);
         }

         // Example: minRub 10 is left out unless defaults are requested and comes back as 10 on
         // decoding, while minRub 100 is always written.
         if (output.shouldEncodeElementDefault(desc, 1) || minRub != 10) {
            output.encodeIntElement(desc, 1, minRub);
         }

         // maxRub is compared with its own default of 50000, so a value of 0 is written even
         // though the decoder's local also starts at 0.
         if (output.shouldEncodeElementDefault(desc, 2) || maxRub != 50000) {
            output.encodeIntElement(desc, 2, maxRub);
         }

         output.endStructure(desc);
      }
   }

   public static final class Companion {
      public final KSerializer serializer() {
         return PaymentProviderInfo.$serializer.INSTANCE;
      }
   }
}
