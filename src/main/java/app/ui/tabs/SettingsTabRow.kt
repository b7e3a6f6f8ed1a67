/*
 * The settings screen's tab row: one chip per tab with its icon and title, scrolled sideways when
 * they do not fit. position is the pager's place (page plus offset), so a chip's colours follow
 * the swipe rather than jump when the page settles.
 */
package app.ui.tabs

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.content.SlidingTabOption
import app.theme.LocalAppColors
import app.ui.compose
import kotlin.math.abs

fun SettingsTabRow(
    items: List<SlidingTabOption>,
    selectedIndex: Int,
    position: Float,
    onSelect: (Int) -> Unit,
    modifier: Modifier?,
    composer: Composer,
    changed: Int,
) {
    composer.compose {
        val colors = LocalAppColors.current
        Row(
            (modifier ?: Modifier).horizontalScroll(rememberScrollState()),
            Arrangement.spacedBy(8.dp), Alignment.CenterVertically,
        ) {
            items.forEachIndexed { index, item ->
                // 1 on the tab's own page, falling to 0 one page away.
                val nearness = (1f - abs(position - index)).coerceIn(0f, 1f)
                val content = lerp(colors.textSecondary, colors.accent, nearness)
                Surface(
                    { onSelect(index) }, shape = CircleShape,
                    color = lerp(colors.surface, colors.accentSoft, nearness),
                    border = BorderStroke(1.dp, if (index == selectedIndex) colors.accent.copy(alpha = 0.55f) else colors.border),
                ) {
                    Row(Modifier.padding(horizontal = 12.dp, vertical = 7.dp), Arrangement.spacedBy(6.dp), Alignment.CenterVertically) {
                        val icon = item.icon
                        if (icon != null) Icon(icon, null, Modifier.size(16.dp), content)
                        Text(item.label, color = content, fontSize = 13.sp, fontWeight = FontWeight.SemiBold, maxLines = 1)
                    }
                }
            }
        }
    }
}
