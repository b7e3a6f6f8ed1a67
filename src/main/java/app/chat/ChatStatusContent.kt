/*
 * Renders one chat status element as a composable lambda: either a small label chip with an
 * optional formatted amount, or a spinning loading icon beside the status text. The private
 * constructor packs both forms into kind, value and content, and invoke casts them back according
 * to kind.
 */
package app.chat

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.data.model.ChatStatus
import app.icons.AppIcons
import app.content.AppComponents.formatAmount
import app.theme.AppColors

/**
 * value and content are untyped slots whose real types depend on kind; the public constructors
 * fill them so that the casts in invoke match.
 */
class ChatStatusContent private constructor(
  private val kind: Int,
  private val value: Any?,
  private val content: Any?,
  private val highlighted: Boolean,
  private val palette: AppColors,
) : @Composable () -> Unit {

  /**
   * Builds the status form with kind 2, storing the rotation State in value and the status in
   * content.
   */
  constructor(highlighted: Boolean, palette: AppColors, rotation: State<Float>, status: ChatStatus) :
    this(2, rotation, status, highlighted, palette)

  constructor(amount: Double?, label: String, highlighted: Boolean, palette: AppColors, kind: Int) :
    this(kind, amount, label, highlighted, palette)

  @Suppress("UNCHECKED_CAST")
  @Composable
  override fun invoke() {
      when (this.kind) {
        // Kinds 0 and 1 render identically, and any other kind falls through to the status row.
        0, 1 -> {
          val amount = value as Double?
          val label = content as String
          // Label, followed by the formatted amount when one is known
          val text = if (amount != null) label + " · " + formatAmount(amount) else label
          Text(
            text,
            Modifier.padding(horizontal = 9.dp, vertical = 5.dp),
            color = if (highlighted) palette.accent else palette.textMuted,
            fontSize = 11.5.sp,
            fontWeight = FontWeight.Medium,
          )
        }
        else -> {
          val rotation = value as State<Float>
          val status = content as ChatStatus
          val accent = palette.accent
          Row(
            Modifier.padding(horizontal = 13.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.CenterVertically,
          ) {
            // The remembered layer block reads rotation.value during the graphics layer phase, so
            // a changing angle redraws the icon without recomposing. Keying on rotation rebuilds
            // the block only when a different State object is passed.
            val layer = remember<GraphicsLayerScope.() -> Unit>(rotation) { { rotationZ = rotation.value } }
            Icon(
              AppIcons.Loading,
              contentDescription = null,
              modifier = Modifier.size(14.dp).graphicsLayer(layer),
              tint = if (highlighted) accent else palette.iconMuted,
            )
            Text(
              status.text,
              color = if (!highlighted) palette.textMuted else accent,
              fontSize = 13.sp,
              fontWeight = FontWeight.Medium,
            )
          }
        }
      }
  }
}
