/*
 * Wraps a single boolean result flag and carries the serializer that reads and writes it under the
 * name "ok". Decoding notes in seenMask whether the field was present and passes the mask to the
 * constructor, which keeps false when it was not. Encoding writes the flag only when it is true or
 * the format asks for defaults, so a false value and a missing field decode alike.
 */
package ru.talbenex.app.data.model;

import app.semaphore.b_2;

import e8.a_2;

import app.serialization.primitives.f_2;
import app.serialization.primitives.m0;
import app.serialization.primitives.o0_2;
import app.serialization.primitives.w_2;

import h8.o_2;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import t6.c_2;

public final class OkResponse {
   public static final OkResponse.Companion Companion = new OkResponse.Companion();
   public final boolean ok;

   // Bit 0 of seenMask tells whether "ok" was present; otherwise it defaults to false.
   public OkResponse(int seenMask, boolean ok) {
      if ((seenMask & 1) == 0) {
         this.ok = false;
      } else {
         this.ok = ok;
      }
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      }
      if (!(other instanceof OkResponse)) {
         return false;
      }
      OkResponse response = (OkResponse) other;
      return this.ok == response.ok;
   }

   @Override
   public final int hashCode() {
      return Boolean.hashCode(this.ok);
   }

   @Override
   public final String toString() {
      return "OkResponse(ok=" + this.ok + ")";
   }

   @c_2
   public static final class $serializer implements w_2 {
      public static final OkResponse.$serializer INSTANCE = new OkResponse.$serializer();
      private static final SerialDescriptor descriptor;
      public static final int $stable = 8;

      static {
         o0_2 serialDescriptor = new o0_2("ru.talbenex.app.data.model.OkResponse", INSTANCE, 1);
         serialDescriptor.k("ok", true);
         descriptor = serialDescriptor;
      }

      private $serializer() {
      }

      @Override
      public KSerializer[] childSerializers() {
         return new KSerializer[]{f_2.a};
      }

      @Override
      public KSerializer[] typeParametersSerializers() {
         return m0.b;
      }

      @Override
      public OkResponse deserialize(Decoder decoder) {
         SerialDescriptor desc = descriptor;
         a_2 input = decoder.a(desc);
         boolean ok = false;
         int seenMask = 0;
         boolean reading = true;

         // The loop stops on -1. Index 0 reads the flag, and any other index goes to b_2.c and the
         // method returns null. Setting seenMask to 1 instead of OR-ing is enough with a single
         // field, and a repeated field just keeps the last value.
         while (reading) {
            int index = input.i(desc);
            if (index != -1) {
               if (index != 0) {
                  b_2.c(index);
                  return null;
               }

               ok = input.c(desc, 0);
               seenMask = 1;
            } else {
               reading = false;
            }
         }

         // Reached only after -1, so every field the input offered has been consumed.
         input.k(desc);
         return new OkResponse(seenMask, ok);
      }

      @Override
      public void serialize(Encoder encoder, Object value) {
         this.serialize(encoder, (OkResponse)value);
      }

      @Override
      public SerialDescriptor getDescriptor() {
         return descriptor;
      }

      /**
       * Example: ok=true is always written, while ok=false is written only when defaults are
       * requested. Decoding the empty result gives ok=false again.
       */
      public void serialize(Encoder encoder, OkResponse value) {
         boolean ok = value.ok;
         SerialDescriptor desc = descriptor;
         o_2 output = encoder.a(desc);
         if (output.y(desc) || ok) {
            output.o(desc, 0, ok);
         }

         output.x(desc);
      }
   }

   public static final class Companion {
      /**
       * Always returns the one $serializer instance.
       */
      public final KSerializer serializer() {
         return OkResponse.$serializer.INSTANCE;
      }
   }
}
