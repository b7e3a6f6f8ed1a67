/*
 * Serializable user profile in which every field has a default, so kotlinx.serialization fills any
 * key missing from the JSON with that value.
 */
package ru.talbenex.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class ProfileResponse(
    val userId: Long = 0,
    val name: String = "",
    val avatar: String? = null,
    val balance: Double = 0.0,
    val textModel: String = "auto",
    val imageModel: String = "flux3-klein",
    val style: String = "balanced",
    val lang: String = "ru"
) {
    /**
     * Seven-argument constructor for callers that have no language; it delegates to the primary
     * constructor with lang set to "ru".
     */
    constructor(
        userId: Long,
        name: String,
        avatar: String?,
        balance: Double,
        textModel: String,
        imageModel: String,
        style: String
    ) : this(userId, name, avatar, balance, textModel, imageModel, style, lang = "ru")
}
