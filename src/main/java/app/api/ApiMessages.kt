/*
 * The user-facing text for a network failure that happened before the server answered.
 */
package app.api

import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

object ApiMessages {
    fun messageFor(error: IOException): String = when (error) {
        is SocketTimeoutException -> "Сервер не отвечает. Попробуйте позже"
        is UnknownHostException, is ConnectException -> "Нет подключения к интернету"
        else -> "Ошибка сети. Попробуйте снова"
    }
}
