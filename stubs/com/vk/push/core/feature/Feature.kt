/*
 * Stand-in for VK push core's Feature, which no registry serves: the three kinds of feature that
 * FeatureManager looks values up for. No member of them is called in this tree.
 */
package com.vk.push.core.feature

sealed class Feature {
    class IntFeature : Feature()
    class BooleanFeature : Feature()
    class StringFeature : Feature()
}
