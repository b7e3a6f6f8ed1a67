/*
 * Holds the result of a balance check: a success flag, an amount credited and the resulting
 * balance, with the serializer that maps them to named fields. Decoding records seen fields in a
 * mask, and the constructor keeps false, 0 and 0.0 for the rest. Encoding leaves out values equal
 * to those defaults unless the format asks for defaults. Equality and hashing cover all three
 * fields, with the balance compared through Double.compare.
 */
package ru.talbenex.app.data.model;


import kotlinx.serialization.UnknownFieldException;

import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.DoubleSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;

import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;



@Serializable(with = VerifyBalanceResponse.$serializer.class)
public final class VerifyBalanceResponse {
   public static final VerifyBalanceResponse.Companion Companion = new VerifyBalanceResponse.Companion();
   public final double balance;
   public final int credited;
   public final boolean ok;

   // Bits of seenMask mark the fields that were present; the others keep their defaults.
   public VerifyBalanceResponse(int seenMask, boolean ok, int credited, double balance) {
      if ((seenMask & 1) == 0) {
         this.ok = false;
      } else {
         this.ok = ok;
      }
      if ((seenMask & 2) == 0) {
         this.credited = 0;
      } else {
         this.credited = credited;
      }
      if ((seenMask & 4) == 0) {
         this.balance = 0.0;
      } else {
         this.balance = balance;
      }
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      }
      if (!(other instanceof VerifyBalanceResponse)) {
         return false;
      }
      VerifyBalanceResponse response = (VerifyBalanceResponse) other;
      if (this.ok != response.ok) {
         return false;
      }
      if (this.credited != response.credited) {
         return false;
      }
      // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, unlike ==, so
      // equals stays consistent with the Double.hashCode used below.
      return Double.compare(this.balance, response.balance) == 0;
   }

   @Override
   public final int hashCode() {
      int result = Boolean.hashCode(this.ok) * 31;
      result = (Integer.hashCode(this.credited) + result) * 31;
      return Double.hashCode(this.balance) + result;
   }

   @Override
   public final String toString() {
      return "VerifyBalanceResponse(ok=" + this.ok + ", credited=" + this.credited + ", balance=" + this.balance + ")";
   }

   @Deprecated
   public static final class $serializer implements GeneratedSerializer<VerifyBalanceResponse> {
      public static final VerifyBalanceResponse.$serializer INSTANCE = new VerifyBalanceResponse.$serializer();
      private static final SerialDescriptor descriptor;
      public static final int $stable = 8;

      static {
         PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("ru.talbenex.app.data.model.VerifyBalanceResponse", INSTANCE, 3);
         serialDescriptor.addElement("ok", true);
         serialDescriptor.addElement("credited", true);
         serialDescriptor.addElement("balance", true);
         descriptor = serialDescriptor;
      }

      private $serializer() {
      }

      @Override
      public KSerializer[] childSerializers() {
         return new KSerializer[]{BooleanSerializer.INSTANCE, IntSerializer.INSTANCE, DoubleSerializer.INSTANCE};
      }

      @Override
      public KSerializer[] typeParametersSerializers() {
         return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
      }

      @Override
      public VerifyBalanceResponse deserialize(Decoder decoder) {
         SerialDescriptor desc = descriptor;
         CompositeDecoder input = decoder.beginStructure(desc);
         // All locals start at the field defaults, so an absent field ends with the same value
         // whether or not its mask bit is consulted.
         int seenMask = 0;
         boolean ok = false;
         int credited = 0;
         double balance = 0.0;
         boolean reading = true;

         while (reading) {
            // Index -1 ends the loop, and indices 0 to 2 read ok, credited and balance and set
            // bits 1, 2 and 4. Any other index throws UnknownFieldException. A field
            // that repeats keeps its later value. For input with only credited=50 the mask is 2,
            // giving ok=false, credited=50, balance=0.0.
            int index = input.decodeElementIndex(desc);
            if (index != -1) {
               if (index != 0) {
                  if (index != 1) {
                     if (index != 2) {
                        throw new UnknownFieldException(index);
                     }

                     balance = input.decodeDoubleElement(desc, 2);
                     seenMask |= 4;
                  } else {
                     credited = input.decodeIntElement(desc, 1);
                     seenMask |= 2;
                  }
               } else {
                  ok = input.decodeBooleanElement(desc, 0);
                  seenMask |= 1;
               }
            } else {
               reading = false;
            }
         }

         // Reached only after -1, once every offered field has been read.
         input.endStructure(desc);
         return new VerifyBalanceResponse(seenMask, ok, credited, balance);
      }

      @Override
      public SerialDescriptor getDescriptor() {
         return descriptor;
      }

      @Override
      public void serialize(Encoder encoder, VerifyBalanceResponse value) {
         double balance = value.balance;
         int credited = value.credited;
         boolean ok = value.ok;
         SerialDescriptor desc = descriptor;
         CompositeEncoder output = encoder.beginStructure(desc);
         // Fields left at their defaults are written only when the format asks for defaults.
         if (output.shouldEncodeElementDefault(desc, 0) || ok) {
            output.encodeBooleanElement(desc, 0, ok);
         }

         // Example: credited 0 is skipped unless defaults are requested and decodes back to 0,
         // while credited 50 is always written.
         if (output.shouldEncodeElementDefault(desc, 1) || credited != 0) {
            output.encodeIntElement(desc, 1, credited);
         }

         // Double.compare is used rather than !=, so -0.0 counts as different from 0.0 and is
         // written. NaN is written too, since comparing NaN with 0.0 does not give zero.
         if (output.shouldEncodeElementDefault(desc, 2) || Double.compare(balance, 0.0) != 0) {
            output.encodeDoubleElement(desc, 2, balance);
         }

         output.endStructure(desc);
      }
   }

   public static final class Companion {
      /**
       * Always returns the one $serializer instance.
       */
      public final KSerializer serializer() {
         return VerifyBalanceResponse.$serializer.INSTANCE;
      }
   }
}
