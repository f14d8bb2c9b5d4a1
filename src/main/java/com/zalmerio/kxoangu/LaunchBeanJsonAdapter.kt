/*
 * Converts LaunchBean to and from a JSON object with Moshi, using one String adapter for all
 * twelve keys. Reading stores each known key in a nullable local, skips unknown keys, and builds
 * the bean only after the closing brace, so every key must be present. Writing emits all twelve
 * keys in a fixed order and rejects a null bean.
 */
package com.zalmerio.kxoangu

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LaunchBeanJsonAdapter(moshi: Moshi) : JsonAdapter<LaunchBean>() {
  /**
   * selectName returns a key's position in this list, so this order must match the 0 to 11
   * branches in fromJson; an unknown key yields -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("ffyx", "tuth", "hlij",
      "rbfv", "iuid", "qkru", "dmgt", "apya", "ksno", "ipmr", "swti", "opdn")

  /**
   * One String adapter is reused for every property, since all twelve are non-null strings.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "ffyx")

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("LaunchBean").append(')')
  }

  override fun fromJson(reader: JsonReader): LaunchBean {
    // The locals start as null so that, after the loop, a key absent from the input can be
    // detected and reported by missingProperty.
    var ffyx: String? = null
    var tuth: String? = null
    var hlij: String? = null
    var rbfv: String? = null
    var iuid: String? = null
    var qkru: String? = null
    var dmgt: String? = null
    var apya: String? = null
    var ksno: String? = null
    var ipmr: String? = null
    var swti: String? = null
    var opdn: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // If a key appears twice, the later value overwrites the earlier one; for example
      // {"tuth":"a","tuth":"b"} gives tuth = "b".
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null, such as "ffyx": null, throws here through unexpectedNull
          // instead of being stored.
          ffyx = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ffyx", "ffyx",
              reader)
        }
        1 -> tuth = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tuth", "tuth",
            reader)
        2 -> {
          hlij = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hlij", "hlij",
              reader)
        }
        3 -> {
          rbfv = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rbfv", "rbfv",
              reader)
        }
        4 -> {
          iuid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("iuid", "iuid",
              reader)
        }
        5 -> {
          qkru = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("qkru", "qkru",
              reader)
        }
        6 -> {
          dmgt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dmgt", "dmgt",
              reader)
        }
        7 -> {
          apya = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("apya", "apya",
              reader)
        }
        8 -> {
          ksno = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ksno", "ksno",
              reader)
        }
        9 -> {
          ipmr = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ipmr", "ipmr",
              reader)
        }
        10 -> {
          swti = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("swti", "swti",
              reader)
        }
        11 -> {
          opdn = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("opdn", "opdn",
              reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The value is skipped whatever its type, including nested objects, so the loop resumes
          // at the next key.
          reader.skipValue()
        }
      }
    }
    // The closing brace is consumed before validation, so a missing key is reported only after the
    // whole object has been read.
    reader.endObject()
    // Each absent key throws missingProperty, and the first missing key in this order is the one
    // reported.
    return LaunchBean(
        ffyx = ffyx ?: throw Util.missingProperty("ffyx", "ffyx", reader),
        tuth = tuth ?: throw Util.missingProperty("tuth", "tuth", reader),
        hlij = hlij ?: throw Util.missingProperty("hlij", "hlij", reader),
        rbfv = rbfv ?: throw Util.missingProperty("rbfv", "rbfv", reader),
        iuid = iuid ?: throw Util.missingProperty("iuid", "iuid", reader),
        qkru = qkru ?: throw Util.missingProperty("qkru", "qkru", reader),
        dmgt = dmgt ?: throw Util.missingProperty("dmgt", "dmgt", reader),
        apya = apya ?: throw Util.missingProperty("apya", "apya", reader),
        ksno = ksno ?: throw Util.missingProperty("ksno", "ksno", reader),
        ipmr = ipmr ?: throw Util.missingProperty("ipmr", "ipmr", reader),
        swti = swti ?: throw Util.missingProperty("swti", "swti", reader),
        opdn = opdn ?: throw Util.missingProperty("opdn", "opdn", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: LaunchBean?) {
    // A null bean is rejected here rather than written as JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are always written in this fixed order, whatever order they were read in.
    writer.beginObject()
    writer.name("ffyx")
    stringAdapter.toJson(writer, value_.ffyx)
    writer.name("tuth")
    stringAdapter.toJson(writer, value_.tuth)
    writer.name("hlij")
    stringAdapter.toJson(writer, value_.hlij)
    writer.name("rbfv")
    stringAdapter.toJson(writer, value_.rbfv)
    writer.name("iuid")
    stringAdapter.toJson(writer, value_.iuid)
    writer.name("qkru")
    stringAdapter.toJson(writer, value_.qkru)
    writer.name("dmgt")
    stringAdapter.toJson(writer, value_.dmgt)
    writer.name("apya")
    stringAdapter.toJson(writer, value_.apya)
    writer.name("ksno")
    stringAdapter.toJson(writer, value_.ksno)
    writer.name("ipmr")
    stringAdapter.toJson(writer, value_.ipmr)
    writer.name("swti")
    stringAdapter.toJson(writer, value_.swti)
    writer.name("opdn")
    stringAdapter.toJson(writer, value_.opdn)
    writer.endObject()
  }
}
