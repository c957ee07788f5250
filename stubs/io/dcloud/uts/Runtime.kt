// Stand-in for the uni-app host's UTS runtime (served by no registry): console, Date, JSON and
// the Number operators of UTS.
package io.dcloud.uts

object console {
    fun log(vararg args: Any?) {
        println(args.joinToString(" ") { if (it is String) it else JSON.stringify(it) })
    }
}

class Date {
    private val time: Long = System.currentTimeMillis()

    fun getTime(): Number = time
}

object JSON {
    /**
     * A NaN or infinite number prints here as NaN or Infinity, whereas JSON.stringify in
     * JavaScript writes null for both.
     */
    fun stringify(value: Any?): String = when (value) {
        null -> "null"
        is Number, is Boolean -> value.toString()
        is kotlin.collections.Map<*, *> ->
            value.entries.joinToString(",", "{", "}") { quote(it.key.toString()) + ":" + stringify(it.value) }
        is Iterable<*> -> value.joinToString(",", "[", "]") { stringify(it) }
        else -> quote(value.toString())
    }

    private fun quote(text: String): String = org.json.JSONObject.quote(text)
}

private fun Number.isIntegral(): Boolean = this is Int || this is Long || this is Short || this is Byte

operator fun Number.compareTo(other: Number): Int =
    if (isIntegral() && other.isIntegral()) toLong().compareTo(other.toLong())
    else toDouble().compareTo(other.toDouble())

operator fun Number.minus(other: Number): Number =
    if (isIntegral() && other.isIntegral()) toLong() - other.toLong() else toDouble() - other.toDouble()

operator fun Number.inc(): Number = if (isIntegral()) toLong() + 1 else toDouble() + 1

operator fun Number.dec(): Number = this - 1

fun numberEquals(a: Number, b: Number): Boolean = a.compareTo(b) == 0
