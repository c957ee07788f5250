// Stand-in for the uni-app host's UTS runtime (served by no registry): the array, with the
// JavaScript members the plug-in calls.
package io.dcloud.uts

open class UTSArray<T> : ArrayList<T>() {
    /**
     * Setting a larger length leaves the list unchanged in this stub, where a JavaScript array
     * would grow to that length.
     */
    var length: Number
        get() = size
        set(value) {
            while (size > value.toInt()) removeAt(size - 1)
        }

    operator fun get(index: Number): T = get(index.toInt())

    fun push(vararg items: T): Number {
        addAll(items)
        return size
    }

    fun unshift(vararg items: T): Number {
        addAll(0, items.asList())
        return size
    }

    fun splice(start: Number, deleteCount: Number, vararg items: T): UTSArray<T> {
        val from = start.toInt()
        val removed = UTSArray<T>()
        repeat(minOf(deleteCount.toInt(), size - from)) { removed.add(removeAt(from)) }
        addAll(from, items.asList())
        return removed
    }

    fun concat(other: List<T>): UTSArray<T> {
        val joined = UTSArray<T>()
        joined.addAll(this)
        joined.addAll(other)
        return joined
    }
}

fun <T> utsArrayOf(vararg items: T): UTSArray<T> {
    val array = UTSArray<T>()
    array.addAll(items)
    return array
}
