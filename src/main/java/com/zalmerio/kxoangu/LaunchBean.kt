/*
 * Twelve required strings that Moshi maps to and from a JSON object whose keys equal the property
 * names.
 */
package com.zalmerio.kxoangu

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LaunchBean(
    var ffyx: String,
    var tuth: String,
    var hlij: String,
    var rbfv: String,
    var iuid: String,
    var qkru: String,
    var dmgt: String,
    var apya: String,
    var ksno: String,
    var ipmr: String,
    var swti: String,
    var opdn: String
)
