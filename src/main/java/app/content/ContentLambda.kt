/*
 * Renders one of several UI bodies from a single class. The kind value picks a rich-text column of
 * Block items, a text button, a category link, an icon label, or a list of selectable
 * style options. Each constructor fixes kind and places its arguments in the data, handler and
 * config slots. invoke casts them back in that same slot order, so a constructor and its branch
 * must agree. Branch 0 walks nodes in order and dispatches on node subtype, and branch 4 walks
 * styleOptions, comparing each id with selectedStyle. Every branch returns Unit except the path
 * for an unhandled node.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalComposeApi::class, ExperimentalComposeUiApi::class)

package app.content

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Check
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.data.model.ModelPresets
import app.theme.AppColors
import app.ui.compose

/**
 * data, handler and config are untyped slots whose meaning depends on kind. A wrong kind for the
 * stored values fails with ClassCastException at the first cast in invoke. Kinds 1 and 3 have no
 * secondary constructor, so they are reached only through this primary constructor.
 */
class ContentLambda(
    val data: Any?,
    val handler: Any?,
    val config: Any?,
    flags: Int,
    val kind: Int,
) : (Any?, Any?) -> Any? {

    /**
     * Kind 0: nodes go to data, onLinkClick to handler and colors to config, which is the order
     * branch 0 casts them in.
     */
    constructor(
        nodes: List<Block>,
        onLinkClick: () -> Unit,
        colors: AppColors,
    ) : this(nodes, onLinkClick, colors, 0, 0)

    /**
     * Kind 4: the parameter order differs from the slot order, so onSelect becomes handler and
     * colors becomes config, matching the casts in the else branch.
     */
    constructor(
        selectedStyle: String,
        colors: AppColors,
        onSelect: (String) -> Unit,
    ) : this(selectedStyle, onSelect, colors, 0, 4)

    /**
     * Kind 2: groupId lands in config and onCategoryClick in handler, matching the casts in branch
     * 2; flags passes through to the primary constructor.
     */
    constructor(
        text: String,
        groupId: String,
        onCategoryClick: () -> Unit,
        flags: Int,
    ) : this(text, onCategoryClick, groupId, flags, 2)


    /**
     * p1 is cast to the composer in every branch. p2 is read as the changed value only by kinds 0
     * and 4; kinds 1 to 3 ignore it and pass fixed values of their own.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val rectangleShape = RectangleShape
        // kind selects which of the five lambda bodies runs
        when (kind) {
            0 -> {
                val nodes = data as List<*>
                val onLinkClick = handler as () -> Unit
                val colors = config as AppColors
                val composer = p1 as Composer
                val changed = p2 as Int
                val verticalAlignment = Alignment.Top
                val horizontalAlignment = Alignment.Start
                // With changed = 6, 6 and 3 is 2, so when composer.skipping is also true the whole
                // column is replaced by composer.skipToGroupEnd(). A changed value whose low two bits
                // are not 2, such as 0 or 1, always builds the column.
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val fillWidth = Modifier.fillMaxWidth()
                    // The column spaces its children by 6 and uses horizontalAlignment; list nodes
                    // below reuse the same policy shape with spacing 5.
                    var columnPolicy: MeasurePolicy? = null
                    composer.compose { columnPolicy = columnMeasurePolicy(Arrangement.spacedBy(6.dp), horizontalAlignment) }
                    val columnHash = composer.compoundKeyHash
                    val columnLocals = composer.currentCompositionLocalMap
                    val columnModifier = composer.materialize(fillWidth)
                    val columnConstructor = ComposeUiNode.Constructor
                    // This sequence is repeated for every layout node in the file:
                    // startReusableNode, then createNode or useNode depending on composer.inserting,
                    // then the Updater writes for policy, locals, hash and modifier, and finally a
                    // matching endNode. The Updater calls and the hash update must stay between
                    // startReusableNode and that endNode.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(columnConstructor)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(columnPolicy!!, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(columnLocals, ComposeUiNode.SetResolvedCompositionLocals)
                    val setColumnHash = ComposeUiNode.SetCompositeKeyHash
                    // The hash setter runs when composer.inserting is true or when
                    // composer.rememberedValue() differs from columnHash, which was captured before
                    // startReusableNode.
                    if (composer.inserting || composer.rememberedValue() != columnHash) {
                        composer.updateRememberedValue(columnHash)
                        composer.apply(columnHash, setColumnHash)
                    }
                    Updater<ComposeUiNode>(composer).set(columnModifier, ComposeUiNode.SetModifier)
                    // This group wraps the whole node loop. It is closed by endReplaceGroup after
                    // the loop, before endNode closes the column.
                    composer.startReplaceGroup(-1111363655)
                    // Nodes render in list order; an empty list leaves an empty column with only
                    // the loop group inside it.
                    for (element in nodes) {
                        // Every element is cast, so an element that is not a Block throws
                        // ClassCastException.
                        val node = element as Block
                        // Each type branch opens a group with its own key through startReplaceGroup
                        // and closes it with endReplaceGroup, so the groups stay balanced whichever
                        // type matches.
                        if (node is CategoryNode) {
                            composer.startReplaceGroup(1497451397)
                            // Every category node gets the same onLinkClick, together with its own
                            // groupId.
                            composer.compose { categoryLink(node.text, node.groupId, onLinkClick) }
                            composer.endReplaceGroup()
                        } else if (node is CodeNode) {
                            composer.startReplaceGroup(1497458230)
                            composer.compose { codeBlock(node.text, colors) }
                            composer.endReplaceGroup()
                        } else {
                            val isHeading = node is HeadingNode
                            val modifierRoot: Modifier = Modifier
                            if (isHeading) {
                                composer.startReplaceGroup(-823249403)
                                val heading = node as HeadingNode
                                val level = heading.level
                                // Level 1 gives 20, level 2 gives 18 and level 3 gives 16.5. Level
                                // 0, negative levels and levels above 3 all fall to 15.5.
                                val fontSize = when (level) {
                                    1 -> 20.sp
                                    2 -> 18.sp
                                    3 -> 16.5.sp
                                    else -> 15.5.sp
                                }
                                // Only level 3 uses highlight; every other level, including the
                                // fallback ones, uses textPrimary.
                                val color = if (level == 3) colors.highlight else colors.textPrimary
                                // The line-height argument is fontSize.value times 1.3. The
                                // padding call has 4 as its only nonzero amount.
                                composer.compose {
                                    renderAnnotatedText(
                                        heading.text, colors, color, fontSize, FontWeight.Bold,
                                        TextUnit(fontSize.value * 1.3f, TextUnitType.Sp),
                                        modifierRoot.padding(top = 4.dp),
                                    )
                                }
                                composer.endReplaceGroup()
                            } else if (node is QuoteBlock) {
                                composer.startReplaceGroup(1497491449)
                                // The quote container fills its height, so the side bar inside
                                // stretches to the height of the text.
                                val fillHeight = Modifier.fillMaxWidth().height(IntrinsicSize.Min)
                                // radius feeds both the container shape and the first padding
                                // argument of the quote text, so changing it moves both.
                                val radius = 10f
                                val quoteModifier = fillHeight.clip(RoundedCornerShape(topEnd = radius.dp, bottomEnd = radius.dp))
                                    .background(colors.accent, rectangleShape)
                                // The quote row holds two children in order: the bar, then the
                                // text.
                                var rowPolicy: MeasurePolicy? = null
                                composer.compose { rowPolicy = rowMeasurePolicy(Arrangement.Start, verticalAlignment) }
                                val rowHash = composer.compoundKeyHash
                                val rowLocals = composer.currentCompositionLocalMap
                                val rowModifier = composer.materialize(quoteModifier)
                                val rowConstructor = ComposeUiNode.Constructor
                                composer.startReusableNode()
                                if (composer.inserting) {
                                    composer.createNode(rowConstructor)
                                } else {
                                    composer.useNode()
                                }
                                Updater<ComposeUiNode>(composer).set(rowPolicy!!, ComposeUiNode.SetMeasurePolicy)
                                Updater<ComposeUiNode>(composer).set(rowLocals, ComposeUiNode.SetResolvedCompositionLocals)
                                val setRowHash = ComposeUiNode.SetCompositeKeyHash
                                if (composer.inserting || composer.rememberedValue() != rowHash) {
                                    composer.updateRememberedValue(rowHash)
                                    composer.apply(rowHash, setRowHash)
                                }
                                Updater<ComposeUiNode>(composer).set(rowModifier, ComposeUiNode.SetModifier)
                                // The bar is a box with width argument 3 and background textMuted;
                                // it sits beside the text inside the row.
                                composer.compose {
                                    Box(modifierRoot.width(3.dp).fillMaxHeight(1.0f).background(colors.textMuted, rectangleShape))
                                }
                                // Quote text is 14 with line height 20 in textSecondary, padded by
                                // radius and 7.
                                composer.compose {
                                    renderAnnotatedText(
                                        node.text, colors, colors.textSecondary, 14.sp, FontWeight.Normal, 20.sp,
                                        modifierRoot.padding(horizontal = radius.dp, vertical = 7.dp),
                                    )
                                }
                                // endNode closes the row node and endReplaceGroup then closes the
                                // quote's group, mirroring the group-then-node order above.
                                composer.endNode()
                                composer.endReplaceGroup()
                            } else if (node is ListBlock) {
                                composer.startReplaceGroup(-821305238)
                                val itemSpacing = Arrangement.spacedBy(5.dp)
                                // The list is indented by 4 through the first padding argument,
                                // and its items are stacked with spacing 5.
                                val listModifier = modifierRoot.padding(start = 4.dp)
                                var listPolicy: MeasurePolicy? = null
                                composer.compose { listPolicy = columnMeasurePolicy(itemSpacing, horizontalAlignment) }
                                val listHash = composer.compoundKeyHash
                                val listLocals = composer.currentCompositionLocalMap
                                val listMaterialized = composer.materialize(listModifier)
                                val listConstructor = ComposeUiNode.Constructor
                                composer.startReusableNode()
                                if (composer.inserting) {
                                    composer.createNode(listConstructor)
                                } else {
                                    composer.useNode()
                                }
                                Updater<ComposeUiNode>(composer).set(listPolicy!!, ComposeUiNode.SetMeasurePolicy)
                                Updater<ComposeUiNode>(composer).set(listLocals, ComposeUiNode.SetResolvedCompositionLocals)
                                val setListHash = ComposeUiNode.SetCompositeKeyHash
                                if (composer.inserting || composer.rememberedValue() != listHash) {
                                    composer.updateRememberedValue(listHash)
                                    composer.apply(listHash, setListHash)
                                }
                                Updater<ComposeUiNode>(composer).set(listMaterialized, ComposeUiNode.SetModifier)
                                // This group wraps the per-item loop; an empty items list leaves
                                // it empty.
                                composer.startReplaceGroup(-1369978011)
                                val ordered = node.ordered
                                node.items.forEachIndexed { index, item ->
                                    val text = item as String
                                    // For an ordered list with start 3, index 0 gives "3." and
                                    // index 2 gives "5.". Unordered lists use one fixed marker for
                                    // every item.
                                    val marker = if (ordered) "${node.startNum + index}." else "\u2022"
                                    val itemFill = Modifier.fillMaxWidth()
                                    // Each item is its own row holding the marker and then the
                                    // text.
                                    var itemPolicy: MeasurePolicy? = null
                                    composer.compose { itemPolicy = rowMeasurePolicy(Arrangement.Start, verticalAlignment) }
                                    val itemHash = composer.compoundKeyHash
                                    val itemLocals = composer.currentCompositionLocalMap
                                    val itemModifier = composer.materialize(itemFill)
                                    val itemConstructor = ComposeUiNode.Constructor
                                    composer.startReusableNode()
                                    if (composer.inserting) {
                                        composer.createNode(itemConstructor)
                                    } else {
                                        composer.useNode()
                                    }
                                    Updater<ComposeUiNode>(composer).set(itemPolicy!!, ComposeUiNode.SetMeasurePolicy)
                                    Updater<ComposeUiNode>(composer).set(itemLocals, ComposeUiNode.SetResolvedCompositionLocals)
                                    val setItemHash = ComposeUiNode.SetCompositeKeyHash
                                    if (composer.inserting || composer.rememberedValue() != itemHash) {
                                        composer.updateRememberedValue(itemHash)
                                        composer.apply(itemHash, setItemHash)
                                    }
                                    Updater<ComposeUiNode>(composer).set(itemModifier, ComposeUiNode.SetModifier)
                                    val markerColor = colors.textMuted
                                    val markerSize = 15.sp
                                    val markerWeight = FontWeight.SemiBold
                                    composer.compose {
                                        Text(
                                            marker, modifierRoot.width(if (ordered) 24.dp else 16.dp),
                                            markerColor, markerSize, fontWeight = markerWeight,
                                        )
                                    }
                                    // Item text matches paragraph text (size 15, line height 22.5,
                                    // textPrimary) but takes the row weight as its modifier.
                                    composer.compose {
                                        renderAnnotatedText(
                                            text, colors, colors.textPrimary, 15.sp, FontWeight.Normal, 22.5.sp,
                                            with(RowScopeInstance) { Modifier.weight(1f) },
                                        )
                                    }
                                    // This closes the item row and nothing else, so each loop pass
                                    // opens and closes exactly one node.
                                    composer.endNode()
                                }
                                // The three closes after the loop end, in order, the per-item
                                // group, the list column and the list's node group.
                                composer.endReplaceGroup()
                                composer.endNode()
                                composer.endReplaceGroup()
                            } else if (node is DividerNode) {
                                composer.startReplaceGroup(-819939874)
                                val dividerColor = colors.divider
                                // A divider node draws with thickness 1 in colors.divider, padded
                                // by 4 through the padding call's second argument.
                                composer.compose { HorizontalDivider(modifierRoot.padding(vertical = 4.dp), 1.dp, dividerColor) }
                                composer.endReplaceGroup()
                            } else {
                                // Any Block subtype that matches none of the checks above and is
                                // not a ParagraphBlock opens and closes an empty group and throws,
                                // as a when without a matching branch does.
                                if (node !is ParagraphBlock) {
                                    composer.startReplaceGroup(1497453863)
                                    composer.endReplaceGroup()
                                    throw NoWhenBranchMatchedException()
                                }
                                composer.startReplaceGroup(1497578961)
                                // Paragraphs use size 15, line height 22.5 and textPrimary with the
                                // default modifier.
                                composer.compose {
                                    renderAnnotatedText(node.text, colors, colors.textPrimary, 15.sp, FontWeight.Normal, 22.5.sp)
                                }
                                composer.endReplaceGroup()
                            }
                        }
                    }
                    // endReplaceGroup closes the loop group and endNode closes the column opened
                    // before the loop.
                    composer.endReplaceGroup()
                    composer.endNode()
                }
                return Unit
            }
            // Kind 1 passes config as the modifier for textButton and does not read p2.
            1 -> {
                val text = data as String
                val onClick = handler as () -> Unit
                val modifier = config as Modifier
                val composer = p1 as Composer
                composer.compose { textButton(text, onClick, modifier) }
                return Unit
            }
            // Kind 2 renders a single categoryLink outside any column, using the same call that
            // branch 0 makes for CategoryNode.
            2 -> {
                val text = data as String
                val groupId = config as String
                val onCategoryClick = handler as () -> Unit
                val composer = p1 as Composer
                composer.compose { categoryLink(text, groupId, onCategoryClick) }
                return Unit
            }
            // Kind 3 takes icon, title and subtitle from data, handler and config, in that order.
            3 -> {
                val icon = data as ImageVector
                val title = handler as String
                val subtitle = config as String
                val composer = p1 as Composer
                composer.compose { iconLabel(icon, title, subtitle) }
                return Unit
            }
            else -> {
                // Every kind other than 0 to 3 lands here, not only kind 4.
                val selectedStyle = data as String
                val colors = config as AppColors
                val onSelect = handler as (String) -> Unit
                val composer = p1 as Composer
                val changed = p2 as Int
                val horizontalAlignment = Alignment.Start
                // This is the same skip test as branch 0: when the low two bits of changed are 2
                // and composer.skipping is true, only composer.skipToGroupEnd() runs.
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The outer column uses Arrangement.Top spacing and wraps all style rows with
                    // no extra modifier.
                    var columnPolicy: MeasurePolicy? = null
                    composer.compose { columnPolicy = columnMeasurePolicy(Arrangement.Top, horizontalAlignment) }
                    val columnHash = composer.compoundKeyHash
                    val columnLocals = composer.currentCompositionLocalMap
                    val modifierRoot: Modifier = Modifier
                    val columnModifier = composer.materialize(modifierRoot)
                    val columnConstructor = ComposeUiNode.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(columnConstructor)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(columnPolicy!!, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(columnLocals, ComposeUiNode.SetResolvedCompositionLocals)
                    val setColumnHash = ComposeUiNode.SetCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != columnHash) {
                        composer.updateRememberedValue(columnHash)
                        composer.apply(columnHash, setColumnHash)
                    }
                    Updater<ComposeUiNode>(composer).set(columnModifier, ComposeUiNode.SetModifier)
                    composer.startReplaceGroup(1305141852)
                    // Rows follow the order of answerStyles, and index drives both the per-row key
                    // and the divider decision.
                    val styleOptions = ModelPresets.answerStyles
                    styleOptions.forEachIndexed { index, option ->
                        // Selection uses exact id equality. If selectedStyle matches no id, every
                        // row is unselected; if ids repeat, every match shows as selected.
                        val selected = selectedStyle == option.id
                        // The target is 0.28 with colors.accent when selected, and transparent
                        // otherwise.
                        val targetBackground = if (selected) {
                            colors.accent.copy(alpha = 0.28f)
                        } else {
                            Color.Transparent
                        }
                        // The target color goes through animateColorAsState with a tween of 180
                        // and a label built from "style_row_" and index, so each row keeps its own
                        // entry. The result's value is used as the row background.
                        var background: State<Color>? = null
                        composer.compose {
                            background = animateColorAsState(targetBackground, tween(180), "style_row_" + index)
                        }
                        val rowBackground = Modifier.fillMaxWidth().background(background!!.value, rectangleShape)
                        // The non-short-circuit or evaluates composer.changedInstance for both
                        // onSelect and option on every pass.
                        val needsNewClick = composer.changedInstance(onSelect) or composer.changedInstance(option)
                        var onClick = composer.rememberedValue()
                        // A new click handler that selects option.id is built and stored when either
                        // input changed or the stored slot still holds Composer.Empty. Otherwise the
                        // stored handler is reused.
                        if (needsNewClick || onClick === Composer.Empty) {
                            onClick = { onSelect(option.id) }
                            composer.updateRememberedValue(onClick)
                        }
                        // The clickable background is padded by 16 and 14, so the whole padded row
                        // responds to taps.
                        val rowModifier = rowBackground.clickable(onClick = onClick as () -> Unit)
                            .padding(horizontal = 16.dp, vertical = 14.dp)
                        val verticalAlignment = Alignment.Top
                        var rowPolicy: MeasurePolicy? = null
                        composer.compose { rowPolicy = rowMeasurePolicy(Arrangement.Start, verticalAlignment) }
                        val rowHash = composer.compoundKeyHash
                        val rowLocals = composer.currentCompositionLocalMap
                        val rowMaterialized = composer.materialize(rowModifier)
                        val nodeConstructor = ComposeUiNode.Constructor
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(nodeConstructor)
                        } else {
                            composer.useNode()
                        }
                        val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
                        Updater<ComposeUiNode>(composer).set(rowPolicy!!, setMeasurePolicy)
                        val setLocals = ComposeUiNode.SetResolvedCompositionLocals
                        Updater<ComposeUiNode>(composer).set(rowLocals, setLocals)
                        val setHash = ComposeUiNode.SetCompositeKeyHash
                        if (composer.inserting || composer.rememberedValue() != rowHash) {
                            composer.updateRememberedValue(rowHash)
                            composer.apply(rowHash, setHash)
                        }
                        val setModifier = ComposeUiNode.SetModifier
                        Updater<ComposeUiNode>(composer).set(rowMaterialized, setModifier)
                        // The text column takes the row weight as its modifier and sits between the
                        // row start and the indicator.
                        val weighted = with(RowScopeInstance) { Modifier.weight(1f) }
                        var textColumnPolicy: MeasurePolicy? = null
                        composer.compose { textColumnPolicy = columnMeasurePolicy(Arrangement.Top, horizontalAlignment) }
                        val textColumnHash = composer.compoundKeyHash
                        val textColumnLocals = composer.currentCompositionLocalMap
                        val textColumnModifier = composer.materialize(weighted)
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(nodeConstructor)
                        } else {
                            composer.useNode()
                        }
                        Updater<ComposeUiNode>(composer).set(textColumnPolicy!!, setMeasurePolicy)
                        Updater<ComposeUiNode>(composer).set(textColumnLocals, setLocals)
                        if (composer.inserting || composer.rememberedValue() != textColumnHash) {
                            composer.updateRememberedValue(textColumnHash)
                            composer.apply(textColumnHash, setHash)
                        }
                        Updater<ComposeUiNode>(composer).set(textColumnModifier, setModifier)
                        val centerVertically = Alignment.CenterVertically
                        // The title row spaces the option name and its preview by 8 and centers
                        // them vertically.
                        var titleRowPolicy: MeasurePolicy? = null
                        composer.compose { titleRowPolicy = rowMeasurePolicy(Arrangement.spacedBy(8.dp), centerVertically) }
                        val titleRowHash = composer.compoundKeyHash
                        val titleRowLocals = composer.currentCompositionLocalMap
                        val titleRowModifier = composer.materialize(modifierRoot)
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(nodeConstructor)
                        } else {
                            composer.useNode()
                        }
                        Updater<ComposeUiNode>(composer).set(titleRowPolicy!!, setMeasurePolicy)
                        Updater<ComposeUiNode>(composer).set(titleRowLocals, setLocals)
                        if (composer.inserting || composer.rememberedValue() != titleRowHash) {
                            composer.updateRememberedValue(titleRowHash)
                            composer.apply(titleRowHash, setHash)
                        }
                        Updater<ComposeUiNode>(composer).set(titleRowModifier, setModifier)
                        composer.compose { Text(option.label, color = colors.textPrimary, fontSize = 15.sp, fontWeight = FontWeight.SemiBold) }
                        // The preview shows option.badge beside the name.
                        composer.compose { stylePreview(option.badge) }
                        // This closes the title row, so the description and sample below stack
                        // under it inside the text column.
                        composer.endNode()
                        // Vertical gaps of 3 and then 5 separate the title row, the description
                        // and the sample.
                        composer.compose { Spacer(modifierRoot.height(3.dp)) }
                        composer.compose { Text(option.hint, color = colors.textSecondary, fontSize = 12.5.sp) }
                        composer.compose { Spacer(modifierRoot.height(5.dp)) }
                        val sample = option.quote
                        // The sample text is size 12 and uses 0.88 with textSecondary, which sets
                        // it apart from the description above.
                        composer.compose {
                            Text(
                                sample, color = colors.textSecondary.copy(alpha = 0.88f), fontSize = 12.sp, fontStyle = FontStyle.Italic,
                                fontFamily = FontFamily.Serif,
                            )
                        }
                        // This closes the text column; the next spacer of width 10 sits between
                        // the text and the indicator.
                        composer.endNode()
                        composer.compose { Spacer(modifierRoot.width(10.dp)) }
                        val circle = CircleShape
                        // Selected rows get accentStrong with no border. Unselected rows get
                        // surface with a border of 1.2 in colors.border.
                        val fill = if (selected) colors.accentStrong else colors.surface
                        val border = if (selected) null else BorderStroke(1.2.dp, colors.border)
                        // The indicator has size 22 with a padding of 2 and the circle shape. Its
                        // content is a check mark while selected, so it changes with selection.
                        composer.compose {
                            Surface(modifierRoot.padding(top = 2.dp).size(22.dp), circle, fill, border = border) {
                                if (selected) Icon(Icons.Rounded.Check, null, Modifier.padding(3.dp), tint = colors.onAccent)
                            }
                        }
                        // This closes the row node opened for this option.
                        composer.endNode()
                        // Divider between rows, none after the last option
                        if (index < styleOptions.lastIndex) {
                            // The branch without a divider still opens and closes a group with a
                            // distinct key, so each row emits one group either way.
                            composer.startReplaceGroup(368095933)
                            composer.compose { HorizontalDivider(color = colors.divider) }
                            composer.endReplaceGroup()
                        } else {
                            composer.startReplaceGroup(368173774)
                            composer.endReplaceGroup()
                        }
                    }
                    // This closes the loop group and then the outer column.
                    composer.endReplaceGroup()
                    composer.endNode()
                }
                return Unit
            }
        }
    }
}
