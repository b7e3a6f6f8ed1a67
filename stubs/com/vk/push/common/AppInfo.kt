/*
 * Stand-in for VK push common's AppInfo, which no registry serves: an app known to the push
 * service, by package name and public key, as MapperKt builds it.
 */
package com.vk.push.common

data class AppInfo(val packageName: String, val pubKey: String)
