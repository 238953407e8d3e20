/*
 * Holds the integer codes and string keys shared across modules. Each code enum implements
 * UnifiedCode, so a handler can read value and error the same way whichever enum a code comes
 * from. Codes sit in separate ranges: Core from 0 to 14, Payment in the 2000s, Machine in the
 * 4000s and WebView in the 6000s, so no two enums share a value. The companion holds string tags
 * and the single mutable field, BEEP_PATH.
 */
package tech.dorronix.beep_commons.util

class Constants {
    /**
     * Common view of every code enum: value is the numeric code, and error is true only for
     * entries marked as failures.
     */
    interface UnifiedCode {
        val value: Int
        val error: Boolean
    }

    /**
     * Values are not contiguous, because 8 to 11 and 13 are unassigned. Lookups by code must
     * therefore search entries rather than index by ordinal; for example,
     * WEBVIEW_JAR_DOWNLOAD_DONE has ordinal 9 but value 14.
     */
    enum class Core constructor(override val value: Int, override val error: Boolean) : UnifiedCode {
        CORE_JAR_DOWNLOAD_DONE(0, false),
        PAYMENT_JAR_DOWNLOAD_DONE(1, false),
        MACHINE_CONTROLLER_JAR_DOWNLOAD_DONE(2, false),
        JAR_DOWNLOADING(3, false),
        FORCE_RESTART(4, false),
        /**
         * The only Core entry whose error flag is true.
         */
        DEVICE_CONFIGURATION_ERROR(5, true),
        UNIFIED_STATUS_UPDATE(6, false),
        UPDATE_SCREEN_TYPE(7, false),
        APPLICATION_DOWNLOAD_DONE(12, false),
        WEBVIEW_JAR_DOWNLOAD_DONE(14, false)
    }

    /**
     * Entries fall into blocks 2001-2009, 2101-2105, 2201-2209 and 2301-2312. Because 2007 is
     * skipped, ordinal equals value minus 2001 only up to 2006.
     */
    enum class Payment constructor(override val value: Int, override val error: Boolean) : UnifiedCode {
        SET_PAYMENT_OPTIONS(2001, false),
        REQUEST_ITEM(2002, false),
        REQUEST_TRANSACTION(2003, false),
        CANCEL_TRANSACTION(2004, false),
        UPDATE_TRANSACTION_RESULT(2005, false),
        THIRD_PARTY_TRANSACTION_RESULT(2006, false),
        PROCESSING_POST_TRANSACTION(2008, false),
        REQUEST_TRIGGER(2009, false),
        UPDATE_OPTIONAL_RESPONSE(2101, false),
        UPDATE_MACHINE_INPUT(2102, false),
        UPDATE_INSERT_BALANCE(2103, false),
        UPDATE_CREDIT_BALANCE(2104, false),
        UPDATE_ITEM_REQUEST(2105, false),
        ORDER_COMPLETE(2201, false),
        TRANSACTION_INFO(2202, false),
        TRANSACTION_SUCCESS(2203, false),
        /**
         * The only Payment entry whose error flag is true.
         */
        TRANSACTION_FAILURE(2204, true),
        TRANSACTION_TRIGGERED(2207, false),
        TRANSACTION_LOCKED(2209, false),
        PAYMENT_REQUEST_CONFIGURATIONS(2301, false),
        SET_PAYMENT_CONFIGURATIONS(2302, false),
        PAYMENT_AUTO_TRANSACTION_CAPABLE(2311, false),
        PAYMENT_TRIGGER_REQUIRED(2312, false)
    }

    /**
     * Entries fall into blocks 4001-4010, 4201-4213 and 4501-4508. Error is true only for 4002,
     * 4003, 4004, 4211 and 4212.
     */
    enum class Machine constructor(override val value: Int, override val error: Boolean) : UnifiedCode {
        MACHINE_CONNECT_SUCCESS(4001, false),
        MACHINE_CONNECTION_EXCEPTION(4002, true),
        MACHINE_UNEXPECTED_STATE(4003, true),
        MACHINE_NO_RESPONSE_TIMEOUT(4004, true),
        MACHINE_OCCUPIED(4005, false),
        MACHINE_SET_ITEMS(4006, false),
        MACHINE_AUTO_TRANSACTION_CAPABLE(4007, false),
        MACHINE_MULTI_TRANSACTION_CAPABLE(4008, false),
        MACHINE_TRANSACTION_TRIGGER_REQUIRED(4009, false),
        MACHINE_CONFIGURATIONS_UPDATE(4010, false),
        MACHINE_LATENT_TRANSACTION_REQUEST(4201, false),
        MACHINE_LATENT_TRANSACTION_CANCEL(4202, false),
        MACHINE_TRANSACTION_PROHIBITED(4203, false),
        MACHINE_TRANSACTION_ALLOWED(4204, false),
        MACHINE_UPDATE_TRANSACTION_SUCCESS(4205, false),
        MACHINE_UPDATE_TRANSACTION_FAIL(4206, false),
        MACHINE_TRANSACTION_REQUEST(4207, false),
        MACHINE_TRANSACTION_CANCEL(4208, false),
        MACHINE_ATTEMPTING_TRANSACTION(4209, false),
        MACHINE_TRANSACTION_SUCCESS(4210, false),
        MACHINE_TRANSACTION_FAILED(4211, true),
        MACHINE_INVALID_TRANSACTION(4212, true),
        MACHINE_AUTO_TRANSACTIONS_COMPLETE(4213, false),
        REQUEST_ALLOW_TRANSACTION(4501, false),
        REQUEST_PROHIBIT_TRANSACTION(4502, false),
        REQUEST_UPDATE_TRANSACTION(4503, false),
        REQUEST_CANCEL_TRANSACTION(4504, false),
        REQUEST_ATTEMPT_TRANSACTION(4505, false),
        REQUEST_SET_TRANSACTION(4506, false),
        REQUEST_AUTO_TRANSACTIONS(4507, false),
        REQUEST_MACHINE_CONFIGURATIONS(4508, false)
    }

    /**
     * Contiguous from 6001 to 6005, and no entry is flagged as an error.
     */
    enum class WebView constructor(override val value: Int, override val error: Boolean) : UnifiedCode {
        REQUEST_REGISTER_BRIDGE_HANDLER(6001, false),
        REMOVE_REGISTER_BRIDGE_HANDLER(6002, false),
        SEND_DATA_TO_JS(6003, false),
        OPEN_WEBVIEW_ACTIVITY(6004, false),
        CLOSE_WEBVIEW_ACTIVITY(6005, false)
    }

    /**
     * Kotlin inlines const vals into callers at compile time, so changing one of these strings
     * needs every user recompiled.
     */
    companion object {
        const val WEBVIEW_VERSION = "webview_version"
        const val WEBVIEW_SERVICE = "webview_service"
        const val APPLICATION_VERSION = "app_version"
        const val APPLICATION = "application"
        const val PAYMENT_SERVICE = "payment_service"
        const val PAYMENT_VERSION = "payment_version"
        const val MACHINE_CONTROLLER_VERSION = "machine_controller_version"
        const val CORE_VERSION = "core_version"
        const val CORE_SERVICE = "core_service"
        const val MACHINE_CONTROLLER_SERVICE = "machine_controller_service"
        const val BEEP_PATH_TAG = "beep_path"
        const val BEEP_INTERNAL_PATH_TAG = "beep_internal_path"
        const val JAR_LOADER = "jar_loader"
        const val CLIENT = "client"
        /**
         * LIVE_CORE_URL and DEV_CORE_URL share the same path and differ only in host.
         */
        const val LIVE_CORE_URL = "https://api.vendor.example/v2/iot/core-jar/1_1_0"
        const val DEV_CORE_URL = "https://dev.vendor.example/v2/iot/core-jar/1_1_0"
        const val INITIAL_CORE = "initialCore.jar"
        /**
         * Unlike the const keys above, this is a mutable process-wide var that holds an empty
         * string until something assigns it.
         */
        var BEEP_PATH = ""
    }
}
