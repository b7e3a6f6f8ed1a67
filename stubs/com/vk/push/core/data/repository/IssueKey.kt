/*
 * Stand-in for VK push core's IssueKey, which no registry serves: the name under which a non-fatal
 * error is reported.
 */
package com.vk.push.core.data.repository

data class IssueKey(val name: String)
