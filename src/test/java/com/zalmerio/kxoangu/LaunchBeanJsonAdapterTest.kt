/*
 * Checks Moshi's mapping of LaunchBean: a round trip of all twelve fields in a fixed key order,
 * and rejection of a field that is missing or null, with that field named in the message.
 */
package com.zalmerio.kxoangu

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class LaunchBeanJsonAdapterTest {
    private val adapter = Moshi.Builder().build().adapter(LaunchBean::class.java)

    @Test
    fun allTwelveFieldsGoThereAndBack() {
        val bean = LaunchBean("1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12")
        val json = adapter.toJson(bean)
        // Keys are written in the order of LaunchBean's properties, so reordering them breaks this
        // string.
        assertEquals(
            """{"ffyx":"1","tuth":"2","hlij":"3","rbfv":"4","iuid":"5","qkru":"6","dmgt":"7","apya":"8","ksno":"9","ipmr":"10","swti":"11","opdn":"12"}""",
            json
        )
        // Relies on LaunchBean's equals comparing all twelve values.
        assertEquals(bean, adapter.fromJson(json))
    }

    @Test
    fun aMissingOrNullFieldFails() {
        val missing = assertThrows(JsonDataException::class.java) {
            adapter.fromJson("""{"ffyx":"1","tuth":"2","hlij":"3","rbfv":"4","iuid":"5","qkru":"6","dmgt":"7","apya":"8","ksno":"9","ipmr":"10","swti":"11"}""")
        }
        assertTrue(missing.message!!.contains("opdn"))
        // A single explicit null fails on that field before the missing ones are reported.
        val nulled = assertThrows(JsonDataException::class.java) { adapter.fromJson("""{"swti":null}""") }
        assertTrue(nulled.message!!.contains("swti"))
    }
}
