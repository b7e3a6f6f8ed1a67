/*
 * Renders one of several UI bodies from a single class. The kind value picks a rich-text column of
 * TabContentNode items, a text button, a category link, an icon label, or a list of selectable
 * style options. Each constructor fixes kind and places its arguments in the data, handler and
 * config slots. invoke casts them back in that same slot order, so a constructor and its branch
 * must agree. Branch 0 walks nodes in order and dispatches on node subtype, and branch 4 walks
 * styleOptions, comparing each id with selectedStyle. Every branch returns unit except the path
 * for an unhandled node.
 */
package app.content

import app.layout.l1_2
import app.layout.n1_2
import app.layout.o1_2

import androidx.compose.foundation.layout.FillElement

import app.data.model.StyleOption
import app.data.model.styleOptions
import app.auth.SurfaceContentLambda
import app.chat.ActionLambda
import app.ui.settings.iconLabel
import i9.AppColors
import i9.appTypography

import p0.f2
import p0.n2_2
import p0.q2_2
import p0.x1_2

import s0.c2_2

/**
 * data, handler and config are untyped slots whose meaning depends on kind. A wrong kind for the
 * stored values fails with ClassCastException at the first cast in invoke. Kinds 1 and 3 have no
 * secondary constructor, so they are reached only through this primary constructor.
 */
class TabContentLambda(
    val data: Any?,
    val handler: Any?,
    val config: Any?,
    flags: Int,
    val kind: Int,
) : g7.e_2 {

    /**
     * Kind 0: nodes go to data, onLinkClick to handler and colors to config, which is the order
     * branch 0 casts them in.
     */
    constructor(
        nodes: List<TabContentNode>,
        onLinkClick: g7.a_2,
        colors: AppColors,
    ) : this(nodes, onLinkClick, colors, 0, 0)

    /**
     * Kind 4: the parameter order differs from the slot order, so onSelect becomes handler and
     * colors becomes config, matching the casts in the else branch.
     */
    constructor(
        selectedStyle: String,
        colors: AppColors,
        onSelect: g7.c_2,
    ) : this(selectedStyle, onSelect, colors, 0, 4)

    /**
     * Kind 2: groupId lands in config and onCategoryClick in handler, matching the casts in branch
     * 2; flags passes through to the primary constructor.
     */
    constructor(
        text: String,
        groupId: String,
        onCategoryClick: g7.a_2,
        flags: Int,
    ) : this(text, onCategoryClick, groupId, flags, 2)


    /**
     * p1 is cast to the composer in every branch. p2 is read as the changed value only by kinds 0
     * and 4; kinds 1 to 3 ignore it and pass fixed values of their own.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val rectangleShape = l1.l0_2.a_5
        // unit is the value every completed branch returns.
        val unit = t6.w_2.a
        // kind selects which of the merged lambda bodies runs
        when (kind) {
            0 -> {
                val nodes = data as List<*>
                val onLinkClick = handler as g7.a_2
                val colors = config as AppColors
                val composer = p1 as s0.o_2
                val changed = p2 as Int
                val verticalAlignment = e1.b_2.j
                val horizontalAlignment = e1.b_2.m
                // With changed = 6, 6 and 3 is 2, so when composer.A() is also true the whole
                // column is replaced by composer.O(). A changed value whose low two bits are not
                // 2, such as 0 or 1, always builds the column.
                if ((changed and 3) == 2 && composer.A()) {
                    composer.O()
                } else {
                    val fillWidth: FillElement = androidx.compose.foundation.layout.d_2.a
                    // The column spaces its children by 6 and uses horizontalAlignment; list nodes
                    // below reuse the same policy shape with spacing 5.
                    val columnPolicy = a0.w_2.a(a0.i_2.g(6f), horizontalAlignment, composer, 6)
                    val columnHash = composer.P
                    val columnLocals = composer.m()
                    val columnModifier = e1.a_2.c(fillWidth, composer)
                    val columnConstructor = d2.h_2.b
                    // This sequence is repeated for every layout node in the file: Y, then l or g0
                    // depending on composer.O, then the Q writes for policy, locals, hash and
                    // modifier, and finally a matching p(true). The Q calls and the hash update
                    // must stay between Y and that p(true).
                    composer.Y()
                    if (composer.O) {
                        composer.l(columnConstructor)
                    } else {
                        composer.g0()
                    }
                    s0.d_2.Q(d2.h_2.f, columnPolicy, composer)
                    s0.d_2.Q(d2.h_2.e, columnLocals, composer)
                    val setColumnHash = d2.h_2.g
                    // The hash setter runs when composer.O is true or when composer.J() differs
                    // from columnHash, which was captured before Y.
                    if (composer.O || composer.J() != columnHash) {
                        t.a_2.h(columnHash, composer, columnHash, setColumnHash)
                    }
                    s0.d_2.Q(d2.h_2.d, columnModifier, composer)
                    // This group wraps the whole node loop. It is closed by p(false) after the
                    // loop, before p(true) closes the column.
                    composer.U(-1111363655)
                    // Nodes render in list order; an empty list leaves an empty column with only
                    // the loop group inside it.
                    for (element in nodes) {
                        // Every element is cast, so an element that is not a TabContentNode throws
                        // ClassCastException.
                        val node = element as TabContentNode
                        // Each type branch opens a group with its own key through U and closes it
                        // with p(false), so the groups stay balanced whichever type matches.
                        if (node is CategoryNode) {
                            composer.U(1497451397)
                            // Every category node gets the same onLinkClick, together with its own
                            // groupId.
                            categoryLink(node.text, node.groupId, onLinkClick, composer, 0)
                            composer.p(false)
                        } else if (node is CodeNode) {
                            composer.U(1497458230)
                            codeBlock(node.text, colors, composer, 0)
                            composer.p(false)
                        } else {
                            val isHeading = node is HeadingNode
                            val modifierRoot = e1.n_2.a
                            if (isHeading) {
                                composer.U(-823249403)
                                val heading = node as HeadingNode
                                val level = heading.level
                                // Level 1 gives 20, level 2 gives 18 and level 3 gives 16.5. Level
                                // 0, negative levels and levels above 3 all fall to 15.5.
                                val fontSize = when (level) {
                                    1 -> n4.b_2.v(20)
                                    2 -> n4.b_2.v(18)
                                    3 -> n4.b_2.u(16.5)
                                    else -> n4.b_2.u(15.5)
                                }
                                // Only level 3 uses highlight; every other level, including the
                                // fallback ones, uses textPrimary.
                                val color = if (level == 3) colors.highlight else colors.textPrimary
                                // The line-height argument is y2.m_2.c(fontSize) times 1.3. The
                                // padding call has 4 as its only nonzero amount.
                                styledText(
                                    heading.text, colors, color, fontSize, r2.j_2.g,
                                    n4.b_2.B(y2.m_2.c(fontSize) * 1.3f, 4294967296L),
                                    androidx.compose.foundation.layout.a_2.l(modifierRoot, 0.0f, 4f, 0.0f, 0.0f, 13),
                                    composer, 1597440, 0
                                )
                                composer.p(false)
                            } else if (node is QuoteNode) {
                                composer.U(1497491449)
                                // The quote container fills its height, so the side bar inside
                                // stretches to the height of the text.
                                val fillHeight = androidx.compose.foundation.layout.a_2.e(androidx.compose.foundation.layout.d_2.a)
                                // radius feeds both the container shape and the first padding
                                // argument of the quote text, so changing it moves both.
                                val radius = 10f
                                val quoteModifier = androidx.compose.foundation.a_2.b(
                                    r8.l_2.H(fillHeight, g0.e_2.b(0.0f, radius, radius, 0.0f, 9)),
                                    colors.accent, rectangleShape
                                )
                                // The quote row holds two children in order: the bar, then the
                                // text.
                                val rowPolicy: n1_2 = l1_2.b(a0.i_2.a, verticalAlignment, composer, 0)
                                val rowHash = composer.P
                                val rowLocals = composer.m()
                                val rowModifier = e1.a_2.c(quoteModifier, composer)
                                val rowConstructor = d2.h_2.b
                                composer.Y()
                                if (composer.O) {
                                    composer.l(rowConstructor)
                                } else {
                                    composer.g0()
                                }
                                s0.d_2.Q(d2.h_2.f, rowPolicy, composer)
                                s0.d_2.Q(d2.h_2.e, rowLocals, composer)
                                val setRowHash = d2.h_2.g
                                if (composer.O || composer.J() != rowHash) {
                                    t.a_2.h(rowHash, composer, rowHash, setRowHash)
                                }
                                s0.d_2.Q(d2.h_2.d, rowModifier, composer)
                                // The bar is a box with width argument 3 and background textMuted;
                                // it sits beside the text inside the row.
                                a0.p_2.a(
                                    androidx.compose.foundation.a_2.b(
                                        androidx.compose.foundation.layout.d_2.b(
                                            androidx.compose.foundation.layout.d_2.n(modifierRoot, 3f), 1.0f
                                        ),
                                        colors.textMuted, rectangleShape
                                    ),
                                    composer, 0
                                )
                                // Quote text is 14 with line height 20 in textSecondary, padded by
                                // radius and 7.
                                styledText(
                                    node.text, colors, colors.textSecondary, n4.b_2.v(14), r2.j_2.c, n4.b_2.v(20),
                                    androidx.compose.foundation.layout.a_2.i(modifierRoot, radius, 7f), composer, 1797120, 0
                                )
                                // p(true) closes the row node and p(false) then closes the quote's
                                // group, mirroring the U-then-Y order above.
                                composer.p(true)
                                composer.p(false)
                            } else if (node is ListNode) {
                                composer.U(-821305238)
                                val itemSpacing = a0.i_2.g(5f)
                                // The list is indented by 4 through the first padding argument,
                                // and its items are stacked with spacing 5.
                                val listModifier = androidx.compose.foundation.layout.a_2.l(modifierRoot, 4f, 0.0f, 0.0f, 0.0f, 14)
                                val listPolicy = a0.w_2.a(itemSpacing, horizontalAlignment, composer, 6)
                                val listHash = composer.P
                                val listLocals = composer.m()
                                val listMaterialized = e1.a_2.c(listModifier, composer)
                                val listConstructor = d2.h_2.b
                                composer.Y()
                                if (composer.O) {
                                    composer.l(listConstructor)
                                } else {
                                    composer.g0()
                                }
                                s0.d_2.Q(d2.h_2.f, listPolicy, composer)
                                s0.d_2.Q(d2.h_2.e, listLocals, composer)
                                val setListHash = d2.h_2.g
                                if (composer.O || composer.J() != listHash) {
                                    t.a_2.h(listHash, composer, listHash, setListHash)
                                }
                                s0.d_2.Q(d2.h_2.d, listMaterialized, composer)
                                // This group wraps the per-item loop; an empty items list leaves
                                // it empty.
                                composer.U(-1369978011)
                                val list = node
                                val ordered = list.ordered
                                list.items.forEachIndexed { index, item ->
                                    val text = item as String
                                    // For an ordered list with start 3, index 0 gives "3." and
                                    // index 2 gives "5.". Unordered lists use one fixed marker for
                                    // every item.
                                    val marker = if (ordered) "${list.start + index}." else "\u2022"
                                    val itemFill: FillElement = androidx.compose.foundation.layout.d_2.a
                                    // Each item is its own row holding the marker and then the
                                    // text.
                                    val itemPolicy: n1_2 = l1_2.b(a0.i_2.a, verticalAlignment, composer, 0)
                                    val itemHash = composer.P
                                    val itemLocals = composer.m()
                                    val itemModifier = e1.a_2.c(itemFill, composer)
                                    val itemConstructor = d2.h_2.b
                                    composer.Y()
                                    if (composer.O) {
                                        composer.l(itemConstructor)
                                    } else {
                                        composer.g0()
                                    }
                                    s0.d_2.Q(d2.h_2.f, itemPolicy, composer)
                                    s0.d_2.Q(d2.h_2.e, itemLocals, composer)
                                    val setItemHash = d2.h_2.g
                                    if (composer.O || composer.J() != itemHash) {
                                        t.a_2.h(itemHash, composer, itemHash, setItemHash)
                                    }
                                    s0.d_2.Q(d2.h_2.d, itemModifier, composer)
                                    val markerColor = colors.textMuted
                                    val markerSize = n4.b_2.v(15)
                                    val markerWeight = r2.j_2.f
                                    n2_2.b(
                                        marker, androidx.compose.foundation.layout.d_2.n(modifierRoot, if (ordered) 24f else 16f),
                                        markerColor, markerSize, null, markerWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer,
                                        199680, 0, 131024
                                    )
                                    // Item text matches paragraph text (size 15, line height 22.5,
                                    // textPrimary) but takes o1_2.a() as its modifier.
                                    styledText(
                                        text, colors, colors.textPrimary, n4.b_2.v(15), r2.j_2.c, n4.b_2.u(22.5), o1_2.a(), composer,
                                        224256, 0
                                    )
                                    // This closes the item row and nothing else, so each loop pass
                                    // opens and closes exactly one node.
                                    composer.p(true)
                                }
                                // The three closes after the loop end, in order, the per-item
                                // group, the list column and the list's node group.
                                composer.p(false)
                                composer.p(true)
                                composer.p(false)
                            } else if (node is DividerNode) {
                                composer.U(-819939874)
                                val dividerColor = colors.divider
                                // A divider node draws with thickness 1 in colors.divider, padded
                                // by 4 through the padding call's second argument.
                                x1_2.c(androidx.compose.foundation.layout.a_2.j(modifierRoot, 0.0f, 4f, 1), 1f, dividerColor, composer, 54, 0)
                                composer.p(false)
                            } else {
                                // Any TabContentNode subtype that matches none of the checks above
                                // and is not a ParagraphNode opens and closes an empty group,
                                // calls p7.e_2.q(), and returns null instead of unit.
                                if (node !is ParagraphNode) {
                                    composer.U(1497453863)
                                    composer.p(false)
                                    p7.e_2.q()
                                    return null
                                }
                                composer.U(1497578961)
                                // Paragraphs use size 15, line height 22.5 and textPrimary with a
                                // null modifier.
                                styledText(
                                    node.text, colors, colors.textPrimary, n4.b_2.v(15), r2.j_2.c, n4.b_2.u(22.5), null, composer,
                                    224256, 64
                                )
                                composer.p(false)
                            }
                        }
                    }
                    // p(false) closes the loop group and p(true) closes the column opened before
                    // the loop.
                    composer.p(false)
                    composer.p(true)
                }
                return unit
            }
            // Kind 1 passes config as the modifier for textButton and does not read p2.
            1 -> {
                val text = data as String
                val onClick = handler as g7.a_2
                val modifier = config as e1.q_2
                val composer = p1 as s0.o_2
                textButton(text, onClick, modifier, composer, s0.d_2.U(1))
                return unit
            }
            // Kind 2 renders a single categoryLink outside any column, using the same call that
            // branch 0 makes for CategoryNode.
            2 -> {
                val text = data as String
                val groupId = config as String
                val onCategoryClick = handler as g7.a_2
                val composer = p1 as s0.o_2
                categoryLink(text, groupId, onCategoryClick, composer, s0.d_2.U(1))
                return unit
            }
            // Kind 3 takes icon, title and subtitle from data, handler and config, in that order.
            3 -> {
                val icon = data as r1.f_2
                val title = handler as String
                val subtitle = config as String
                val composer = p1 as s0.o_2
                iconLabel(icon, title, subtitle, composer, s0.d_2.U(49))
                return unit
            }
            else -> {
                // Every kind other than 0 to 3 lands here, not only kind 4.
                val selectedStyle = data as String
                val colors = config as AppColors
                val onSelect = handler as g7.c_2
                val composer = p1 as s0.o_2
                val changed = p2 as Int
                val horizontalAlignment = e1.b_2.m
                // This is the same skip test as branch 0: when the low two bits of changed are 2
                // and composer.A() is true, only composer.O() runs.
                if ((changed and 3) == 2 && composer.A()) {
                    composer.O()
                } else {
                    // The outer column uses a0.i_2.c spacing and wraps all style rows with no
                    // extra modifier.
                    val columnPolicy = a0.w_2.a(a0.i_2.c, horizontalAlignment, composer, 0)
                    val columnHash = composer.P
                    val columnLocals = composer.m()
                    val modifierRoot = e1.n_2.a
                    val columnModifier = e1.a_2.c(modifierRoot, composer)
                    val columnConstructor = d2.h_2.b
                    composer.Y()
                    if (composer.O) {
                        composer.l(columnConstructor)
                    } else {
                        composer.g0()
                    }
                    s0.d_2.Q(d2.h_2.f, columnPolicy, composer)
                    s0.d_2.Q(d2.h_2.e, columnLocals, composer)
                    val setColumnHash = d2.h_2.g
                    if (composer.O || composer.J() != columnHash) {
                        t.a_2.h(columnHash, composer, columnHash, setColumnHash)
                    }
                    s0.d_2.Q(d2.h_2.d, columnModifier, composer)
                    composer.U(1305141852)
                    // Rows follow the order of styleOptions, and index drives both the per-row key
                    // and the divider decision.
                    styleOptions.forEachIndexed { index, element ->
                        val option = element as StyleOption
                        // Selection uses exact id equality. If selectedStyle matches no id, every
                        // row is unselected; if ids repeat, every match shows as selected.
                        val selected = selectedStyle == option.id
                        // The target is 0.28 with colors.accent when selected, and l1.v_2.f
                        // otherwise.
                        val targetBackground = if (selected) {
                            l1.v_2.b(0.28f, colors.accent)
                        } else {
                            l1.v_2.f
                        }
                        // The target color goes through t.q0_2.a with 180 as the first argument
                        // and a key built from index and "style_row_", so each row keeps its own
                        // entry. The result's value is cast to l1.v_2, and its field a is used as
                        // the row background.
                        val background: c2_2 = t.q0_2.a(
                            targetBackground, u.d_2.q(180, 0, null, 6), v4.b0_2.h(index, "style_row_"), composer, 48, 8
                        )
                        val rowBackground = androidx.compose.foundation.a_2.b(
                            androidx.compose.foundation.layout.d_2.a,
                            (background.value as l1.v_2).a, rectangleShape
                        )
                        // The non-short-circuit or evaluates composer.f for both onSelect and
                        // option on every pass.
                        val needsNewClick = composer.f(onSelect) or composer.f(option)
                        var onClick = composer.J()
                        // A new ActionLambda(9, onSelect, option) is built and stored with d0 when
                        // either input changed or the stored slot still holds s0.l_2.a. Otherwise
                        // the stored handler is reused.
                        if (needsNewClick || onClick === s0.l_2.a) {
                            onClick = ActionLambda(9, onSelect, option)
                            composer.d0(onClick)
                        }
                        // The clickable background is padded by 16 and 14, so the whole padded row
                        // responds to taps.
                        val rowModifier = androidx.compose.foundation.layout.a_2.i(
                            androidx.compose.foundation.a_2.e(rowBackground, false, null, onClick as g7.a_2, 7), 16f, 14f
                        )
                        val verticalAlignment = e1.b_2.j
                        val rowPolicy: n1_2 = l1_2.b(a0.i_2.a, verticalAlignment, composer, 48)
                        val rowHash = composer.P
                        val rowLocals = composer.m()
                        val rowMaterialized = e1.a_2.c(rowModifier, composer)
                        val nodeConstructor = d2.h_2.b
                        composer.Y()
                        if (composer.O) {
                            composer.l(nodeConstructor)
                        } else {
                            composer.g0()
                        }
                        val setMeasurePolicy = d2.h_2.f
                        s0.d_2.Q(setMeasurePolicy, rowPolicy, composer)
                        val setLocals = d2.h_2.e
                        s0.d_2.Q(setLocals, rowLocals, composer)
                        val setHash = d2.h_2.g
                        if (composer.O || composer.J() != rowHash) {
                            t.a_2.h(rowHash, composer, rowHash, setHash)
                        }
                        val setModifier = d2.h_2.d
                        s0.d_2.Q(setModifier, rowMaterialized, composer)
                        // The text column takes o1_2.a() as its modifier and sits between the row
                        // start and the indicator.
                        val weighted = o1_2.a()
                        val textColumnPolicy = a0.w_2.a(a0.i_2.c, horizontalAlignment, composer, 0)
                        val textColumnHash = composer.P
                        val textColumnLocals = composer.m()
                        val textColumnModifier = e1.a_2.c(weighted, composer)
                        composer.Y()
                        if (composer.O) {
                            composer.l(nodeConstructor)
                        } else {
                            composer.g0()
                        }
                        s0.d_2.Q(setMeasurePolicy, textColumnPolicy, composer)
                        s0.d_2.Q(setLocals, textColumnLocals, composer)
                        if (composer.O || composer.J() != textColumnHash) {
                            t.a_2.h(textColumnHash, composer, textColumnHash, setHash)
                        }
                        s0.d_2.Q(setModifier, textColumnModifier, composer)
                        val centerVertically = e1.b_2.k
                        // The title row spaces the option name and its preview by 8 and centers
                        // them vertically.
                        val titleRowPolicy: n1_2 = l1_2.b(a0.i_2.g(8f), centerVertically, composer, 54)
                        val titleRowHash = composer.P
                        val titleRowLocals = composer.m()
                        val titleRowModifier = e1.a_2.c(modifierRoot, composer)
                        composer.Y()
                        if (composer.O) {
                            composer.l(nodeConstructor)
                        } else {
                            composer.g0()
                        }
                        s0.d_2.Q(setMeasurePolicy, titleRowPolicy, composer)
                        s0.d_2.Q(setLocals, titleRowLocals, composer)
                        if (composer.O || composer.J() != titleRowHash) {
                            t.a_2.h(titleRowHash, composer, titleRowHash, setHash)
                        }
                        s0.d_2.Q(setModifier, titleRowModifier, composer)
                        n2_2.b(
                            option.name, null, colors.textPrimary, n4.b_2.v(15), null, r2.j_2.f, null, 0L, null, null, 0L, 0, false,
                            0, 0, null, composer, 199680, 0, 131026
                        )
                        // The preview shows option.preview beside the name.
                        stylePreview(option.preview, null, null, composer, 0, 6)
                        // This closes the title row, so the description and sample below stack
                        // under it inside the text column.
                        composer.p(true)
                        // Vertical gaps of 3 and then 5 separate the title row, the description
                        // and the sample.
                        a0.b_2.b(androidx.compose.foundation.layout.d_2.d(modifierRoot, 3f), composer)
                        n2_2.b(
                            option.description, null, colors.textSecondary, n4.b_2.u(12.5), null, null, null, 0L, null, null, 0L, 0, false, 0,
                            0, null, composer, 3072, 0, 131058
                        )
                        a0.b_2.b(androidx.compose.foundation.layout.d_2.d(modifierRoot, 5f), composer)
                        val sample = option.sample
                        val typography: q2_2 = appTypography
                        // The sample text is size 12 and uses 0.88 with textSecondary, which sets
                        // it apart from the description above.
                        n2_2.b(
                            sample, null, l1.v_2.b(0.88f, colors.textSecondary), n4.b_2.v(12), r2.h_2(1), null, r2.o_2.c, 0L,
                            null, null, 0L, 0, false, 0, 0, null, composer, 1575936, 0, 130978
                        )
                        // This closes the text column; the next spacer of width 10 sits between
                        // the text and the indicator.
                        composer.p(true)
                        a0.b_2.b(androidx.compose.foundation.layout.d_2.n(modifierRoot, 10f), composer)
                        val circle = g0.e_2.a
                        // Selected rows get accentStrong with no border. Unselected rows get
                        // surface with a border of 1.2 in colors.border.
                        val fill = if (selected) colors.accentStrong else colors.surface
                        val border = if (selected) null else n6.i_2.d(1.2f, colors.border)
                        // The indicator has size 22 with a padding of 2 and the circle shape. Its
                        // content comes from SurfaceContentLambda(2, colors, selected), so it
                        // changes with selection.
                        f2.a(
                            androidx.compose.foundation.layout.d_2.j(
                                androidx.compose.foundation.layout.a_2.l(modifierRoot, 0.0f, 2f, 0.0f, 0.0f, 13), 22f
                            ),
                            circle, fill, 0.0f, 0.0f, border,
                            a1.e_2.b(-1117009101, SurfaceContentLambda(2, colors, selected), composer), composer, 12582918, 56
                        )
                        // This closes the row node opened for this option.
                        composer.p(true)
                        // Divider between rows, none after the last option
                        if (index < n6.d_2.w(styleOptions)) {
                            // The branch without a divider still opens and closes a group with a
                            // distinct key, so each row emits one group either way.
                            composer.U(368095933)
                            x1_2.c(null, 0.0f, colors.divider, composer, 0, 3)
                            composer.p(false)
                        } else {
                            composer.U(368173774)
                            composer.p(false)
                        }
                    }
                    // This closes the loop group and then the outer column.
                    composer.p(false)
                    composer.p(true)
                }
                return unit
            }
        }
    }
}
