/*
 * Describes one typeface lookup as an immutable value key over five fields. Hand-written equals
 * and hashCode cover every field, so two requests built from the same inputs find the same
 * hash-map entry. toString turns the integer style and synthesis codes into readable names.
 */
package font

import androidx.compose.ui.text.font.FontFamily

/**
 * Class representing a font request for
 * [Typeface]. Contains all data to satisfy a font request for
 * Typeface related fonts.
 */
class TypefaceRequest(
    val fontFamily: FontFamily?,
    val fontWeight: FontWeight,
    val fontStyle: Int,
    val fontSynthesis: Int,
    val resourceLoaderCacheKey: Any?,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TypefaceRequest) return false
        if (fontFamily != other.fontFamily) return false
        if (fontWeight != other.fontWeight) return false
        if (fontStyle != other.fontStyle) return false
        if (fontSynthesis != other.fontSynthesis) return false
        // The loader cache key is compared with equals, so requests that differ only in this key
        // are treated as distinct entries.
        if (resourceLoaderCacheKey != other.resourceLoaderCacheKey) return false
        return true
    }

    override fun hashCode(): Int {
        // A null family contributes 0. Each later field is folded in with the usual multiplier of
        // 31, so the field order affects the hash.
        var result = fontFamily?.hashCode() ?: 0
        result = 31 * result + fontWeight.hashCode()
        result = 31 * result + fontStyle
        result = 31 * result + fontSynthesis
        result = 31 * result + (resourceLoaderCacheKey?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // Only codes 0 and 1 have names here. For example, fontStyle 1 prints "Italic" and 5
        // prints "Invalid"; the stored value itself is left unchanged.
        val fontStyleString = when (fontStyle) {
            0 -> "Normal"
            1 -> "Italic"
            else -> "Invalid"
        }
        val fontSynthesisString = when (fontSynthesis) {
            0 -> "None"
            1 -> "All"
            2 -> "Weight"
            3 -> "Style"
            else -> "Invalid"
        }
        return "TypefaceRequest(" +
            "fontFamily=$fontFamily, " +
            "fontWeight=$fontWeight, " +
            "fontStyle=$fontStyleString, " +
            "fontSynthesis=$fontSynthesisString, " +
            "resourceLoaderCacheKey=$resourceLoaderCacheKey" +
            ")"
    }
}
