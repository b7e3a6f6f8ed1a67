/*
 * The stack layout's measure policy: Compose's column policy for the given spacing and alignment,
 * with both kept readable, since the column policy keeps its own pair private and the placement
 * step needs the horizontal alignment.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.layout

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnMeasurePolicy
import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.MeasurePolicy

class StackMeasurePolicy(
    @JvmField val verticalArrangement: Arrangement.Vertical,
    @JvmField val horizontalAlignment: Alignment.Horizontal,
) : MeasurePolicy by ColumnMeasurePolicy(verticalArrangement, horizontalAlignment)
