/*
 * One composable lambda class drives two pieces of chat UI, chosen by kind. Kind 0 draws a row of
 * attachment previews, each with a remove button, plus an optional add-more tile. Kind 1 draws a
 * bordered card around the shared-text banner. Each public constructor fixes kind and packs its
 * arguments into the generic fields, and invoke casts them back according to the same kind. The
 * meaning of sessionState, onClick and extraState therefore depends on kind.
 */
package app.chat

import app.model.Attachment
import app.theme.AppColors
import app.ui.AttachmentChipContent

/**
 * Field roles by kind: input holds the attachment list or the AppUiState, sessionState holds the
 * attachments state or the handler, and extraState holds onAddMore or extra.
 */
class ChatListContent private constructor(
	private val kind: Int,
	private val input: Any?,
	private val theme: AppColors,
	private val sessionState: Any?,
	private val onClick: Function1<*, *>,
	private val extraState: Any?
) : (Any?, Any?, Any?) -> Unit {

	/**
	 * onRemove is stored in onClick and onAddMore in extraState, the reverse of their parameter
	 * order.
	 */
	constructor(
		attachments: List<*>,
		attachmentsState: s0.t0_2,
		theme: AppColors,
		onAddMore: () -> Unit,
		onRemove: Function1<*, *>
	) : this(0, attachments, theme, attachmentsState, onRemove, onAddMore)

	constructor(
		state: AppUiState,
		theme: AppColors,
		handler: e2.m1_2,
		onClick: Function1<*, *>,
		extra: s0.x0_2
	) : this(1, state, theme, handler, onClick, extra)

	@Suppress("UNCHECKED_CAST")
	override fun invoke(scope: Any?, rawComposer: Any?, changed: Any?): Unit = when (kind) {
		0 -> {
			val attachments = input as List<*>
			val attachmentsState = sessionState as s0.t0_2
			val outline = theme.outline
			val onAddMore = extraState as () -> Unit
			val composer = rawComposer as s0.o_2
			// An empty attachments argument switches to the list held in attachmentsState.value.
			// When both are empty, the row is skipped entirely.
			val items: List<*> = if (attachments.isEmpty()) attachmentsState.value as List<*> else attachments
			if (items.isNotEmpty()) {
				composer.U(865528784)
				val scrollModifier = n4.h_2.q(androidx.compose.foundation.layout.d_2.a, n4.h_2.x(composer))
				// The same 12 is used for the horizontal padding and for the corner radius of
				// non-image chips.
				val spacing = 12f
				val paddedModifier = androidx.compose.foundation.layout.a_2.l(scrollModifier, spacing, 11f, spacing, 0.0F, 8)
				val rowPolicy = a0.l1_2.b(a0.i_2.g(8f), e1.b_2.k, composer, 54)
				val rowKey = composer.P
				val rowLocals = composer.m()
				val rowModifier = e1.a_2.c(paddedModifier, composer)
				val rowFactory = d2.h_2.b
				composer.Y()
				if (composer.O) {
					composer.l(rowFactory)
				} else {
					composer.g0()
				}
				s0.d_2.Q(d2.h_2.f, rowPolicy, composer)
				s0.d_2.Q(d2.h_2.e, rowLocals, composer)
				val rowKeySetter = d2.h_2.g
				if (composer.O || composer.J() != rowKey) {
					t.a_2.h(rowKey, composer, rowKey, rowKeySetter)
				}
				s0.d_2.Q(d2.h_2.d, rowModifier, composer)
				composer.U(-509538461)
				items.forEachIndexed { index, element ->
					val attachment = element as Attachment
					val boxPolicy = a0.p_2.e(e1.b_2.a, false)
					val boxKey = composer.P
					val boxLocals = composer.m()
					val boxModifier = e1.a_2.c(e1.n_2.a, composer)
					val boxFactory = d2.h_2.b
					composer.Y()
					if (composer.O) {
						composer.l(boxFactory)
					} else {
						composer.g0()
					}
					s0.d_2.Q(d2.h_2.f, boxPolicy, composer)
					s0.d_2.Q(d2.h_2.e, boxLocals, composer)
					val boxKeySetter = d2.h_2.g
					if (composer.O || composer.J() != boxKey) {
						t.a_2.h(boxKey, composer, boxKey, boxKeySetter)
					}
					s0.d_2.Q(d2.h_2.d, boxModifier, composer)
					// Images get a 58-size preview with a 14-radius clip and an outline border,
					// and other attachments get a surface-colored chip filled by
					// AttachmentChipContent.
					if (attachment.isImage) {
						composer.U(92916287)
						val uri = attachment.uri
						val sizeModifier = androidx.compose.foundation.layout.d_2.j(e1.n_2.a, 58f)
						val imageModifier = n6.d_2.h(r8.l_2.H(sizeModifier, g0.e_2.a(14f)), 1f, outline, g0.e_2.a(14f))
						composer.V(1451072229)
						val contentScale = b2.i_2.a
						val alignment = e1.b_2.e
						val equality = j5.o_2.b
						val imageLoader = j5.o_2.e(j5.w_2.a, composer)
						composer.V(2032051394)
						j5.o_2.a(j5.p_2(uri, equality, imageLoader), "Превью фото", imageModifier, j5.m_2.w, null, alignment, contentScale, composer, 1572912, 0)
						composer.p(false)
						composer.p(false)
						composer.p(false)
					} else {
						composer.U(93583500)
						p0.f2.a(null, g0.e_2.a(spacing), theme.surface, 0.0F, 0.0F, n6.i_2.d(1f, outline), a1.e_2.b(-1808460775, AttachmentChipContent(3, theme, attachment), composer), composer, 12582912, 57)
						composer.p(false)
					}
					val circle = g0.e_2.a
					val overlay = theme.overlay
					val topEnd = e1.b_2.c
					val buttonModifier = androidx.compose.foundation.layout.d_2.j(androidx.compose.foundation.layout.b_2.a.a(topEnd), 20f)
					val onRemove = onClick
					// The remove action is rebuilt when onRemove or this item's index changes, so
					// a stored action never refers to a stale position.
					val argsChanged = composer.f(onRemove) or composer.d(index)
					var removeAction = composer.J()
					if (argsChanged || removeAction == s0.l_2.a) {
						removeAction = IndexedAction(index, 0, onRemove)
						composer.d0(removeAction)
					}
					p0.f2.b(removeAction as () -> Unit, buttonModifier, false, circle, overlay, 0L, 0.0F, 0.0F, null, null, a1.e_2.b(-423645043, ThemedIconContent(theme, 11), composer), composer, 0, 996)
					composer.p(true)
				}
				composer.p(false)
				// Example: three images give count 3 with all true, so the tile is shown. Four
				// images hide it, and two images plus a file make all false, which also hides it.
				var count = 0
				for (element in items) {
					if (!(element as Attachment).isImage) continue
					++count
				}
				var all = true
				for (element in items) {
					if (!(element as Attachment).isImage) {
						all = false
						break
					}
				}
				// The add-more tile is offered only while every attachment is an image and fewer than four are attached.
				if (all) {
					if (1 <= count && count < 4) {
						composer.U(1388135285)
						val tileShape = g0.e_2.a(14f)
						val tileColor = theme.surface
						val tileBorder = n6.i_2.d(1f, outline)
						// The tile is sized like an image preview (58), and AddMoreContent
						// receives the current image count.
						p0.f2.b(onAddMore, androidx.compose.foundation.layout.d_2.j(e1.n_2.a, 58f), false, tileShape, tileColor, 0L, 0.0F, 0.0F, tileBorder, null, a1.e_2.b(-1501066545, AddMoreContent(theme, count), composer), composer, 48, 740)
						composer.p(false)
					} else {
						composer.U(1389664205)
						composer.p(false)
					}
				} else {
					composer.U(1389664205)
					composer.p(false)
				}
				composer.p(true)
				composer.p(false)
			} else {
				composer.U(871492750)
				composer.p(false)
			}
			Unit
		}
		else -> {
			val state = input as AppUiState
			val handler = sessionState as e2.m1_2
			val extra = extraState as s0.x0_2
			val composer = rawComposer as s0.o_2
			val pendingText = state.pendingSharedText
			// A missing pendingSharedText becomes an empty string, so the banner content always
			// receives a non-null text.
			val sharedText = pendingText ?: ""
			val shape = g0.e_2.a(18f)
			val background = theme.card
			val border = n6.i_2.d(1f, l1.v_2.b(0.45F, theme.accent))
			// The card fills the width from androidx.compose.foundation.layout.d_2.a, and the
			// banner content receives the handler, the text, the click callback, the theme and
			// extra.
			p0.f2.a(androidx.compose.foundation.layout.d_2.a, shape, background, 0.0F, 0.0F, border, a1.e_2.b(619105912, SharedTextBannerContent(handler, sharedText, onClick, theme, extra), composer), composer, 12582918, 56)
			Unit
		}
	}
}
