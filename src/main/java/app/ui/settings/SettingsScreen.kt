/*
 * Draws the settings screen as one full-size column holding a header row, a spacer, a padded box
 * with the tab row, another spacer and a pager that takes the remaining height. The single pager
 * state `pagerState` drives all of them: it decides the header button's highlight, the selected
 * tab and the tab text progress, and `SettingsTabContent` renders each page with every callback
 * passed straight through. Each layout node is emitted with the same sequence:
 * `composer.startReusableNode()`, a branch on `composer.inserting`, then the measure-policy, locals,
 * hash and modifier setters in that order, and later a closing `composer.endNode()`. Callbacks and the tab list are built again only
 * when their inputs change.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.settings

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.ExperimentalComposeApi
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.auth.EventCallback
import app.chat.AppUiState
import app.chat.BalanceScreenContent
import app.content.SlidingTabOption
import app.theme.AppColors
import app.ui.compose
import app.ui.tabs.SettingsTabRow
import kotlin.enums.EnumEntries
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Holds everything the screen needs; it does not keep its own state, since the page position lives
 * in `pagerState` and the per-page content state lives in `state` and `avatarBusyState`.
 */
class SettingsScreen(
    val pagerState: PagerState,
    val tabs: EnumEntries<SettingsTab>,
    val scope: CoroutineScope,
    val colors: AppColors,
    val state: AppUiState,
    val avatarPicker: ManagedActivityResultLauncher<PickVisualMediaRequest, Uri?>,
    val onLogout: () -> Unit,
    val onRequestLinkCode: () -> Unit,
    val onNicknameSave: (String) -> Unit,
    val onAvatarChange: (String?) -> Unit,
    val onClearCache: () -> Unit,
    val onOpenLink: (String) -> Unit,
    val onProviderSelect: (String) -> Unit,
    val onTopUp: (Any?, Any?) -> Any?,
    val onVerifyPayment: () -> Unit,
    val onApplyPromo: (String) -> Unit,
    val onStyleChange: (String) -> Unit,
    val onPromptChange: (String) -> Unit,
    val onThemeChange: (String) -> Unit,
    val onHapticsChange: (Boolean) -> Unit,
    val onToggleCheapRouting: () -> Unit,
    val avatarBusyState: MutableState<Boolean>,
) : (ColumnScope, Composer, Int) -> Unit {
    /**
     * Runs as the column content of the settings panel, with the caller's composer and change
     * flags.
     */
    @OptIn(InternalComposeApi::class, ExperimentalComposeApi::class, ExperimentalComposeUiApi::class)
    override fun invoke(column: ColumnScope, composer: Composer, changed: Int) {
        // The body is skipped through `composer.skipToGroupEnd()` only when `changed` has bit 0x10
        // set and bit 0x01 clear (for example 16 or 48) and `composer.skipping` is true; a value
        // such as 17 always emits the screen.
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Outer column filling the screen
            val fillMaxSize: Modifier = Modifier.fillMaxSize()
            val verticalArrangement: Arrangement.Vertical = Arrangement.Top
            val horizontalAlignment: Alignment.Horizontal = Alignment.Start
            // The title column at `titlePolicy` reuses this same arrangement and alignment pair.
            lateinit var columnPolicy: MeasurePolicy
            composer.compose { columnPolicy = columnMeasurePolicy(verticalArrangement, horizontalAlignment) }
            val columnHash = composer.compoundKeyHash
            val columnLocals: CompositionLocalMap = composer.currentCompositionLocalMap
            val columnModifier: Modifier = composer.materialize(fillMaxSize)
            val nodeFactory: () -> ComposeUiNode = ComposeUiNode.Constructor
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            val setMeasurePolicy: ComposeUiNode.(MeasurePolicy) -> Unit = ComposeUiNode.SetMeasurePolicy
            Updater<ComposeUiNode>(composer).set(columnPolicy, setMeasurePolicy)
            val setLocals: ComposeUiNode.(CompositionLocalMap) -> Unit = ComposeUiNode.SetResolvedCompositionLocals
            Updater<ComposeUiNode>(composer).set(columnLocals, setLocals)
            val setHash: ComposeUiNode.(Int) -> Unit = ComposeUiNode.SetCompositeKeyHash
            // The hash setter runs only when `composer.inserting` is true or the value read back
            // differs from `columnHash`, so an unchanged hash is not applied again; the row, title
            // and box nodes below repeat this check.
            if (composer.inserting || composer.rememberedValue() != columnHash) {
                composer.updateRememberedValue(columnHash)
                composer.apply(columnHash, setHash)
            }
            val setModifier: ComposeUiNode.(Modifier) -> Unit = ComposeUiNode.SetModifier
            Updater<ComposeUiNode>(composer).set(columnModifier, setModifier)

            // Header row with title, subtitle and the top-up button
            val headerModifier: Modifier =
                Modifier.fillMaxWidth().padding(horizontal = 20.dp)
            val rowAlignment: Alignment.Vertical = Alignment.CenterVertically
            // The header row's policy combines `Arrangement.SpaceBetween` with `rowAlignment`, and
            // its children are the title column and the button.
            lateinit var rowPolicy: MeasurePolicy
            composer.compose { rowPolicy = rowMeasurePolicy(Arrangement.SpaceBetween, rowAlignment) }
            val rowHash = composer.compoundKeyHash
            val rowLocals: CompositionLocalMap = composer.currentCompositionLocalMap
            val rowModifier: Modifier = composer.materialize(headerModifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            Updater<ComposeUiNode>(composer).set(rowPolicy, setMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(rowLocals, setLocals)
            if (composer.inserting || composer.rememberedValue() != rowHash) {
                composer.updateRememberedValue(rowHash)
                composer.apply(rowHash, setHash)
            }
            Updater<ComposeUiNode>(composer).set(rowModifier, setModifier)

            // The title column holds the title at size 24 with `titleWeight` and the subtitle at
            // 12.5, colored `textPrimary` and `textSecondary`.
            val titleModifier: Modifier = with(RowScopeInstance) { Modifier.weight(1f) }
            lateinit var titlePolicy: MeasurePolicy
            composer.compose { titlePolicy = columnMeasurePolicy(verticalArrangement, horizontalAlignment) }
            val titleHash = composer.compoundKeyHash
            val titleLocals: CompositionLocalMap = composer.currentCompositionLocalMap
            val titleMaterialized: Modifier = composer.materialize(titleModifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            Updater<ComposeUiNode>(composer).set(titlePolicy, setMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(titleLocals, setLocals)
            if (composer.inserting || composer.rememberedValue() != titleHash) {
                composer.updateRememberedValue(titleHash)
                composer.apply(titleHash, setHash)
            }
            Updater<ComposeUiNode>(composer).set(titleMaterialized, setModifier)
            val titleSize = 24.sp
            val titleWeight: FontWeight = FontWeight.Bold
            composer.compose {
                Text(
                    "Настройки", color = colors.textPrimary, fontSize = titleSize, fontWeight = titleWeight, fontFamily = FontFamily.SansSerif,
                )
            }
            composer.compose {
                Text(
                    "Аккаунт, баланс, ИИ и внешний вид",
                    color = colors.textSecondary, fontSize = 12.5.sp,
                )
            }
            // This call ends the title column that opened with the `composer.startReusableNode()`
            // before `titlePolicy`, so the button emitted next sits in the header row beside it.
            composer.endNode()

            val currentPage = pagerState.currentPage
            // The button is highlighted by looking up the tab at the current page index. For
            // example, if page 1 holds `SettingsTab.BALANCE`, the button gets `accentSoft` and a
            // width-1 border built from `accent` and 0.55; any other tab gets `surface` with
            // `border`.
            val balanceSelected = tabs.get(currentPage) == SettingsTab.BALANCE
            // The click callback depends on both `scope` and `pagerState`, so a change to
            // either one discards the callback read back from the composer.
            val buttonInvalid = composer.changedInstance(scope) or composer.changed(pagerState)
            var onButtonClick = composer.rememberedValue()
            val empty: Any? = Composer.Empty
            // A new click action is built and stored only if an input changed or the slot holds
            // the empty marker, which is the case on the first pass; otherwise the stored instance
            // is reused. It scrolls the pager to the balance page.
            if (buttonInvalid || onButtonClick == empty) {
                onButtonClick = { scope.launch { pagerState.animateScrollToPage(SettingsTab.BALANCE.ordinal) }; Unit }
                composer.updateRememberedValue(onButtonClick)
            }
            // The balance row is handed over as it is: a new row for each state, so the button
            // shows the balance of this pass.
            @Suppress("UNCHECKED_CAST")
            val buttonContent = BalanceScreenContent(colors, state) as @Composable () -> Unit
            @Suppress("UNCHECKED_CAST")
            composer.compose {
                Surface(
                    onClick = onButtonClick as () -> Unit, shape = CircleShape,
                    color = if (balanceSelected) colors.accentSoft else colors.surface,
                    border = BorderStroke(1.dp, if (balanceSelected) colors.accent.copy(alpha = 0.55F) else colors.border),
                    content = buttonContent,
                )
            }
            // Ends the header row, so the spacer and tab row that follow are stacked in the outer
            // column.
            composer.endNode()

            // Tab row
            val modifierCompanion: Modifier = Modifier
            composer.compose { Spacer(modifierCompanion.height(14.dp)) }
            val tabRowModifier: Modifier = modifierCompanion.padding(horizontal = 16.dp)
            val boxPolicy: MeasurePolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
            val boxHash = composer.compoundKeyHash
            val boxLocals: CompositionLocalMap = composer.currentCompositionLocalMap
            val boxMaterialized: Modifier = composer.materialize(tabRowModifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            Updater<ComposeUiNode>(composer).set(boxPolicy, setMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(boxLocals, setLocals)
            if (composer.inserting || composer.rememberedValue() != boxHash) {
                composer.updateRememberedValue(boxHash)
                composer.apply(boxHash, setHash)
            }
            Updater<ComposeUiNode>(composer).set(boxMaterialized, setModifier)
            // The tab items are built again only when `tabs` changes. Each `SettingsTab` becomes
            // a `SlidingTabOption` with its title and icon, in the same order, and an empty
            // `tabs` gives an empty list.
            val tabsChanged = composer.changed(tabs)
            var tabItems = composer.rememberedValue()
            if (tabsChanged || tabItems == empty) {
                val list = ArrayList<SlidingTabOption>(tabs.size)
                tabItems = list
                val iterator = tabs.iterator()
                while (iterator.hasNext()) {
                    val tab = iterator.next()
                    list.add(SlidingTabOption(tab, tab.title, tab.icon))
                }
                composer.updateRememberedValue(tabItems)
            }
            @Suppress("UNCHECKED_CAST")
            val tabList = tabItems as List<SlidingTabOption>
            val selectedTabIndex = pagerState.currentPage
            val page = pagerState.currentPage.toFloat()
            // The tab row receives the fractional position: on page 2 with
            // `pagerState.currentPageOffsetFraction` at 0.3, the value is 2.3, while
            // `selectedTabIndex` stays 2.
            val selectedTabTextColorProgress: Float = pagerState.currentPageOffsetFraction + page
            val tabInvalid = composer.changedInstance(scope) or composer.changed(pagerState)
            var onTabSelected = composer.rememberedValue()
            // The same rule applies here, so the tab-selection callback is rebuilt only when
            // `scope` or `pagerState` changes, or on the first pass.
            if (tabInvalid || onTabSelected == empty) {
                onTabSelected = EventCallback(5, scope, pagerState)
                composer.updateRememberedValue(onTabSelected)
            }
            @Suppress("UNCHECKED_CAST")
            SettingsTabRow(tabList, selectedTabIndex, selectedTabTextColorProgress, onTabSelected as (Int) -> Unit, null, composer, 0)
            composer.endNode()

            // Pager with one page per tab
            composer.compose { Spacer(modifierCompanion.height(10.dp)) }
            // The weight of 1.0 with fill set to true gives the pager all the height left below
            // the tab row. Pages come from `SettingsTabContent`, which receives the same `tabs`
            // and `pagerState`, so page indices line up with tab indices; `avatarBusyState` is passed
            // through to it as its `avatarBusyState`.
            @Suppress("UNCHECKED_CAST")
            val pageContent = composableLambda(
                composer,
                1286541403,
                true,
                SettingsTabContent(
                    tabs, pagerState, state, avatarPicker, onLogout, onRequestLinkCode, onNicknameSave,
                    onAvatarChange, onClearCache, onOpenLink, onProviderSelect, onTopUp, onVerifyPayment,
                    onApplyPromo, onStyleChange, onPromptChange, onThemeChange, onHapticsChange,
                    onToggleCheapRouting, avatarBusyState
                ),
            ).asContent<@Composable PagerScope.(Int) -> Unit>()
            composer.compose {
                HorizontalPager(
                    pagerState, with(column) { Modifier.fillMaxWidth().weight(1.0F, true) },
                    pageContent = pageContent,
                )
            }
            // Ends the outer column opened at the start of the `else` branch.
            composer.endNode()
        }
    }
}

