/*
 * One composable lambda class drives two pieces of chat UI, chosen by kind. Kind 0 draws a row of
 * attachment previews, each with a remove button, plus an optional add-more tile. Kind 1 draws a
 * bordered card around the shared-text banner. Each public constructor fixes kind and packs its
 * arguments into the generic fields, and invoke casts them back according to the same kind. The
 * meaning of holder, onClick and extra therefore depends on kind.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.chat

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.ScrollState
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ExperimentalComposeApi
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.unit.dp
import app.avatar.PreparedAttachment as Attachment
import app.theme.AppColors
import app.ui.AttachmentChipContent
import app.ui.compose
import coil3.compose.AsyncImage

/**
 * Field roles by kind: input holds the attachment list or the AppUiState, holder holds the
 * attachments state or the keyboard, and extra holds onAddMore or previewLines.
 */
class ChatListContent private constructor(
	private val kind: Int,
	private val input: Any?,
	private val theme: AppColors,
	private val holder: Any?,
	private val onClick: Function1<*, *>,
	private val extra: Any?
) : (Any?, Any?, Any?) -> Unit {

	/**
	 * onRemove is stored in onClick and onAddMore in extra, the reverse of their parameter
	 * order.
	 */
	constructor(
		attachments: List<*>,
		attachmentsState: MutableState<*>,
		theme: AppColors,
		onAddMore: () -> Unit,
		onRemove: Function1<*, *>
	) : this(0, attachments, theme, attachmentsState, onRemove, onAddMore)

	constructor(
		state: AppUiState,
		theme: AppColors,
		keyboard: SoftwareKeyboardController?,
		onPaste: Function1<*, *>,
		previewLines: MutableIntState
	) : this(1, state, theme, keyboard, onPaste, previewLines)

	@Suppress("UNCHECKED_CAST")
	@OptIn(InternalComposeApi::class, ExperimentalComposeApi::class, ExperimentalComposeUiApi::class)
	override fun invoke(scope: Any?, rawComposer: Any?, changed: Any?): Unit = when (kind) {
		0 -> {
			val attachments = input as List<*>
			val attachmentsState = holder as MutableState<*>
			val outline = theme.outline
			val onAddMore = extra as () -> Unit
			val composer = rawComposer as Composer
			// An empty attachments argument switches to the list held in attachmentsState.value.
			// When both are empty, the row is skipped entirely.
			val items: List<*> = if (attachments.isEmpty()) attachmentsState.value as List<*> else attachments
			if (items.isNotEmpty()) {
				composer.startReplaceGroup(865528784)
				lateinit var scrollState: ScrollState
				composer.compose { scrollState = rememberScrollState() }
				val scrollModifier = Modifier.fillMaxWidth().horizontalScroll(scrollState)
				// The same 12 is used for the horizontal padding and for the corner radius of
				// non-image chips.
				val spacing = 12f
				val paddedModifier = scrollModifier.padding(start = spacing.dp, top = 11.dp, end = spacing.dp)
				lateinit var rowPolicy: MeasurePolicy
				composer.compose { rowPolicy = rowMeasurePolicy(Arrangement.spacedBy(8.dp), Alignment.CenterVertically) }
				val rowKey = composer.compoundKeyHash
				val rowLocals = composer.currentCompositionLocalMap
				val rowModifier = composer.materialize(paddedModifier)
				val rowFactory = ComposeUiNode.Constructor
				composer.startReusableNode()
				if (composer.inserting) {
					composer.createNode(rowFactory)
				} else {
					composer.useNode()
				}
				Updater<ComposeUiNode>(composer).set(rowPolicy, ComposeUiNode.SetMeasurePolicy)
				Updater<ComposeUiNode>(composer).set(rowLocals, ComposeUiNode.SetResolvedCompositionLocals)
				val rowKeySetter = ComposeUiNode.SetCompositeKeyHash
				if (composer.inserting || composer.rememberedValue() != rowKey) {
					composer.updateRememberedValue(rowKey)
					composer.apply(rowKey, rowKeySetter)
				}
				Updater<ComposeUiNode>(composer).set(rowModifier, ComposeUiNode.SetModifier)
				composer.startReplaceGroup(-509538461)
				items.forEachIndexed { index, element ->
					val attachment = element as Attachment
					val boxPolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
					val boxKey = composer.compoundKeyHash
					val boxLocals = composer.currentCompositionLocalMap
					val boxModifier = composer.materialize(Modifier)
					val boxFactory = ComposeUiNode.Constructor
					composer.startReusableNode()
					if (composer.inserting) {
						composer.createNode(boxFactory)
					} else {
						composer.useNode()
					}
					Updater<ComposeUiNode>(composer).set(boxPolicy, ComposeUiNode.SetMeasurePolicy)
					Updater<ComposeUiNode>(composer).set(boxLocals, ComposeUiNode.SetResolvedCompositionLocals)
					val boxKeySetter = ComposeUiNode.SetCompositeKeyHash
					if (composer.inserting || composer.rememberedValue() != boxKey) {
						composer.updateRememberedValue(boxKey)
						composer.apply(boxKey, boxKeySetter)
					}
					Updater<ComposeUiNode>(composer).set(boxModifier, ComposeUiNode.SetModifier)
					// Images get a 58-size preview with a 14-radius clip and an outline border,
					// and other attachments get a surface-colored chip filled by
					// AttachmentChipContent.
					if (attachment.isImage) {
						composer.startReplaceGroup(92916287)
						val imageModifier = Modifier.size(58.dp).clip(RoundedCornerShape(14.dp)).border(1.dp, outline, RoundedCornerShape(14.dp))
						composer.compose {
							AsyncImage(attachment.dataUrl, "Превью фото", imageModifier, alignment = Alignment.Center, contentScale = ContentScale.Crop)
						}
						composer.endReplaceGroup()
					} else {
						composer.startReplaceGroup(93583500)
						val chipContent = composableLambda(composer, -1808460775, true, AttachmentChipContent(3, theme, attachment))
						composer.compose {
							Surface(
								shape = RoundedCornerShape(spacing.dp), color = theme.surface, border = BorderStroke(1.dp, outline),
								content = chipContent as @Composable () -> Unit,
							)
						}
						composer.endReplaceGroup()
					}
					val buttonModifier = with(BoxScopeInstance) { Modifier.align(Alignment.TopEnd) }.size(20.dp)
					val onRemove = onClick
					// The remove action is rebuilt when onRemove or this item's index changes, so
					// a stored action never refers to a stale position.
					val argsChanged = composer.changed(onRemove) or composer.changed(index)
					var removeAction = composer.rememberedValue()
					if (argsChanged || removeAction == Composer.Empty) {
						removeAction = IntCallbackAction(index, 0, onRemove)
						composer.updateRememberedValue(removeAction)
					}
					val removeIcon = composableLambda(composer, -423645043, true, CloseIconContent(theme, 11))
					composer.compose {
						Surface(
							removeAction as () -> Unit, buttonModifier, shape = CircleShape, color = theme.overlay,
							content = removeIcon as @Composable () -> Unit,
						)
					}
					composer.endNode()
				}
				composer.endReplaceGroup()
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
						composer.startReplaceGroup(1388135285)
						// The tile is sized like an image preview (58), and PhotoAttachContent
						// receives the current image count.
						val tileContent = composableLambda(composer, -1501066545, true, PhotoAttachContent(theme, count))
						composer.compose {
							Surface(
								onAddMore, Modifier.size(58.dp), shape = RoundedCornerShape(14.dp), color = theme.surface,
								border = BorderStroke(1.dp, outline),
								content = tileContent as @Composable () -> Unit,
							)
						}
						composer.endReplaceGroup()
					} else {
						composer.startReplaceGroup(1389664205)
						composer.endReplaceGroup()
					}
				} else {
					composer.startReplaceGroup(1389664205)
					composer.endReplaceGroup()
				}
				composer.endNode()
				composer.endReplaceGroup()
			} else {
				composer.startReplaceGroup(871492750)
				composer.endReplaceGroup()
			}
			Unit
		}
		else -> {
			val state = input as AppUiState
			val keyboard = holder as SoftwareKeyboardController?
			val previewLines = extra as MutableIntState
			val composer = rawComposer as Composer
			// A missing pendingSharedText becomes an empty string, so the banner content always
			// receives a non-null text.
			val sharedText = state.pendingSharedText ?: ""
			// The card fills the width, and the banner content receives the keyboard, the text, the
			// click callback, the theme and previewLines.
			val bannerContent = composableLambda(composer, 619105912, true, SharedTextBannerContent(keyboard, sharedText, onClick, theme, previewLines))
			composer.compose {
				Surface(
					Modifier.fillMaxWidth(), shape = RoundedCornerShape(18.dp), color = theme.card,
					border = BorderStroke(1.dp, theme.accent.copy(alpha = 0.45F)),
					content = bannerContent as @Composable () -> Unit,
				)
			}
			Unit
		}
	}
}
