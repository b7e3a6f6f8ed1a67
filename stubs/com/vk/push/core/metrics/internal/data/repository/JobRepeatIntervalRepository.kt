/*
 * Stand-in for VK push core's JobRepeatIntervalRepository, which no registry serves: what
 * ServiceLocatorCommon hands it. No member of it is called in this tree.
 */
package com.vk.push.core.metrics.internal.data.repository

import com.vk.push.core.metrics.internal.data.source.JobRepeatIntervalDataSource

internal class JobRepeatIntervalRepository(private val jobRepeatIntervalDataSource: JobRepeatIntervalDataSource)
