/*
 * Declares suspending lookups of typed feature values, with one overload each for int, boolean and
 * String features returning Object through a Continuation, plus a plain synchronous read of
 * segments.
 */
package com.vk.push.core.feature;

import kotlin.coroutines.Continuation;

public interface FeatureManager {
    // Get the value of an int feature
    Object getFeatureValue(Feature.IntFeature feature, Continuation continuation);

    // Get the value of a boolean feature
    Object getFeatureValue(Feature.BooleanFeature feature, Continuation continuation);

    // Get the value of a String feature
    Object getFeatureValue(Feature.StringFeature feature, Continuation continuation);

    // Return current segments
    String getSegments();
}
