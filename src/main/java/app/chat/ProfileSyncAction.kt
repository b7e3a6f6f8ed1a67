/*
 * Runs one of two profile tasks picked by case id: id 0 passes the input to
 * PushTokenCoordinator.syncWithServer, and any other id downloads and saves the image the input
 * names.
 */
package app.chat

import app.avatar.ImageLoader
import ru.talbenex.app.data.push.PushTokenCoordinator

internal class ProfileSyncAction(private val viewModel: ChatViewModel, private val input: String) {

   suspend operator fun invoke(caseId: Int) {
      when (caseId) {
         0 -> PushTokenCoordinator.syncWithServer(viewModel.app, input)
         else -> saveImage()
      }
   }

   suspend fun saveImage() {
      viewModel.showToast("Сохраняем изображение…")
      // On success, the result value is shown as the message; on failure, the error text or a
      // fallback is shown.
      ImageLoader.SHARED_COPY.downloadImage(viewModel.app, input, viewModel.app.imageHttpClient)
         .onSuccess { message ->
            viewModel.vibrateSharp()
            viewModel.showToast(message)
         }
         .onFailure { err ->
            viewModel.vibrateHeavy()
            viewModel.showToast(err.message ?: "Не удалось сохранить изображение")
         }
   }
}
