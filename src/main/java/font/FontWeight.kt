/*
 * Wraps an integer font weight and compares, equates and hashes instances purely by that number,
 * so FontWeight(700) equals Bold and sorts after Normal. The companion object holds shared presets
 * for the common weights.
 */
package font

/**
 * Information about how font should stand out compared to regular weight.
 */
class FontWeight(val weight: Int) : Comparable<FontWeight> {

    init {
        // The range is inclusive, so 1 and 1000 pass, while 0 or 1001 throw
        // IllegalArgumentException with the message.
        if (weight !in (1..1000)) {
            throw IllegalArgumentException("Font weight can be in range [1, 1000]. Current value: $weight")
        }
    }

    override fun compareTo(other: FontWeight): Int {
        return weight.compareTo(other.weight)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FontWeight) return false
        return weight == other.weight
    }

    override fun hashCode(): Int {
        // Using the weight itself as the hash keeps hashCode consistent with equals, since equal
        // weights always give equal hashes.
        return weight
    }

    override fun toString(): String {
        return "FontWeight(weight=$weight)"
    }

    /**
     * SemiBoldAlias points to the same instance as SemiBold, so the two also compare equal by
     * reference.
     */
    companion object {
        /** Normal (Regular) */
        val Normal: FontWeight = FontWeight(400)

        /** Medium */
        val Medium: FontWeight = FontWeight(500)

        /** Semi Bold (Demi Bold) */
        val SemiBold: FontWeight = FontWeight(600)

        /** Alias for [SemiBold]. */
        val SemiBoldAlias: FontWeight = SemiBold

        /** Bold */
        val Bold: FontWeight = FontWeight(700)

        /** Extra Bold (Ultra Bold) */
        val ExtraBold: FontWeight = FontWeight(800)

        /**
         * Nine weights from 100 to 900 in ascending steps of 100, with the named presets reused
         * for 400 to 800.
         */
        private val all = listOf(
            FontWeight(100), FontWeight(200), FontWeight(300),
            Normal, Medium, SemiBoldAlias, Bold, ExtraBold, FontWeight(900)
        )
    }
}
