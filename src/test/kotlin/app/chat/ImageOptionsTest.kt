/*
 * Checks how the image-option chips and the reserved price follow a model's constraints. Each test
 * gets a view model already signed in through signedInViewModel(), then selects the stub's
 * paint-pro model with a ChatStateUpdater. It then either clicks chips rendered on their own in a
 * FlowRow, or writes state directly and reads the derived imageSettings and reserve. The compose
 * rule is wrapped by withRegisteredActivity so its host activity can start.
 */
package app.chat

import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.avatar.PreparedAttachment
import app.data.model.GenerationKind
import app.state.imageSettings
import app.state.reserve
import app.theme.LightAppColors
import kotlinx.coroutines.flow.update
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import ru.talbenex.app.MiraApp
import ru.talbenex.app.data.model.AiModel
import ru.talbenex.app.data.model.ImageModelOptions

@RunWith(RobolectricTestRunner::class)
@Config(application = MiraApp::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class ImageOptionsTest {
    /**
     * Not a rule by itself; the chain below runs it inside the activity registration.
     */
    private val compose = createComposeRule()

    @get:Rule
    val rules: RuleChain = withRegisteredActivity(compose)

    /** A signed-in user who picked the stub's model with all three constraints. */
    private fun paintPro(): ChatViewModel {
        val (viewModel, _) = signedInViewModel()
        ChatStateUpdater(viewModel, 1).invoke(viewModel.state.value.imageModels.first { it.id == "paint-pro" })
        return viewModel
    }

    /**
     * Order is aspect ratio, resolution, quality, matching the expected lists below.
     */
    private fun ChatViewModel.chosen() = state.value.let { listOf(it.imgAspectRatio, it.imgResolution, it.imgQuality) }

    @OptIn(ExperimentalLayoutApi::class)
    @Test
    fun chipsKeepToTheModelsConstraints() {
        val viewModel = paintPro()
        assertTrue(viewModel.state.value.isImageMode)
        assertEquals(listOf("1:1", "1K", "medium"), viewModel.chosen())
        // Only the three chip groups are composed, fed from uiState, so every click goes through
        // the same updaters the screen uses.
        compose.setContent {
            val state by viewModel.uiState.collectAsState()
            val options = state.resolvedImageModel.imageOptions
            FlowRow {
                ResolutionChipsContent(options, state.pendingAttachments.size, state.imageSettings, LightAppColors, ChatStateUpdater(viewModel, 13))
                OptionChipsContent(0, options, state.imageSettings, ChatStateUpdater(viewModel, 14), LightAppColors)
                OptionChipsContent(1, options, state.imageSettings, ChatStateUpdater(viewModel, 15), LightAppColors)
            }
        }
        // "auto" needs a reference photo (autoOnlyWithRef).
        compose.onNodeWithText("auto").performClick()
        // With no reference photo the click is rejected, so the ratio stays 1:1.
        assertEquals("1:1", viewModel.state.value.imgAspectRatio)
        compose.onNodeWithText("16:9").performClick()
        compose.onNodeWithText("4K").performClick()
        compose.onNodeWithText("high").performClick()
        assertEquals(listOf("16:9", "4K", "high"), viewModel.chosen())
        // A square in 4K drops to 2K (squareNo4K), and the 4K chip is then out of reach.
        compose.onNodeWithText("1:1").performClick()
        assertEquals("2K", viewModel.state.value.imgResolution)
        // The click on the unreachable 4K chip changes nothing.
        compose.onNodeWithText("4K").performClick()
        assertEquals(listOf("1:1", "2K", "high"), viewModel.chosen())
    }

    @Test
    fun reserveComesFromTheResolvedOptions() {
        val viewModel = paintPro()
        val photo = PreparedAttachment("data:image/png;base64,AA==", true, "a.png", 1)
        // The resolution price wins over the quality price; each reference photo adds perRefPrice.
        viewModel.state.update { it.copy(imgResolution = "2K", pendingAttachments = listOf(photo, photo)) }
        // The asserts agree with the rule stated above: 12 for 2K alone (seen once the photos are
        // removed), plus 1 per photo, gives 12 + 2 × 1 = 14.
        assertEquals(14.0, viewModel.state.value.reserve, 0.0)
        // "auto" with a reference is kept and forces 1K (autoOnly1K).
        viewModel.state.update { it.copy(imgAspectRatio = "auto") }
        assertEquals(listOf("auto", "1K"), viewModel.state.value.imageSettings.let { listOf(it.aspectRatio, it.resolution) })
        // Forcing 1K gives 10; with the same 2 for two photos, the 1K price works out to 8.
        assertEquals(10.0, viewModel.state.value.reserve, 0.0)
        // Without one, "auto" falls back to the model's default.
        viewModel.state.update { it.copy(pendingAttachments = emptyList()) }
        assertEquals(listOf("1:1", "2K"), viewModel.state.value.imageSettings.let { listOf(it.aspectRatio, it.resolution) })
        assertEquals(12.0, viewModel.state.value.reserve, 0.0)

        // GIF mode multiplies the price, and only without reference photos.
        val gifModel = AiModel(
            "gif", "GIF", kind = GenerationKind.IMAGE, price = 3.0, supportsGif = true,
            imageOptions = ImageModelOptions(qualities = listOf("low"), qualityPrices = mapOf("low" to 2.5), gifMultiplier = 1.5),
        )
        // pendingAttachments is already empty from the step before, so the multiplier applies.
        viewModel.state.update { it.copy(imageModels = listOf(gifModel), settings = it.settings.copy(imageModel = "gif"), gifMode = true) }
        assertEquals(3.75, viewModel.state.value.reserve, 0.0)
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            ChatStub.server
        }
    }
}
