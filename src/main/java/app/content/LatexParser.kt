/*
 * Converts a LaTeX math string into a tree of Node values and can flatten that tree back into one
 * line of plain text. parseNodes scans the input left to right and collects ordinary characters in
 * a buffer. The buffer is flushed into merged text runs whenever a structural node (fraction,
 * root, script, box, overline, line break) is emitted. Braced or single-token arguments are cut
 * out by readGroup and readArgument and parsed recursively with depth raised by one. Commands with
 * no layout are mapped to Unicode through the lookup tables, or dropped. hasLayoutNode tells a
 * caller whether the result is more than text runs, and toPlainText renders it with parentheses
 * and markers.
 */
package app.content

/**
 * Sealed so that the `when` blocks in hasLayoutNode and toPlainText are exhaustive without an else
 * branch; adding a node type forces both to handle it.
 */
sealed interface Node
object NewlineNode : Node

object LatexParser {
    /**
     * Keys are command names without the backslash; several aliases share one glyph, for example
     * `le` and `leq` both give "≤".
     */
    private val symbolCommands = mapOf(
        "cdot" to "·", "times" to "×", "div" to "÷", "pm" to "±", "mp" to "∓",
        "leq" to "≤", "le" to "≤", "geq" to "≥", "ge" to "≥", "neq" to "≠", "ne" to "≠",
        "approx" to "≈", "equiv" to "≡", "sim" to "∼", "propto" to "∝", "cong" to "≅",
        "infty" to "∞",
        "pi" to "π", "Pi" to "Π", "alpha" to "α", "beta" to "β", "gamma" to "γ",
        "Gamma" to "Γ", "delta" to "δ", "Delta" to "Δ", "epsilon" to "ε", "varepsilon" to "ε",
        "zeta" to "ζ", "eta" to "η", "theta" to "θ", "vartheta" to "ϑ", "Theta" to "Θ",
        "iota" to "ι", "kappa" to "κ", "lambda" to "λ", "Lambda" to "Λ", "mu" to "μ",
        "nu" to "ν", "xi" to "ξ", "Xi" to "Ξ", "rho" to "ρ", "sigma" to "σ", "Sigma" to "Σ",
        "tau" to "τ", "upsilon" to "υ", "phi" to "φ", "varphi" to "φ", "Phi" to "Φ",
        "chi" to "χ", "psi" to "ψ", "Psi" to "Ψ", "omega" to "ω", "Omega" to "Ω",
        "sum" to "∑", "prod" to "∏", "int" to "∫", "iint" to "∬", "iiint" to "∭",
        "oint" to "∮", "partial" to "∂", "nabla" to "∇",
        "rightarrow" to "→", "to" to "→", "leftarrow" to "←", "gets" to "←",
        "leftrightarrow" to "↔", "Rightarrow" to "⇒", "implies" to "⇒",
        "Leftarrow" to "⇐", "Leftrightarrow" to "⇔", "iff" to "⇔", "mapsto" to "↦",
        "in" to "∈", "notin" to "∉", "ni" to "∋", "subset" to "⊂", "subseteq" to "⊆",
        "supset" to "⊃", "supseteq" to "⊇", "cup" to "∪", "cap" to "∩",
        "emptyset" to "∅", "varnothing" to "∅",
        "forall" to "∀", "exists" to "∃", "nexists" to "∄", "neg" to "¬",
        "lnot" to "¬", "land" to "∧", "wedge" to "∧", "lor" to "∨", "vee" to "∨",
        "circ" to "∘", "bullet" to "•", "star" to "⋆", "ast" to "∗",
        "ldots" to "…", "dots" to "…", "cdots" to "⋯", "vdots" to "⋮", "ddots" to "⋱",
        "angle" to "∠", "triangle" to "△", "perp" to "⊥", "parallel" to "∥",
        "therefore" to "∴", "because" to "∵", "prime" to "′", "hbar" to "ℏ",
        "ell" to "ℓ", "aleph" to "ℵ", "Re" to "ℜ", "Im" to "ℑ",
        "langle" to "⟨", "rangle" to "⟩", "lceil" to "⌈", "rceil" to "⌉",
        "lfloor" to "⌊", "rfloor" to "⌋", "mid" to "|")

    /**
     * Operator names are emitted as their own letters, so `\sin` becomes "sin" with no backslash.
     */
    private val operatorNames = setOf(
        "sin", "cos", "tan", "cot", "sec", "csc", "arcsin", "arccos", "arctan",
        "sinh", "cosh", "tanh", "coth", "log", "ln", "lg", "exp", "lim", "limsup",
        "liminf", "sup", "inf", "max", "min", "det", "deg", "dim", "gcd", "lcm", "arg",
        "mod", "bmod", "pmod", "Pr", "ker", "hom", "sgn", "abs")

    /**
     * Used only by `\mathbb`; characters not listed here pass through unchanged.
     */
    private val blackboardLetters = mapOf(
        'R' to "ℝ", 'N' to "ℕ", 'Z' to "ℤ", 'Q' to "ℚ", 'C' to "ℂ",
        'P' to "ℙ", 'E' to "𝔼", 'H' to "ℍ", 'F' to "𝔽")

    /**
     * These commands produce no output; only spacing and the `.` null delimiter after `\left` or
     * `\right` are consumed with them.
     */
    private val sizeCommands = setOf(
        "left", "right", "big", "Big", "bigg", "Bigg", "bigl", "bigr", "Bigl", "Bigr",
        "biggl", "biggr", "Biggl", "Biggr", "displaystyle", "textstyle",
        "scriptstyle", "scriptscriptstyle", "limits", "nolimits")

    private val fractionCommands = setOf("frac", "dfrac", "tfrac", "cfrac")

    /**
     * Sub- and superscripts count as layout only when their content does, so `x^2` returns false
     * while `x^{\frac12}` returns true.
     */
    fun hasLayoutNode(nodes: List<Node>): Boolean {
        return nodes.any { node ->
            when (node) {
                is FractionNode, is SqrtNode, is BoxedNode,
                is OverlineNode, NewlineNode -> true
                is SupNode -> hasLayoutNode(node.content)
                is SubNode -> hasLayoutNode(node.content)
                is TextRunNode -> false
            }
        }
    }

    /**
     * Each nested group, argument or script calls back in with depth + 1.
     */
    fun parseNodes(depth: Int, latex: String): List<Node> {
        // Too deeply nested input is kept as plain text.
        if (depth >= 24) {
            // At the limit the whole substring becomes raw text, backslashes and braces included.
            return listOf(TextRunNode(latex, bold = false))
        }

        val nodes = mutableListOf<Node>()
        val plain = StringBuilder()
        var i = 0

        // Moves pending plain text into the node list, merging with a preceding non-bold run.
        fun flush() {
            if (plain.isEmpty()) return
            val run = plain.toString()
            plain.setLength(0)
            val last = nodes.lastOrNull()
            if (last is TextRunNode && !last.bold) {
                nodes[nodes.lastIndex] = last.copy(text = last.text + run)
            } else {
                nodes.add(TextRunNode(run, bold = false))
            }
        }

        // Appends nodes, merging adjacent text runs of the same weight.
        fun appendInline(inline: List<Node>) {
            for (node in inline) {
                if (node is TextRunNode) {
                    val last = nodes.lastOrNull()
                    if (last is TextRunNode && last.bold == node.bold) {
                        nodes[nodes.lastIndex] = last.copy(text = last.text + node.text)
                    } else {
                        nodes.add(node)
                    }
                } else {
                    nodes.add(node)
                }
            }
        }

        while (i < latex.length) {
            val c = latex[i]
            if (c == '{') {
                val group = readGroup(latex, i, '{', '}')
                // An unbalanced `{` has no closing match, so it is kept as a literal character and
                // scanning continues after it.
                if (group == null) {
                    plain.append(c); i++; continue
                }
                flush()
                // A bare group adds no node of its own; its contents are spliced inline, so
                // `{ab}c` yields one run "abc".
                appendInline(parseNodes(depth + 1, group.expr))
                i = group.nextIndex
                continue
            }
            if (c == '^' || c == '_') {
                // The script argument is either a braced group, one command, a signed decimal
                // number, or one character; `x^-12.5` takes "-12.5" as a whole, and `x^23` takes
                // "23".
                i++
                val argStart = skipSpaces(i, latex)
                val group = when {
                    argStart < latex.length && latex[argStart] == '{' -> readGroup(latex, argStart, '{', '}')
                    argStart < latex.length && latex[argStart] == '\\' -> {
                        val match = letterPattern.find(latex.substring(argStart + 1))
                        // A command argument keeps its backslash so the recursive parse resolves
                        // it; `x_\alpha` gives a SubNode containing "α".
                        if (match != null) MathTokenMatch("\\${match.value}", argStart + 1 + match.value.length)
                        else if (argStart + 1 < latex.length) MathTokenMatch(latex.substring(argStart, argStart + 2), argStart + 2) else null
                    }
                    argStart < latex.length -> {
                        val match = numberPattern.find(latex.substring(argStart))
                        if (match != null) MathTokenMatch(match.value, argStart + match.value.length)
                        else MathTokenMatch(latex[argStart].toString(), argStart + 1)
                    }
                    else -> null
                }
                if (group == null) {
                    // A trailing `^` or `_` with nothing after it stays as a literal character; i
                    // was already advanced past it.
                    plain.append(c); continue
                }
                // Trimming is used only for these two comparisons; the recursive parse below still
                // receives the untrimmed text.
                val content = group.expr.trim()
                // `^\circ` and `^\prime` become inline degree and prime characters rather than a
                // SupNode.
                if (c == '^' && content == "\\circ") {
                    plain.append('°')
                } else if (c == '^' && content == "\\prime") {
                    plain.append('′')
                } else {
                    flush()
                    val inline = parseNodes(depth + 1, group.expr)
                    nodes.add(if (c == '^') SupNode(inline) else SubNode(inline))
                }
                i = group.nextIndex
                continue
            }
            if (c != '\\') {
                when (c) {
                    '&' -> plain.append(' ')
                    '\n', '\r' -> plain.append(' ')
                    else -> plain.append(c)
                }
                i++
                continue
            }

            val next = latex.getOrNull(i + 1)
            // A lone backslash at the end of the input is dropped.
            if (next == null) {
                i++
                continue
            }
            // `\\` is the only source of NewlineNode.
            if (next == '\\') {
                flush()
                nodes.add(NewlineNode)
                i += 2
                continue
            }
            // Escaped non-letters: `\,` `\:` `\;` and `\ ` become a space, `\!` emits nothing, and
            // anything else such as `\{` or `\%` emits the character itself.
            if (!next.isLetter()) {
                when (next) {
                    ' ' -> plain.append(' ')
                    ',', ':', ';' -> plain.append(' ')
                    '!' -> {}
                    else -> plain.append(next)
                }
                i += 2
                continue
            }

            i++
            val name = letterPattern.find(latex.substring(i))?.value ?: ""
            i += name.length

            if (name in fractionCommands) {
                val numerator = readArgument(i, latex)
                // The denominator is read starting where the numerator ended, so `\frac12` gives
                // numerator "1" and denominator "2", and `\frac{a}{b}` gives "a" and "b".
                val denominator = numerator?.let { readArgument(it.nextIndex, latex) }
                // If either argument is missing, control falls through the later checks and
                // finally emits the command name as text.
                if (numerator != null && denominator != null) {
                    flush()
                    nodes.add(FractionNode(
                        parseNodes(depth + 1, numerator.expr),
                        parseNodes(depth + 1, denominator.expr)
                    ))
                    i = denominator.nextIndex
                    continue
                }
            }
            if (name == "sqrt") {
                var argStart = skipSpaces(i, latex)
                var rootIndex: List<Node>? = null
                // `\sqrt[3]{x}` parses "3" as the root index; spaces are skipped before and after
                // the brackets.
                val optional = if (argStart < latex.length && latex[argStart] == '[') readGroup(latex, argStart, '[', ']') else null
                if (optional != null) {
                    val raw = optional.expr.trim()
                    if (raw.isNotEmpty()) rootIndex = parseNodes(depth + 1, raw)
                    argStart = skipSpaces(optional.nextIndex, latex)
                }
                val radicand = readArgument(argStart, latex)
                if (radicand != null) {
                    flush()
                    nodes.add(SqrtNode(rootIndex, parseNodes(depth + 1, radicand.expr)))
                    i = radicand.nextIndex
                    continue
                }
                // Without a radicand only the radical sign is emitted.
                plain.append('\u221A')
                continue
            }
            if (name == "boxed" || name == "fbox") {
                val arg = readArgument(i, latex)
                if (arg != null) {
                    flush()
                    nodes.add(BoxedNode(parseNodes(depth + 1, arg.expr)))
                    i = arg.nextIndex
                    continue
                }
            }
            if (name == "text" || name == "mbox" || name == "textrm") {
                val arg = readArgument(i, latex)
                if (arg != null) {
                    // Text arguments are copied verbatim and not parsed, so commands inside
                    // `\text{}` stay literal.
                    plain.append(arg.expr)
                    i = arg.nextIndex
                    continue
                }
            }
            if (name == "mathbf" || name == "bm" || name == "boldsymbol") {
                val arg = readArgument(i, latex)
                if (arg != null) {
                    flush()
                    val inline = parseNodes(depth + 1, arg.expr)
                        .map { if (it is TextRunNode) it.copy(bold = true) else it }
                    appendInline(inline)
                    i = arg.nextIndex
                    continue
                }
            }
            // Font changes other than bold are dropped and only the parsed content is kept.
            if (name in setOf("mathrm", "mathit", "mathcal", "mathsf", "mathtt", "operatorname")) {
                val arg = readArgument(i, latex)
                if (arg != null) {
                    flush()
                    appendInline(parseNodes(depth + 1, arg.expr))
                    i = arg.nextIndex
                    continue
                }
            }
            if (name == "mathbb") {
                val arg = readArgument(i, latex)
                if (arg != null) {
                    // `\mathbb{R}` yields "ℝ"; the argument is mapped character by character
                    // without further parsing.
                    for (ch in arg.expr) plain.append(blackboardLetters[ch] ?: ch)
                    i = arg.nextIndex
                    continue
                }
            }
            if (name == "overline" || name == "bar") {
                val arg = readArgument(i, latex)
                if (arg != null) {
                    flush()
                    nodes.add(OverlineNode(parseNodes(depth + 1, arg.expr)))
                    i = arg.nextIndex
                    continue
                }
            }
            // Environments are reduced to bracket characters; combined with `&` becoming a space,
            // `\begin{pmatrix}a&b\end{pmatrix}` yields "(a b)". `cases` opens with a brace and
            // gets no closing character, and other environments emit nothing.
            if (name == "begin" || name == "end") {
                val envArg = readArgument(i, latex)
                if (envArg != null) {
                    val env = envArg.expr.trim()
                    if (name == "begin") {
                        when (env) {
                            "pmatrix" -> plain.append('(')
                            "bmatrix" -> plain.append('[')
                            "vmatrix" -> plain.append('|')
                            "cases" -> plain.append("{ ")
                        }
                    } else {
                        when (env) {
                            "pmatrix" -> plain.append(')')
                            "bmatrix" -> plain.append(']')
                            "vmatrix" -> plain.append('|')
                        }
                    }
                    i = envArg.nextIndex
                    continue
                }
            }
            if (name in sizeCommands) {
                i = skipSpaces(i, latex)
                if (name == "left" || name == "right") {
                    val delim = latex.getOrNull(i)
                    // Only the `.` null delimiter is consumed; a visible delimiter such as `(` is
                    // left in the input and processed as ordinary text on the next pass.
                    if (delim == '.') i++
                }
                continue
            }
            when (name) {
                "enspace", "thinspace" -> { plain.append(' '); continue }
                "quad" -> { plain.append("  "); continue }
                "qquad" -> { plain.append("    "); continue }
            }
            val symbol = symbolCommands[name]
            if (symbol != null) {
                plain.append(symbol)
                continue
            }
            if (name in operatorNames) {
                plain.append(name)
                continue
            }
            // Unknown commands emit their name without the backslash, so `\foo` becomes "foo".
            plain.append(name)
        }
        // Text buffered after the last structural node would be lost without this final flush.
        flush()
        return nodes
    }

    fun toPlainText(nodes: List<Node>): String {
        val builder = StringBuilder()
        for (node in nodes) {
            when (node) {
                is TextRunNode -> builder.append(node.text)
                is FractionNode -> {
                    var num = toPlainText(node.numerator).trim()
                    var den = toPlainText(node.denominator).trim()
                    // A side is wrapped in parentheses when it contains an operator, a space or a
                    // parenthesis, so `\frac{a+b}{2}` renders as "(a+b)/2".
                    if (num.any { it in "+- */=()" }) num = "($num)"
                    if (den.any { it in "+- */=()" }) den = "($den)"
                    builder.append("$num/$den")
                }
                is SqrtNode -> {
                    val radicand = toPlainText(node.radicand)
                    val root = node.rootIndex?.let { toPlainText(it) } ?: ""
                    builder.append(
                        if (root.isNotEmpty()) "$root\u221A($radicand)" else "\u221A($radicand)")
                }
                is SupNode -> builder.append("^(${toPlainText(node.content)})")
                is SubNode -> builder.append("_(${toPlainText(node.content)})")
                is BoxedNode -> builder.append("[${toPlainText(node.content)}]")
                is OverlineNode -> toPlainText(node.content).forEach { builder.append(it).append('\u0305') }
                NewlineNode -> builder.append('\n')
            }
        }
        return builder.toString()
    }

    /**
     * Both patterns are anchored with `^` because find runs on a substring that starts at the
     * current position, so only a match right there counts.
     */
    private val numberPattern = Regex("^-?\\d+(?:\\.\\d+)?")
    private val letterPattern = Regex("^[a-zA-Z]+")

    // Returns the text between balanced delimiters starting at `start`, skipping escaped characters.
    private fun readGroup(s: String, start: Int, open: Char, close: Char): MathTokenMatch? {
        // Nesting starts at zero and the opening delimiter itself raises it to one;
        // readGroup("{a{b}c}d", 0) returns expr "a{b}c" with nextIndex 7.
        if (start >= s.length || s[start] != open) return null
        var depth = 0
        var i = start
        while (i < s.length) {
            val c = s[i]
            // An escaped character is skipped in pairs, so `\}` inside a group does not close it.
            if (c == '\\' && i + 1 < s.length) {
                i += 2
                continue
            }
            if (c == open) {
                depth++
            } else if (c == close) {
                depth--
                if (depth == 0) return MathTokenMatch(s.substring(start + 1, i), i + 1)
            }
            i++
        }
        // Reaching the end of the string without balancing returns null, which callers treat as a
        // missing argument.
        return null
    }

    // Reads a command argument: a braced group, a single command, or a single character.
    private fun readArgument(start: Int, s: String): MathTokenMatch? {
        val i = skipSpaces(start, s)
        if (i >= s.length) return null
        if (s[i] == '{') return readGroup(s, i, '{', '}')
        if (s[i] == '\\') {
            val match = letterPattern.find(s.substring(i + 1))
            if (match != null) return MathTokenMatch("\\${match.value}", i + 1 + match.value.length)
            return if (i + 1 < s.length) MathTokenMatch(s.substring(i, i + 2), i + 2) else null
        }
        // A single plain character counts as a whole argument, which is what makes `\sqrt2` and
        // `\frac12` work.
        return MathTokenMatch(s[i].toString(), i + 1)
    }

    private fun skipSpaces(i: Int, s: String): Int {
        var j = i
        // Only spaces and tabs are skipped; a newline before an argument is read as the argument
        // itself.
        while (j < s.length && (s[j] == ' ' || s[j] == '\t')) j++
        return j
    }
}
