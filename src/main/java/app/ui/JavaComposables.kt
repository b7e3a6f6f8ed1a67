/*
 * Forwarding functions for Java code that calls library functions whose JVM names Kotlin mangles
 * (parameters of value classes such as Color, Dp, TextUnit). Each has the library function's name,
 * parameter order and defaults, with the value classes passed as their raw Long, Float or Int, so
 * a Java call keeps its arguments and only changes its target. Only the functions Java calls.
 * Members take their receiver as the first parameter; Offset and IntOffset come boxed where Java
 * stores or returns the object.
 */
@file:JvmName("JavaComposables")
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.material3.ProgressIndicatorDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.contentColorFor
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.vector.PathNode

/** material3 Text with the text style left at its default. */
@Composable
fun Text(
    text: String,
    modifier: Modifier = Modifier,
    color: Long = Color.Unspecified.value.toLong(),
    fontSize: Long = TextUnit.Unspecified.packedValue,
    fontStyle: Int? = null,
    fontWeight: FontWeight? = null,
    fontFamily: FontFamily? = null,
    letterSpacing: Long = TextUnit.Unspecified.packedValue,
    textDecoration: TextDecoration? = null,
    textAlign: Int? = null,
    lineHeight: Long = TextUnit.Unspecified.packedValue,
    overflow: Int = TextOverflow.Clip.value,
    softWrap: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
    onTextLayout: ((TextLayoutResult) -> Unit)? = null,
) {
    androidx.compose.material3.Text(
        text, modifier, Color(color.toULong()), TextUnit(fontSize), fontStyle?.let { FontStyle(it) }, fontWeight, fontFamily,
        TextUnit(letterSpacing), textDecoration, textAlign?.let { TextAlign(it) }, TextUnit(lineHeight),
        TextOverflow(overflow), softWrap, maxLines, minLines, onTextLayout,
    )
}

/** material3's indeterminate CircularProgressIndicator. */
@Composable
fun CircularProgressIndicator(
    modifier: Modifier = Modifier,
    color: Long = ProgressIndicatorDefaults.circularColor.value.toLong(),
    strokeWidth: Float = ProgressIndicatorDefaults.CircularStrokeWidth.value,
    trackColor: Long = ProgressIndicatorDefaults.circularIndeterminateTrackColor.value.toLong(),
    strokeCap: Int = ProgressIndicatorDefaults.CircularIndeterminateStrokeCap.value,
) {
    androidx.compose.material3.CircularProgressIndicator(
        modifier, Color(color.toULong()), strokeWidth.dp, Color(trackColor.toULong()), StrokeCap(strokeCap),
    )
}

fun padding(modifier: Modifier, horizontal: Float, vertical: Float): Modifier = modifier.padding(horizontal.dp, vertical.dp)

fun size(modifier: Modifier, size: Float): Modifier = modifier.size(size.dp)

/** Offset.plus on packed values. */
fun plus(offset: Long, other: Long): Long = (offsetOf(offset) + offsetOf(other)).packedValue

/** Offset.x of a packed value. */
fun getX(offset: Long): Float = offsetOf(offset).x

/** Offset.packedValue of a boxed Offset. */
fun getPackedValue(offset: Any): Long = (offset as androidx.compose.ui.geometry.Offset).packedValue

/** A boxed Offset, for Java that stores it as an object. */
fun Offset(packedValue: Long): Any = offsetOf(packedValue)

/** A boxed IntOffset, for Java lambdas that return it. */
fun IntOffset(packedValue: Long): Any = androidx.compose.ui.unit.IntOffset(packedValue)

fun localPositionOf(coordinates: LayoutCoordinates, sourceCoordinates: LayoutCoordinates, relativeToSource: Long): Long =
    coordinates.localPositionOf(sourceCoordinates, offsetOf(relativeToSource)).packedValue

fun getSize(coordinates: LayoutCoordinates): Long = coordinates.size.packedValue

fun getSize(scope: DrawScope): Long = scope.size.packedValue

/** Size.width of a packed value. */
fun getWidth(size: Long): Float = Size(size).width

fun toPx(scope: DrawScope, dp: Float): Float = with(scope) { Dp(dp).toPx() }

@JvmOverloads
fun drawLine(
    scope: DrawScope,
    color: Long,
    start: Long,
    end: Long,
    strokeWidth: Float = Stroke.HairlineWidth,
    cap: Int = Stroke.DefaultCap.value,
    pathEffect: PathEffect? = null,
    alpha: Float = 1.0f,
    colorFilter: ColorFilter? = null,
    blendMode: Int = DrawScope.DefaultBlendMode.value,
) {
    scope.drawLine(
        Color(color.toULong()), offsetOf(start), offsetOf(end), strokeWidth, StrokeCap(cap), pathEffect, alpha, colorFilter,
        BlendMode(blendMode),
    )
}

private fun offsetOf(packedValue: Long) = androidx.compose.ui.geometry.Offset(packedValue)

// ── Options area (image options, menus, labels) ──

/** material3 Icon for an ImageVector. */
@Composable
fun Icon(
    imageVector: ImageVector,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    tint: Long = LocalContentColor.current.value.toLong(),
) {
    androidx.compose.material3.Icon(imageVector, contentDescription, modifier, Color(tint.toULong()))
}

/** material3 Surface without a click. */
@Composable
fun Surface(
    modifier: Modifier = Modifier,
    shape: Shape = RectangleShape,
    color: Long = MaterialTheme.colorScheme.surface.value.toLong(),
    contentColor: Long = contentColorFor(Color(color.toULong())).value.toLong(),
    tonalElevation: Float = 0f,
    shadowElevation: Float = 0f,
    border: BorderStroke? = null,
    content: @Composable () -> Unit,
) {
    androidx.compose.material3.Surface(
        modifier, shape, Color(color.toULong()), Color(contentColor.toULong()), tonalElevation.dp, shadowElevation.dp, border, content,
    )
}

fun padding(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float): Modifier =
    modifier.padding(start.dp, top.dp, end.dp, bottom.dp)

fun width(modifier: Modifier, width: Float): Modifier = modifier.width(width.dp)

fun height(modifier: Modifier, height: Float): Modifier = modifier.height(height.dp)

fun heightIn(modifier: Modifier, min: Float, max: Float): Modifier = modifier.heightIn(min.dp, max.dp)

fun RoundedCornerShape(size: Float): RoundedCornerShape = androidx.compose.foundation.shape.RoundedCornerShape(size.dp)

fun BorderStroke(width: Float, color: Long): BorderStroke = androidx.compose.foundation.BorderStroke(width.dp, Color(color.toULong()))

/** Color.copy(alpha = alpha) on a packed colour. */
fun copy(color: Long, alpha: Float): Long = Color(color.toULong()).copy(alpha = alpha).value.toLong()

/** Color.Black as a packed colour. */
fun getBlack(): Long = Color.Black.value.toLong()

fun SolidColor(value: Long): SolidColor = androidx.compose.ui.graphics.SolidColor(Color(value.toULong()))

/**
 * ImageVector.Builder; defaults has the bits of the arguments left at their defaults, as in
 * Kotlin's own default-argument call (32 the tint colour, 64 the tint blend mode).
 */
fun Builder(
    name: String,
    defaultWidth: Float,
    defaultHeight: Float,
    viewportWidth: Float,
    viewportHeight: Float,
    tintColor: Long,
    tintBlendMode: Int,
    autoMirror: Boolean,
    defaults: Int,
): ImageVector.Builder = ImageVector.Builder(
    name, defaultWidth.dp, defaultHeight.dp, viewportWidth, viewportHeight,
    if (defaults and 32 != 0) Color.Unspecified else Color(tintColor.toULong()),
    if (defaults and 64 != 0) BlendMode.SrcIn else BlendMode(tintBlendMode),
    autoMirror,
)

/** ImageVector.Builder.addPath with a fill and the other arguments at their defaults. */
fun addPath(builder: ImageVector.Builder, pathData: List<PathNode>, pathFillType: Int, fill: Brush?): ImageVector.Builder =
    builder.addPath(pathData, if (pathFillType == 0) PathFillType.NonZero else PathFillType.EvenOdd, fill = fill)

// ── Chat screen (scrim of the drawer) ──

fun background(modifier: Modifier, color: Long, shape: Shape): Modifier = modifier.background(Color(color.toULong()), shape)

/** Modifier.clickable with an interaction source and indication, and no role. */
fun clickable(
    modifier: Modifier,
    interactionSource: androidx.compose.foundation.interaction.MutableInteractionSource?,
    indication: androidx.compose.foundation.Indication?,
    enabled: Boolean,
    onClickLabel: String?,
    onClick: () -> Unit,
): Modifier = modifier.clickable(interactionSource, indication, enabled, onClickLabel, null, onClick)
