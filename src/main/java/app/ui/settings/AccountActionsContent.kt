/*
 * Renders the body of a two-button confirmation dialog for one of two account actions, chosen by
 * kind. Both branches build a 16f-padded column holding a title, an explanation and a row with a
 * cancel button followed by a confirm button. The cancel button gets a FlagSetter built over
 * dialogState, and the confirm button gets a StateToggleAction combining onConfirm with
 * dialogState. Each action is created only when composer.rememberedValue() yields the sentinel
 * Composer.Empty (or, for confirm, when composer.changed(onConfirm) returns true) and is then
 * passed to composer.updateRememberedValue. The branches differ only in texts, title size, the
 * codes given to the action classes and the confirm label content.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.settings

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.ExperimentalComposeApi
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.auth.FlagSetter
import app.chat.StateToggleAction
import app.theme.AppColors
import app.ui.compose
import app.ui.widgets.ColoredContent

/**
 * Content of the account confirmation dialogs. [kind] 0 asks to clear the local cache,
 * any other value asks to log out; [onConfirm] runs from the confirm button.
 */
class AccountActionsContent(
    colors: AppColors,
    onConfirm: () -> Unit,
    dialogState: MutableState<Boolean>,
    kind: Int,
) : (Any?, Any?) -> Any? {
    /**
     * Any value other than 0 selects the logout dialog, so an unexpected code renders logout
     * rather than failing.
     */
    @JvmField
    val kind: Int = kind

    @JvmField
    val colors: AppColors = colors

    /**
     * Never called directly here. It is wrapped in a StateToggleAction together with dialogState
     * and code 7 or 8, and that wrapper is what the confirm button receives.
     */
    @JvmField
    val onConfirm: () -> Unit = onConfirm

    /**
     * Shared by both buttons: the cancel FlagSetter and the confirm StateToggleAction each receive
     * this same object.
     */
    @JvmField
    val dialogState: MutableState<Boolean> = dialogState

    /**
     * Casts the composer and the changed flags inside each branch. Both branches return Unit.
     */
    @Suppress("UNCHECKED_CAST")
    @OptIn(InternalComposeApi::class, ExperimentalComposeApi::class, ExperimentalComposeUiApi::class)
    override fun invoke(composerArg: Any?, changed: Any?): Any? {
        val unit = Unit
        // Sentinel compared by identity (===) with the remembered value to decide whether a new
        // action object must be built.
        val empty: Any = Composer.Empty
        val emptyModifier: Modifier = Modifier
        val state = dialogState
        val confirm = this.onConfirm
        val palette = colors
        return when (kind) {
            0 -> {
                val composer = composerArg as Composer
                // With changed = 2, 2 and 3 is 2, so the dialog body is skipped through
                // composer.skipToGroupEnd() only if composer.skipping is also true. Values such as
                // 1 or 3 always redraw it.
                if (((changed as Int) and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The outer column has 16 padding and a 10 gap between its children: the
                    // title, the explanation and then the button row.
                    val columnModifier: Modifier = emptyModifier.padding(16.dp)
                    lateinit var columnPolicy: MeasurePolicy
                    composer.compose { columnPolicy = columnMeasurePolicy(Arrangement.spacedBy(10.dp), Alignment.Start) }
                    val columnKey = composer.compoundKeyHash
                    val columnLocals: CompositionLocalMap = composer.currentCompositionLocalMap
                    val columnMaterialized: Modifier = composer.materialize(columnModifier)
                    val nodeFactory: () -> ComposeUiNode = ComposeUiNode.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy: ComposeUiNode.(MeasurePolicy) -> Unit = ComposeUiNode.SetMeasurePolicy
                    Updater<ComposeUiNode>(composer).set(columnPolicy, setMeasurePolicy)
                    val setLocalMap: ComposeUiNode.(CompositionLocalMap) -> Unit = ComposeUiNode.SetResolvedCompositionLocals
                    Updater<ComposeUiNode>(composer).set(columnLocals, setLocalMap)
                    val setCompoundKey: ComposeUiNode.(Int) -> Unit = ComposeUiNode.SetCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != columnKey) {
                        composer.updateRememberedValue(columnKey)
                        composer.apply(columnKey, setCompoundKey)
                    }
                    val setModifier: ComposeUiNode.(Modifier) -> Unit = ComposeUiNode.SetModifier
                    Updater<ComposeUiNode>(composer).set(columnMaterialized, setModifier)
                    composer.compose {
                        Text(
                            "Очистить кэш на устройстве?",
                            color = palette.textPrimary, fontSize = 13.5.sp, fontWeight = FontWeight.SemiBold,
                        )
                    }
                    composer.compose {
                        Text(
                            "Локальные копии чатов будут удалены. История и баланс останутся в вашем аккаунте chatservice.example.",
                            color = palette.textSecondary, fontSize = 12.sp, lineHeight = 17.sp,
                        )
                    }
                    // The button row, with an 8 gap, is nested inside the still-open column. It
                    // reuses nodeFactory and the setters and closes before the column does.
                    lateinit var rowPolicy: MeasurePolicy
                    composer.compose { rowPolicy = rowMeasurePolicy(Arrangement.spacedBy(8.dp), Alignment.Top) }
                    val rowKey = composer.compoundKeyHash
                    val rowLocals: CompositionLocalMap = composer.currentCompositionLocalMap
                    val rowMaterialized: Modifier = composer.materialize(emptyModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(rowPolicy, setMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(rowLocals, setLocalMap)
                    if (composer.inserting || composer.rememberedValue() != rowKey) {
                        composer.updateRememberedValue(rowKey)
                        composer.apply(rowKey, setCompoundKey)
                    }
                    Updater<ComposeUiNode>(composer).set(rowMaterialized, setModifier)
                    val cornerRadius = 12f
                    val cancelShape = RoundedCornerShape(cornerRadius.dp)
                    val cancelBorder = BorderStroke(1.dp, palette.border)
                    val cancelModifier: Modifier = with(RowScopeInstance) { Modifier.weight(1f) }
                    // The cancel action is built only when the remembered value is the sentinel, and
                    // is then remembered. Unlike the confirm action, no changed check is made
                    // first.
                    var dismissAction = composer.rememberedValue()
                    if (dismissAction === empty) {
                        // Code 15 is passed to FlagSetter here, and the logout branch passes 18
                        // with the same state; both write false.
                        dismissAction = FlagSetter(state, 15)
                        composer.updateRememberedValue(dismissAction)
                    }
                    // The cancel button uses the shared 12 corner value and a 1 palette.border
                    // outline. Its label comes from ColoredContent(palette, 1) as composable
                    // button content.
                    val cancelContent = composableLambda(composer, -178032724, true, ColoredContent(palette, 1).buttonContent).asContent<@Composable RowScope.() -> Unit>()
                    composer.compose {
                        OutlinedButton(
                            dismissAction as () -> Unit, cancelModifier, shape = cancelShape, border = cancelBorder,
                            content = cancelContent,
                        )
                    }
                    val confirmShape = RoundedCornerShape(cornerRadius.dp)
                    // The confirm colors pass the danger colour and white to buttonColors, with
                    // the two disabled colours left at their defaults.
                    lateinit var confirmColors: ButtonColors
                    composer.compose { confirmColors = ButtonDefaults.buttonColors(palette.danger, Color.White) }
                    val confirmModifier: Modifier = with(RowScopeInstance) { Modifier.weight(1f) }
                    // composer.changed(confirm) is evaluated before the remembered value is read.
                    // Either a true result or the sentinel makes a fresh StateToggleAction, so a
                    // replaced onConfirm reaches the button.
                    val confirmChanged = composer.changed(confirm)
                    var confirmAction = composer.rememberedValue()
                    if (confirmChanged || confirmAction === empty) {
                        confirmAction = StateToggleAction(confirm, state, 7)
                        composer.updateRememberedValue(confirmAction)
                    }
                    // The label is the fixed SettingsComposables.clearCacheConfirmContent, while
                    // the logout branch passes logoutConfirmContent in the same position.
                    composer.compose {
                        Button(
                            confirmAction as () -> Unit, confirmModifier, shape = confirmShape, colors = confirmColors,
                            content = SettingsComposables.clearCacheConfirmContent,
                        )
                    }
                    // Two closes in order: the first ends the button row and the second ends the
                    // padded column.
                    composer.endNode()
                    composer.endNode()
                }
                unit
            }
            else -> {
                val composer = composerArg as Composer
                // Same skip test as the cache branch: the body is skipped only when changed and 3
                // equals 2 and composer.skipping is true.
                if (((changed as Int) and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The outer column has 16 padding and a 10 gap between its children: the
                    // title, the explanation and then the button row.
                    val columnModifier: Modifier = emptyModifier.padding(16.dp)
                    lateinit var columnPolicy: MeasurePolicy
                    composer.compose { columnPolicy = columnMeasurePolicy(Arrangement.spacedBy(10.dp), Alignment.Start) }
                    val columnKey = composer.compoundKeyHash
                    val columnLocals: CompositionLocalMap = composer.currentCompositionLocalMap
                    val columnMaterialized: Modifier = composer.materialize(columnModifier)
                    val nodeFactory: () -> ComposeUiNode = ComposeUiNode.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy: ComposeUiNode.(MeasurePolicy) -> Unit = ComposeUiNode.SetMeasurePolicy
                    Updater<ComposeUiNode>(composer).set(columnPolicy, setMeasurePolicy)
                    val setLocalMap: ComposeUiNode.(CompositionLocalMap) -> Unit = ComposeUiNode.SetResolvedCompositionLocals
                    Updater<ComposeUiNode>(composer).set(columnLocals, setLocalMap)
                    val setCompoundKey: ComposeUiNode.(Int) -> Unit = ComposeUiNode.SetCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != columnKey) {
                        composer.updateRememberedValue(columnKey)
                        composer.apply(columnKey, setCompoundKey)
                    }
                    val setModifier: ComposeUiNode.(Modifier) -> Unit = ComposeUiNode.SetModifier
                    Updater<ComposeUiNode>(composer).set(columnMaterialized, setModifier)
                    // The logout title uses 14, whereas the cache title uses 13.5. All other layout
                    // values match branch 0, so a layout change must be made in both branches to
                    // keep the dialogs alike.
                    composer.compose {
                        Text(
                            "Выйти из аккаунта?",
                            color = palette.textPrimary, fontSize = 14.sp, fontWeight = FontWeight.SemiBold,
                        )
                    }
                    composer.compose {
                        Text(
                            "Текущая сессия будет завершена. Ваши чаты, баланс и настройки останутся в аккаунте chatservice.example.",
                            color = palette.textSecondary, fontSize = 12.sp, lineHeight = 17.sp,
                        )
                    }
                    // This row has the same 8 gap and nesting as in the cache branch, and it also
                    // closes before the column does.
                    lateinit var rowPolicy: MeasurePolicy
                    composer.compose { rowPolicy = rowMeasurePolicy(Arrangement.spacedBy(8.dp), Alignment.Top) }
                    val rowKey = composer.compoundKeyHash
                    val rowLocals: CompositionLocalMap = composer.currentCompositionLocalMap
                    val rowMaterialized: Modifier = composer.materialize(emptyModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(rowPolicy, setMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(rowLocals, setLocalMap)
                    if (composer.inserting || composer.rememberedValue() != rowKey) {
                        composer.updateRememberedValue(rowKey)
                        composer.apply(rowKey, setCompoundKey)
                    }
                    Updater<ComposeUiNode>(composer).set(rowMaterialized, setModifier)
                    val cornerRadius = 12f
                    val cancelShape = RoundedCornerShape(cornerRadius.dp)
                    val cancelBorder = BorderStroke(1.dp, palette.border)
                    val cancelModifier: Modifier = with(RowScopeInstance) { Modifier.weight(1f) }
                    var dismissAction = composer.rememberedValue()
                    if (dismissAction === empty) {
                        // Code 18 here, versus 15 in the cache branch, is the only difference
                        // between the two cancel actions.
                        dismissAction = FlagSetter(state, 18)
                        composer.updateRememberedValue(dismissAction)
                    }
                    val cancelContent = composableLambda(composer, -107156881, true, ColoredContent(palette, 3).buttonContent).asContent<@Composable RowScope.() -> Unit>()
                    composer.compose {
                        OutlinedButton(
                            dismissAction as () -> Unit, cancelModifier, shape = cancelShape, border = cancelBorder,
                            content = cancelContent,
                        )
                    }
                    val confirmShape = RoundedCornerShape(cornerRadius.dp)
                    lateinit var confirmColors: ButtonColors
                    composer.compose { confirmColors = ButtonDefaults.buttonColors(palette.danger, Color.White) }
                    val confirmModifier: Modifier = with(RowScopeInstance) { Modifier.weight(1f) }
                    // As in the cache branch, a true result from composer.changed(confirm) forces
                    // a new wrapper even when a stored one exists.
                    val confirmChanged = composer.changed(confirm)
                    var confirmAction = composer.rememberedValue()
                    if (confirmChanged || confirmAction === empty) {
                        // Code 8 here, versus 7 for the cache dialog: the dialog closes before the
                        // sign-out runs. The onConfirm and dialogState objects are passed in the
                        // same way in both branches.
                        confirmAction = StateToggleAction(confirm, state, 8)
                        composer.updateRememberedValue(confirmAction)
                    }
                    // The logout confirm label content sits in the same slot that the cache branch
                    // fills with clearCacheConfirmContent.
                    composer.compose {
                        Button(
                            confirmAction as () -> Unit, confirmModifier, shape = confirmShape, colors = confirmColors,
                            content = SettingsComposables.logoutConfirmContent,
                        )
                    }
                    // Closes the row and then the column, mirroring the cache branch so both
                    // dialogs end with the same nesting.
                    composer.endNode()
                    composer.endNode()
                }
                unit
            }
        }
    }
}
