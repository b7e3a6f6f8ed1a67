/*
 * Kotlin's Result boxed as an object, for the Java coroutine code that hands one back to Kotlin:
 * Java cannot reach Result's own boxing. The argument is the unboxed form, a value or the failure
 * that kotlin.ResultKt.createFailure makes.
 */
@file:JvmName("ResultBox")

package app.avatar

fun boxResult(raw: Any?): Any = Result.success(raw)
