/*
 * Stand-in for VK push common's KeepIpcContract, which no registry serves: the marker on classes
 * that cross the IPC boundary, so that shrinking keeps their names and members.
 */
package com.vk.push.common.ipc

@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS)
annotation class KeepIpcContract
