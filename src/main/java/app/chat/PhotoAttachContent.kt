/*
 * Emits one layout node that stacks an accent-tinted icon above a small counter of attached photos
 * out of a limit of four. colors gives both tints and photoCount gives the number. invoke takes
 * the composer and an int flags value, and always returns Unit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.chat

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.AddPhotoAlternate
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ExperimentalComposeApi
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppColors
import app.ui.compose

class PhotoAttachContent(
  val colors: AppColors,
  val photoCount: Int,
) : (Any?, Any?) -> Any? {
  @OptIn(InternalComposeApi::class, ExperimentalComposeApi::class, ExperimentalComposeUiApi::class)
  override fun invoke(rawComposer: Any?, changed: Any?): Any? {
    val composer = rawComposer as Composer
    // The body is not emitted when the low two bits of changed equal 2 and the composer is skipping.
    // In that case only skipToGroupEnd() runs, and unit is still returned.
    if (((changed as Int) and 3) == 2 && composer.skipping) {
      composer.skipToGroupEnd()
    } else {
      // Centered column that fills the whole slot
      lateinit var measurePolicy: MeasurePolicy
      composer.compose { measurePolicy = columnMeasurePolicy(Arrangement.Center, Alignment.CenterHorizontally) }
      val compositeKeyHash = composer.compoundKeyHash
      val locals = composer.currentCompositionLocalMap
      val modifier: Modifier = composer.materialize(Modifier.fillMaxSize())
      val nodeFactory = ComposeUiNode.Constructor
      composer.startReusableNode()
      if (composer.inserting) {
        composer.createNode(nodeFactory)
      } else {
        composer.useNode()
      }
      Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
      Updater<ComposeUiNode>(composer).set(locals, ComposeUiNode.SetResolvedCompositionLocals)
      val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
      if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
        // The key hash is written only for a new node, or when the remembered value differs from
        // the captured hash.
        composer.updateRememberedValue(compositeKeyHash)
        composer.apply(compositeKeyHash, setCompositeKeyHash)
      }
      Updater<ComposeUiNode>(composer).set(modifier, ComposeUiNode.SetModifier)
      composer.compose { Icon(Icons.Rounded.AddPhotoAlternate, "Добавить фото", Modifier.size(19.dp), colors.accent) }
      // The counter is built from photoCount, so 3 photos read "3/4". The number is not clamped,
      // so 5 would read "5/4".
      composer.compose {
        Text("$photoCount/4", color = colors.textPrimary, fontSize = 10.sp, fontWeight = FontWeight.SemiBold)
      }
      composer.endNode()
    }
    return Unit
  }
}
