package app.data.model

import ru.talbenex.app.data.model.AiModel

/**
 * Holds the fixed catalogue of text and image models, answer styles and prompt presets, and the
 * rules that check model lookups and image parameters against that catalogue.
 */
object ModelPresets {

    /**
     * Text models, kept in a fixed order; two entries have price 0.0, so they cost nothing before
     * any image-style pricing applies.
     */
    val textModels: List<AiModel> = listOf(
        AiModel(
            id = "auto", name = "Авто-выбор ИИ",
            desc = "подбирает модель по задаче, вложениям и балансу",
            provider = "Smart Router", kind = GenerationKind.TEXT,
            price = 0.0, priceLabel = "Умный подбор", badge = "Auto",
            backendId = "auto"
        ),
        AiModel(
            id = "agnes3-flash", name = "Быстрый старт",
            desc = "быстрая модель, работает даже при 0 ₽",
            provider = "Lumora", kind = GenerationKind.TEXT,
            price = 0.0, priceLabel = "Бесплатно", badge = "Free",
            backendId = "agnes/agnes-3.0-flash"
        ),
        AiModel(
            id = "gpt6-luna", name = "Универсальный чат",
            desc = "быстрая модель для диалогов и кода, 1M контекст",
            provider = "Lumora", kind = GenerationKind.TEXT,
            price = 0.03, priceLabel = "~0.03 ₽", badge = "Быстрая",
            backendId = "openai/gpt-6-luna"
        )
    )

    /**
     * Image models; resolveImageOptions reads their imageOptions, supportsGif,
     * supportsTransparent, maxRefs and price to build each request.
     */
    val imageModels: List<AiModel> = listOf(
        AiModel(
            id = "gpt54-image-2", name = "Генератор изображений",
            desc = "генерация и правка по фото (до 16) · высокая точность деталей",
            provider = "Lumora", kind = GenerationKind.IMAGE,
            price = 4.60, priceLabel = "4.60 ₽ / карт.", badge = "Универс.",
            backendId = "openai/gpt-5.4-image-2"
        ),
        AiModel(
            id = "gpt-img26-flare", name = "Графика и GIF-анимация",
            desc = "генерация, правка по фото (до 16), прозрачный фон и GIF-анимация",
            provider = "Lumora", kind = GenerationKind.IMAGE,
            price = 6.9, priceLabel = "~4–9 ₽ · GIF", badge = "GIF",
            backendId = "openai/gpt-image-2.6-flare"
        )
    )

    init {
        // Общий список собирается, но нигде не сохраняется
        textModels + imageModels
    }

    /**
     * The ids here are the same values that normalizeStyle returns, so a normalized style id
     * always matches one of these options.
     */
    val answerStyles: List<AiStyleOption> = listOf(
        AiStyleOption(
            "balanced", "Сбалансированный", "по делу, но дружелюбно",
            "По умолчанию", "«Понятно, структурированно, без крайностей»"
        ),
        AiStyleOption(
            "concise", "Кратко", "только суть, без воды",
            "Лаконично", "«Только факты и ответ, без вступительных слов»"
        ),
        AiStyleOption(
            "friendly", "Дружеский", "на «ты», с юмором",
            "На «ты»", "«Легко, с юмором и поддержкой»"
        ),
        AiStyleOption(
            "expert", "Эксперт", "глубоко и с деталями",
            "Профессионально", "«Глубокий разбор, терминология и нюансы»"
        ),
        AiStyleOption(
            "creative", "Креативный", "смело и образно",
            "Образно", "«Метафоры, свежий взгляд и смелые идеи»"
        )
    )

    /**
     * Each preset pairs a short label with the system prompt text it inserts.
     */
    val systemPromptPresets: List<PromptPreset> = listOf(
        PromptPreset("Коротко", "Отвечай коротко, только по сути."),
        PromptPreset("Разработчик", "Я разработчик. Отвечай с примерами чистого кода и пояснениями."),
        PromptPreset("Простым языком", "Объясняй простыми словами, без сложного жаргона."),
        PromptPreset("Копирайтер", "Пиши живо и продающе, короткими абзацами, с уместными эмодзи."),
        PromptPreset("English", "Always answer in English.")
    )

    // ── Паттерны ──
    val stopPattern = Regex(
        "(хватит|перестан[ьи]|останови|отмен[ьи]|"
            + "не\\s+(?:надо|нужно|рисуй|рисовать|генериру)|"
            + "прекрати|stop|cancel|не\\s+хочу)")

    /**
     * Has no anchors or flags, so it matches an image request anywhere in the text, and only in
     * the letter case written here; several branches are word stems, so "нарису" also matches
     * longer forms.
     */
    val imageIntentPattern = Regex(
        "(нарису|нарисуй|нарисовать|изобрази|сгенериру|сгенерируй|сгенерировать|"
            + "сделай\\s+(?:мне\\s+)?(?:картинк|изображени|фото|иллюстрац|логотип|арт)|"
            + "создай\\s+(?:мне\\s+)?(?:картинк|изображени|фото|иллюстрац|логотип|арт)|"
            + "generate\\s+(?:an?\\s+)?(?:image|picture|photo)|draw\\s+|create\\s+(?:an?\\s+)?image)")

    /**
     * Also unanchored, and many branches need a following noun, so a verb on its own such as
     * "поменяй" does not count as an edit request.
     */
    val editIntentPattern = Regex(
        "(отредактиру|редактиру|перерису|дорису|прирису|подрису|надень|одень|"
            + "измени\\s+(?:на\\s+)?(?:фото|картинк|изображен|фон|цвет|одежд|стиль)|"
            + "поменяй\\s+(?:фон|цвет|одежд|прич[её]ск|стиль|лицо)|"
            + "замени\\s+(?:фон|на\\s+фото|на\\s+картинк)|"
            + "убери\\s+(?:с\\s+)?(?:фото|картинк|фон)|"
            + "удали\\s+(?:с\\s+)?(?:фото|картинк|фон)|"
            + "сотри\\s+|"
            + "добавь\\s+(?:на\\s+(?:фото|картинк)|ему|ей|сюда|к\\s+нем|к\\s+ней)|"
            + "(?:сгенериру|нарису)\\S*\\s+(?:ему|ей|им|на\\s+фото|на\\s+картинк|сюда)|"
            + "сделай\\s+(?:из\\s+этого\\s+)?(?:фото|картинк|в\\s+стиле)|"
            + "(?:по\\s+(?:этому\\s+)?)?референс|реферс|"
            + "edit\\s+(?:this\\s+)?(?:image|photo|picture)|"
            + "redraw\\s+(?:this|the)|"
            + "change\\s+(?:the\\s+)?background)")

    /**
     * Finds a model by its public id first and by its backend id second, so callers may pass
     * either one.
     */
    fun findModel(modelId: String?, models: List<AiModel>): AiModel? {
        // Trims the input first; null, empty or blank input returns null before any search, so an
        // empty id never matches.
        val id = modelId?.trim()?.takeIf { it.isNotEmpty() } ?: return null
        // Example: " openai/gpt-6-luna " is trimmed, finds no id match, then matches
        // backendId and returns the third text model.
        return models.find { it.id == id } ?: models.find { it.backendId == id }
    }

    /**
     * Trims and lowercases before matching, so "Short" becomes "concise"; null, "balanced" and any
     * unknown value all give "balanced".
     */
    fun normalizeStyle(styleId: String?): String = when (styleId?.trim()?.lowercase()) {
        "concise", "short"    -> "concise"
        "friendly"            -> "friendly"
        "expert"              -> "expert"
        "creative"            -> "creative"
        else                  -> "balanced"
    }

    /** Подбирает допустимые параметры изображения для модели и считает цену. */
    fun resolveImageOptions(
        model: AiModel?,
        aspectInput: String?,
        resolutionInput: String?,
        qualityInput: String?,
        gifMode: Boolean,
        transparentBackground: Boolean,
        refCount: Int,
    ): ResolvedImageOptions {
        // A null model or a model that is not an image model gets no aspect, resolution or
        // quality, no GIF or transparency, and price 0.0.
        if (model == null || model.kind != GenerationKind.IMAGE) {
            return ResolvedImageOptions(null, null, null, false, false, 0.0)
        }
        val options = model.imageOptions
        // Negative reference counts are treated as zero for the GIF and aspect rules.
        val safeRefCount = refCount.coerceAtLeast(0)
        // GIF mode needs the GIF choice on, no counted references (no_ref) and a model that
        // supports GIF.
        val showGif = gifMode && model.supportsGif && safeRefCount == 0
        val showTransparent = transparentBackground && model.supportsTransparent

        // A null input becomes an empty string, which matches no listed value and so falls back to
        // the default.
        val selectedAspect = aspectInput?.trim() ?: ""
        val selectedResolution = resolutionInput?.trim() ?: ""
        val selectedQuality = qualityInput?.trim()?.lowercase() ?: ""

        var finalRes = ""
        var finalQuality = ""
        var finalAspect = ""

        // With no imageOptions the model keeps its base price and all three results stay null.
        if (options != null) {
            val defaultAspect = options.defaultAspectRatio
            val constraints = options.constraints
            val aspects = options.aspectRatios ?: emptyList()

            if (aspects.isNotEmpty()) {
                // Example: with aspects ["auto","1:1"], input "4:3" and no default, the aspect
                // becomes "auto".
                if (aspects.contains(selectedAspect)) finalAspect = selectedAspect
                else finalAspect = defaultAspect ?: aspects.first()
                // Under autoOnlyWithRef, "auto" with no references becomes the default or "1:1",
                // so the "auto" in the example above becomes "1:1".
                if (constraints?.autoOnlyWithRef == true && safeRefCount == 0 && finalAspect == "auto") {
                    finalAspect = defaultAspect ?: "1:1"
                }
            }

            val resolutions = options.resolutions ?: emptyList()
            if (resolutions.isNotEmpty()) {
                // The match ignores case but returns the listed spelling, so "2k" becomes "2K"
                // when that is the listed value.
                finalRes = resolutions.find { it.equals(selectedResolution, ignoreCase = true) }
                    ?: options.defaultResolution ?: resolutions.first()
            }

            val qualities = options.qualities ?: emptyList()
            if (qualities.isNotEmpty()) {
                // Quality input was lowercased above, and the match ignores case either way.
                finalQuality = qualities.find { it.equals(selectedQuality, ignoreCase = true) }
                    ?: options.defaultQuality ?: qualities.first()
            }

            // Аспект только для проверки ограничений, в результат не попадает
            var effectiveAspect = finalAspect
            if (effectiveAspect.isBlank()) {
                // When the model lists no aspects, this fallback stands in only for the checks
                // below.
                val fallback = defaultAspect ?: if (constraints?.autoOnlyWithRef == true && safeRefCount > 0) "auto" else "1:1"
                effectiveAspect = fallback
            }
            // The checks run in order: "auto" forces 1K first, then a square 4K request drops to
            // 2K.
            if (constraints?.autoOnly1K == true && effectiveAspect == "auto") finalRes = "1K"
            if (constraints?.squareNo4K == true && effectiveAspect == "1:1" && finalRes == "4K") finalRes = "2K"
        }

        // Итоговая цена: цена разрешения, иначе цена качества, иначе базовая;
        // затем надбавка за референсы и множитель GIF
        var price = model.price
        if (options != null) {
            // The resolution price takes priority over the quality price; a key missing from
            // either map leaves that value null.
            val resolutionPrice = finalRes.takeIf { it.isNotBlank() }?.let { options.resolutionPrices?.get(it) }
            val qualityPrice = finalQuality.takeIf { it.isNotBlank() }?.let { options.qualityPrices?.get(it) }
            // Example: resolutionPrices {"2K": 5.0} with finalRes "2K" sets the price to 5.0,
            // whatever the quality.
            if (resolutionPrice != null) price = resolutionPrice
            else if (qualityPrice != null) price = qualityPrice

            // perRefPrice: платим за каждую подключённую картинку-референс.
            val perRef = options.perRefPrice
            if (perRef > 0 && refCount > 0) {
                // The surcharge counts at most maxRefs references, or 10 when maxRefs is not
                // positive; for example, perRef 0.5 with 3 references and maxRefs 16 adds 1.5,
                // giving 6.5.
                val cap = if (model.maxRefs > 0) model.maxRefs else 10
                price += perRef * minOf(refCount, cap)
            }

            // GIF-режим множит итоговую цену (только no_ref).
            if (showGif) {
                val gifMul = options.gifMultiplier
                // Multipliers of 1.0 or below are ignored, so they never lower the price.
                if (gifMul > 1.0) price *= gifMul
            }
        }
        // Rounds to kopecks; kotlin.math.round sends halves to the even value, so 0.125 becomes
        // 0.12.
        price = kotlin.math.round(price * 100.0) / 100.0

        // Blank strings become null, so callers can tell "no such option" apart from a chosen
        // value.
        return ResolvedImageOptions(
            finalAspect.takeIf { it.isNotBlank() },
            finalRes.takeIf { it.isNotBlank() },
            finalQuality.takeIf { it.isNotBlank() },
            showGif,
            showTransparent,
            price
        )
    }
}
