/*
 * Supplies the stack layout's measure policy and a helper for height-driven constraints.
 * rememberProvider hands back one shared policy for the default spacing and alignment. For other
 * values it caches a policy in the composer, rebuilding it only when the change flags or the
 * composer report a change. computeConstraints builds packed constraints, capping the heights and
 * deriving a width limit when bounded.
 */
package app.layout

import alignment.Alignments
import alignment.HorizontalAlignment
import constraints.ConstraintBuilder
import runtime.ComposerConstants
import runtime.GroupComposer

/**
 * The one shared instance for the default spacing and alignment, returned without any remembered
 * slot.
 */
@JvmField val defaultProvider = StackMeasurePolicy(Spacings.top, Alignments.start)

fun rememberProvider(spacing: VerticalSpacing, alignment: HorizontalAlignment, composer: GroupComposer, changedFlags: Int): StackMeasurePolicy {
    if (spacing == Spacings.top && alignment == Alignments.start) {
        composer.startGroup(0x149EF7E8)
        composer.endGroup(false)
        return defaultProvider
    }

    composer.startGroup(0x149FCA3F)
    // Spacing uses flag bits 0xe and alignment uses 0x70. For spacing, a masked value of 0 or 8
    // asks composer.changed, 4 forces a rebuild, and 2 or 6 counts as unchanged; alignment follows
    // the same pattern shifted by four bits.
    val invalid = (if ((changedFlags and 0xe xor 6) > 4 && composer.changed(spacing) || (changedFlags and 6) == 4) 1 else 0) or
            (if ((changedFlags and 0x70 xor 0x30) > 32 &&
                composer.changed(alignment) || (changedFlags and 0x30) == 32)
                1
            else
                0)
    var cached: Any? = composer.rememberedValue()
    // A new policy is also built when nothing has been remembered yet, and it replaces the cached
    // value.
    if (invalid != 0 || cached === ComposerConstants.EMPTY) {
        cached = StackMeasurePolicy(spacing, alignment)
        composer.updateRememberedValue(cached)
    }

    val policy = cached as StackMeasurePolicy
    composer.endGroup(false)
    return policy
}

fun computeConstraints(minHeight: Int, maxHeight: Int, maxWidth: Int, bounded: Boolean): Long {
    // Unbounded input passes the four values straight through, with a minimum width of 0.
    if (!bounded) {
        return ConstraintBuilder.create(0, maxWidth, minHeight, maxHeight)
    }

    // Heights are capped at 262142, and Int.MAX_VALUE stays unbounded. Example: maxHeight 300000
    // becomes 262142.
    val min = minOf(minHeight, 262142)
    val unbounded = Int.MAX_VALUE
    val cappedMaxHeight: Int = if (maxHeight == Int.MAX_VALUE) {
        Int.MAX_VALUE
    } else {
        minOf(maxHeight, 262142)
    }
    // The width limit comes from the capped max height, or from the capped min height when the max
    // is unbounded. A finite maxWidth is then lowered to that limit.
    val widthLimit = ConstraintBuilder.maxWidthFor(if (cappedMaxHeight == Int.MAX_VALUE) min else cappedMaxHeight)
    val cappedMaxWidth = if (maxWidth != Int.MAX_VALUE) minOf(widthLimit, maxWidth) else unbounded
    return ConstraintBuilder.create(minOf(widthLimit, 0), cappedMaxWidth, min, cappedMaxHeight)
}
