/*
 * Forwarding functions for Java code that calls library functions whose JVM names Kotlin mangles
 * (parameters of value classes such as Color, Dp, TextUnit). Each has the library function's name,
 * parameter order and defaults, with the value classes passed as their raw Long, Float or Int, so
 * a Java call keeps its arguments and only changes its target. Only the functions Java calls.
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
