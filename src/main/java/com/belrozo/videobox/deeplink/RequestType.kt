/*
 * Maps request kinds to numeric codes; fromNumber throws NoSuchElementException for any unmatched
 * code.
 */
package com.belrozo.videobox.deeplink

enum class RequestType (val value: Long) {
    RequestTypeNone(0), RequestTypeDeepLink(1);

    companion object {
        @JvmStatic
        fun fromNumber(numberType: Long): RequestType {
            return values().first { numberType == it.value }
        }
    }
}
