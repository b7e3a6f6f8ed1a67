/*
 * Draws the balance card as a box with a gradient background. The box holds a row containing a
 * label column and a stats column. Each run reads the current value from amountState, formats it
 * and periodSpent through AppComponents.formatAmount, and prints topUpCount as it is. Nodes are
 * emitted by the same open, store and close sequence four times, for the box, the row, the column
 * and the stats. The four endNode() calls close them innermost first. Colours come from the
 * AppColors model and sizes from fixed literals.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ExperimentalComposeApi
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.content.AppComponents
import app.theme.AppColors
import app.ui.compose

/** Balance card: the current balance on the left, the amount spent for the period and the top-up count on the right. */
class BalanceSummary(val colors: AppColors, val amountState: State<*>, val periodSpent: Double, val topUpCount: Int) : Function2<Any, Any, Any> {
  /**
   * composerArg must be a Composer and changedArg an Int, or the casts throw. The result is always Unit.
   */
  @OptIn(InternalComposeApi::class, ExperimentalComposeApi::class, ExperimentalComposeUiApi::class)
  override operator fun invoke(
    composerArg: Any,
    changedArg: Any,
  ): Any {
       // The accent colour is read once and used only for the gradient stops.
       val accent = colors.accent
       val composer = composerArg as Composer
       val changed = changedArg as Int
       // The body is skipped only when (changed and 3) is 2 and skipping is true, and then only
       // skipToGroupEnd() runs.
       if ((changed and 3) != 2 || !composer.skipping) {
           // fillMaxWidth is shared by two nodes: the box's background chain and the row's
           // materialized modifier.
           val fillMaxWidth: Modifier = Modifier.fillMaxWidth()
           // Three stops run from accent with 0.22, to accent with 0.06, to transparent, in that
           // order along the brush.
           val gradientColors = listOf(
               accent.copy(alpha = 0.22f),
               accent.copy(alpha = 0.06f),
               Color.Transparent,
           )
           // The gradient is applied to fillMaxWidth first, and 18 of padding wraps that result.
           val boxModifier = fillMaxWidth.background(
                  // gradient from Offset.Zero to Offset.Infinite
                  Brush.linearGradient(gradientColors, Offset.Zero, Offset.Infinite),
              ).padding(
              18.0f.dp,
           )
           val boxPolicy: MeasurePolicy = maybeCachedBoxMeasurePolicy(
               Alignment.TopStart,
               false,
           )
           val boxKey = composer.compoundKeyHash
           val boxLocalMap = composer.currentCompositionLocalMap
           val materializedBox = composer.materialize(
              boxModifier,
           )
           val nodeFactory = ComposeUiNode.Constructor
           composer.startReusableNode()
           if (composer.inserting) {
               composer.createNode(nodeFactory)
           } else {
               composer.useNode()
           }
           // The setters and nodeFactory are kept in locals because the row, column and stats nodes
           // repeat the same writes with them.
           val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
           Updater<ComposeUiNode>(composer).set(
               boxPolicy,
               setMeasurePolicy,
           )
           val setLocalMap = ComposeUiNode.SetResolvedCompositionLocals
           Updater<ComposeUiNode>(composer).set(
               boxLocalMap,
               setLocalMap,
           )
           val setCompositeKey = ComposeUiNode.SetCompositeKeyHash
           if ((composer.inserting || (composer.rememberedValue() != boxKey))) {
               composer.updateRememberedValue(boxKey)
               composer.apply(
                   boxKey,
                   setCompositeKey,
               )
           }
           val setModifier = ComposeUiNode.SetModifier
           Updater<ComposeUiNode>(composer).set(
               materializedBox,
               setModifier,
           )
           // The row uses fillMaxWidth as its modifier and pairs SpaceBetween with Bottom.
           lateinit var rowPolicy: MeasurePolicy
           composer.compose {
              rowPolicy = rowMeasurePolicy(
                 Arrangement.SpaceBetween,
                 Alignment.Bottom,
              )
           }
           val rowKey = composer.compoundKeyHash
           val rowLocalMap = composer.currentCompositionLocalMap
           val materializedRow = composer.materialize(
              fillMaxWidth,
           )
           composer.startReusableNode()
           if (composer.inserting) {
               composer.createNode(nodeFactory)
           } else {
               composer.useNode()
           }
           Updater<ComposeUiNode>(composer).set(
               rowPolicy,
               setMeasurePolicy,
           )
           Updater<ComposeUiNode>(composer).set(
               rowLocalMap,
               setLocalMap,
           )
           if ((composer.inserting || (composer.rememberedValue() != rowKey))) {
               composer.updateRememberedValue(rowKey)
               composer.apply(
                   rowKey,
                   setCompositeKey,
               )
           }
           Updater<ComposeUiNode>(composer).set(
               materializedRow,
               setModifier,
           )
           val columnModifier = with(RowScopeInstance) { Modifier.weight(1f) }
           // verticalArrangement is reused by the stats column, so both columns pass Top.
           val verticalArrangement = Arrangement.Top
           lateinit var columnPolicy: MeasurePolicy
           composer.compose {
               columnPolicy = columnMeasurePolicy(
                   verticalArrangement,
                   Alignment.Start,
               )
           }
           val columnKey = composer.compoundKeyHash
           val columnLocalMap = composer.currentCompositionLocalMap
           val materializedColumn = composer.materialize(
              columnModifier,
           )
           composer.startReusableNode()
           if (composer.inserting) {
               composer.createNode(nodeFactory)
           } else {
               composer.useNode()
           }
           Updater<ComposeUiNode>(composer).set(
               columnPolicy,
               setMeasurePolicy,
           )
           Updater<ComposeUiNode>(composer).set(
               columnLocalMap,
               setLocalMap,
           )
           if ((composer.inserting || (composer.rememberedValue() != columnKey))) {
               composer.updateRememberedValue(columnKey)
               composer.apply(
                   columnKey,
                   setCompositeKey,
               )
           }
           Updater<ComposeUiNode>(composer).set(
               materializedColumn,
               setModifier,
           )
           val labelColor = colors.textSecondary
           // The label is 10.5 in size with a letter spacing of 1.2.
           val labelSize = 10.5.sp
           val semiBoldWeight = FontWeight.SemiBold
           composer.compose { Text("БАЛАНС", color = labelColor, fontSize = labelSize, fontWeight = semiBoldWeight, letterSpacing = 1.2.sp) }
           // spacerHeight of 6 appears twice: under the label and between the two stats.
           val spacerHeight = 6.0f
           val baseModifier: Modifier = Modifier
           composer.compose { Spacer(baseModifier.height(
               spacerHeight.dp,
           )) }
           // The state value is cast to Number and narrowed to Float. A non-Number value throws
           // ClassCastException. Float holds 24 bits of significand, so 16777217 becomes 16777216f
           // before formatting.
           val balanceText: String = AppComponents.formatAmount(
               (this.amountState.value as Number).toFloat().toDouble(),
           )
           val balanceSize = 31.sp
           val boldWeight = FontWeight.Bold
           // The amount is the largest text, at 31. It is the only text that sets a font family.
           composer.compose { Text(balanceText, color = colors.textPrimary, fontSize = balanceSize, fontWeight = boldWeight, fontFamily = FontFamily.SansSerif) }
           composer.compose { Spacer(baseModifier.height(
               4.0f.dp,
           )) }
           composer.compose { Text("1 ₽ на счёте = 1 ₽ на балансе", color = colors.textSecondary, fontSize = 11.sp) }
           // This closes the label column, so the stats column opened next becomes the row's
           // second child.
           composer.endNode()
           // The stats column aligns its children to the end instead of the start and stores
           // baseModifier as its modifier.
           lateinit var statsPolicy: MeasurePolicy
           composer.compose {
              statsPolicy = columnMeasurePolicy(
                 verticalArrangement,
                 Alignment.End,
              )
           }
           val statsKey = composer.compoundKeyHash
           val statsLocalMap = composer.currentCompositionLocalMap
           val materializedStats = composer.materialize(
              baseModifier,
           )
           composer.startReusableNode()
           if (composer.inserting) {
               composer.createNode(nodeFactory)
           } else {
               composer.useNode()
           }
           Updater<ComposeUiNode>(composer).set(
               statsPolicy,
               setMeasurePolicy,
           )
           Updater<ComposeUiNode>(composer).set(
               statsLocalMap,
               setLocalMap,
           )
           if ((composer.inserting || (composer.rememberedValue() != statsKey))) {
               composer.updateRememberedValue(statsKey)
               composer.apply(
                   statsKey,
                   setCompositeKey,
               )
           }
           Updater<ComposeUiNode>(composer).set(
               materializedStats,
               setModifier,
           )
           composer.compose { Text("Списано за период", color = colors.textSecondary, fontSize = 11.sp) }
           // periodSpent reaches formatAmount as a Double with no narrowing, unlike the balance.
           composer.compose { Text(AppComponents.formatAmount(this.periodSpent), color = colors.textPrimary, fontSize = 14.sp, fontWeight = semiBoldWeight) }
           composer.compose { Spacer(baseModifier.height(
               spacerHeight.dp,
           )) }
           composer.compose { Text("Пополнений", color = colors.textSecondary, fontSize = 11.sp) }
           // toString adds no grouping, so 1500 shows as "1500" and 0 as "0".
           composer.compose { Text(this.topUpCount.toString(), color = colors.textPrimary, fontSize = 14.sp, fontWeight = semiBoldWeight) }
           // These three calls close the stats column, the row and the box, innermost first,
           // matching their startReusableNode() calls.
           composer.endNode()
           composer.endNode()
           composer.endNode()
       } else {
           // In the skipped case only skipToGroupEnd() runs, and no node is opened or closed.
           composer.skipToGroupEnd()
       }
       return Unit
   }
}
