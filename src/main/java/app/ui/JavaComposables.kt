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
