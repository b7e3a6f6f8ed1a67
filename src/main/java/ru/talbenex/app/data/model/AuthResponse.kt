package ru.talbenex.app.data.model

import kotlinx.serialization.Serializable

// ---- Auth ----
@Serializable
data class AuthResponse(
    val user: AuthUser,
)
