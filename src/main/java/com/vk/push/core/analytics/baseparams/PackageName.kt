/*
 * Wraps a package name string in a zero-overhead inline value type.
 */
package com.vk.push.core.analytics.baseparams

@JvmInline
value class PackageName(val value: String)
