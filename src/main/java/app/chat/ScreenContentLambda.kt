/*
 * Emits one of several pieces of the chat app's Compose UI, chosen by the branch tag, when called
 * with a Composer and a change-flags Int. The pieces are a session menu button, an icon-and-label
 * row, an app-update banner, the linked-accounts list, a promo-code input, the root screen that
 * fetches view models and wires effects, the main-screen callback wiring, or a forwarding call to
 * the root content. The four captured slots are untyped, and each branch casts them back, so the
 * slot order the constructors choose must match those casts. Every branch follows the composer's
 * positional protocol: skip check, remembered values read in a fixed order, and layout nodes
 * opened and closed in pairs. The file-level suppression lets the code reach non-public Compose
 * declarations such as the cached box measure policy.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.chat

import android.content.Intent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.Send
import androidx.compose.material.icons.rounded.Language
import androidx.compose.material.icons.rounded.Sms
import androidx.compose.material.icons.rounded.SystemUpdate
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.ExperimentalComposeApi
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import app.auth.LoginViewModel
import app.auth.ContentPiecesLambda
import app.avatar.AppTaskCoroutine
import app.callbacks.OpenLinkCallback
import app.sessions.SessionActionLambda
import app.theme.AppColors
import app.theme.AppTheme
import app.ui.DeepLinkCollector
import app.ui.LoginViewModelFactory
import app.ui.RootStageHost
import app.ui.UpdateControllerLambda
import app.ui.account.LinkedAccountRow
import app.ui.compose
import app.ui.settings.ActionDispatcher
import kotlinx.coroutines.CoroutineScope
import network.NetworkMonitor
import ru.talbenex.app.MainActivity
import ru.talbenex.app.MiraApp
import ru.talbenex.app.data.model.ChatSession
import ru.talbenex.app.data.model.LinkStatusResponse
import ru.talbenex.app.data.update.RuStoreUpdateBannerState
import ru.talbenex.app.data.update.RuStoreUpdateController

/**
 * Holds four captured values plus a tag; only the tag decides how invoke reads them, and a slot
 * holding the wrong type fails with ClassCastException during composition, not at construction.
 */
class ScreenContentLambda(
    val captured1: Any?,
    val captured2: Any?,
    val captured3: Any?,
    val captured4: Any?,
    val branch: Int
) : (Any?, Any?) -> Any? {
    /**
     * Builds the root-content forwarder; the trailing Int is discarded and the tag is forced to 7,
     * which no numbered case matches, so invoke takes the else path.
     */
    constructor(captured1: AuthState, captured2: String, captured3: ComposableLambda, captured4: ComposableLambda, ignored: Int) : this(captured1 as Any?, captured2 as Any?, captured3 as Any?, captured4 as Any?, 7)
    /**
     * The slot order is crossed on purpose. The apply callback goes to captured1, the UI state to
     * captured2, the colors to captured3 and the code text state to captured4, exactly as the
     * promo-code branch casts them back.
     */
    constructor(captured3: AppColors, captured2: AppUiState, captured1: Function1<*, *>, captured4: MutableState<String>) : this(captured1, captured2, captured3, captured4, 4)
    /**
     * Update banner: the banner state sits in captured1 and the update click in captured2, while
     * the dismiss callback lands in captured4.
     */
    constructor(captured3: AppColors, captured1: RuStoreUpdateBannerState, captured2: Function0<*>, captured4: Function0<*>) : this(captured1, captured2, captured3, captured4, 2)
    /**
     * Account-link list: the link status may be null, and that branch then falls back to default
     * subtitles and link flags.
     */
    constructor(captured1: LinkStatusResponse?, captured3: AppColors, captured2: AppUiState, captured4: Function0<*>) : this(captured1, captured2, captured3, captured4, 3)

    @OptIn(InternalComposeApi::class, ExperimentalComposeApi::class, ExperimentalComposeUiApi::class)
    override fun invoke(composer: Any?, changed: Any?): Any? {
        // Tags 0, 1, 5 and 6 have no typed constructor here and come through the primary
        // constructor; any tag outside 0 to 6 reaches the else branch.
        when (branch) {
            0 -> {
                val onSessionAction = captured1 as Function1<*, *>
                val session = captured2 as ChatSession
                val colors = captured3 as AppColors
                val menuState = captured4 as MutableState<*>
                @Suppress("NAME_SHADOWING")
                val composer = composer as Composer
                // When the caller's change bits report nothing changed and the composer allows
                // skipping, the earlier output is kept and no slots are touched; otherwise the
                // body runs again.
                if (((changed as Int) and 0x3) == 0x2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The non-short-circuit or is required. Each changed call reads and writes its
                    // own slot, so with || a true first result would skip the second slot and
                    // shift every slot read after it.
                    val invalid = composer.changed(onSessionAction) or composer.changedInstance(session)
                    var onClick = composer.rememberedValue()
                    // Composer.Empty means no callback is stored yet (first composition).
                    // Afterwards the stored lambda is reused until the action or the session
                    // changes, so a click object is not rebuilt on every pass.
                    if (invalid || onClick === Composer.Empty) {
                        onClick = SessionActionLambda(onSessionAction, session, menuState, 1)
                        composer.updateRememberedValue(onClick)
                    }
                    // The remembered click and the theme's icon color are passed along with the
                    // shared sessionMenuButtonContent, so this branch supplies only the behaviour
                    // and the tint.
                    @Suppress("UNCHECKED_CAST")
                    composer.compose {
                        IconButton(
                            onClick = onClick as () -> Unit,
                            colors = IconButtonDefaults.iconButtonColors(contentColor = colors.iconColor),
                            content = sessionMenuButtonContent,
                        )
                    }
                }
                return Unit
            }
            1 -> {
                val icon = captured1 as ImageVector
                val contentDescription = captured2 as String
                val text = captured3 as String
                val colorState = captured4 as State<*>
                @Suppress("NAME_SHADOWING")
                val composer = composer as Composer
                if (((changed as Int) and 0x3) == 0x2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Lays out an icon and then a label in one row, 11 dp in from each side and 5
                    // dp apart, both centred vertically and tinted from the same color state.
                    val rowModifier = Modifier.padding(horizontal = 11.dp)
                    val verticalAlignment = Alignment.CenterVertically
                    lateinit var measurePolicy: MeasurePolicy
                    composer.compose { measurePolicy = rowMeasurePolicy(Arrangement.spacedBy(5.dp), verticalAlignment) }
                    val compositeKeyHash = composer.compoundKeyHash
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = composer.materialize(rowModifier)
                    val factory = ComposeUiNode.Constructor
                    // Row layout node
                    composer.startReusableNode()
                    // While inserting, a fresh node is built from the factory. On recomposition
                    // the node already at this position is reused, so the Updater calls below push
                    // only changed properties.
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
                    // The compound key hash is kept in a slot and applied to the node only when
                    // the node is new or the hash differs, which avoids a redundant node write on
                    // every pass.
                    if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                        composer.updateRememberedValue(compositeKeyHash)
                        composer.apply(compositeKeyHash, setCompositeKeyHash)
                    }
                    Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
                    // Reading colorState.value inside this scope ties it to that state, so a color
                    // change recomposes both the icon and the label.
                    val tint = colorState.value as Color
                    composer.compose { Icon(icon, contentDescription, Modifier.size(15.dp), tint) }
                    // The label is kept to a single line.
                    composer.compose {
                        Text(text, color = colorState.value as Color, fontSize = 12.5.sp, fontWeight = FontWeight.Medium, maxLines = 1)
                    }
                    // Closes the row opened above; without this, nodes emitted later would be
                    // attached as children of this row.
                    composer.endNode()
                }
                return Unit
            }
            2 -> {
                val colors = captured3 as AppColors
                val state = captured1 as RuStoreUpdateBannerState
                val onUpdateClick = captured2 as Function0<*>
                val onDismiss = captured4 as Function0<*>
                @Suppress("NAME_SHADOWING")
                val composer = composer as Composer
                if (((changed as Int) and 0x3) == 0x2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Builds the update banner: a row with an accent icon, a column of title and
                    // subtitle, an action button and, unless a download is running, a dismiss
                    // button.
                    val rowModifier = Modifier.padding(horizontal = 12.dp, vertical = 9.dp)
                    val verticalAlignment = Alignment.CenterVertically
                    lateinit var rowPolicy: MeasurePolicy
                    composer.compose { rowPolicy = rowMeasurePolicy(Arrangement.spacedBy(8.dp), verticalAlignment) }
                    val rowKeyHash = composer.compoundKeyHash
                    val rowLocalMap = composer.currentCompositionLocalMap
                    val rowMaterialized = composer.materialize(rowModifier)
                    val factory = ComposeUiNode.Constructor
                    // Row layout node
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    // The node setters are held in locals because the inner column node reuses
                    // them below.
                    val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
                    Updater<ComposeUiNode>(composer).set(rowPolicy, setMeasurePolicy)
                    val setLocalMap = ComposeUiNode.SetResolvedCompositionLocals
                    Updater<ComposeUiNode>(composer).set(rowLocalMap, setLocalMap)
                    val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                        composer.updateRememberedValue(rowKeyHash)
                        composer.apply(rowKeyHash, setCompositeKeyHash)
                    }
                    val setModifier = ComposeUiNode.SetModifier
                    Updater<ComposeUiNode>(composer).set(rowMaterialized, setModifier)
                    composer.compose { Icon(Icons.Rounded.SystemUpdate, null, Modifier.size(16.dp), colors.accent) }
                    val columnModifier = with(RowScopeInstance) { Modifier.weight(1f) }
                    lateinit var columnPolicy: MeasurePolicy
                    composer.compose { columnPolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Start) }
                    val columnKeyHash = composer.compoundKeyHash
                    val columnLocalMap = composer.currentCompositionLocalMap
                    val columnMaterialized = composer.materialize(columnModifier)
                    // Column layout node for the texts
                    composer.startReusableNode()
                    // The column becomes a child of the row because the row node is still open
                    // here; it shares the row's factory and setters.
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(columnPolicy, setMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(columnLocalMap, setLocalMap)
                    if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                        composer.updateRememberedValue(columnKeyHash)
                        composer.apply(columnKeyHash, setCompositeKeyHash)
                    }
                    Updater<ComposeUiNode>(composer).set(columnMaterialized, setModifier)
                    val title: String
                    // Title precedence is downloaded, then downloading, then available. For
                    // example, downloading with progressPercent 42.7 gives the downloading text
                    // plus " 42%", because toInt truncates; a null percent gives the text plus an
                    // ellipsis instead.
                    if (state.isDownloaded) {
                        title = "Обновление загружено"
                    } else if (state.isDownloading) {
                        val progressPercent = state.progressPercent
                        title = "Скачивание" + (if (progressPercent != null) " " + progressPercent.toInt() + "%" else "…")
                    } else {
                        // Only when neither flag is set is the available version appended after
                        // the fixed prefix.
                        title = "Доступна TalbeNex v" + state.availableVersion
                    }
                    // The subtitle follows the same precedence, so title and subtitle always
                    // describe the same stage.
                    val subtitle = if (state.isDownloaded) {
                        "Нажмите «Установить» для завершения"
                    } else if (state.isDownloading) {
                        "Обновление скачивается через RuStore"
                    } else {
                        "Нажмите «Обновить» для установки из RuStore"
                    }
                    composer.compose { Text(title, color = colors.textPrimary, fontSize = 12.5.sp, fontWeight = FontWeight.SemiBold) }
                    // The subtitle uses the secondary color at 11 sp and is held to one line.
                    composer.compose {
                        Text(subtitle, color = colors.textSecondary, fontSize = 11.sp, overflow = TextOverflow.Ellipsis, maxLines = 1)
                    }
                    // Ends the text column, so the button and dismiss control that follow are
                    // siblings of the column inside the row.
                    composer.endNode()
                    // Both slots must be visited on every pass, hence or rather than ||.
                    val invalid = composer.changed(state) or composer.changed(onUpdateClick)
                    var onClick = composer.rememberedValue()
                    if (invalid || onClick === Composer.Empty) {
                        // The click handler captures the current banner state, so it is rebuilt
                        // whenever the state object changes, keeping it in step with what the
                        // labels show.
                        onClick = UpdateBannerAction(4, state, onUpdateClick)
                        composer.updateRememberedValue(onClick)
                    }
                    // While downloading, the button turns from the accent color to the muted
                    // surface color. Its content is a keyed composable built from the same state
                    // and colors.
                    val buttonContent = composableLambda(composer, -1889036037, true, ContentPiecesLambda(5, state, colors))
                    @Suppress("UNCHECKED_CAST")
                    composer.compose {
                        Surface(
                            onClick = onClick as () -> Unit,
                            shape = RoundedCornerShape(999.dp),
                            color = if (state.isDownloading) colors.surfaceVariant else colors.accent,
                            content = buttonContent as @Composable () -> Unit,
                        )
                    }
                    // The two replace groups have different keys, so showing or hiding the dismiss
                    // button swaps whole groups instead of mixing their slots. The empty group
                    // keeps the structure balanced when nothing is shown.
                    if (!state.isDownloading) {
                        composer.startReplaceGroup(556924633)
                        val dismissContent = composableLambda(composer, -959553618, true, CloseIconContent(colors, 21))
                        @Suppress("UNCHECKED_CAST")
                        composer.compose {
                            IconButton(onDismiss as () -> Unit, Modifier.size(26.dp), content = dismissContent as @Composable () -> Unit)
                        }
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(557450300)
                        composer.endReplaceGroup()
                    }
                    // Closes the outer row that holds the icon, column, button and dismiss
                    // control.
                    composer.endNode()
                }
                return Unit
            }
            3 -> {
                val response = captured1 as LinkStatusResponse?
                val colors = captured3 as AppColors
                val uiState = captured2 as AppUiState
                val onLink = captured4 as Function0<*>
                @Suppress("NAME_SHADOWING")
                val composer = composer as Composer
                if (((changed as Int) and 0x3) == 0x2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Emits a column of three account rows split by dividers; the column itself
                    // carries no modifier.
                    lateinit var columnPolicy: MeasurePolicy
                    composer.compose { columnPolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Start) }
                    val compositeKeyHash = composer.compoundKeyHash
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = composer.materialize(Modifier)
                    val factory = ComposeUiNode.Constructor
                    // Column layout node
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(columnPolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                        composer.updateRememberedValue(compositeKeyHash)
                        composer.apply(compositeKeyHash, setCompositeKeyHash)
                    }
                    Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
                    // The web subtitle is the login when present and not blank, otherwise the
                    // fixed authorised label. For example, a login of "   " or a null response
                    // both show the fixed label.
                    val webSubtitle = if (response != null) {
                        val login = response.webEmail
                        (if (login != null) { if (login.isBlank()) null else login } else null) ?: "Авторизовано"
                    } else "Авторизовано"
                    // With no response the web row counts as linked, while the other two rows
                    // default to unlinked.
                    composer.compose { LinkedAccountRow(Icons.Rounded.Language, "Web / Android", webSubtitle, if (response != null) response.hasWeb else true, false, null) }
                    composer.compose { HorizontalDivider(color = colors.divider) }
                    val telegramSubtitle = if (response != null) {
                        // The id falls back to the chat id when absent. A present value is shown
                        // after an ID prefix in its toLong form, so any fractional part is
                        // dropped.
                        val telegramId = response.telegramId ?: response.tgId
                        if (telegramId != null) "ID " + telegramId.toLong() else "Единый баланс и чаты"
                    } else "Единый баланс и чаты"
                    // The link callback is passed only while this service is unlinked and linking
                    // is not disabled; otherwise null leaves the row without an action. Both link
                    // rows share onLink and the isLinking flag.
                    @Suppress("UNCHECKED_CAST")
                    composer.compose {
                        LinkedAccountRow(Icons.AutoMirrored.Rounded.Send, "Telegram", telegramSubtitle, response?.hasTg ?: false, uiState.linkBusy, if ((response?.hasTg == true || response?.fullyLinked == true)) null else onLink as () -> Unit)
                    }
                    composer.compose { HorizontalDivider(color = colors.divider) }
                    val maxId = response?.maxId
                    // The MAX id has no second field to fall back to; a null response or a null id
                    // gives the default subtitle.
                    val maxSubtitle = if (maxId != null) "ID " + maxId.toLong() else "Быстрая синхронизация"
                    @Suppress("UNCHECKED_CAST")
                    composer.compose {
                        LinkedAccountRow(Icons.Rounded.Sms, "MAX", maxSubtitle, response?.hasMax ?: false, uiState.linkBusy, if ((response?.hasMax == true || response?.fullyLinked == true)) null else onLink as () -> Unit)
                    }
                    composer.endNode()
                }
                return Unit
            }
            4 -> {
                val colors = captured3 as AppColors
                val uiState = captured2 as AppUiState
                val onApply = captured1 as Function1<*, *>
                @Suppress("UNCHECKED_CAST")
                val codeState = captured4 as MutableState<String>
                @Suppress("NAME_SHADOWING")
                val composer = composer as Composer
                if (((changed as Int) and 0x3) == 0x2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Builds a promo-code field in a padded box. The placeholder and the text
                    // field are both box children, and the placeholder is emitted first so the
                    // field is drawn over it.
                    val boxModifier = Modifier.padding(horizontal = 14.dp, vertical = 13.dp)
                    val boxPolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                    val compositeKeyHash = composer.compoundKeyHash
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = composer.materialize(boxModifier)
                    val factory = ComposeUiNode.Constructor
                    // Box layout node
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(boxPolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                        composer.updateRememberedValue(compositeKeyHash)
                        composer.apply(compositeKeyHash, setCompositeKeyHash)
                    }
                    Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
                    // The placeholder exists only while the stored code is empty. Each alternative
                    // has its own replace group, so typing the first character drops the
                    // placeholder's slots cleanly.
                    if (codeState.value.isEmpty()) {
                        composer.startReplaceGroup(-644463718)
                        composer.compose { Text("Например, MIRA100", color = colors.textSecondary, fontSize = 14.sp) }
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(-644265752)
                        composer.endReplaceGroup()
                    }
                    val code = codeState.value
                    // The field is disabled while a code is being applied, which blocks edits
                    // during that request.
                    val enabled = !uiState.promoBusy
                    val textStyle = TextStyle(color = colors.textPrimary, fontSize = 14.sp, fontWeight = FontWeight.SemiBold, fontFamily = FontFamily.Monospace)
                    val cursorBrush = SolidColor(colors.accent)
                    val keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done)
                    // The done handler is rebuilt when the UI state instance or the apply callback
                    // changes. It also captures codeState, so it can read the current text when
                    // fired.
                    val invalid = composer.changedInstance(uiState) or composer.changed(onApply)
                    var onDone = composer.rememberedValue()
                    if (invalid || onDone === Composer.Empty) {
                        onDone = ActionDispatcher(uiState, onApply, codeState, 0)
                        composer.updateRememberedValue(onDone)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val keyboardActions = KeyboardActions(onDone = onDone as KeyboardActionScope.() -> Unit)
                    val fillWidth = Modifier.fillMaxWidth()
                    var onValueChange = composer.rememberedValue()
                    // No key guards this callback, so it is built once on first composition and
                    // then reused. It is handed codeState, the same state the field's value is
                    // read from.
                    if (onValueChange === Composer.Empty) {
                        onValueChange = TextFilterSetter(codeState, 9)
                        composer.updateRememberedValue(onValueChange)
                    }
                    // The field fills the box width, shows codeState's current text and draws its
                    // cursor in the accent color.
                    @Suppress("UNCHECKED_CAST")
                    composer.compose {
                        BasicTextField(
                            code, onValueChange as (String) -> Unit, fillWidth, enabled,
                            textStyle = textStyle, keyboardOptions = keyboardOptions, keyboardActions = keyboardActions,
                            singleLine = true, cursorBrush = cursorBrush,
                        )
                    }
                    composer.endNode()
                }
                return Unit
            }
            5 -> {
                val networkMonitor = captured1 as NetworkMonitor
                val controller = captured2 as RuStoreUpdateController
                val activity = captured3 as MainActivity
                val app = captured4 as MiraApp
                @Suppress("NAME_SHADOWING")
                val composer = composer as Composer
                if (((changed as Int) and 0x3) == 0x2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Each view model lookup runs in its own replaceable group so the lookup's
                    // slots stay together. A missing ViewModelStoreOwner fails at once with an
                    // error instead of yielding a null model.
                    composer.startReplaceableGroup(1729797275)
                    var chatOwnerOrNull: ViewModelStoreOwner? = null
                    composer.compose { chatOwnerOrNull = LocalViewModelStoreOwner.current }
                    val chatOwner = chatOwnerOrNull
                        ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                    val chatExtras = creationExtras(chatOwner)
                    // The chat model is requested with no factory and the login model with one
                    // built from the app object; both use the owner's default creation extras.
                    var chatModel: Any? = null
                    composer.compose { chatModel = viewModel(ChatViewModel::class, chatOwner, null, null, chatExtras) }
                    composer.endReplaceableGroup()
                    val chatViewModel = chatModel as ChatViewModel
                    val loginFactory = LoginViewModelFactory(app)
                    composer.startReplaceableGroup(1729797275)
                    var loginOwnerOrNull: ViewModelStoreOwner? = null
                    composer.compose { loginOwnerOrNull = LocalViewModelStoreOwner.current }
                    val loginOwner = loginOwnerOrNull
                        ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                    val loginExtras = creationExtras(loginOwner)
                    var loginModel: Any? = null
                    composer.compose { loginModel = viewModel(LoginViewModel::class, loginOwner, null, loginFactory, loginExtras) }
                    composer.endReplaceableGroup()
                    val loginViewModel = loginModel as LoginViewModel
                    // Four holders are observed: the chat UI state, the online flag, the update
                    // banner state and the activity's pending intent. Each is read through .value
                    // below.
                    lateinit var uiState: State<AppUiState>
                    composer.compose { uiState = chatViewModel.uiState.collectAsState() }
                    lateinit var onlineState: State<*>
                    composer.compose { onlineState = networkMonitor.online.collectAsState() }
                    lateinit var updateState: State<RuStoreUpdateBannerState>
                    composer.compose { updateState = controller.state.collectAsState() }
                    lateinit var intentState: State<Intent?>
                    composer.compose { intentState = activity.pendingIntent.collectAsState() }
                    val online = onlineState.value as Boolean
                    // Every effect below follows one pattern. The effect object is remembered,
                    // keyed on the model or activity and the observed holder, then passed along
                    // with the holder's current value, so a new value is supplied even when the
                    // stored object is reused.
                    val onlineInvalid = composer.changedInstance(chatViewModel) or composer.changed(onlineState)
                    var onlineEffect = composer.rememberedValue()
                    if (onlineInvalid || onlineEffect === Composer.Empty) {
                        onlineEffect = StateUpdateCoroutine(chatViewModel, onlineState, null, 1)
                        composer.updateRememberedValue(onlineEffect)
                    }
                    launchEffect(composer, online, onlineEffect)
                    val bannerState = updateState.value
                    val bannerInvalid = composer.changedInstance(chatViewModel) or composer.changed(updateState)
                    var bannerEffect = composer.rememberedValue()
                    if (bannerInvalid || bannerEffect === Composer.Empty) {
                        bannerEffect = StateUpdateCoroutine(chatViewModel, updateState, null, 2)
                        composer.updateRememberedValue(bannerEffect)
                    }
                    launchEffect(composer, bannerState, bannerEffect)
                    // Only the auth status is taken from the UI state as this effect's value, so
                    // other UI state changes leave that value the same.
                    val authStatus = uiState.value.stage
                    val authInvalid = composer.changed(uiState) or composer.changedInstance(activity)
                    var authEffect = composer.rememberedValue()
                    if (authInvalid || authEffect === Composer.Empty) {
                        authEffect = AppTaskCoroutine(activity, uiState, null, 7)
                        composer.updateRememberedValue(authEffect)
                    }
                    launchEffect(composer, authStatus, authEffect)
                    val intent = intentState.value
                    val intentInvalid = composer.changed(intentState) or composer.changedInstance(activity) or composer.changedInstance(chatViewModel)
                    // The intent effect is keyed on three inputs, and all three changed calls run
                    // because each owns a slot.
                    var intentEffect = composer.rememberedValue()
                    if (intentInvalid || intentEffect === Composer.Empty) {
                        intentEffect = DeepLinkCollector(activity, chatViewModel, intentState)
                        composer.updateRememberedValue(intentEffect)
                    }
                    composer.compose { LaunchedEffect(intent) { (intentEffect as DeepLinkCollector).update() } }
                    // The lifecycle owner comes from the composition local, so a different owner
                    // higher in the tree leads to a new lifecycle callback.
                    val lifecycleOwner = composer.consume(LocalLifecycleOwner)
                    val lifecycleInvalid = composer.changedInstance(chatViewModel) or composer.changedInstance(controller) or composer.changedInstance(lifecycleOwner)
                    var lifecycleEffect = composer.rememberedValue()
                    if (lifecycleInvalid || lifecycleEffect === Composer.Empty) {
                        lifecycleEffect = ActionDispatcher(lifecycleOwner, chatViewModel, controller, 2)
                        composer.updateRememberedValue(lifecycleEffect)
                    }
                    // The owner and the remembered lifecycle callback, which captures the chat
                    // model and the update controller, are passed together.
                    @Suppress("UNCHECKED_CAST")
                    composer.compose { DisposableEffect(lifecycleOwner, lifecycleEffect as DisposableEffectScope.() -> DisposableEffectResult) }
                    // The theme mode is read again from the UI state on each pass. The main
                    // content lambda receives the UI state holder, not a snapshot, so it reads the
                    // latest value itself.
                    val mainContent = composableLambda(composer, 705332785, true, MainContentLambda(uiState, loginViewModel, chatViewModel, activity, controller))
                    val themeMode = uiState.value.settings.theme
                    @Suppress("UNCHECKED_CAST")
                    composer.compose { AppTheme(themeMode, mainContent as @Composable () -> Unit) }
                }
                return Unit
            }
            6 -> {
                val chatViewModel = captured1 as ChatViewModel
                val activity = captured2 as MainActivity
                val controller = captured3 as RuStoreUpdateController
                val uiState: State<*> = captured4 as MutableState<*>
                @Suppress("NAME_SHADOWING")
                val composer = composer as Composer
                if (((changed as Int) and 0x3) == 0x2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The UI state is read once into a snapshot for MainScreen. The callbacks are
                    // remembered so MainScreen gets the same instances across passes unless the
                    // activity or controller changes.
                    val state = uiState.value as AppUiState
                    val activityChanged = composer.changedInstance(activity)
                    var onActivityAction = composer.rememberedValue()
                    if (activityChanged || onActivityAction === Composer.Empty) {
                        onActivityAction = OpenLinkCallback(8, activity)
                        composer.updateRememberedValue(onActivityAction)
                    }
                    // Update click and dismiss check the controller separately because each
                    // remembered value owns its own slots; the two differ only in the tag given to
                    // UpdateControllerLambda.
                    val updateClickChanged = composer.changedInstance(controller)
                    var onUpdateClick = composer.rememberedValue()
                    if (updateClickChanged || onUpdateClick === Composer.Empty) {
                        onUpdateClick = UpdateControllerLambda(controller, 1)
                        composer.updateRememberedValue(onUpdateClick)
                    }
                    val updateDismissChanged = composer.changedInstance(controller)
                    var onUpdateDismiss = composer.rememberedValue()
                    if (updateDismissChanged || onUpdateDismiss === Composer.Empty) {
                        onUpdateDismiss = UpdateControllerLambda(controller, 0)
                        composer.updateRememberedValue(onUpdateDismiss)
                    }
                    // MainScreen gets the snapshot, the chat model and the three remembered
                    // callbacks.
                    @Suppress("UNCHECKED_CAST")
                    composer.compose {
                        MainScreen(state, chatViewModel, onActivityAction as (Any?) -> Unit, onUpdateClick as () -> Unit, onUpdateDismiss as () -> Unit)
                    }
                }
                return Unit
            }
            else -> {
                val authStatus = captured1 as AuthState
                val title = captured2 as String
                val content = captured3 as ComposableLambda
                val secondContent = captured4 as ComposableLambda
                @Suppress("NAME_SHADOWING")
                val composer = composer as Composer
                // There is no skip check here, so the root content is always called. The incoming
                // change bits are not used.
                @Suppress("UNCHECKED_CAST")
                composer.compose {
                    RootStageHost(authStatus, title, content as @Composable () -> Unit, secondContent as @Composable () -> Unit)
                }
                return Unit
            }
        }
    }
}

/** The owner's default creation extras, as viewModel() takes them. */
private fun creationExtras(owner: ViewModelStoreOwner): CreationExtras =
    (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty

/** Runs a remembered effect object as the LaunchedEffect of [key]. */
@Suppress("UNCHECKED_CAST")
private fun launchEffect(composer: Composer, key: Any?, effect: Any?) {
    composer.compose { LaunchedEffect(key, effect as suspend CoroutineScope.() -> Unit) }
}
