/*
 * Stand-in for VK push core's JobRepeatIntervalDataSource, which no registry serves. No member of
 * it is called in this tree.
 */
package com.vk.push.core.metrics.internal.data.source

internal class JobRepeatIntervalDataSource
