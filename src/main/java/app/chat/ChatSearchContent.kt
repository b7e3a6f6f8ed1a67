/*
 * One class serves four composable slots of the chat search area, chosen by index. The slots are a
 * confirm button, a dismiss button, the search field row, and a copy icon. All four share the
 * single state passed in. The search row reads its value as a String and the copy icon reads it as
 * a Boolean, so index must match what that state holds. Button and field callbacks are FlagSetter
 * or TextFilterSetter objects bound to that state with a number, and they are kept through the
 * composer.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.chat

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Check
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material.icons.rounded.ContentCopy
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ExperimentalComposeApi
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.auth.FlagSetter
import app.theme.AppColors
import app.ui.compose

/** The search icon, built on first use. */
private var searchIconCache: ImageVector? = null

class ChatSearchContent(
  val colors: AppColors,
  val state: MutableState<*>,
  val index: Int,
) : (Any?, Any?) -> Any? {
  @Suppress("UNCHECKED_CAST")
  @OptIn(InternalComposeApi::class, ExperimentalComposeApi::class, ExperimentalComposeUiApi::class)
  override fun invoke(rawComposer: Any?, changed: Any?): Any? {
    when (index) {
      0 -> {
        val composer = rawComposer as Composer
        // Same flags check as the other slots: when the low two bits equal 2 and the composer is
        // skipping, only skipToGroupEnd() runs.
        if (((changed as Int) and 3) == 2 && composer.skipping) {
          composer.skipToGroupEnd()
        } else {
          // The callback is built only when rememberedValue() returns the sentinel Composer.Empty,
          // and it is then stored with updateRememberedValue. Any other value is used as the
          // callback.
          var onClick = composer.rememberedValue()
          if (onClick === Composer.Empty) {
            // The number passed with state is what distinguishes the actions: 4 here, 6 for
            // dismiss and 7 for the clear icon.
            onClick = FlagSetter(state, 4)
            composer.updateRememberedValue(onClick)
          }
          composer.compose {
            TextButton(
              onClick as () -> Unit, colors = ButtonDefaults.textButtonColors(contentColor = colors.textPrimary),
              content = ChatButtonLabels.confirmLabel,
            )
          }
        }
        return Unit
      }
      1 -> {
        val composer = rawComposer as Composer
        if (((changed as Int) and 3) == 2 && composer.skipping) {
          composer.skipToGroupEnd()
        } else {
          var onClick = composer.rememberedValue()
          if (onClick === Composer.Empty) {
            onClick = FlagSetter(state, 6)
            composer.updateRememberedValue(onClick)
          }
          composer.compose {
            TextButton(
              onClick as () -> Unit, colors = ButtonDefaults.textButtonColors(contentColor = colors.textPrimary),
              content = ChatButtonLabels.dismissLabel,
            )
          }
        }
        return Unit
      }
      2 -> {
        val composer = rawComposer as Composer
        if (((changed as Int) and 3) == 2 && composer.skipping) {
          composer.skipToGroupEnd()
        } else {
          // Search row: icon, spacer, text field box, optional clear button
          val rowModifier: Modifier = Modifier.fillMaxSize().padding(horizontal = 14.dp)
          // The row and the nested box open their nodes in the same order: startReusableNode(),
          // then createNode(nodeFactory) when inserting or useNode() otherwise. Next come the measure
          // policy, locals, key hash and modifier, and endNode() closes each node. The setters
          // fetched below are reused for the box.
          val verticalAlignment: Alignment.Vertical = Alignment.CenterVertically
          lateinit var rowPolicy: MeasurePolicy
          composer.compose { rowPolicy = rowMeasurePolicy(Arrangement.Start, verticalAlignment) }
          val rowKeyHash = composer.compoundKeyHash
          val rowLocals = composer.currentCompositionLocalMap
          val rowMaterialized: Modifier = composer.materialize(rowModifier)
          val nodeFactory = ComposeUiNode.Constructor
          composer.startReusableNode()
          if (composer.inserting) {
            composer.createNode(nodeFactory)
          } else {
            composer.useNode()
          }
          val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
          Updater<ComposeUiNode>(composer).set(rowPolicy, setMeasurePolicy)
          val setLocals = ComposeUiNode.SetResolvedCompositionLocals
          Updater<ComposeUiNode>(composer).set(rowLocals, setLocals)
          val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
          // Written only for a new node, or when the value from rememberedValue() differs from
          // rowKeyHash.
          if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
            composer.updateRememberedValue(rowKeyHash)
            composer.apply(rowKeyHash, setCompositeKeyHash)
          }
          val setModifier = ComposeUiNode.SetModifier
          Updater<ComposeUiNode>(composer).set(rowMaterialized, setModifier)
          // The icon is built once. While searchIconCache is null, the 24 by 24 vector is assembled
          // from this path and stored there. Later calls take the stored icon directly.
          var searchIcon: ImageVector? = searchIconCache
          if (searchIcon == null) {
            val builder = ImageVector.Builder("Rounded.Search", 24.dp, 24.dp, 24f, 24f, autoMirror = false)
            val fill = SolidColor(androidx.compose.ui.graphics.Color.Black)
            val path = androidx.compose.ui.graphics.vector.PathBuilder()
            path.moveTo(15.5f, 14.0f)
            path.horizontalLineToRelative(-0.79f)
            path.lineToRelative(-0.28f, -0.27f)
            path.curveToRelative(1.2f, -1.4f, 1.82f, -3.31f, 1.48f, -5.34f)
            path.curveToRelative(-0.47f, -2.78f, -2.79f, -5.0f, -5.59f, -5.34f)
            path.curveToRelative(-4.23f, -0.52f, -7.79f, 3.04f, -7.27f, 7.27f)
            path.curveToRelative(0.34f, 2.8f, 2.56f, 5.12f, 5.34f, 5.59f)
            path.curveToRelative(2.03f, 0.34f, 3.94f, -0.28f, 5.34f, -1.48f)
            path.lineToRelative(0.27f, 0.28f)
            path.verticalLineToRelative(0.79f)
            path.lineToRelative(4.25f, 4.25f)
            path.curveToRelative(0.41f, 0.41f, 1.08f, 0.41f, 1.49f, 0.0f)
            path.curveToRelative(0.41f, -0.41f, 0.41f, -1.08f, 0.0f, -1.49f)
            path.lineTo(15.5f, 14.0f)
            path.close()
            path.moveTo(9.5f, 14.0f)
            path.curveTo(7.01f, 14.0f, 5.0f, 11.99f, 5.0f, 9.5f)
            path.reflectiveCurveTo(7.01f, 5.0f, 9.5f, 5.0f)
            path.reflectiveCurveTo(14.0f, 7.01f, 14.0f, 9.5f)
            path.reflectiveCurveTo(11.99f, 14.0f, 9.5f, 14.0f)
            path.close()
            // The finished path and its solid fill become the builder's only path, and build()
            // turns the builder into the icon.
            builder.addPath(path.nodes, fill = fill)
            searchIcon = builder.build()
            searchIconCache = searchIcon
          }
          val icon: ImageVector = searchIcon
          composer.compose { Icon(icon, null, Modifier.size(18.dp), colors.textPrimary) }
          // The 8f gap separates the icon from the box that holds the placeholder and the field.
          composer.compose { Spacer(Modifier.width(8.dp)) }
          val boxModifier: Modifier = with(RowScopeInstance) { Modifier.weight(1f) }
          val boxMeasurePolicy: MeasurePolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
          val boxKeyHash = composer.compoundKeyHash
          val boxLocals = composer.currentCompositionLocalMap
          val boxMaterialized: Modifier = composer.materialize(boxModifier)
          composer.startReusableNode()
          if (composer.inserting) {
            composer.createNode(nodeFactory)
          } else {
            composer.useNode()
          }
          Updater<ComposeUiNode>(composer).set(boxMeasurePolicy, setMeasurePolicy)
          Updater<ComposeUiNode>(composer).set(boxLocals, setLocals)
          if (composer.inserting || composer.rememberedValue() != boxKeyHash) {
            composer.updateRememberedValue(boxKeyHash)
            composer.apply(boxKeyHash, setCompositeKeyHash)
          }
          Updater<ComposeUiNode>(composer).set(boxMaterialized, setModifier)
          // Placeholder shown while the query is empty
          if ((state.value as String).length == 0) {
            // Each branch opens and closes a group under its own key, so both outcomes leave the
            // composer balanced.
            composer.startReplaceGroup(-910305429)
            composer.compose { Text("Поиск по чатам", color = colors.textPrimary, fontSize = 14.sp) }
            composer.endReplaceGroup()
          } else {
            composer.startReplaceGroup(-909995026)
            composer.endReplaceGroup()
          }
          // The field's value is always read back from state.value, and edits go to
          // TextFilterSetter(state, 1).
          val query = state.value as String
          var onValueChange = composer.rememberedValue()
          if (onValueChange === Composer.Empty) {
            onValueChange = TextFilterSetter(state, 1)
            composer.updateRememberedValue(onValueChange)
          }
          composer.compose {
            BasicTextField(
              query, onValueChange as (String) -> Unit, Modifier.fillMaxWidth(),
              textStyle = TextStyle(color = colors.textPrimary, fontSize = 14.sp), singleLine = true,
              cursorBrush = SolidColor(colors.accent),
            )
          }
          // Closes the box. The clear icon that follows is a child of the row.
          composer.endNode()
          // The clear icon is emitted only for a non-empty query, and clicks reach onClear through
          // the clickable modifier. For example, "abc" shows it, while "" shows the placeholder
          // instead.
          if ((state.value as String).length > 0) {
            composer.startReplaceGroup(1305376223)
            var onClear = composer.rememberedValue()
            if (onClear === Composer.Empty) {
              onClear = FlagSetter(state, 7)
              composer.updateRememberedValue(onClear)
            }
            composer.compose {
              Icon(Icons.Rounded.Close, "Очистить поиск", Modifier.size(16.dp).clickable(onClick = onClear as () -> Unit), colors.textPrimary)
            }
            composer.endReplaceGroup()
          } else {
            composer.startReplaceGroup(1305829908)
            composer.endReplaceGroup()
          }
          // Closes the row node opened at the top of this branch.
          composer.endNode()
        }
        return Unit
      }
      else -> {
        val composer = rawComposer as Composer
        if (((changed as Int) and 3) == 2 && composer.skipping) {
          composer.skipToGroupEnd()
        } else {
          // True switches to the check icon with the success colour. False uses the copy icon
          // with the text colour, and the label stays the same either way.
          val icon: ImageVector = if (state.value as Boolean) Icons.Rounded.Check else Icons.Rounded.ContentCopy
          val tint = if (state.value as Boolean) colors.success else colors.textPrimary
          composer.compose { Icon(icon, "Копировать", Modifier.size(16.dp), tint) }
        }
        return Unit
      }
    }
  }
}
