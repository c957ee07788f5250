// Stand-in for the uni-app host's UTS runtime (served by no registry): objects, JSON objects,
// maps and callbacks as the plug-in uses them.
package io.dcloud.uts

open class UTSObject

/** A JSON object, readable as a map of its keys. */
open class UTSJSONObject() : LinkedHashMap<String, Any?>() {
    constructor(map: kotlin.collections.Map<String, Any?>) : this() {
        putAll(map)
    }
}

/** A JavaScript Map, built from [key, value] pairs. */
@Suppress("UNCHECKED_CAST")
class Map<K, V>(entries: Iterable<List<Any?>>) : LinkedHashMap<K, V>() {
    init {
        entries.forEach { put(it[0] as K, it[1] as V) }
    }
}

/** A function handed over from JavaScript. */
abstract class UTSCallback {
    abstract fun invoke(vararg args: Any?): Any?
}
