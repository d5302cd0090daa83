/*
 * Top-level functions that parse Bluetooth advertisement bytes into BeaconFrame objects, convert
 * RemoteMessage to and from plain maps, push window size and density to a DisplayListener, and
 * provide small helpers: a function arity check, map capacity sizing, a one-time Rx subscription,
 * view-tree search and running a block under a thread context. The beacon path starts at
 * parseFrame. It pulls manufacturer data out of the length-type-value records with findRecord and
 * picks a layout from the first two bytes. For some layouts it checks a service UUID record with
 * isValidFrame, then fills the frame through fillFromFrame or direct update calls.
 * withThreadContext depends on checkArity, which depends on isFunctionOfArity. The only shared
 * state is the file-level class name used to trim stack traces.
 */
@file:JvmName("MessagingUtils")
package app.messaging.util

import app.ble.ByteUtils
import android.app.Activity
import android.bluetooth.le.ScanRecord
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Point
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import insets.LegacyInsetsBuilder
import insets.Api29InsetsBuilder
import insets.Api30InsetsBuilder
import insets.InsetsCompat

import crypto.CryptoUtils

import beacon.BeaconFrame

import scope.ContextContinuation

import push.RemoteMessage
import push.RemoteNotification

import support.KotlinChecks

import kotlin.coroutines.Continuation
import continuations.CoroutineScopeContext

import java.math.BigInteger
import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import java.util.Arrays
import java.util.Collections
import java.util.Objects
import java.util.concurrent.atomic.AtomicReference

import kotlin.jvm.internal.FunctionBase

import androidx.collection.ArrayMap

import display.DisplayListener

import views.ViewMatcher

import io.reactivex.disposables.Disposable

import io.reactivex.internal.disposables.DisposableHelper

import io.reactivex.exceptions.ProtocolViolationException
import io.reactivex.plugins.RxJavaPlugins

import threads.ThreadContextUtils

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

import window.WindowInsetsHelper

// Name of the class generated for this file, used to trim stack traces.
private val utilsClassName: String = object {}.javaClass.enclosingClass.name

/**
 * Needs at least 26 bytes: 2 protocol bytes, 8 shortUid bytes and 16 longUid bytes (2 + 8 + 16 =
 * 26). A shorter array returns null and leaves the frame untouched; otherwise the same frame
 * instance is updated and returned.
 */
fun fillFromFrame(dataFrame: BeaconFrame, byteArray: ByteArray, isDataSmall: Boolean): BeaconFrame? {
        if (byteArray.size >= 26) {
            // The top bit of byte 0 is the battery flag. Masking after the signed shift handles
            // negative bytes: 0x80 is -128, -128 shr 7 = -1, and -1 and 1 = 1, so the result is
            // true.
            val battery = ((byteArray[0].toInt() shr 7) and 0x01) == 1
            val protocolVersionBytes = ByteArray(2)
            val shortUid = ByteArray(8)
            val longUid = ByteArray(16)
            val bb = ByteBuffer.wrap(byteArray)
            // Each bulk get advances the buffer position, so these three reads consume bytes 0–1,
            // 2–9 and 10–25 in that order.
            bb[protocolVersionBytes]
            bb[shortUid]
            bb[longUid]
            dataFrame.update(
                battery, 1,
                ByteUtils.decodeUtf8(shortUid), shortUid, ByteUtils.decodeUtf8(longUid), "",
                false, false,
                100,
                if (isDataSmall) 102 else 100)
        } else {
            return null
        }
        return dataFrame
}

/**
 * Parse beacon frame.
 *
 * @param name the device name
 * @param address the device address
 * @param rssi the signal strength
 * @param byteArray the advertisement records
 * @return the beacon frame data, or null when the records are not a known frame
 */
fun parseFrame(name: String, address: String, rssi: Int, byteArray: ByteArray?): BeaconFrame? {
    // Manufacturer-specific content without its length and type bytes, or null when the records
    // have none.
    val dataInDec: ByteArray? = findRecord(byteArray, ScanRecord.DATA_TYPE_MANUFACTURER_SPECIFIC_DATA)
    var battery: Boolean
    if (dataInDec != null && dataInDec.size >= 2) {
        // The first two bytes form a little-endian 16-bit selector, so bytes 0x34, 0x12 give
        // 0x1234. The selector chooses the layout below.
        val advType = ((dataInDec[1].toInt() and 0xff) shl 8) or (dataInDec[0].toInt() and 0xff)
        // A fresh frame is created with all flags cleared and name, address and rssi set before
        // any layout-specific parsing. It is returned only by branches that fill it.
        val beaconFrame = BeaconFrame()
        beaconFrame.lowBattery = false
        beaconFrame.touched = false
        beaconFrame.alarmed = false
        beaconFrame.name = name
        beaconFrame.address = address
        beaconFrame.rssi = rssi

        // Each branch returns a filled frame or null. A matching branch whose length check fails
        // falls through to the final return null.
        when (advType) {
            // These two selectors use the 26-byte layout with isDataSmall true, which passes 102
            // instead of 100 as the last update value.
            26882, 27010 -> {
                // The service UUID check runs on the full record array, not on the manufacturer
                // content.
                if (isValidFrame(byteArray).not()) return null
                if (dataInDec.size >= 26) {
                    return fillFromFrame(beaconFrame, dataInDec, true)
                }
            }
            22786, 22914 -> {
                if (isValidFrame(byteArray).not()) return null
                if (dataInDec.size >= 26)
                    return fillFromFrame(beaconFrame, dataInDec, false)
            }
            // Needs exactly 28 bytes: 2 id bytes, 1 battery byte, 1 version byte, 8 shortUid bytes
            // and 16 payload bytes (2 + 1 + 1 + 8 + 16 = 28).
            601 -> {
                if (isValidFrame(byteArray).not()) return null
                if (dataInDec.size == 28) {
                    val tmdrLogicDeviceId = ByteArray(2)
                    val shortUid = ByteArray(8)
                    val payload = ByteArray(16)
                    val bb = ByteBuffer.wrap(dataInDec)
                    bb.get(tmdrLogicDeviceId)
                    battery = ((bb.get().toInt() shr 7) and 0x1) == 1
                    val protocolV = bb.get().toInt() and 0xff
                    var result: BeaconFrame? = null
                    // Only version 2 is decoded; any other version returns null.
                    if (protocolV == 2) {
                        bb.get(shortUid)
                        bb.get(payload)
                        // The key is derived from shortUid and passed as both key arguments to
                        // decrypt. The frame is kept only when the decrypted payload is printable
                        // ASCII; otherwise the result stays null.
                        val key = CryptoUtils.encrypt(shortUid)
                        val decrypted = CryptoUtils.decrypt(key, key, payload)
                        if (ByteUtils.isPrintableAscii(decrypted)) {
                            beaconFrame.update(
                                battery, protocolV,
                                ByteUtils.decodeUtf8(shortUid), shortUid, ByteUtils.decodeUtf8(decrypted), "",
                                false, false,
                                100, 200
                            )
                            result = beaconFrame
                        }
                    }
                    return result
                }
            }
            // This branch does not call isValidFrame. It needs 18 bytes and accepts a key of any
            // length beyond the 9 header bytes.
            22788, 22916 -> {
                if (dataInDec.size < 18) return null
                val tmdrLogicDeviceId = ByteArray(2)
                val macBytes = ByteArray(6)
                // The key takes every byte after the 2 id bytes, 6 MAC bytes and 1 info byte, so a
                // 20-byte record gives 11 key bytes.
                val keyBytes = ByteArray(dataInDec.size - 9)
                val bb = ByteBuffer.wrap(dataInDec)
                bb[tmdrLogicDeviceId]
                bb[macBytes]
                // An info byte of 1 selects level 200; any other value selects 300.
                val infoLevel = if ((bb.get().toInt() and 0xff) == 1) 200 else 300
                bb[keyBytes]
                // The same selector is recomputed from the copied id bytes. Only 22916 sets the
                // battery flag.
                val type = ((tmdrLogicDeviceId[1].toInt() and 0xff) shl 8) or
                        (tmdrLogicDeviceId[0].toInt() and 0xff)
                battery = type == 22916
                val deviceId = StringBuilder("")
                // Each MAC byte becomes two lowercase hex digits, zero-padded, so 0x0A becomes
                // "0a". Six bytes always give 12 characters.
                for (i in 0 until 6) {
                    val deviceInt = macBytes[i].toInt() and 0xff
                    val deviceIdHex = Integer.toHexString(deviceInt)
                    if (deviceIdHex.length < 2) deviceId.append(0)
                    deviceId.append(deviceIdHex)
                }

                var formatterMacAddress = deviceId.toString()
                val binData = String(keyBytes, Charsets.UTF_8)
                formatterMacAddress = formatterMacAddress.replace(":", "").lowercase()
                // A frame counts as the "key" kind only when the key bytes, read as UTF-8, start
                // with "key". Only then is the MAC reversed.
                val isTsBeacon = binData.startsWith("key")
                if (isTsBeacon && !TextUtils.isEmpty(formatterMacAddress) && formatterMacAddress.length == 12) {
                    // Reverse the byte order of the MAC address
                    val formatterBuilder = StringBuilder()
                    // The 12 hex digits are split into six pairs and appended in reverse, so
                    // "aabbccddeeff" becomes "ffeeddccbbaa".
                    val parts: MutableList<CharArray> = ArrayList(6)
                    var i = 0
                    while (i < 12) {
                        parts.add(charArrayOf(formatterMacAddress[i], formatterMacAddress[i + 1]))
                        i += 2
                    }
                    for (j in 5 downTo 0) {
                        formatterBuilder.append(parts[j])
                    }
                    formatterMacAddress = formatterBuilder.toString()
                }
                // The key text, raw key bytes and the MAC string (passed twice) fill the frame,
                // with isTsBeacon as the second flag.
                beaconFrame.update(
                    battery, 1,
                    binData, keyBytes, formatterMacAddress, formatterMacAddress,
                    false, isTsBeacon,
                    infoLevel, 101
                )
                return beaconFrame
            }
            // Layout: 2 id bytes, battery byte and version byte. Version 3 continues with a module
            // type, 2 info bytes, one skipped byte and 16 device id bytes (2 + 1 + 1 + 1 + 2 + 1 +
            // 16 = 24), which matches the minimum length.
            2000 -> {
                if (isValidFrame(byteArray).not()) return null
                if (dataInDec.size < 24) return null

                val tmdrLogicDeviceId = ByteArray(2)
                val advInfoBytes = ByteArray(2)
                var bb = ByteBuffer.wrap(dataInDec)

                bb.get(tmdrLogicDeviceId)
                battery = ((bb.get().toInt() shr 7) and 0x1) == 1
                val protocolV = bb.get().toInt() and 0xff
                if (protocolV == 3) {
                    // Only module types 0 and 3 are parsed; any other type ends in null.
                    val moduleType = bb.get().toInt() and 0xff
                    bb.get(advInfoBytes)
                    bb.get()

                    // module type 3 is a mobile device
                    if (moduleType == 0 || moduleType == 3) {
                        val isMobile = moduleType == 3

                        val deviceId = ByteArray(16)
                        bb.get(deviceId)

                        // Flag bits come from the second info byte: 1 audio, 2 touch, 4 call ring,
                        // 8 auto remote, 0x10 and 0x20 PIR.
                        val devInfo: Int = advInfoBytes[1].toInt()
                        val isAudio = (devInfo and 1) == 1
                        val isCallRing = (devInfo and 4) > 0
                        val isAutoRemote = (devInfo and 8) > 0
                        val isPir1 = (devInfo and 0x20) > 0
                        val isPir2 = (devInfo and 0x10) > 0
                        val isTouch = (devInfo and 2) > 0

                        // Any PIR or touch bit drops the frame.
                        if (!isPir1 && !isPir2 && !isTouch) {
                            val level: Int
                            val deviceSt: Int

                            // Cases: audio with call ring or auto remote gives 100/302, audio
                            // alone gives 100/300, and no audio with call ring or auto remote
                            // gives 200/301. No audio and neither of those bits returns null.
                            if (isAudio) {
                                if (isCallRing || isAutoRemote) {
                                    level = 100
                                    deviceSt = 302
                                } else {
                                    level = 100
                                    deviceSt = 300
                                }
                            } else {
                                if (!isCallRing && !isAutoRemote) return null
                                deviceSt = 301
                                level = 200
                            }

                            // A second record, 16-bit service data, supplies the status byte and
                            // the MAC bytes used as key material. Without it the frame is dropped.
                            val rawByteData = findRecord(byteArray, ScanRecord.DATA_TYPE_SERVICE_DATA_16_BIT)
                            if (rawByteData != null) {
                                val macBytes: ByteArray

                                // Adding 1 restores the record's length byte value, which counts
                                // the type byte. Length 12 means 11 content bytes (2 + 1 + 8), and
                                // length 20 means 19 (2 + 1 + 16).
                                if (rawByteData.size + 1 == 12) {
                                    macBytes = ByteArray(8)
                                } else if (rawByteData.size + 1 == 20) {
                                    macBytes = ByteArray(16)
                                } else {
                                    return null
                                }

                                bb = ByteBuffer.wrap(rawByteData)
                                // The first 2 content bytes are skipped, then one status byte is
                                // read before the MAC.
                                bb.get(ByteArray(2))
                                val status = (bb.get().toInt() and 0xff)
                                bb.get(macBytes)

                                // Status 0 maps to false and 1 to true; any other value drops the
                                // frame.
                                val accessLevelBoolValue = if (status == 0) {
                                    false
                                } else if (status == 1) {
                                    true
                                } else {
                                    return null
                                }

                                // A key derived from the MAC bytes decrypts the 16 device id bytes
                                // read earlier.
                                val key = CryptoUtils.encrypt(macBytes)
                                val decrypted = CryptoUtils.decrypt(key, key, deviceId)

                                // Mobile frames skip the printable-ASCII check because their bytes
                                // are re-encoded below instead of read as text.
                                if (isMobile || ByteUtils.isPrintableAscii(decrypted)) {
                                    var deviceNameUid = ""

                                    if (isMobile) {
                                        if (decrypted != null && decrypted.size != 0) {
                                            // BigInteger(1, …) reads the bytes as unsigned, and
                                            // toString(2) drops leading zeros. The padding
                                            // restores the full width, so 16 bytes always give 128
                                            // bits.
                                            var binaryRep = BigInteger(1, decrypted).toString(2)
                                            val padding = decrypted.size * 8 - binaryRep.length
                                            if (padding > 0) {
                                                val paddedBuilder = StringBuilder(binaryRep)
                                                for (p in 0 until padding) {
                                                    paddedBuilder.insert(0, "0")
                                                }
                                                binaryRep = paddedBuilder.toString()
                                            }

                                            // Every 6 bits become one of 0-9, a-z or A-Z
                                            val uidBuilder = StringBuilder()
                                            val length = binaryRep.length
                                            var start = 0
                                            // The bits are read in six-bit groups. 128 bits give
                                            // 21 full groups, and the last 2 bits are discarded by
                                            // the break.
                                            while (start < length) {
                                                val endIndex: Int = start + 6
                                                if (endIndex > length) break
                                                val intValue = Integer.parseInt(binaryRep.substring(start, endIndex), 2)

                                                // Mapping: 0–9 stay digits, 10–35 become a–z (10 +
                                                // 87 = 97, 'a'), and 36–61 become A–Z (36 + 29 = 65,
                                                // 'A'). Groups 62 and 63 append nothing.
                                                if (intValue < 10) {
                                                    uidBuilder.append(intValue)
                                                } else if (intValue < 36) {
                                                    uidBuilder.append((intValue + 87).toChar())
                                                } else if (intValue < 62) {
                                                    uidBuilder.append((intValue + 29).toChar())
                                                }

                                                start = endIndex
                                            }
                                            deviceNameUid = uidBuilder.toString()
                                        }
                                    } else {
                                        deviceNameUid = ByteUtils.decodeUtf8(decrypted)
                                    }

                                    // The MAC text and bytes, the derived uid, the auto-remote bit
                                    // and the status flag fill the frame with the level and state
                                    // chosen above.
                                    beaconFrame.update(
                                        battery, protocolV,
                                        ByteUtils.decodeUtf8(macBytes), macBytes, deviceNameUid, "",
                                        isAutoRemote, accessLevelBoolValue,
                                        level, deviceSt
                                    )

                                    return beaconFrame
                                }
                            }
                        }
                    }
                }
                return null
            }
            else -> return null
        }
        return null
    }

    return null
}

/**
 * Returns whether the records carry the expected marker value under type 2 or 3.
 */
fun isValidFrame(data: ByteArray?): Boolean {
    // The partial 16-bit UUID list is tried first, and the complete list only when no partial
    // record exists.
    var serviceUuids: ByteArray? = findRecord(data, ScanRecord.DATA_TYPE_SERVICE_UUIDS_16_BIT_PARTIAL)

    if (serviceUuids == null)
        serviceUuids = findRecord(data, ScanRecord.DATA_TYPE_SERVICE_UUIDS_16_BIT_COMPLETE)

    if (serviceUuids == null || serviceUuids.isEmpty()) return false

    // BigInteger(byte[]) reads the content as signed big-endian, unlike the little-endian selector
    // in parseFrame. Content 0x01, 0xA2 gives 0x01A2 = 418, which passes.
    val markerValue = BigInteger(serviceUuids).toInt()
    return markerValue == 418
}

/**
 * Find beacon info data in the record byte array.
 *
 * @param byteArray the byte array
 * @param key       the key
 * @return the record content, or null when no record has this type
 */
fun findRecord(byteArray: ByteArray?, key: Int): ByteArray? {
    // Records are laid out as a length byte, a type byte and (length − 1) content bytes, repeated.
    // The scan stops at a zero length byte.
    if (byteArray == null) return null
    val bb = ByteBuffer.wrap(byteArray)
    try {
        while (true) {
            // The length byte counts the type byte plus the content, so length 1 means an empty
            // content array.
            val len = (bb.get().toInt() and 0xff)
            if (len > 0) {
                val type = (bb.get().toInt() and 0xff)
                val content = ByteArray(len - 1)
                if (type == key) {
                    bb[content]
                    return content
                }
                // A non-matching record is skipped by reading its content into the discarded
                // array, which moves the position to the next length byte.
                bb[content]
            } else {
                break
            }
        }
    } catch (e: BufferUnderflowException) {
        // A record that runs past the end of the array ends the search. The exception is printed
        // and null is returned.
        e.printStackTrace()
    }
    return null
}

   /**
    * A null value passes. A non-null value whose arity differs gets a ClassCastException naming
    * the expected FunctionN interface, with its stack trace trimmed using this file's class name.
    */
   fun checkArity(arity: Int, o: Any?) {
      if (o != null && !isFunctionOfArity(arity, o)) {
         val bName = "kotlin.jvm.functions.Function$arity"
         val aName = o.javaClass.name
         val e = ClassCastException("$aName cannot be cast to $bName")
         KotlinChecks.sanitizeStackTrace(utilsClassName, e)
         throw e
      }
   }

/**
 * Nothing happens when the context chain holds no Activity. Width and height come from the
 * activity's window bounds, and density comes from the given context's resources.
 */
fun updateWindowMetrics(context: Context, listener: DisplayListener) {
        val activity = findActivity(context)
        if (activity != null) {
                val sdkInt = Build.VERSION.SDK_INT
                val bounds: Rect

                // Bounds come from the activity's window, density from the given context
                if (sdkInt >= Build.VERSION_CODES.R) {
                    val windowManager = activity.getSystemService(WindowManager::class.java)!!
                    // On R and later, the maximum window metrics supply the bounds directly.
                    bounds = windowManager.maximumWindowMetrics.bounds
                } else {
                    val windowManager = activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                    val display = windowManager.defaultDisplay
                    val size = Point()
                    display.getRealSize(size)
                    // Before R, the display's real size is used with its origin at 0,0.
                    bounds = Rect(0, 0, size.x, size.y)
                }

                val insetsCompat: InsetsCompat
                if (sdkInt >= Build.VERSION_CODES.R) {
                    if (sdkInt < Build.VERSION_CODES.R) {
                        throw Exception("Incompatible SDK version")
                    }
                    insetsCompat = WindowInsetsHelper.INSTANCE.currentInsets(activity)
                } else {
                    insetsCompat = (if (sdkInt >= Build.VERSION_CODES.R) Api30InsetsBuilder()
                        else if (sdkInt >= Build.VERSION_CODES.Q) Api29InsetsBuilder()
                        else LegacyInsetsBuilder()).build()
                }

                val left = bounds.left
                val top = bounds.top
                val right = bounds.right
                val bottom = bounds.bottom
                // Malformed bounds throw instead of producing negative sizes.
                if (left > right) {
                    throw IllegalArgumentException("Left must be less than or equal to right, left: $left, right: $right")
                }
                if (top > bottom) {
                    throw IllegalArgumentException("top must be less than or equal to bottom, top: $top, bottom: $bottom")
                }

                // The width/height is the area including insets
                val windowWidthInPx = Rect(left, top, right, bottom).width().toFloat()
                val windowHeightInPx = Rect(left, top, right, bottom).height().toFloat()

                val density = context.resources.displayMetrics.density
                // Passes 0 as the first argument, then width and height in pixels as floats, then
                // density.
                listener.target.updateDisplayMetrics(0, windowWidthInPx, windowHeightInPx, density)
        }
}

    /**
     * Unwraps ContextWrapper base contexts recursively until an Activity is found. Returns null on
     * a null context, a non-wrapper context or a null base context.
     */
    fun findActivity(context: Context?): Activity? {
        if (context == null) return null
        if (context is Activity) return context
        return if (context is ContextWrapper) {
            context.baseContext?.let { findActivity(it) }
        } else null
    }

    /**
     * Expects map["message"] to be a map holding a non-empty String "to". A missing entry throws
     * NullPointerException from requireNonNull, and wrong value types throw ClassCastException.
     */
    fun remoteMessageFromMap(map: Map<*, *>): RemoteMessage {
            val msg = Objects.requireNonNull<Any?>(map["message"]) as MutableMap<*, *>
            val to: String = Objects.requireNonNull(msg["to"]) as String
            val message = Bundle()
            val data = ArrayMap<Any?, Any?>()

            if (TextUtils.isEmpty(to)) {
                throw IllegalArgumentException("Invalid to: $to")
            }

            message.putString("google.to", to)
            val collapseKey: String? = msg["collapseKey"] as String?
            val messageId: String? = msg["messageId"] as String?
            val messageType: String? = msg["messageType"] as String?
            val ttl: Int? = msg["ttl"] as Int?
            val dataMap = msg["data"] as Map<*, *>?

            if (collapseKey != null) {
                message.putString("collapse_key", collapseKey)
            }
            if (messageType != null) {
                message.putString("message_type", messageType)
            }

            if (messageId != null) {
                message.putString("google.message_id", messageId)
            }

            if (ttl != null) {
                // ttl is stored as a string, and remoteMessageToMap accepts it in that form.
                message.putString("google.ttl", ttl.toString())
            }

            if (dataMap != null) {
                data.clear()
                data.putAll(dataMap)
            }

            val bundle = Bundle()

            // Every data key and value must be a String or null, or the casts throw.
            for (entry in data.entries) {
                bundle.putString(entry.key as String?, entry.value as String?)
            }

            // Message keys are added after the data entries, so a data entry with the same name as
            // a message key is overwritten.
            bundle.putAll(message)
            message.remove("from")

            return RemoteMessage(bundle)
        }

        // Mirrors Kotlin's function arity lookup without reflection
        fun isFunctionOfArity(arity: Int, o: Any?): Boolean {
            if (o !is Function<*>) return false
            val actualArity = when (o) {
                is FunctionBase<*> -> o.arity
                is Function0<*> -> 0
                is Function1<*, *> -> 1
                is Function2<*, *, *> -> 2
                is Function3<*, *, *, *> -> 3
                is Function4<*, *, *, *, *> -> 4
                is Function5<*, *, *, *, *, *> -> 5
                else -> -1
            }
            return actualArity == arity
        }
 /**
     * Returns a capacity that is sufficient to keep the map from being resized as long as it grows no
     * larger than expectedSize and the load factor is >= its default.
     * Negative sizes are returned unchanged.
     */
    fun collectionCapacity(expectedSize: Int): Int {
            // Examples: 0 gives 1, 2 gives 3, 12 gives (int)(16 + 1) = 17, and 1073741824 or more
            // gives Int.MAX_VALUE.
            var value = expectedSize
            if (value >= 0) {
                if (value < 3) {
                    value++
                } else if (value < 1073741824) {
                    value = (value / 0.75F + 1.0F).toInt()
                } else {
                    value = Int.MAX_VALUE
                }
            }
            return value
        }
 /** Called when a coroutine frame suspends; nothing further is done here. */
fun Continuation<*>.checkFrame() {
}

/**
 * Only non-null header fields are copied. "data", "ttl" and "sentTime" are always present, with an
 * empty map or 0 as defaults.
 */
fun remoteMessageToMap(remoteMessage: RemoteMessage): HashMap<String, Any?> {
            val output: HashMap<String, Any?> = HashMap()
            val data: HashMap<String, Any?> = HashMap()

            if (remoteMessage.bundle.getString("collapse_key") != null) {
                output.put("collapseKey", remoteMessage.bundle.getString("collapse_key"))
            }

            if (remoteMessage.bundle.getString("from") != null) {
                output.put("from", remoteMessage.bundle.getString("from"))
            }

            if (remoteMessage.bundle.getString("google.to") != null) {
                output.put("to", remoteMessage.bundle.getString("google.to"))
            }

            if (remoteMessage.messageId != null) {
                output.put("messageId", remoteMessage.messageId)
            }

            if (remoteMessage.bundle.getString("message_type") != null) {
                output.put("messageType", remoteMessage.bundle.getString("message_type"))
            }

            if (!remoteMessage.data.isEmpty()) {
                for (entry in remoteMessage.data.entries) {
                    data.put(entry.key, entry.value)
                }
            }

            output.put("data", data)
            // ttl may be stored as an Int or a numeric String. An unparsable string logs a warning
            // and leaves 0.
            val ttlObject: Any? = remoteMessage.bundle.get("google.ttl")
            var ttl = 0
            if (ttlObject is Int) {
                ttl = ttlObject
            } else if (ttlObject is String) {
                try {
                    ttl = ttlObject.toInt()
                } catch (nfe: NumberFormatException) {
                    Log.w(
                        "FirebaseMessaging",
                        "Invalid TTL: $ttlObject"
                    )
                }
            }
            output.put("ttl", ttl)
            // sentTime accepts a Long or a numeric String, with the same fallback to 0 and a
            // warning.
            val sentTimeObject: Any? = remoteMessage.bundle.get("google.sent_time")
            var sentTime: Long = 0
            if (sentTimeObject is Long) {
                sentTime = sentTimeObject
            } else if (sentTimeObject is String) {
                try {
                    sentTime = java.lang.Long.parseLong(sentTimeObject)
                } catch (nfe: NumberFormatException) {
                    Log.w(
                        "FirebaseMessaging",
                        "Invalid sent time: $sentTimeObject"
                    )
                }
            }
            output.put("sentTime", sentTime)

            // Notification text fields go into "notification", and platform-specific fields go
            // into its nested "android" map, which is always added even when empty.
            if (remoteMessage.notification != null) {
                val remoteNotification: RemoteNotification = remoteMessage.notification!!
                val notification: HashMap<String, Any?> = HashMap()
                val android: HashMap<String, Any?> = HashMap()

                val title = remoteNotification.title
                if (title != null) {
                    notification.put("title", title)
                }

                val titleLocKey = remoteNotification.titleLocKey
                if (titleLocKey != null) {
                    notification.put("titleLocKey", titleLocKey)
                }

                val titleLocArgs = remoteNotification.titleLocArgs
                if (titleLocArgs != null) {
                    // Localization argument arrays are converted to lists.
                    notification.put("titleLocArgs", Arrays.asList(*titleLocArgs))
                }

                val body = remoteNotification.body
                if (body != null) {
                    notification.put("body", body)
                }

                val bodyLocKey = remoteNotification.bodyLocKey
                if (bodyLocKey != null) {
                    notification.put("bodyLocKey", bodyLocKey)
                }

                val bodyLocArgs = remoteNotification.bodyLocArgs
                if (bodyLocArgs != null) {
                    notification.put("bodyLocArgs", Arrays.asList(*bodyLocArgs))
                }

                val channelId = remoteNotification.channelId
                if (channelId != null) {
                    android.put("channelId", channelId)
                }

                val clickAction = remoteNotification.clickAction
                if (clickAction != null) {
                    android.put("clickAction", clickAction)
                }

                val color = remoteNotification.color
                if (color != null) {
                    android.put("color", color)
                }

                val smallIcon = remoteNotification.smallIcon
                if (smallIcon != null) {
                    android.put("smallIcon", smallIcon)
                }

                val imageUrl = remoteNotification.imageUrl
                // The image URL is stored as the string form of its parsed Uri.
                if ((if (imageUrl != null) Uri.parse(imageUrl) else null) != null) {
                    android.put("imageUrl", Uri.parse(imageUrl).toString())
                }

                val link = remoteNotification.link
                if (link != null) {
                    android.put("link", link.toString())
                }

                val count = remoteNotification.count
                if (count != null) {
                    android.put("count", count)
                }

                val priority = remoteNotification.priority
                if (priority != null) {
                    android.put("priority", priority)
                }

                val sound = remoteNotification.sound
                if (sound != null) {
                    android.put("sound", sound)
                }

                val ticker = remoteNotification.ticker
                if (ticker != null) {
                    android.put("ticker", ticker)
                }

                val visibility = remoteNotification.visibility
                if (visibility != null) {
                    android.put("visibility", visibility)
                }

                val tag = remoteNotification.tag
                if (tag != null) {
                    android.put("tag", tag)
                }

                notification.put("android", android)

                output.put("notification", notification)
            }

            return output
}

    /**
     * Atomically updates the target upstream from null to the non-null `next` subscription, otherwise
     * disposes `next` and reports a [ProtocolViolationException] if the target was not already disposed.
     *
     * @param target the atomic where to set the next subscription
     * @param next   the next subscription, must not be null
     * @param type   the class of the deferred subscriber
     */
    fun setOnce(target: AtomicReference<Disposable?>, next: Disposable?, type: Class<*>) {
        // Retries the compare-and-set while the target still reads null, so a target that was
        // cleared in between can still be claimed.
        if (next == null) {
            throw NullPointerException("next is null")
        }
        do {
            if (target.compareAndSet(null, next)) {
                return
            }
        } while (target.get() == null)
        // Losing the race disposes next. The violation is reported only when the target holds
        // something other than the DISPOSED marker.
        next.dispose()
        if (target.get() !== DisposableHelper.DISPOSED) {
            val name = type.name
            RxJavaPlugins.onError(ProtocolViolationException("It is not allowed to subscribe with a(n) " + name + " multiple times. Please create a fresh instance of " + name + " and subscribe that to the target source instead."))
        }
    }

    /** Returns a map holding only the first entry of this map. */
    fun <K, V> Map<K, V>.firstEntryAsMap(): Map<K, V> {
       // Takes the first entry in the map's iteration order. An empty map throws
       // NoSuchElementException.
       val entry = entries.iterator().next()
       return Collections.singletonMap(entry.key, entry.value)
    }

    /** Returns whether this view or any view below it matches the matcher. */
    fun View?.containsMatchingView(matcher: ViewMatcher): Boolean {
       // Depth-first search that tests a view before its children and stops at the first match. A
       // null view gives false.
       if (this == null) return false
       if (matcher.matches(this)) return true

       if (this is ViewGroup) {
           var i = 0
           while (i < childCount) {
               if (getChildAt(i).containsMatchingView(matcher)) return true
               i++
           }
       }
        return false
    }

public fun withThreadContext(scopeContext: CoroutineScopeContext, receiver: Any?, threadValue: Any?,
                             block: Function2<Any?, Any?, Any?>, continuation: Continuation<*>): Any? {
    // The thread context is updated before the block runs and restored in finally, even when the
    // block throws.
    val undoContext: Any? = ThreadContextUtils.updateThreadContext(scopeContext, threadValue)

    val result: Any?
    try {
        val coroutineImpl = ContextContinuation(continuation, scopeContext)
        // The block is checked to take two arguments before it is invoked with the receiver and
        // the wrapped continuation.
        checkArity(2, block)
        result = block.invoke(receiver, coroutineImpl)
    } finally {
        ThreadContextUtils.restoreThreadContext(scopeContext, undoContext)
    }
    // When the block suspends, the COROUTINE_SUSPENDED marker is returned unchanged after
    // checkFrame is called on the original continuation.
    if (result === COROUTINE_SUSPENDED) {
        continuation.checkFrame()
    }
    return result
}
