/*
 * Stands in for the backend's sign-in part: login, registration and password reset by a 6-digit
 * code that a real server would e-mail (the stub prints it on its console instead), logout and
 * the current user. A session is the talbenex_session cookie set on login, register and reset.
 */
package stubserver

class AuthRoutes(private val s: StubServer) {
    private class PendingCode(val code: String, val expiresAt: Long, val username: String, val password: String, val avatar: String?)

    /** Codes sent and not yet used, by "register:<email>" or "reset:<email>". */
    private val pending = hashMapOf<String, PendingCode>()

    fun install() {
        s.route("POST", "/api/auth/login") { r ->
            val email = email(r)
            val user = s.users[email]
            if (user == null || user.password != r.str("password")) fail(401, "Неверная почта или пароль")
            signIn(r, user)
        }
        s.route("POST", "/api/auth/register/send-code") { r ->
            val email = email(r)
            val username = r.str("username").orEmpty().trim()
            val password = r.str("password").orEmpty()
            if (s.users.containsKey(email)) fail(409, "Пользователь с такой почтой уже зарегистрирован")
            if (username.length !in 3..32) fail(400, "Имя должно содержать от 3 до 32 символов")
            checkPassword(password)
            if (!r.bool("consentAccepted", false)) fail(400, "Нужно принять условия использования")
            sendCode("register", email, username, password, r.str("avatar"))
        }
        s.route("POST", "/api/auth/register") { r ->
            val email = email(r)
            val code = useCode(r, "register", email)
            if (s.users.containsKey(email)) fail(409, "Пользователь с такой почтой уже зарегистрирован")
            signIn(r, s.addUser(email, code.username, code.password, code.avatar))
        }
        s.route("POST", "/api/auth/reset/send-code") { r ->
            val email = email(r)
            val password = r.str("password").orEmpty()
            val user = s.users[email] ?: fail(404, "Пользователь с такой почтой не найден")
            checkPassword(password)
            sendCode("reset", email, user.username, password, null)
        }
        s.route("POST", "/api/auth/reset") { r ->
            val email = email(r)
            val code = useCode(r, "reset", email)
            val user = s.users[email] ?: fail(404, "Пользователь с такой почтой не найден")
            user.password = code.password
            signIn(r, user)
        }
        s.route("POST", "/api/auth/logout") { r ->
            s.endSession(r.ex)
            r.setSession("", maxAge = 0)
            OK
        }
        s.route("GET", "/api/auth/me") { r -> r.user.authJson() }
    }

    private fun email(r: Req): String {
        val email = r.str("email").orEmpty().trim().lowercase()
        if (!Regex("[^@\\s]+@[^@\\s]+").matches(email)) fail(400, "Введите корректную почту")
        return email
    }

    private fun checkPassword(password: String) {
        if (password.length < 10) fail(400, "Пароль должен содержать минимум 10 символов")
    }

    private fun sendCode(kind: String, email: String, username: String, password: String, avatar: String?): Any {
        val code = randomDigits(6)
        pending["$kind:$email"] = PendingCode(code, now() + CODE_TTL_S * 1000L, username, password, avatar)
        println("[stub] code for $email: $code")
        return obj("ok" to true, "step" to "verify", "email" to email, "expiresIn" to CODE_TTL_S)
    }

    private fun useCode(r: Req, kind: String, email: String): PendingCode {
        val sent = pending["$kind:$email"] ?: fail(400, "Сначала запросите код")
        if (now() > sent.expiresAt) {
            pending.remove("$kind:$email")
            fail(400, "Срок действия кода истёк, запросите новый")
        }
        if (r.str("code")?.trim() != sent.code) fail(400, "Неверный код")
        pending.remove("$kind:$email")
        return sent
    }

    private fun signIn(r: Req, user: User): Any {
        r.setSession(s.newSession(user))
        return user.authJson()
    }

    private companion object {
        const val CODE_TTL_S = 600
    }
}
