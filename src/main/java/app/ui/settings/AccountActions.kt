/*
 * Renders one of two settings rows through one Function2 entry point, choosing the layout by the
 * kind fixed at construction and taking every colour from the shared AppColors model. Each branch
 * casts its arguments to a Composer and an Int. It skips its body when the Int's low two bits are
 * 2 and composer.skipping is true. Otherwise it emits nested nodes with one repeated sequence:
 * read the key and local map, materialize the modifier, call startReusableNode(), store the
 * policy, map, key and modifier through Updater and composer.apply, add the children, then call
 * endNode().
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.settings

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.Logout
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ExperimentalComposeApi
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.theme.AppColors
import app.ui.compose
import app.ui.widgets.ColoredContent

/** Kind 0 draws the logout row, any other kind the promo code card. */
class AccountActions(val colors: AppColors, val kind: Int) : Function2<Any, Any, Any> {
  /**
   * Both branches return Unit. composerArg must be a Composer and changedArg an Int, or the casts throw
   * ClassCastException. Any kind other than 0, including 1, 7 or -1, falls through to the promo
   * card branch.
   */
  @OptIn(InternalComposeApi::class, ExperimentalComposeApi::class, ExperimentalComposeUiApi::class)
  override operator fun invoke(
    composerArg: Any,
    changedArg: Any,
  ): Any {
    return when (kind) {
          0 -> {
              val composer = composerArg as Composer
              val changed = changedArg as Int
              // The body is skipped only when (changed and 3) equals 2 and skipping is also true.
              // For example, changed = 6 gives 6 and 3 = 2, so skipping decides, while changed = 7
              // gives 3 and always draws. In the skipped case only skipToGroupEnd() runs.
              if ((changed and 3) != 2 || !composer.skipping) {
                  val modifier = Modifier.padding(
                      vertical = 14.0f.dp,
                  )
                  lateinit var measurePolicy: MeasurePolicy
                  composer.compose {
                      measurePolicy = rowMeasurePolicy(
                          Arrangement.Center,
                          Alignment.CenterVertically,
                      )
                  }
                  // The key and local map are read before startReusableNode() opens the node. The
                  // key is then compared again, so it is written only when needed.
                  val compoundKey = composer.compoundKeyHash
                  val localMap = composer.currentCompositionLocalMap
                  val materializedModifier = composer.materialize(
                      modifier,
                  )
                  val nodeFactory = ComposeUiNode.Constructor
                  // startReusableNode() opens the row that the single endNode() at the end of this
                  // branch closes. While inserting the node is created through createNode(nodeFactory),
                  // otherwise useNode() is called. Either way, the same writes follow in the same
                  // order.
                  composer.startReusableNode()
                  if (composer.inserting) {
                      composer.createNode(nodeFactory)
                  } else {
                      composer.useNode()
                  }
                  // Each set call pairs one ComposeUiNode setter with its value: the measure
                  // policy, the local map and the materialized modifier.
                  Updater<ComposeUiNode>(composer).set(
                      measurePolicy,
                      ComposeUiNode.SetMeasurePolicy,
                  )
                  Updater<ComposeUiNode>(composer).set(
                      localMap,
                      ComposeUiNode.SetResolvedCompositionLocals,
                  )
                  val setCompositeKey = ComposeUiNode.SetCompositeKeyHash
                  // The composite key is written only while inserting or when the remembered value
                  // no longer equals the key read before startReusableNode(), so an unchanged key
                  // is not written again.
                  if ((composer.inserting || (composer.rememberedValue() != compoundKey))) {
                      composer.updateRememberedValue(compoundKey)
                      composer.apply(
                          compoundKey,
                          setCompositeKey,
                      )
                  }
                  Updater<ComposeUiNode>(composer).set(
                      materializedModifier,
                      ComposeUiNode.SetModifier,
                  )
                  // The logout icon is the library's rounded, auto-mirrored one.
                  val logoutIcon: ImageVector = Icons.AutoMirrored.Rounded.Logout
                  // The same danger colour tints the icon and colours the label below, so changing
                  // it in AppColors recolours both. The icon is 18 in size.
                  val tint = this.colors.danger
                  composer.compose {
                      Icon(
                          logoutIcon,
                          null,
                          Modifier.size(
                              18.0f.dp,
                          ),
                          tint,
                      )
                  }
                  // An 8 wide spacer goes between icon and label, so the row's children are icon,
                  // spacer and text, in that order.
                  composer.compose { Spacer(Modifier.width(
                      8.0f.dp,
                  )) }
                  // The label shares SemiBold with the promo title and uses the danger colour like
                  // the icon.
                  composer.compose { Text("Выйти из аккаунта", color = this.colors.danger, fontSize = 14.sp, fontWeight = FontWeight.SemiBold) }
                  // This branch opens only one node with startReusableNode(), so a single endNode()
                  // keeps the opens and closes balanced.
                  composer.endNode()
              } else {
                  composer.skipToGroupEnd()
              }
              Unit
          }
          else -> {
              // Same casts and the same skip test as the logout branch.
              val composer = composerArg as Composer
              val changed = changedArg as Int
              if ((changed and 3) != 2 || !composer.skipping) {
                  val modifier = Modifier.padding(
                      16.0f.dp,
                  )
                  // spacing feeds both the row's arrangement and the card's rounded shape.
                  // Changing 12 to 8 therefore changes both together.
                  val spacing = 12.0f
                  lateinit var rowPolicy: MeasurePolicy
                  composer.compose {
                      rowPolicy = rowMeasurePolicy(
                          Arrangement.spacedBy(spacing.dp),
                          Alignment.CenterVertically,
                      )
                  }
                  val compoundKey = composer.compoundKeyHash
                  val localMap = composer.currentCompositionLocalMap
                  val materializedModifier = composer.materialize(
                      modifier,
                  )
                  val nodeFactory = ComposeUiNode.Constructor
                  composer.startReusableNode()
                  if (composer.inserting) {
                      composer.createNode(nodeFactory)
                  } else {
                      composer.useNode()
                  }
                  // The setters and nodeFactory are kept in locals because the inner text column
                  // repeats the same writes with them.
                  val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
                  Updater<ComposeUiNode>(composer).set(
                      rowPolicy,
                      setMeasurePolicy,
                  )
                  val setLocalMap = ComposeUiNode.SetResolvedCompositionLocals
                  Updater<ComposeUiNode>(composer).set(
                      localMap,
                      setLocalMap,
                  )
                  val setCompositeKey = ComposeUiNode.SetCompositeKeyHash
                  if ((composer.inserting || (composer.rememberedValue() != compoundKey))) {
                      composer.updateRememberedValue(compoundKey)
                      composer.apply(
                          compoundKey,
                          setCompositeKey,
                      )
                  }
                  val setModifier = ComposeUiNode.SetModifier
                  Updater<ComposeUiNode>(composer).set(
                      materializedModifier,
                      setModifier,
                  )
                  val shape = RoundedCornerShape(spacing.dp)
                  val surfaceColor = this.colors.surface
                  // The border combines width 1 with the accent colour at 0.35 alpha. The card
                  // content is built from this.colors, so it draws with the same colour set as the
                  // row.
                  val border = BorderStroke(1.0f.dp, this.colors.accent.copy(alpha = 0.35f))
                  @Suppress("UNCHECKED_CAST")
                  val cardContent = composableLambda(composer, 1899294013, true, ColoredContent(
                      this.colors,
                      22,
                  )) as @Composable () -> Unit
                  composer.compose {
                      Surface(Modifier.size(
                          40.0f.dp,
                      ), shape, surfaceColor, border = border, content = cardContent)
                  }
                  // The text column is the row's second child, after the card. It reads its own
                  // key and local map before its own startReusableNode().
                  val columnModifier = with(RowScopeInstance) { Modifier.weight(1f) }
                  lateinit var columnPolicy: MeasurePolicy
                  composer.compose {
                      columnPolicy = columnMeasurePolicy(
                          Arrangement.Top,
                          Alignment.Start,
                      )
                  }
                  val columnKey = composer.compoundKeyHash
                  val columnLocalMap = composer.currentCompositionLocalMap
                  val materializedColumn = composer.materialize(
                      columnModifier,
                  )
                  // This startReusableNode() runs before the row's endNode(), so the column nests
                  // inside the row rather than beside it.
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
                  // The title uses textPrimary at 15 and the description uses textSecondary at 12,
                  // with a 2 high spacer between them. The description states that bonus roubles
                  // go to one shared balance.
                  composer.compose { Text("Промокоды Acme", color = this.colors.textPrimary, fontSize = 15.sp, fontWeight = FontWeight.SemiBold) }
                  composer.compose { Spacer(Modifier.height(
                      2.0f.dp,
                  )) }
                  composer.compose { Text("Бонусные рубли зачисляются на общий баланс для сайта, ПК, телефона и ботов.", color = this.colors.textSecondary, fontSize = 12.sp) }
                  // The first endNode() closes the text column and the second closes the outer row.
                  // This undoes the two startReusableNode() calls in reverse order, and swapping
                  // the order would misplace later nodes.
                  composer.endNode()
                  composer.endNode()
              } else {
                  // skipToGroupEnd() replaces the whole body in the skipped case, and nothing else
                  // is emitted.
                  composer.skipToGroupEnd()
              }
              Unit
          }
      }
  }
}
