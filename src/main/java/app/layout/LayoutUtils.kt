/*
 * Supplies the stack layout's measure policy and a helper for height-driven constraints.
 * rememberStackMeasurePolicy hands back one shared policy for the default spacing and alignment. For other
 * values it caches a policy in the composer, rebuilding it only when the change flags or the
 * composer report a change. computeConstraints builds packed constraints, capping the heights and
 * deriving a width limit when bounded.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.layout

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.Constraints

/**
 * The one shared instance for the default spacing and alignment, returned without any remembered
 * slot.
 */
@JvmField val defaultStackMeasurePolicy = StackMeasurePolicy(Arrangement.Top, Alignment.Start)

fun rememberStackMeasurePolicy(spacing: Arrangement.Vertical, alignment: Alignment.Horizontal, composer: Composer, changedFlags: Int): StackMeasurePolicy {
    if (spacing == Arrangement.Top && alignment == Alignment.Start) {
        composer.startReplaceGroup(0x149EF7E8)
        composer.endReplaceGroup()
        return defaultStackMeasurePolicy
    }

    composer.startReplaceGroup(0x149FCA3F)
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
    if (invalid != 0 || cached === Composer.Empty) {
        cached = StackMeasurePolicy(spacing, alignment)
        composer.updateRememberedValue(cached)
    }

    val policy = cached as StackMeasurePolicy
    composer.endReplaceGroup()
    return policy
}

fun computeConstraints(minHeight: Int, maxHeight: Int, maxWidth: Int, bounded: Boolean): Long {
    // Unbounded input passes the four values straight through, with a minimum width of 0.
    if (!bounded) {
        return Constraints(0, maxWidth, minHeight, maxHeight).value
    }

    // Heights are capped at 262142, and Int.MAX_VALUE stays unbounded. Example: maxHeight 300000
    // becomes 262142. The width limit comes from the capped max height, or from the capped min
    // height when the max is unbounded. A finite maxWidth is then lowered to that limit.
    return Constraints.fitPrioritizingHeight(0, maxWidth, minHeight, maxHeight).value
}
