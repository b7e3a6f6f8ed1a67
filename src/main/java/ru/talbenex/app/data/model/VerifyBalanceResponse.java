/*
 * Holds the result of a balance check: a success flag, an amount credited and the resulting
 * balance, with the serializer that maps them to named fields. Decoding records seen fields in a
 * mask, and the constructor keeps false, 0 and 0.0 for the rest. Encoding leaves out values equal
 * to those defaults unless the format asks for defaults. Equality and hashing cover all three
 * fields, with the balance compared through Double.compare.
 */
package ru.talbenex.app.data.model;

import app.semaphore.b_2;

import e8.a_2;

import app.serialization.primitives.b0_2;
import app.serialization.primitives.f_2;
import app.serialization.primitives.m0;
import app.serialization.primitives.o0_2;
import app.serialization.primitives.q_2;
import app.serialization.primitives.w_2;

import h8.o_2;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import t6.c_2;

import u.g_2;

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
      result = g_2.a(this.credited, result, 31);
      return Double.hashCode(this.balance) + result;
   }

   @Override
   public final String toString() {
      return "VerifyBalanceResponse(ok=" + this.ok + ", credited=" + this.credited + ", balance=" + this.balance + ")";
   }

   @c_2
   public static final class $serializer implements w_2 {
      public static final VerifyBalanceResponse.$serializer INSTANCE = new VerifyBalanceResponse.$serializer();
      private static final SerialDescriptor descriptor;
      public static final int $stable = 8;

      static {
         o0_2 serialDescriptor = new o0_2("ru.talbenex.app.data.model.VerifyBalanceResponse", INSTANCE, 3);
         serialDescriptor.k("ok", true);
         serialDescriptor.k("credited", true);
         serialDescriptor.k("balance", true);
         descriptor = serialDescriptor;
      }

      private $serializer() {
      }

      @Override
      public KSerializer[] childSerializers() {
         return new KSerializer[]{f_2.a, b0_2.a, q_2.a};
      }

      @Override
      public KSerializer[] typeParametersSerializers() {
         return m0.b;
      }

      @Override
      public VerifyBalanceResponse deserialize(Decoder decoder) {
         SerialDescriptor desc = descriptor;
         a_2 input = decoder.a(desc);
         // All locals start at the field defaults, so an absent field ends with the same value
         // whether or not its mask bit is consulted.
         int seenMask = 0;
         boolean ok = false;
         int credited = 0;
         double balance = 0.0;
         boolean reading = true;

         while (reading) {
            // Index -1 ends the loop, and indices 0 to 2 read ok, credited and balance and set
            // bits 1, 2 and 4. Any other index goes to b_2.c and the method returns null. A field
            // that repeats keeps its later value. For input with only credited=50 the mask is 2,
            // giving ok=false, credited=50, balance=0.0.
            int index = input.i(desc);
            if (index != -1) {
               if (index != 0) {
                  if (index != 1) {
                     if (index != 2) {
                        b_2.c(index);
                        return null;
                     }

                     balance = input.p(desc, 2);
                     seenMask |= 4;
                  } else {
                     credited = input.s(desc, 1);
                     seenMask |= 2;
                  }
               } else {
                  ok = input.c(desc, 0);
                  seenMask |= 1;
               }
            } else {
               reading = false;
            }
         }

         // Reached only after -1, once every offered field has been read.
         input.k(desc);
         return new VerifyBalanceResponse(seenMask, ok, credited, balance);
      }

      @Override
      public void serialize(Encoder encoder, Object value) {
         this.serialize(encoder, (VerifyBalanceResponse)value);
      }

      @Override
      public SerialDescriptor getDescriptor() {
         return descriptor;
      }

      public void serialize(Encoder encoder, VerifyBalanceResponse value) {
         double balance = value.balance;
         int credited = value.credited;
         boolean ok = value.ok;
         SerialDescriptor desc = descriptor;
         o_2 output = encoder.a(desc);
         // Fields left at their defaults are written only when the format asks for defaults.
         if (output.y(desc) || ok) {
            output.o(desc, 0, ok);
         }

         // Example: credited 0 is skipped unless defaults are requested and decodes back to 0,
         // while credited 50 is always written.
         if (output.y(desc) || credited != 0) {
            output.s(1, credited, desc);
         }

         // Double.compare is used rather than !=, so -0.0 counts as different from 0.0 and is
         // written. NaN is written too, since comparing NaN with 0.0 does not give zero.
         if (output.y(desc) || Double.compare(balance, 0.0) != 0) {
            output.p(desc, 2, balance);
         }

         output.x(desc);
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
