/*
 * Shared pieces of the app's UI that other files call by name.
 */
package app.content

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppColors
import app.theme.LocalAppColors
import coil3.compose.SubcomposeAsyncImage
import coil3.compose.SubcomposeAsyncImageScope
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols

object AppComponents {
    /** The spring-free fade used by the shared panels. */
    @JvmField
    val animationSpec: AnimationSpec<Float> = tween(durationMillis = 220)

    /** An amount with a space between thousands and, unless whole, two decimals after a comma. */
    @JvmStatic
    fun formatAmount(amount: Double): String {
        val symbols = DecimalFormatSymbols().apply {
            groupingSeparator = '\u00A0'
            decimalSeparator = ','
        }
        return DecimalFormat(if (amount % 1.0 == 0.0) "#,##0" else "#,##0.00", symbols).format(amount)
    }

    @JvmStatic
    fun formatRubles(amount: Double): String = formatAmount(amount) + "\u00A0₽"

    /** A small rounded label in the accent colour, such as an order or payment status. */
    @Composable
    @JvmStatic
    fun renderStatusBadge(text: String, modifier: Modifier) {
        val colors = LocalAppColors.current
        Text(
            text, modifier.background(colors.accentSoft, RoundedCornerShape(8.dp)).padding(horizontal = 8.dp, vertical = 3.dp),
            color = colors.accent, fontSize = 12.sp, fontWeight = FontWeight.Medium,
        )
    }

    /** A label in upper case on a tinted chip; the variant picks the tint. */
    @Composable
    @JvmStatic
    fun renderTag(text: String, variant: ButtonVariant = ButtonVariant.DEFAULT, modifier: Modifier = Modifier) {
        val colors = LocalAppColors.current
        val color = when (variant) {
            ButtonVariant.DEFAULT -> colors.textSecondary
            ButtonVariant.ACCENT -> colors.accent
            ButtonVariant.SUCCESS -> colors.success
            ButtonVariant.DANGER -> colors.danger
        }
        Surface(modifier, shape = RoundedCornerShape(6.dp), color = color.copy(alpha = 0.14f)) {
            UpperCaseLabelAction(text, color.value.toLong()).invoke(androidx.compose.runtime.currentComposer, 0)
        }
    }

    /** Options side by side in one rounded track; labels adds a second line under an option. */
    @Composable
    @JvmStatic
    fun renderSegmentedControlWithLabels(
        options: List<SlidingTabOption>,
        selected: Any?,
        onSelect: (Any?) -> Unit,
        modifier: Modifier = Modifier,
        labels: Map<Any?, String> = emptyMap(),
    ) {
        val colors = LocalAppColors.current
        Row(modifier.fillMaxWidth().clip(RoundedCornerShape(12.dp)).background(colors.surfaceVariant).padding(3.dp)) {
            for (option in options) {
                val isSelected = option.value == selected
                Column(
                    Modifier.weight(1f).clip(RoundedCornerShape(10.dp))
                        .background(if (isSelected) colors.surface else Color.Transparent)
                        .clickable { onSelect(option.value) }.padding(vertical = 8.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Text(option.label, color = if (isSelected) colors.textPrimary else colors.textSecondary, fontSize = 13.sp,
                        fontWeight = FontWeight.Medium)
                    val label = labels[option.value]
                    if (label != null) Text(label, color = colors.textMuted, fontSize = 11.sp)
                }
            }
        }
    }

    /** The options as rows of icon, label and a selection circle. */
    @Composable
    @JvmStatic
    fun renderProviderListItem(items: List<SlidingTabOption>, selected: Any?, onSelect: (Any?) -> Unit, modifier: Modifier) {
        val colors = LocalAppColors.current
        Column(modifier.fillMaxWidth().clip(RoundedCornerShape(14.dp)).background(colors.surface)) {
            for (item in items) {
                val isSelected = item.value == selected
                Row(
                    Modifier.fillMaxWidth().clickable { onSelect(item.value) }.padding(horizontal = 16.dp, vertical = 12.dp),
                    horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.CenterVertically,
                ) {
                    val icon = item.icon
                    if (icon != null) Icon(icon, null, Modifier.size(20.dp), tint = colors.iconColor)
                    Text(item.label, Modifier.weight(1f), color = colors.textPrimary, fontSize = 14.sp)
                    Box(
                        Modifier.size(20.dp).clip(CircleShape)
                            .background(if (isSelected) colors.accent else colors.surface)
                            .border(1.5.dp, if (isSelected) colors.accent else colors.border, CircleShape)
                    )
                }
            }
        }
    }

    /**
     * Tabs over a sliding indicator. position is the pager position (page plus offset) when a
     * pager drives the row, and null to follow selectedIndex.
     */
    @Composable
    @JvmStatic
    fun renderTabRow(items: List<SlidingTabOption>, selectedIndex: Int, position: Float?, onSelect: (Int) -> Unit, modifier: Modifier) {
        val colors = LocalAppColors.current
        Box(modifier.fillMaxWidth().height(40.dp)) {
            val state = TabState(position ?: selectedIndex.toFloat(), items.size)
            Crossfade(items.getOrNull(selectedIndex)?.label ?: "", label = "tab_indicator") { label ->
                TabIndicatorLambda(state, colors.surface, colors.surfaceVariant, colors)
                    .invoke(label, androidx.compose.runtime.currentComposer, 0)
            }
            Row(Modifier.fillMaxSize()) {
                items.forEachIndexed { index, item ->
                    Row(
                        Modifier.weight(1f).fillMaxHeight().clickable { onSelect(index) },
                        horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically,
                    ) {
                        val tint = if (index == selectedIndex) colors.textPrimary else colors.textSecondary
                        val icon = item.icon
                        if (icon != null) Icon(icon, null, Modifier.padding(end = 6.dp).size(16.dp), tint = tint)
                        Text(item.label, color = tint, fontSize = 13.sp, fontWeight = FontWeight.Medium, maxLines = 1)
                    }
                }
            }
        }
    }

    /** A label of fixed width and its value beside it. */
    @Composable
    @JvmStatic
    @JvmName("renderLabeledText")
    fun renderLabeledText(label: String, value: String, labelWidth: Dp, modifier: Modifier, labelColor: Color, valueColor: Color) {
        Row(modifier, verticalAlignment = Alignment.Top) {
            Text(label, Modifier.width(labelWidth), color = labelColor, fontSize = 13.sp)
            Text(value, Modifier.weight(1f), color = valueColor, fontSize = 13.sp)
        }
    }

    /**
     * An image loaded from url through Coil. While it loads a progress indicator shows, on an
     * error a tap loads it again, and GIFs get a badge. small makes the placeholder lower and its
     * parts smaller; compact fills the given size on a dark background, as in a full-screen viewer.
     */
    @Composable
    @JvmStatic
    fun renderNetworkImage(
        url: String,
        contentDescription: String,
        modifier: Modifier,
        contentScale: ContentScale,
        small: Boolean = false,
        compact: Boolean = false,
    ) {
        val colors = LocalAppColors.current
        val retries = remember(url) { mutableIntStateOf(0) }
        val gif = url.substringBefore('?').endsWith(".gif", ignoreCase = true)
        key(retries.intValue) {
            SubcomposeAsyncImage(
                url, contentDescription, modifier, contentScale = contentScale,
                content = NetworkImageContent(compact, small, colors, retries, gif) as @Composable SubcomposeAsyncImageScope.() -> Unit,
            )
        }
    }

    /**
     * A bottom panel that slides in over a scrim while visible; a tap on the scrim, a drag down
     * past the limit or a fast fling calls onDismissRequest. fullHeight makes the panel take
     * 90% of the height rather than grow up to it.
     */
    @Composable
    @JvmStatic
    fun renderAnimatedPanel(
        visible: Boolean,
        onDismissRequest: () -> Unit,
        scrimAlpha: Float,
        fullHeight: Boolean,
        content: @Composable ColumnScope.() -> Unit,
    ) {
        val colors = LocalAppColors.current
        val scope = rememberCoroutineScope()
        val offset = remember { Animatable(0f) }
        LaunchedEffect(visible) { if (visible) offset.snapTo(0f) }
        Box(Modifier.fillMaxSize()) {
            AnimatedVisibility(visible, enter = fadeIn(), exit = fadeOut()) {
                Box(
                    Modifier.fillMaxSize().background(Color.Black.copy(alpha = scrimAlpha))
                        .clickable(remember { MutableInteractionSource() }, null, onClick = onDismissRequest)
                )
            }
            // A composable lambda literal already is a ComposableLambda; anything else is wrapped.
            val panelContent = content as? ComposableLambda
                ?: androidx.compose.runtime.internal.rememberComposableLambda(-1460436718, true, content)
            AnimatedVisibility(
                visible, Modifier.align(Alignment.BottomCenter),
                enter = slideInVertically { it }, exit = slideOutVertically { it },
                content = DraggablePanelContent(0.9f, fullHeight, offset, colors, scope, onDismissRequest, panelContent)
                    as @Composable AnimatedVisibilityScope.() -> Unit,
            )
        }
    }
}

/** A text button with the accent colour. */
@Composable
fun textButton(text: String, onClick: () -> Unit, modifier: Modifier) {
    TextButton(onClick, modifier) {
        Text(text, color = LocalAppColors.current.accent, fontSize = 14.sp, fontWeight = FontWeight.Medium)
    }
}

/** A small chip showing how an answer style reads. */
@Composable
fun stylePreview(text: String, modifier: Modifier = Modifier) {
    val colors = LocalAppColors.current
    Text(
        text, modifier.background(colors.accentSoft, RoundedCornerShape(6.dp)).padding(horizontal = 6.dp, vertical = 2.dp),
        color = colors.accent, fontSize = 11.sp, fontWeight = FontWeight.Medium, maxLines = 1,
    )
}

/** An icon beside a title and a subtitle. */
@Composable
fun iconLabel(icon: ImageVector, title: String, subtitle: String) {
    val colors = LocalAppColors.current
    Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.CenterVertically) {
        Icon(icon, null, Modifier.size(22.dp), tint = colors.iconColor)
        Column {
            Text(title, color = colors.textPrimary, fontSize = 14.sp, fontWeight = FontWeight.Medium)
            Text(subtitle, color = colors.textSecondary, fontSize = 12.sp)
        }
    }
}

/** Where a tab row's indicator stands: position in tabs (0 is the first) out of count. */
class TabState(val position: Float, val count: Int)

/** The track of a tab row in unselectedColor with the selected slot drawn in selectedColor. */
@Composable
fun tabIndicator(state: TabState, selectedColor: Color, unselectedColor: Color, colors: AppColors) {
    Canvas(Modifier.fillMaxSize()) {
        val radius = CornerRadius(12.dp.toPx())
        drawRoundRect(unselectedColor, cornerRadius = radius)
        if (state.count > 0) {
            val inset = 3.dp.toPx()
            val width = size.width / state.count
            val left = width * state.position.coerceIn(0f, (state.count - 1).toFloat())
            drawRoundRect(
                selectedColor, Offset(left + inset, inset), Size(width - 2 * inset, size.height - 2 * inset),
                CornerRadius(10.dp.toPx()),
            )
            drawRoundRect(
                colors.border, Offset(left + inset, inset), Size(width - 2 * inset, size.height - 2 * inset),
                CornerRadius(10.dp.toPx()), androidx.compose.ui.graphics.drawscope.Stroke(1.dp.toPx()),
            )
        }
    }
}
