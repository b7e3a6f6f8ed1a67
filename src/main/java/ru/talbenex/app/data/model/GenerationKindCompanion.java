/*
 * Returns GenerationKindSerializer.INSTANCE as the serializer, so every call yields the same
 * shared object.
 */
package ru.talbenex.app.data.model;

import app.data.model.GenerationKindSerializer;

import kotlinx.serialization.KSerializer;

public final class GenerationKindCompanion {
   public final KSerializer serializer() {
      return GenerationKindSerializer.INSTANCE;
   }
}
