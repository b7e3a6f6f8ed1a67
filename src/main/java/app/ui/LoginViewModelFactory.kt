/*
 * Creates the sign-in screen's LoginViewModel with the application's API client.
 */
package app.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.auth.LoginViewModel
import ru.talbenex.app.MiraApp

class LoginViewModelFactory(private val app: MiraApp) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = LoginViewModel(app.apiClient) as T
}
