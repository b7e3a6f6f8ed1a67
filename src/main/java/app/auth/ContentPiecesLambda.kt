/*
 * Renders one of several small pieces of composable UI, or runs one payment check, chosen by the
 * integer id given at construction. A single invoke takes the two captured values and the two call
 * arguments, and each branch casts them to the types it expects, so id and captured objects must
 * agree or the casts throw. Composable branches read p1 as the composer and p2 as an int of change
 * flags. The payment branch instead reads p1 as an amount and p2 as a provider name. Every branch
 * returns the same unit value.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.auth

import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.ScrollState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Check
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewModelScope
import app.chat.AppUiState
import app.chat.CallbackAdapter
import app.chat.ChatStateUpdater
import app.chat.ChatViewModel
import app.chat.CreatePaymentEffect
import app.chat.ModelOption
import app.main.TwoLineText
import app.screens.AuthScreen
import app.theme.AppColors
import app.theme.AppTheme
import app.theme.AppTypography
import app.text.RichLine
import app.text.formatNumber
import app.ui.MainContent
import app.ui.compose
import kotlinx.coroutines.launch
import ru.talbenex.app.data.model.AuthUser
import ru.talbenex.app.data.model.ChatMessage
import ru.talbenex.app.data.model.ChatSession
import ru.talbenex.app.data.model.PaymentProviderInfo
import ru.talbenex.app.data.model.PaymentProvidersMap
import ru.talbenex.app.data.model.PromoHistoryItem
import ru.talbenex.app.data.update.RuStoreUpdateBannerState

/**
 * Several composable content lambdas and callbacks sharing one class; [id] selects which one runs,
 * [first] and [second] are the captured values.
 */
class ContentPiecesLambda(@JvmField val id: Int, @JvmField val first: Any?, @JvmField val second: Any?) : (Any?, Any?) -> Any? {

    // The leading argument is ignored.
    constructor(ignored: Int, id: Int, first: Any?, second: Any?) : this(id, first, second)

    /**
     * Dispatch is a plain when over id. Each branch casts first, second, p1 and p2 itself, and any
     * mismatch throws ClassCastException before anything is drawn or started. The result is always
     * unit, so callers get nothing back from either the UI branches or the payment branch.
     */
    @Suppress("UNCHECKED_CAST")
    @OptIn(InternalComposeApi::class, ExperimentalComposeUiApi::class)
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Sentinel compared by identity against the composer's remembered value in the link and
        // callback branches. Seeing it means nothing is cached yet, so a new object is built and
        // remembered.
        val emptySlot: Any = Composer.Empty
        // Starting modifier onto which every padding, size and click modifier below is chained.
        val baseModifier: Modifier = Modifier
        when (id) {
            0 -> {
                val viewModel = first as LoginViewModel
                val callback = second as (AuthUser) -> Unit
                val composer = p1 as Composer
                // Unlike most branches, this one has no skip check. It forwards the captured view
                // model and callback straight to AuthScreen.
                composer.compose { AuthScreen(viewModel, callback) }
            }

            1 -> {
                val session = first as ChatSession
                val colors = second as AppColors
                val composer = p1 as Composer
                // Skip when nothing changed and the composer allows skipping.
                if (((p2 as Int) and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The label is one of two fixed strings picked by session.pinned. It is drawn
                    // in colors.textPrimary, with every other text option left at its default.
                    composer.compose {
                        Text(if (session.pinned) "\u041e\u0442\u043a\u0440\u0435\u043f\u0438\u0442\u044c"
                                else "\u0417\u0430\u043a\u0440\u0435\u043f\u0438\u0442\u044c", color = colors.textPrimary)
                    }
                }
            }

            2 -> {
                val message = first as ChatMessage
                val colors = second as AppColors
                val composer = p1 as Composer
                if (((p2 as Int) and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Shows the raw message text with 15 by 10 padding, font size 15 and line
                    // height 22.
                    val text = message.text
                    val color = colors.textPrimary
                    val fontSize = 15.sp
                    val lineHeight = 22.sp
                    composer.compose {
                        Text(text, baseModifier.padding(15.dp, 10.dp), color = color, fontSize = fontSize, lineHeight = lineHeight)
                    }
                }
            }

            3 -> {
                val colors = first as AppColors
                val option = second as ModelOption
                val composer = p1 as Composer
                if (((p2 as Int) and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Builds a row with 11 by 8 padding, an accent-tinted icon of size 16, a
                    // 7-wide spacer and the option title sized 12.5 at most 200 wide.
                    val rowModifier: Modifier = baseModifier.padding(11.dp, 8.dp)
                    val alignment: Alignment.Vertical = Alignment.CenterVertically
                    var measurePolicy: MeasurePolicy? = null
                    composer.compose { measurePolicy = rowMeasurePolicy(Arrangement.Start, alignment) }
                    val hash = composer.compoundKeyHash
                    val locals: CompositionLocalMap = composer.currentCompositionLocalMap
                    val materialized: Modifier = composer.materialize(rowModifier)
                    val constructor: () -> ComposeUiNode = ComposeUiNode.Constructor
                    // The same sequence opens every layout node in this class: startReusableNode,
                    // then createNode(constructor) while inserting or useNode otherwise. After
                    // that, policy, locals, hash and modifier are set in that fixed order.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(measurePolicy!!, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(locals, ComposeUiNode.SetResolvedCompositionLocals)
                    val setHash: ComposeUiNode.(Int) -> Unit = ComposeUiNode.SetCompositeKeyHash
                    // The hash step runs only while inserting or when the remembered value differs
                    // from hash, which was read from the composer before the node was opened.
                    if (composer.inserting || composer.rememberedValue() != hash) {
                        composer.updateRememberedValue(hash)
                        composer.apply(hash, setHash)
                    }
                    Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
                    val icon: ImageVector = Icons.Rounded.Check
                    val tint = colors.accent
                    // The icon is tinted with colors.accent rather than the text colour used for
                    // the title.
                    composer.compose { Icon(icon, null, baseModifier.size(16.dp), tint) }
                    composer.compose { Spacer(baseModifier.width(7.dp)) }
                    val title = option.title
                    val color = colors.textPrimary
                    val fontSize = 12.5.sp
                    val weight = FontWeight.Normal
                    composer.compose {
                        Text(title, Modifier.widthIn(max = 200.dp), color = color, fontSize = fontSize, fontWeight = weight,
                                overflow = TextOverflow.Ellipsis, maxLines = 1)
                    }
                    // Pairs with the startReusableNode that opened the row; every node in this
                    // class is closed the same way.
                    composer.endNode()
                }
            }

            4 -> {
                val viewModel = first as ChatViewModel
                val callback = second as (Any?) -> Any?
                val amount = p1 as Int
                val provider = p2 as String
                // onResult wraps the captured callback and reaches CreatePaymentEffect only when the
                // amount passes the range check below.
                val onResult = CallbackAdapter(callback, 1)
                val providers: PaymentProvidersMap = (viewModel.state.value as AppUiState).paymentProviders
                val method: String
                // Only an exact match keeps the first method. Any other provider string falls back
                // to the second method, so one of the two PaymentProviderInfo entries is always
                // chosen.
                if (provider == "platega") {
                    method = "platega"
                } else {
                    method = "yookassa"
                }
                val info: PaymentProviderInfo
                if (method == "platega") {
                    info = providers.platega
                } else {
                    info = providers.yookassa
                }
                // Bounds are clamped: min is raised to at least 10, and max to at least min.
                // Example: minRub 5 and maxRub 0 give min 10 and max 10, so only an amount of
                // exactly 10 starts a payment.
                var min = info.minRub
                if (min < 10) {
                    min = 10
                }
                var max = info.maxRub
                if (max < min) {
                    max = min
                }
                // Both ends are inclusive. An out-of-range amount never starts the task; it shows
                // a message built from the clamped min and max, not the raw provider values.
                if (amount >= min && amount <= max) {
                    viewModel.viewModelScope.launch(block = CreatePaymentEffect(viewModel, amount, method, onResult))
                } else {
                    viewModel.showToast("\u0421\u0443\u043c\u043c\u0430 \u043e\u0442 " + min + " \u0434\u043e " + max + " \u20bd")
                }
            }

            5 -> {
                val state = first as RuStoreUpdateBannerState
                val colors = second as AppColors
                val composer = p1 as Composer
                if (((p2 as Int) and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Downloaded wins over downloading: with both flags true, the first label is
                    // shown. The colour is still textSecondary in that case, because it checks
                    // isDownloading alone. With neither flag set, the third label is used in
                    // onAccent.
                    val label = if (state.isDownloaded) "\u0423\u0441\u0442\u0430\u043d\u043e\u0432\u0438\u0442\u044c"
                            else if (state.isDownloading) "\u0417\u0430\u0433\u0440\u0443\u0437\u043a\u0430"
                            else "\u041e\u0431\u043d\u043e\u0432\u0438\u0442\u044c"
                    val color = if (state.isDownloading) colors.textSecondary else colors.onAccent
                    val fontSize = 11.5.sp
                    val weight = FontWeight.SemiBold
                    composer.compose { Text(label, baseModifier.padding(10.dp, 5.dp), color = color, fontSize = fontSize, fontWeight = weight) }
                }
            }

            6 -> {
                val title = first as String
                val subtitle = second as String
                val composer = p1 as Composer
                // Pass-through: title and subtitle go to TwoLineText unchanged, with no skip
                // check.
                composer.compose { TwoLineText(title, subtitle) }
            }

            7 -> {
                val lines = first as List<*>
                val colors = second as AppColors
                val composer = p1 as Composer
                if (((p2 as Int) and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Outer box with 14 by 12 padding, as wide as its parent and scrolled sideways
                    // when a line is wider. It holds a column whose children are spaced 8 apart.
                    var scrollState: ScrollState? = null
                    composer.compose { scrollState = rememberScrollState() }
                    val boxModifier: Modifier = Modifier.fillMaxWidth().horizontalScroll(scrollState!!).padding(14.dp, 12.dp)
                    val boxPolicy: MeasurePolicy = maybeCachedBoxMeasurePolicy(Alignment.Center, false)
                    val boxHash = composer.compoundKeyHash
                    val boxLocals: CompositionLocalMap = composer.currentCompositionLocalMap
                    val boxMaterialized: Modifier = composer.materialize(boxModifier)
                    val constructor: () -> ComposeUiNode = ComposeUiNode.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    val setPolicy: ComposeUiNode.(MeasurePolicy) -> Unit = ComposeUiNode.SetMeasurePolicy
                    Updater<ComposeUiNode>(composer).set(boxPolicy, setPolicy)
                    val setLocals: ComposeUiNode.(CompositionLocalMap) -> Unit = ComposeUiNode.SetResolvedCompositionLocals
                    Updater<ComposeUiNode>(composer).set(boxLocals, setLocals)
                    val setHash: ComposeUiNode.(Int) -> Unit = ComposeUiNode.SetCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != boxHash) {
                        composer.updateRememberedValue(boxHash)
                        composer.apply(boxHash, setHash)
                    }
                    val setModifier: ComposeUiNode.(Modifier) -> Unit = ComposeUiNode.SetModifier
                    Updater<ComposeUiNode>(composer).set(boxMaterialized, setModifier)
                    val horizontal: Alignment.Horizontal = Alignment.CenterHorizontally
                    var columnPolicy: MeasurePolicy? = null
                    composer.compose { columnPolicy = columnMeasurePolicy(Arrangement.spacedBy(8.dp), horizontal) }
                    val columnHash = composer.compoundKeyHash
                    val columnLocals: CompositionLocalMap = composer.currentCompositionLocalMap
                    val columnMaterialized: Modifier = composer.materialize(baseModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(columnPolicy!!, setPolicy)
                    Updater<ComposeUiNode>(composer).set(columnLocals, setLocals)
                    if (composer.inserting || composer.rememberedValue() != columnHash) {
                        composer.updateRememberedValue(columnHash)
                        composer.apply(columnHash, setHash)
                    }
                    Updater<ComposeUiNode>(composer).set(columnMaterialized, setModifier)
                    // Each line opens and closes its own group under one of two keys, so the group
                    // structure follows whether the line is empty. An empty line draws nothing.
                    composer.startReplaceGroup(-103903934)
                    for (item in lines) {
                        // Every element of lines must itself be a list; otherwise this cast
                        // throws.
                        val line = item as List<*>
                        if (!line.isEmpty()) {
                            composer.startReplaceGroup(-841412006)
                            // Non-empty lines go to RichLine at size 17.5, with the primary text
                            // colour and the full colour set.
                            composer.compose { RichLine(line, 17.5.sp, colors.textPrimary, colors) }
                            composer.endReplaceGroup()
                        } else {
                            composer.startReplaceGroup(-841147731)
                            composer.endReplaceGroup()
                        }
                    }
                    // Closes, in reverse order of opening, the loop group started above, then the
                    // column and finally the box.
                    composer.endReplaceGroup()
                    composer.endNode()
                    composer.endNode()
                }
            }

            8 -> {
                val item = first as PromoHistoryItem
                val colors = second as AppColors
                val composer = p1 as Composer
                if (((p2 as Int) and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // A plus sign always precedes formatNumber(item.amount), shown in accent
                    // colour with 9 by 3 padding and size 12.
                    val text = "+" + formatNumber(item.amount)
                    val color = colors.accent
                    val fontSize = 12.sp
                    val weight = FontWeight.SemiBold
                    composer.compose { Text(text, baseModifier.padding(9.dp, 3.dp), color = color, fontSize = fontSize, fontWeight = weight) }
                }
            }

            9 -> {
                val colors = first as AppColors
                val uriHandler = second as UriHandler
                val composer = p1 as Composer
                if (((p2 as Int) and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // spacing is reused both as the column padding and as the gap between the
                    // links in the row.
                    val spacing = 14f
                    val columnModifier: Modifier = baseModifier.padding(spacing.dp)
                    var columnPolicy: MeasurePolicy? = null
                    composer.compose { columnPolicy = columnMeasurePolicy(Arrangement.spacedBy(8.dp), Alignment.Start) }
                    val columnHash = composer.compoundKeyHash
                    val columnLocals: CompositionLocalMap = composer.currentCompositionLocalMap
                    val columnMaterialized: Modifier = composer.materialize(columnModifier)
                    val constructor: () -> ComposeUiNode = ComposeUiNode.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    val setPolicy: ComposeUiNode.(MeasurePolicy) -> Unit = ComposeUiNode.SetMeasurePolicy
                    Updater<ComposeUiNode>(composer).set(columnPolicy!!, setPolicy)
                    val setLocals: ComposeUiNode.(CompositionLocalMap) -> Unit = ComposeUiNode.SetResolvedCompositionLocals
                    Updater<ComposeUiNode>(composer).set(columnLocals, setLocals)
                    val setHash: ComposeUiNode.(Int) -> Unit = ComposeUiNode.SetCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != columnHash) {
                        composer.updateRememberedValue(columnHash)
                        composer.apply(columnHash, setHash)
                    }
                    val setModifier: ComposeUiNode.(Modifier) -> Unit = ComposeUiNode.SetModifier
                    Updater<ComposeUiNode>(composer).set(columnMaterialized, setModifier)
                    // The column holds a fixed version line, a secondary-colour notice at size
                    // 11.5 with line height 16, and a row of three links.
                    composer.compose {
                        Text("Acme Chat Android v1.0.4", color = colors.textPrimary, fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
                    }
                    composer.compose { Text("\u0414\u0430\u043d\u043d\u044b\u0435 \u0441\u0438\u043d\u0445\u0440\u043e\u043d\u0438\u0437\u0438\u0440\u0443\u044e\u0442\u0441\u044f \u0441 acmechat.example. \u0423\u0434\u0430\u043b\u0435\u043d\u0438\u0435 \u0430\u043a\u043a\u0430\u0443\u043d\u0442\u0430 \u0438\u043b\u0438 \u0432\u043e\u043f\u0440\u043e\u0441\u044b \u043f\u043e \u041f\u0414\u043d \u2014 \u0447\u0435\u0440\u0435\u0437 \u043f\u043e\u0434\u0434\u0435\u0440\u0436\u043a\u0443.",
                            color = colors.textSecondary, fontSize = 11.5.sp, lineHeight = 16.sp) }
                    // The links in this row are spaced 14 apart and share the link colour, size
                    // 12, weight and underline.
                    var rowPolicy: MeasurePolicy? = null
                    composer.compose { rowPolicy = rowMeasurePolicy(Arrangement.spacedBy(spacing.dp), Alignment.CenterVertically) }
                    val rowHash = composer.compoundKeyHash
                    val rowLocals: CompositionLocalMap = composer.currentCompositionLocalMap
                    val rowMaterialized: Modifier = composer.materialize(baseModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(rowPolicy!!, setPolicy)
                    Updater<ComposeUiNode>(composer).set(rowLocals, setLocals)
                    if (composer.inserting || composer.rememberedValue() != rowHash) {
                        composer.updateRememberedValue(rowHash)
                        composer.apply(rowHash, setHash)
                    }
                    Updater<ComposeUiNode>(composer).set(rowMaterialized, setModifier)
                    val policyColor = colors.link
                    val policySize = 12.sp
                    val weight = FontWeight.Medium
                    // Each link caches its action: a new OpenLinkAction is built only when the
                    // composer reports a change for uriHandler or the slot holds emptySlot, and is
                    // then remembered. Otherwise the cached action is reused. The three links
                    // differ only in the second OpenLinkAction argument: 2, 3 and 4.
                    val policyChanged = composer.changedInstance(uriHandler)
                    var policyClick: Any? = composer.rememberedValue()
                    if (policyChanged || policyClick === emptySlot) {
                        policyClick = OpenLinkAction(uriHandler, 2)
                        composer.updateRememberedValue(policyClick)
                    }
                    // The cached action is cast to a function and passed into the click modifier
                    // that the link text uses.
                    val policyModifier: Modifier = baseModifier.clickable(onClick = policyClick as () -> Unit)
                    val underline = TextDecoration.Underline
                    composer.compose {
                        Text("\u041f\u043e\u043b\u0438\u0442\u0438\u043a\u0430 \u041f\u0414\u043d", policyModifier, color = policyColor,
                                fontSize = policySize, fontWeight = weight, textDecoration = underline)
                    }
                    val offerColor = colors.link
                    val offerSize = 12.sp
                    val offerChanged = composer.changedInstance(uriHandler)
                    var offerClick: Any? = composer.rememberedValue()
                    if (offerChanged || offerClick === emptySlot) {
                        offerClick = OpenLinkAction(uriHandler, 3)
                        composer.updateRememberedValue(offerClick)
                    }
                    composer.compose {
                        Text("\u041e\u0444\u0435\u0440\u0442\u0430",
                                baseModifier.clickable(onClick = offerClick as () -> Unit), color = offerColor, fontSize = offerSize, fontWeight = weight,
                                textDecoration = underline)
                    }
                    val supportColor = colors.link
                    val supportSize = 12.sp
                    val supportChanged = composer.changedInstance(uriHandler)
                    var supportClick: Any? = composer.rememberedValue()
                    if (supportChanged || supportClick === emptySlot) {
                        supportClick = OpenLinkAction(uriHandler, 4)
                        composer.updateRememberedValue(supportClick)
                    }
                    composer.compose {
                        Text("\u041f\u043e\u0434\u0434\u0435\u0440\u0436\u043a\u0430",
                                baseModifier.clickable(onClick = supportClick as () -> Unit), color = supportColor, fontSize = supportSize, fontWeight = weight,
                                textDecoration = underline)
                    }
                    // Closes the row first, then the column.
                    composer.endNode()
                    composer.endNode()
                }
            }

            10 -> {
                val state = first as AppUiState
                val callback = second as (Any?) -> Any?
                val composer = p1 as Composer
                // Pass-through to MainContent with the captured state and callback, with no skip
                // check.
                composer.compose { MainContent(state, callback) }
            }

            11 -> {
                val colorScheme = first as ColorScheme
                val content = second as ComposableLambda
                val composer = p1 as Composer
                if (((p2 as Int) and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Wraps the caller-supplied content in MaterialTheme, together with the
                    // captured colour scheme and AppTypography.typography.
                    composer.compose {
                        MaterialTheme(colorScheme = colorScheme, typography = AppTypography.typography, content = content as @Composable () -> Unit)
                    }
                }
            }

            12 -> {
                val themeName = first as String
                val content = second as ComposableLambda
                val composer = p1 as Composer
                // Pass-through to AppTheme, with no skip check of its own.
                composer.compose { AppTheme(themeName, content as @Composable () -> Unit) }
            }

            else -> {
                // Any id outside 0 to 12 lands here, so the captured values must be a
                // LoginViewModel and a ChatViewModel.
                val viewModel = first as LoginViewModel
                val mainViewModel = second as ChatViewModel
                val composer = p1 as Composer
                val changed = p2 as Int
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The callback handed to AuthScreen is rebuilt only when the composer reports
                    // a change for mainViewModel or nothing is cached yet. Otherwise the stored
                    // ChatStateUpdater is reused across calls.
                    val viewModelChanged = composer.changedInstance(mainViewModel)
                    var callback: Any? = composer.rememberedValue()
                    if (viewModelChanged || callback === emptySlot) {
                        callback = ChatStateUpdater(mainViewModel, 18)
                        composer.updateRememberedValue(callback)
                    }
                    composer.compose { AuthScreen(viewModel, callback as (AuthUser) -> Unit) }
                }
            }
        }
        // Every branch, the payment one included, ends here with the same unit value.
        return Unit
    }
}
