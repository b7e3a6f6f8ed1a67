/*
 * Builds the model-picker UI. ModelPickerSheet shows the shared ModelPickerContent inside an
 * animated panel that calls onDismiss when a dismiss is requested. ModelItem draws one row of a
 * stacked list, and its corner rounding and trailing divider depend on its index within count. Row
 * content comes from AiModel, while selection state and click handling are supplied by the caller.
 * IconTitleRow draws a circular icon beside a title and subtitle, and all three read their colors
 * from LocalAppColors.
 */
package app.ui.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.chat.ModelPickerContent
import app.content.AppComponents
import app.content.ButtonVariant
import app.counter.ModelIcons
import app.data.model.GenerationKind
import app.icons.CheckIcons
import app.ui.chips.ModelImageChips
import app.theme.LocalAppColors
import ru.talbenex.app.data.model.AiModel

/**
 * The top and bottom variants round only the outer corners, so consecutive rows join into one card
 * with a rounded outline.
 */
private val TopRoundedShape = RoundedCornerShape(topStart = 18.dp, topEnd = 18.dp)
private val BottomRoundedShape = RoundedCornerShape(bottomStart = 18.dp, bottomEnd = 18.dp)
private val RoundedShape = RoundedCornerShape(18.dp)

@Composable
fun ModelPickerSheet(
    visible: Boolean,
    models: List<AiModel>,
    items: List<AiModel>,
    selection: String,
    onPick: (Any?) -> Unit,
    onDismiss: () -> Unit,
) {
    val colors = LocalAppColors.current
    // A scrimAlpha of 0.84 strongly dims whatever lies behind the panel.
    AppComponents.renderAnimatedPanel(visible = visible, onDismissRequest = onDismiss, scrimAlpha = 0.84f, true) {
        // The argument order differs from this function's parameters: items is passed fifth, after
        // the callbacks.
        ModelPickerContent(models, selection, onPick, onDismiss, items, colors)
    }
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun ModelItem(
    model: AiModel,
    selected: Boolean,
    index: Int,
    count: Int,
    onClick: () -> Unit,
) {
    val colors = LocalAppColors.current
    // Скругляем только крайние элементы списка
    val shape = when {
        // The single-row case is checked first, so a lone row gets all four corners and not only
        // the top pair. With count 3, index 0 takes the top shape, index 2 the bottom shape and
        // index 1 stays rectangular.
        count == 1 -> RoundedShape
        index == 0 -> TopRoundedShape
        index == count - 1 -> BottomRoundedShape
        else -> RectangleShape
    }
    Column(
        modifier = Modifier.fillMaxWidth()
            .clip(shape)
            .background(colors.surface)
            .clickable(onClick = onClick),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            Column(modifier = Modifier.weight(1f)) {
                Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                    // A weight with fill set to false lets a long name shrink and ellipsize, so
                    // the icon and badge stay visible without being pushed to the far end when the
                    // name is short.
                    Text(model.name, Modifier.weight(1f, fill = false), colors.textPrimary, 14.5.sp, fontWeight = FontWeight.SemiBold, overflow = TextOverflow.Ellipsis, maxLines = 1)
                    if (model.vision) { Icon(ModelIcons.visionIcon(), "Работает с фото", Modifier.size(14.dp), colors.textSecondary) }
                    val badge = model.badge
                    // SUCCESS is used when the model is free or the badge reads "Free" in any
                    // letter case, so a badge of "FREE" on a non-free model still gets it. Every
                    // other badge gets ACCENT.
                    if (badge != null) { AppComponents.renderTag(badge, if (model.free || badge.equals("Free", true)) ButtonVariant.SUCCESS else ButtonVariant.ACCENT) }
                }
                Spacer(Modifier.height(2.dp))
                Text(model.provider + " · " + model.desc, color = colors.textSecondary, fontSize = 12.5.sp, overflow = TextOverflow.Ellipsis, maxLines = 2)
                // Only image-generation models show chips, and FlowRow wraps them onto extra lines
                // when they don't fit the width.
                if (model.kind == GenerationKind.IMAGE) {
                    Spacer(Modifier.height(5.dp))
                    FlowRow(
                        horizontalArrangement = Arrangement.spacedBy(5.dp),
                        verticalArrangement = Arrangement.spacedBy(4.dp),
                    ) {
                        ModelImageChips(model)
                    }
                }
            }
            Text(model.priceLabel, color = colors.textSecondary, fontSize = 12.sp, fontWeight = FontWeight.Normal)
            // A selected marker is filled with accentSoft, has no border and shows a check.
            // An unselected one keeps the surface color with a 1.2 dp outline.
            Box(modifier = Modifier.size(21.dp).clip(CircleShape).background(if (selected) colors.accentSoft else colors.surface).then(if (selected) Modifier else Modifier.border(1.2.dp, colors.border, CircleShape)), contentAlignment = Alignment.Center) {
                if (selected) { Icon(CheckIcons.checkIcon(), "Выбрано", Modifier.size(13.dp), colors.accent) }
            }
        }
        // Every row except the last gets a divider. With count 3, rows 0 and 1 get one, so no line
        // sits under the rounded bottom edge.
        if (index < count - 1) HorizontalDivider(color = colors.divider)
    }
}

@Composable
fun IconTitleRow(
    icon: ImageVector, title: String, subtitle: String,
) {
    val colors = LocalAppColors.current
    Row(modifier = Modifier.padding(horizontal = 6.dp, vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        Box(modifier = Modifier.size(34.dp).clip(CircleShape).background(colors.surfaceVariant), contentAlignment = Alignment.Center) {
            // The null content description marks the icon as decorative, so accessibility services
            // read only the title and subtitle.
            Icon(icon, null, Modifier.size(17.dp), colors.iconColor)
        }
        Spacer(Modifier.width(10.dp))
        Column {
            Text(title, color = colors.textPrimary, fontSize = 14.5.sp, fontWeight = FontWeight.ExtraBold)
            Text(subtitle, color = colors.textSecondary, fontSize = 12.sp, fontWeight = FontWeight.Medium)
        }
    }
}
