/*
 * Renders one pager page. It finds the tab at the page index, measures how far that page is from
 * the pager's current scroll position, and uses that distance in a graphics layer applied to a
 * padded full-size column. The tab's `ordinal` then chooses which section fills the column, and
 * the values come from `state` together with the callbacks forwarded from `SettingsScreen`. Each
 * section is wrapped between `composer.startReplaceGroup` with its own constant and
 * `composer.endReplaceGroup()`, and the shared column is closed at the end.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.settings

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.ExperimentalComposeApi
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.dp
import app.chat.AppUiState
import app.ui.compose

import kotlin.math.abs

import ru.talbenex.app.data.model.SettingsDto

class SettingsTabContent(
    val tabs: List<SettingsTab>,
    val pagerState: PagerState,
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
) : (Any?, Int, Composer, Int) -> Unit {
    /**
     * `tabIndex` must be within `tabs`, because it indexes the tab list directly.
     */
    @OptIn(InternalComposeApi::class, ExperimentalComposeApi::class, ExperimentalComposeUiApi::class)
    override fun invoke(pagerScope: Any?, tabIndex: Int, composer: Composer, changedParam: Int) {
        val tab = this.tabs.get(tabIndex)
        // The page's distance from the scroll position works like this: with current page 2,
        // offset 0.25 and tab index 3, `pageOffset` is -0.75, `absoluteDistance` is 0.75, and
        // `fraction` is derived from it with bounds 0.0 and 1.0.
        val pageOffset = pagerState.currentPage - tabIndex + pagerState.currentPageOffsetFraction
        val absoluteDistance = abs(pageOffset)
        val fraction = absoluteDistance.coerceIn(0.0F, 1.0F)
        val fillMaxSize: Modifier = Modifier.fillMaxSize()
        // The layer block is rebuilt only when `fraction` or `pageOffset` changes, so a page that
        // stays still keeps the same `GraphicsLayerSetter`.
        val layerInvalid = composer.changed(fraction) or composer.changed(pageOffset)
        var layerBlock = composer.rememberedValue()
        val empty: Any? = Composer.Empty
        if (layerInvalid || layerBlock == empty) {
            layerBlock = GraphicsLayerSetter(fraction, pageOffset)
            composer.updateRememberedValue(layerBlock)
        }
        // The layer is applied first, on top of full size, then the rest of the padding chain,
        // ending with 28 at one edge for room below the content.
        lateinit var scrollState: ScrollState
        composer.compose { scrollState = rememberScrollState() }
        @Suppress("UNCHECKED_CAST")
        val modifier: Modifier = fillMaxSize.graphicsLayer(layerBlock as GraphicsLayerScope.() -> Unit)
            .verticalScroll(scrollState)
            .padding(horizontal = 16.dp, vertical = 6.dp)
            .padding(bottom = 28.dp)
        // The column spaces its children 14 apart.
        lateinit var columnPolicy: MeasurePolicy
        composer.compose { columnPolicy = columnMeasurePolicy(Arrangement.spacedBy(14.dp), Alignment.Start) }
        val columnHash = composer.compoundKeyHash
        val columnLocals: CompositionLocalMap = composer.currentCompositionLocalMap
        val columnModifier: Modifier = composer.materialize(modifier)
        val nodeFactory: () -> ComposeUiNode = ComposeUiNode.Constructor
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(nodeFactory)
        } else {
            composer.useNode()
        }
        Updater<ComposeUiNode>(composer).set(columnPolicy, ComposeUiNode.SetMeasurePolicy)
        Updater<ComposeUiNode>(composer).set(columnLocals, ComposeUiNode.SetResolvedCompositionLocals)
        val setHash: ComposeUiNode.(Int) -> Unit = ComposeUiNode.SetCompositeKeyHash
        if (composer.inserting || composer.rememberedValue() != columnHash) {
            composer.updateRememberedValue(columnHash)
            composer.apply(columnHash, setHash)
        }
        Updater<ComposeUiNode>(composer).set(columnModifier, ComposeUiNode.SetModifier)
        // The section is chosen by the enum's declaration order, not by its position in `tabs`,
        // so reordering `SettingsTab` changes which section each tab shows.
        when (tab.ordinal) {
            0 -> {
                composer.startReplaceGroup(1158573459)
                val busyState: State<Boolean> = avatarBusyState
                // `avatarBusyState` holds whether an avatar is being prepared or saved.
                val avatarBusy = busyState.value
                val launcher = avatarPicker
                val launcherChanged = composer.changedInstance(launcher)
                var onPickAvatar = composer.rememberedValue()
                // The pick callback is rebuilt only when `avatarPicker` changes; while an avatar is
                // busy it does nothing.
                if (launcherChanged || onPickAvatar == empty) {
                    onPickAvatar = {
                        if (!busyState.value) {
                            launcher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
                        }
                    }
                    composer.updateRememberedValue(onPickAvatar)
                }
                @Suppress("UNCHECKED_CAST")
                ProfileContent(
                    state, avatarBusy, onPickAvatar as () -> Unit, onLogout, onRequestLinkCode,
                    onNicknameSave, onAvatarChange, onClearCache, onOpenLink, composer, 0
                )
                composer.endReplaceGroup()
            }
            1 -> {
                composer.startReplaceGroup(1158602603)
                BalanceContent(
                    state, pagerState.currentPage == SettingsTab.BALANCE.ordinal, onProviderSelect, onTopUp,
                    onVerifyPayment, composer, 0
                )
                composer.endReplaceGroup()
            }
            2 -> {
                composer.startReplaceGroup(1158615341)
                PromoContent(state, onApplyPromo, composer, 0)
                composer.endReplaceGroup()
            }
            3 -> {
                composer.startReplaceGroup(1158621225)
                StyleContent(state.settings.style, onStyleChange, composer, 0)
                composer.endReplaceGroup()
            }
            4 -> {
                composer.startReplaceGroup(1158628222)
                SystemPromptContent(state.settings.systemPrompt, onPromptChange, composer, 0)
                composer.endReplaceGroup()
            }
            5 -> {
                composer.startReplaceGroup(1158635814)
                val settings: SettingsDto = state.settings
                // Both the theme and the haptics flag come from the same `SettingsDto` snapshot in
                // `state`.
                AppearanceContent(settings.theme, settings.haptics, onThemeChange, onHapticsChange, onToggleCheapRouting, composer, 0)
                composer.endReplaceGroup()
            }
            else -> {
                composer.startReplaceGroup(1158573061)
                composer.endReplaceGroup()
                // An ordinal above 5 lands here. It closes only its own group and throws before
                // the shared column's closing call.
                throw NoWhenBranchMatchedException()
            }
        }
        // This call closes the column opened before the `when`, and it is reached by every handled
        // tab.
        composer.endNode()
    }
}
