/*
 * Wraps a single boolean result flag and carries the serializer that reads and writes it under the
 * name "ok". Decoding notes in seenMask whether the field was present and passes the mask to the
 * constructor, which keeps false when it was not. Encoding writes the flag only when it is true or
 * the format asks for defaults, so a false value and a missing field decode alike.
 */
package ru.talbenex.app.data.model;


import kotlinx.serialization.UnknownFieldException;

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


@Serializable(with = OkResponse.$serializer.class)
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

   @Deprecated
   public static final class $serializer implements GeneratedSerializer<OkResponse> {
      public static final OkResponse.$serializer INSTANCE = new OkResponse.$serializer();
      private static final SerialDescriptor descriptor;
      public static final int $stable = 8;

      static {
         PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("ru.talbenex.app.data.model.OkResponse", INSTANCE, 1);
         serialDescriptor.addElement("ok", true);
         descriptor = serialDescriptor;
      }

      private $serializer() {
      }

      @Override
      public KSerializer[] childSerializers() {
         return new KSerializer[]{BooleanSerializer.INSTANCE};
      }

      @Override
      public KSerializer[] typeParametersSerializers() {
         return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
      }

      @Override
      public OkResponse deserialize(Decoder decoder) {
         SerialDescriptor desc = descriptor;
         CompositeDecoder input = decoder.beginStructure(desc);
         boolean ok = false;
         int seenMask = 0;
         boolean reading = true;

         // The loop stops on -1. Index 0 reads the flag, and any other index throws
         // UnknownFieldException. Setting seenMask to 1 instead of OR-ing is enough with a single
         // field, and a repeated field just keeps the last value.
         while (reading) {
            int index = input.decodeElementIndex(desc);
            if (index != -1) {
               if (index != 0) {
                  throw new UnknownFieldException(index);
               }

               ok = input.decodeBooleanElement(desc, 0);
               seenMask = 1;
            } else {
               reading = false;
            }
         }

         // Reached only after -1, so every field the input offered has been consumed.
         input.endStructure(desc);
         return new OkResponse(seenMask, ok);
      }

      @Override
      public SerialDescriptor getDescriptor() {
         return descriptor;
      }

      /**
       * Example: ok=true is always written, while ok=false is written only when defaults are
       * requested. Decoding the empty result gives ok=false again.
       */
      @Override
      public void serialize(Encoder encoder, OkResponse value) {
         boolean ok = value.ok;
         SerialDescriptor desc = descriptor;
         CompositeEncoder output = encoder.beginStructure(desc);
         if (output.shouldEncodeElementDefault(desc, 0) || ok) {
            output.encodeBooleanElement(desc, 0, ok);
         }

         output.endStructure(desc);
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
