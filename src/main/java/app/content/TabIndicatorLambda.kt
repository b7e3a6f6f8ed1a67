/*
 * Wraps tabIndicator in a box that fills the available size. The four constructor values are held
 * until invoke is called, then passed unchanged along with the composer taken from p2. p1 must be
 * a String and p3 an Int.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalComposeApi::class, ExperimentalComposeUiApi::class)

package app.content

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import app.theme.AppColors
import app.ui.compose

class TabIndicatorLambda(
    val state: TabState,
    val selectedColor: Color,
    val unselectedColor: Color,
    val colors: AppColors
) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(
        p1: Any?,
        p2: Any?,
        p3: Any?
    ): Any? {
        p1 as String
        val composer = p2 as Composer
        val changed = p3 as Int
        // With changed = 16, 16 and 0x11 is 16, so when composer.skipping is true only
        // composer.skipToGroupEnd() runs; 17 or 0 always draw the box.
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val fillMaxSize = Modifier.fillMaxSize()
            val boxPolicy = maybeCachedBoxMeasurePolicy(Alignment.Center, false)
            val boxHash = composer.compoundKeyHash
            val boxLocals = composer.currentCompositionLocalMap
            val boxModifier = composer.materialize(fillMaxSize)
            val boxConstructor = ComposeUiNode.Constructor
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(boxConstructor)
            } else {
                composer.useNode()
            }
            Updater<ComposeUiNode>(composer).set(boxPolicy, ComposeUiNode.SetMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(boxLocals, ComposeUiNode.SetResolvedCompositionLocals)
            val setBoxHash = ComposeUiNode.SetCompositeKeyHash
            if (composer.inserting || composer.rememberedValue() != boxHash) {
                composer.updateRememberedValue(boxHash)
                composer.apply(boxHash, setBoxHash)
            }
            Updater<ComposeUiNode>(composer).set(boxModifier, ComposeUiNode.SetModifier)
            composer.compose { tabIndicator(state, selectedColor, unselectedColor, colors) }
            composer.endNode()
        }
        return Unit
    }
}
