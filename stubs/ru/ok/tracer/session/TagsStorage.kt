/*
 * Stand-in for Tracer's TagsStorage, which no registry serves: the tags the previous launch set.
 */
package ru.ok.tracer.session

class TagsStorage(val prevTags: Map<String, String>)
