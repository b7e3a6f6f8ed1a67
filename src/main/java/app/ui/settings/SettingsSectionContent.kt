/*
 * Draws one of three settings-row bodies from a single invoke(composer, changed) entry point,
 * chosen by kind and fed by the untyped payload. The payload's real type depends on kind: an icon
 * for 0, a switch callback for 1, and a PaymentProvidersMap for any other value. The two
 * constructors decide which pairing is built, and the switch constructor always sets kind to 1.
 * Each branch follows the same sequence: test the changed bits, read the policy, locals and
 * materialized modifier, open a node with composer.startReusableNode(), call the four setters,
 * emit the children and close every node it opened with composer.endNode().
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.settings

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.CreditCard
import androidx.compose.material.icons.rounded.Vibration
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.ExperimentalComposeApi
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import ru.talbenex.app.data.model.PaymentProvidersMap

import app.content.AppComponents
import app.content.ButtonVariant
import app.theme.AppColors
import app.ui.compose

/**
 * Composable content of settings rows. [kind] picks the content: 0 draws a tinted icon box,
 * 1 the haptic feedback row with a switch, any other value the payment provider row.
 */
class SettingsSectionContent : (Any?, Any?) -> Any? {
    /**
     * Read once per invoke. Only 0 and 1 select fixed rows; every other value, including
     * negatives, falls through to the payment provider row.
     */
    @JvmField
    val kind: Int

    /**
     * Every color used by the three rows comes from here: the icon tint, tile backgrounds and
     * borders, text colors and the checked switch track.
     */
    @JvmField
    val colors: AppColors

    /**
     * Its meaning depends on kind: the icon tint for 0, the switch's checked value for 1, and the
     * tile fill, border, icon tint and badge for the provider row.
     */
    @JvmField
    val selected: Boolean

    /**
     * Cast without a check inside invoke to the type that kind expects. A mismatched pair, such as
     * kind 0 with a PaymentProvidersMap, throws ClassCastException when the content is invoked,
     * not when it is constructed.
     */
    @JvmField
    val payload: Any?

    constructor(colors: AppColors, selected: Boolean, onCheckedChange: (Boolean) -> Unit) {
        // The switch constructor pins kind to 1 and stores the callback as payload, so branch 1's
        // cast to a function holds for every object built this way.
        kind = 1
        this.colors = colors
        this.selected = selected
        this.payload = onCheckedChange
    }

    /**
     * General constructor with no check on the pairing. The caller must supply a payload whose
     * type matches the branch that kind selects.
     */
    constructor(selected: Boolean, colors: AppColors, payload: Any?, kind: Int) {
        this.kind = kind
        this.selected = selected
        this.colors = colors
        this.payload = payload
    }

    /**
     * Both arguments arrive as Any? and are cast inside each branch. Every branch returns Unit,
     * whatever it drew.
     */
    @Suppress("UNCHECKED_CAST")
    @OptIn(InternalComposeApi::class, ExperimentalComposeApi::class, ExperimentalComposeUiApi::class)
    override fun invoke(composerArg: Any?, changed: Any?): Any? {
        val isSelected = selected
        val unit = Unit
        val emptyModifier: Modifier = Modifier
        val data = payload
        val palette = colors
        return when (kind) {
            0 -> {
                val icon = data as ImageVector
                val composer = composerArg as Composer
                // Only the low two bits of changed are tested. With changed = 6, 6 and 3 is 2, so
                // if composer.skipping is also true the branch calls composer.skipToGroupEnd() and
                // emits nothing. Values such as 3 or 0 always draw the content.
                if (((changed as Int) and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The policy, the locals and the materialized modifier are all read before
                    // composer.startReusableNode(), because the setter calls after it consume
                    // exactly these values.
                    val measurePolicy: MeasurePolicy = maybeCachedBoxMeasurePolicy(Alignment.Center, false)
                    val compoundKey = composer.compoundKeyHash
                    val localMap: CompositionLocalMap = composer.currentCompositionLocalMap
                    val materialized: Modifier = composer.materialize(emptyModifier)
                    val nodeFactory: () -> ComposeUiNode = ComposeUiNode.Constructor
                    composer.startReusableNode()
                    // The composer.inserting flag decides how the node is entered: when it is set,
                    // composer.createNode(nodeFactory) runs, otherwise composer.useNode() runs.
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    // The setters always run in the same order: measure policy, locals, compound
                    // key, then modifier. The other two branches keep this order for each node
                    // they open.
                    Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    val setCompoundKey: ComposeUiNode.(Int) -> Unit = ComposeUiNode.SetCompositeKeyHash
                    // The key setter runs only while composer.inserting is set or when the
                    // remembered value no longer equals compoundKey. An unchanged key is not
                    // applied again.
                    if (composer.inserting || composer.rememberedValue() != compoundKey) {
                        composer.updateRememberedValue(compoundKey)
                        composer.apply(compoundKey, setCompoundKey)
                    }
                    Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
                    // Selection affects only the tint here: accent when selected, textSecondary
                    // otherwise. The icon is 17 in size.
                    val tint = if (isSelected) palette.accent else palette.textSecondary
                    composer.compose { Icon(icon, null, emptyModifier.size(17.dp), tint) }
                    // Pairs with the single composer.startReusableNode() of this branch.
                    composer.endNode()
                }
                unit
            }
            1 -> {
                val onCheckedChange = data as (Boolean) -> Unit
                val composer = composerArg as Composer
                if (((changed as Int) and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The row fills the width and applies 16 and 13 of padding. The provider row
                    // uses 14 and 12 the same way.
                    val rowModifier: Modifier = Modifier.fillMaxWidth().padding(16.dp, 13.dp)
                    val centerVertically: Alignment.Vertical = Alignment.CenterVertically
                    lateinit var rowPolicy: MeasurePolicy
                    composer.compose { rowPolicy = rowMeasurePolicy(Arrangement.Start, centerVertically) }
                    val rowKey = composer.compoundKeyHash
                    val rowLocals: CompositionLocalMap = composer.currentCompositionLocalMap
                    val rowMaterialized: Modifier = composer.materialize(rowModifier)
                    val nodeFactory: () -> ComposeUiNode = ComposeUiNode.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy: ComposeUiNode.(MeasurePolicy) -> Unit = ComposeUiNode.SetMeasurePolicy
                    Updater<ComposeUiNode>(composer).set(rowPolicy, setMeasurePolicy)
                    val setLocalMap: ComposeUiNode.(CompositionLocalMap) -> Unit = ComposeUiNode.SetResolvedCompositionLocals
                    Updater<ComposeUiNode>(composer).set(rowLocals, setLocalMap)
                    val setCompoundKey: ComposeUiNode.(Int) -> Unit = ComposeUiNode.SetCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != rowKey) {
                        composer.updateRememberedValue(rowKey)
                        composer.apply(rowKey, setCompoundKey)
                    }
                    val setModifier: ComposeUiNode.(Modifier) -> Unit = ComposeUiNode.SetModifier
                    Updater<ComposeUiNode>(composer).set(rowMaterialized, setModifier)
                    // The leading tile combines a corner value of 11, a palette.surface fill and
                    // a 1 border in palette.border. Its content is the vibration icon in the
                    // accent colour.
                    val iconShape = RoundedCornerShape(11.dp)
                    val iconBackground = palette.surface
                    val iconBorder = BorderStroke(1.dp, palette.border)
                    composer.compose {
                        Surface(emptyModifier.size(38.dp), iconShape, iconBackground, border = iconBorder) {
                            TileIcon(Icons.Rounded.Vibration, palette.accent)
                        }
                    }
                    // A 12 wide spacer sits between the tile and the text column. The provider row
                    // gets its gap from the row policy instead.
                    composer.compose { Spacer(emptyModifier.width(12.dp)) }
                    // The text column reuses nodeFactory and the setter functions taken for the
                    // row. It opens as a second node nested inside the still-open row.
                    val textModifier: Modifier = with(RowScopeInstance) { Modifier.weight(1f) }
                    lateinit var columnPolicy: MeasurePolicy
                    composer.compose { columnPolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Start) }
                    val columnKey = composer.compoundKeyHash
                    val columnLocals: CompositionLocalMap = composer.currentCompositionLocalMap
                    val columnMaterialized: Modifier = composer.materialize(textModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(columnPolicy, setMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(columnLocals, setLocalMap)
                    if (composer.inserting || composer.rememberedValue() != columnKey) {
                        composer.updateRememberedValue(columnKey)
                        composer.apply(columnKey, setCompoundKey)
                    }
                    Updater<ComposeUiNode>(composer).set(columnMaterialized, setModifier)
                    // The title uses textPrimary at 14.5 with SemiBold. The subtitle below uses
                    // textSecondary at 12 with no weight argument.
                    composer.compose {
                        Text(
                            "Вибрация (Haptic)", color = palette.textPrimary, fontSize = 14.5.sp,
                            fontWeight = FontWeight.SemiBold,
                        )
                    }
                    composer.compose {
                        Text(
                            "Отклик при нажатиях и завершении ответа",
                            color = palette.textSecondary, fontSize = 12.sp,
                        )
                    }
                    // Ends only the text column. The row stays open, so the switch emitted below
                    // becomes its next child after the text.
                    composer.endNode()
                    // Switch colors: a white thumb on the accent track when checked, the surface
                    // track when unchecked, and no border when checked.
                    val checkedThumb = Color.White
                    val checkedTrack = palette.accent
                    val uncheckedTrack = palette.surface
                    val transparentBorder = Color.Transparent
                    // The switch shows the selected field and hands toggles straight to the
                    // payload callback. Because selected is a val, the switch reflects a toggle
                    // only when the caller builds new content with the new value.
                    composer.compose {
                        Switch(
                            selected, onCheckedChange,
                            colors = SwitchDefaults.colors(
                                checkedThumbColor = checkedThumb, checkedTrackColor = checkedTrack,
                                checkedBorderColor = transparentBorder, uncheckedTrackColor = uncheckedTrack,
                            ),
                        )
                    }
                    // Closes the row that was opened at the top of this branch.
                    composer.endNode()
                }
                unit
            }
            else -> {
                // Only the maxRub of one provider entry is read from the map. Nothing else in the
                // map affects this row.
                val map = data as PaymentProvidersMap
                val composer = composerArg as Composer
                if (((changed as Int) and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val spacing = 12f
                    // spacing (12) serves twice: as the second padding value here and as the gap
                    // between row children through Arrangement.spacedBy. Changing it moves both.
                    val rowModifier: Modifier = emptyModifier.padding(14.dp, spacing.dp)
                    val centerVertically: Alignment.Vertical = Alignment.CenterVertically
                    lateinit var rowPolicy: MeasurePolicy
                    composer.compose { rowPolicy = rowMeasurePolicy(Arrangement.spacedBy(spacing.dp), centerVertically) }
                    val rowKey = composer.compoundKeyHash
                    val rowLocals: CompositionLocalMap = composer.currentCompositionLocalMap
                    val rowMaterialized: Modifier = composer.materialize(rowModifier)
                    val nodeFactory: () -> ComposeUiNode = ComposeUiNode.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy: ComposeUiNode.(MeasurePolicy) -> Unit = ComposeUiNode.SetMeasurePolicy
                    Updater<ComposeUiNode>(composer).set(rowPolicy, setMeasurePolicy)
                    val setLocalMap: ComposeUiNode.(CompositionLocalMap) -> Unit = ComposeUiNode.SetResolvedCompositionLocals
                    Updater<ComposeUiNode>(composer).set(rowLocals, setLocalMap)
                    val setCompoundKey: ComposeUiNode.(Int) -> Unit = ComposeUiNode.SetCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != rowKey) {
                        composer.updateRememberedValue(rowKey)
                        composer.apply(rowKey, setCompoundKey)
                    }
                    val setModifier: ComposeUiNode.(Modifier) -> Unit = ComposeUiNode.SetModifier
                    Updater<ComposeUiNode>(composer).set(rowMaterialized, setModifier)
                    val iconShape = RoundedCornerShape(10.dp)
                    // The selected flag drives five things together: the tile fill (accentSoft
                    // or surface), the border (accent at 0.45 alpha or plain border), the icon
                    // tint, and the badge text and variant below.
                    val iconBackground = if (isSelected) palette.accentSoft else palette.surface
                    val borderWidth = 1f
                    val borderColor = if (isSelected) palette.accent.copy(alpha = 0.45f) else palette.border
                    val iconBorder = BorderStroke(borderWidth.dp, borderColor)
                    composer.compose {
                        Surface(emptyModifier.size(34.dp), iconShape, iconBackground, border = iconBorder) {
                            TileIcon(Icons.Rounded.CreditCard, if (isSelected) palette.accent else palette.textSecondary)
                        }
                    }
                    val textModifier: Modifier = with(RowScopeInstance) { Modifier.weight(1f) }
                    lateinit var columnPolicy: MeasurePolicy
                    composer.compose { columnPolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Start) }
                    val columnKey = composer.compoundKeyHash
                    val columnLocals: CompositionLocalMap = composer.currentCompositionLocalMap
                    val columnMaterialized: Modifier = composer.materialize(textModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(columnPolicy, setMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(columnLocals, setLocalMap)
                    if (composer.inserting || composer.rememberedValue() != columnKey) {
                        composer.updateRememberedValue(columnKey)
                        composer.apply(columnKey, setCompoundKey)
                    }
                    Updater<ComposeUiNode>(composer).set(columnMaterialized, setModifier)
                    composer.compose {
                        Text("ЮKassa", color = palette.textPrimary, fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
                    }
                    // The subtitle is built from maxRub between a fixed prefix and a ruble suffix,
                    // so the limit shown always follows the current map passed in.
                    composer.compose {
                        Text(
                            "Банковские карты, СБП и ЮMoney · до " + map.yookassa.maxRub + " ₽",
                            color = palette.textSecondary, fontSize = 11.5.sp,
                        )
                    }
                    // Ends the text column. The badge that follows is therefore a sibling of the
                    // column inside the row, not part of the text.
                    composer.endNode()
                    // The label and the variant switch together on isSelected: ACCENT goes with
                    // the selected label and DEFAULT with the available one.
                    composer.compose {
                        AppComponents.renderTag(
                            if (isSelected) "Выбрано" else "Доступно",
                            if (isSelected) ButtonVariant.ACCENT else ButtonVariant.DEFAULT,
                        )
                    }
                    // Closes the row, the last node still open in this branch.
                    composer.endNode()
                }
                unit
            }
        }
    }
}

/** The icon in a settings row's tile. */
@Composable
private fun TileIcon(icon: ImageVector, tint: Color) {
    androidx.compose.foundation.layout.Box(Modifier.size(38.dp), contentAlignment = Alignment.Center) {
        Icon(icon, null, Modifier.size(18.dp), tint)
    }
}
