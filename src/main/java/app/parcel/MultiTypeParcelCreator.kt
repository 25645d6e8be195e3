/*
 * Rebuilds one of thirty Parcelable result types from a Parcel; parcelType fixes which one, with 0
 * to 28 each naming a type and every other value giving SignInConfiguration. Types 0 to 3 hand the
 * Parcel to the model's own constructor, and types 7 and 10 read one raw value with no header.
 * Every other type follows one pattern: read an object header, loop over field headers until
 * dataPosition reaches the bound that header call returned, dispatch on the field id, check the
 * end, then call the constructor. Fields absent from the data keep their declared defaults.
 * newArray branches on the same parcelType values, so both methods must change together.
 */
package app.parcel

import android.app.PendingIntent
import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.os.ResultReceiver

import com.facebook.share.model.SharePhotoContent
import com.facebook.share.model.ShareStoryContent
import com.facebook.share.model.ShareVideo
import com.facebook.share.model.ShareVideoContent
import com.google.android.gms.auth.api.proxy.ProxyRequest
import com.google.android.gms.auth.api.proxy.ProxyResponse
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.internal.GoogleSignInOptionsExtensionParcelable
import com.google.android.gms.auth.api.signin.internal.SignInConfiguration
import com.google.android.gms.fido.common.Transport
import com.google.android.gms.fido.u2f.api.common.ChannelIdValue
import com.google.android.gms.fido.u2f.api.common.ErrorCode
import com.google.android.gms.fido.u2f.api.common.ErrorResponseData
import com.google.android.gms.fido.u2f.api.common.KeyHandle
import com.google.android.gms.fido.u2f.api.common.ProtocolVersion
import com.google.android.gms.fido.u2f.api.common.RegisterRequest
import com.google.android.gms.fido.u2f.api.common.RegisterRequestParams
import com.google.android.gms.fido.u2f.api.common.RegisterResponseData
import com.google.android.gms.fido.u2f.api.common.RegisteredKey
import com.google.android.gms.fido.u2f.api.common.SignRequestParams
import com.google.android.gms.fido.u2f.api.common.SignResponseData
import com.google.android.gms.identitycredentials.ClearRegistryRequest
import com.google.android.gms.identitycredentials.ClearRegistryResponse
import com.google.android.gms.identitycredentials.Credential
import com.google.android.gms.identitycredentials.CredentialOption
import com.google.android.gms.identitycredentials.GetCredentialRequest
import com.google.android.gms.identitycredentials.GetCredentialResponse
import com.google.android.gms.identitycredentials.PendingGetCredentialHandle
import com.google.android.gms.identitycredentials.PendingImportCredentialsHandle
import com.google.android.gms.identitycredentials.RegisterExportResponse
import com.google.android.gms.identitycredentials.RegistrationRequest
import com.google.android.gms.identitycredentials.RegistrationResponse

import protocol.ProtocolVersionException

import java.util.Collections

/**
 * Creator for several parcelable types, chosen by [parcelType].
 * The low 16 bits of each field header hold the field id.
 */
class MultiTypeParcelCreator(
    val parcelType: Int,
) : Parcelable.Creator<Parcelable> {
    /**
     * The branch is chosen from parcelType on every call, and the parcel must sit at the start of
     * the object. Reading advances dataPosition, so reading the same object twice needs the
     * position reset between calls. Callers get the value typed only as Parcelable and must cast
     * it to the type that matches parcelType.
     */
    override fun createFromParcel(parcel: Parcel): Parcelable = when (parcelType) {
        // Types 0 to 3 are read entirely by each model's Parcel constructor, so none of the
        // header, loop or end-check handling below applies to them.
        0 -> SharePhotoContent(parcel)
        1 -> ShareStoryContent(parcel)
        2 -> ShareVideo(parcel)
        3 -> ShareVideoContent(parcel)
        4 -> {
            // The value returned here is used as the bound where this object's fields stop: the
            // loop keeps reading while dataPosition is below it, and ensureAtEnd receives the same
            // value afterwards.
            val startPosition = SafeParcelReader.validateObjectHeader(parcel)
            // Each local starts at the value the constructor receives when its field id never
            // appears: zero for the Int and Long fields and null for the object fields.
            var version: Int = 0
            var packageName: String? = null
            var callingUid: Int = 0
            var tokenId: ByteArray? = null
            var tokenExtra: Bundle? = null
            var lastFieldOrdinals: Long = 0L

            // Each pass reads one 32-bit field header and then that field's body. The loop ends
            // only if every SafeParcelReader call moves dataPosition past the field it handles,
            // including the skip call for unlisted ids.
            while (parcel.dataPosition() < startPosition) {
                val header = parcel.readInt()
                // With a header of 0x00080002 the mask keeps 0x0002, so the body is read into
                // version; the whole header, not just the id, is passed to the reader call. If an
                // id appears twice, the later read overwrites the earlier value.
                when (header and 0xFFFF) {
                    0x0001 -> packageName = SafeParcelReader.createString(header, parcel)
                    0x0002 -> version = SafeParcelReader.readInt(header, parcel)
                    0x0003 -> lastFieldOrdinals = SafeParcelReader.readLong(header, parcel)
                    0x0004 -> tokenId = SafeParcelReader.createByteArray(header, parcel)
                    0x0005 -> tokenExtra = SafeParcelReader.createBundle(header, parcel)
                    // Field 0x03E8 lies far from ids 1 to 5 but is handled like any other id,
                    // filling callingUid; its position in the data does not matter, since dispatch
                    // is by id alone.
                    0x03E8 -> callingUid = SafeParcelReader.readInt(header, parcel)
                    else -> SafeParcelReader.skipUnknownField(header, parcel)
                }
            }

            // Runs after the loop with the same bound, even when no field id matched and every
            // field was skipped.
            SafeParcelReader.ensureAtEnd(startPosition, parcel)

            // Constructor order differs from field id order: callingUid, from id 0x03E8, comes
            // first and packageName, from id 1, second, so adding a field means editing both the
            // when and this call.
            ProxyRequest(
                callingUid,
                packageName,
                version,
                lastFieldOrdinals,
                tokenId,
                tokenExtra,
            )
        }

        // Same loop as type 4, with requestId in field 1, a nested PendingIntent in field 2 and
        // callingUid again in field 0x03E8.
        5 -> {
            val startPosition = SafeParcelReader.validateObjectHeader(parcel)
            var callingUid: Int = 0
            var statusCode: Int = 0
            var contentType: PendingIntent? = null
            var requestId: Int = 0
            var headerList: Bundle? = null
            var bodyBytes: ByteArray? = null

            while (parcel.dataPosition() < startPosition) {
                val header = parcel.readInt()
                when (header and 0xFFFF) {
                    0x0001 -> requestId = SafeParcelReader.readInt(header, parcel)
                    // The nested PendingIntent is built through PendingIntent.CREATOR, and the
                    // cast to PendingIntent? lets a null result through instead of throwing.
                    0x0002 -> contentType = SafeParcelReader.createParcelable(parcel, header, PendingIntent.CREATOR) as PendingIntent?
                    0x0003 -> statusCode = SafeParcelReader.readInt(header, parcel)
                    0x0004 -> headerList = SafeParcelReader.createBundle(header, parcel)
                    0x0005 -> bodyBytes = SafeParcelReader.createByteArray(header, parcel)
                    0x03E8 -> callingUid = SafeParcelReader.readInt(header, parcel)
                    else -> SafeParcelReader.skipUnknownField(header, parcel)
                }
            }

            SafeParcelReader.ensureAtEnd(startPosition, parcel)

            // requestId, from field 1, is passed second, and the PendingIntent held in contentType
            // is passed third, ahead of statusCode from field 3.
            ProxyResponse(
                callingUid,
                requestId,
                contentType,
                statusCode,
                headerList,
                bodyBytes,
            )
        }

        // Only ids 2, 3 and 4 are known here, so a field with id 1 goes to skipUnknownField like
        // any other unlisted id.
        6 -> {
            val startPosition = SafeParcelReader.validateObjectHeader(parcel)
            var transport: Int = 0
            var publicKey: String? = null
            var id: String? = null

            while (parcel.dataPosition() < startPosition) {
                val header = parcel.readInt()
                when (header and 0xFFFF) {
                    0x0002 -> transport = SafeParcelReader.readInt(header, parcel)
                    0x0003 -> publicKey = SafeParcelReader.createString(header, parcel)
                    0x0004 -> id = SafeParcelReader.createString(header, parcel)
                    else -> SafeParcelReader.skipUnknownField(header, parcel)
                }
            }

            SafeParcelReader.ensureAtEnd(startPosition, parcel)

            // Arguments follow field ids 2, 3 and 4 in order; transport stays 0 and both strings
            // stay null when their fields are absent.
            ChannelIdValue(
                transport,
                publicKey,
                id,
            )
        }

        // No object header is read: the first int in the parcel is the code itself, and no end
        // check follows, so the parcel is left just past that one int.
        7 -> {
            val code = parcel.readInt()
            // values() builds a fresh array on each call and find returns the first constant whose
            // code equals the int read. A value that matches no constant yields OTHER_ERROR, so an
            // unrecognized code does not fail this branch.
            ErrorCode
                .values()
                .find { it.code == code }
                ?: ErrorCode.OTHER_ERROR
        }

        // Only ids 2 and 3 are handled; errorCode stays 0 and errorMessage null if their fields
        // are missing.
        8 -> {
            val startPosition = SafeParcelReader.validateObjectHeader(parcel)
            var errorCode: Int = 0
            var errorMessage: String? = null

            while (parcel.dataPosition() < startPosition) {
                val header = parcel.readInt()
                when (header and 0xFFFF) {
                    0x0002 -> errorCode = SafeParcelReader.readInt(header, parcel)
                    0x0003 -> errorMessage = SafeParcelReader.createString(header, parcel)
                    else -> SafeParcelReader.skipUnknownField(header, parcel)
                }
            }

            SafeParcelReader.ensureAtEnd(startPosition, parcel)

            ErrorResponseData(
                errorCode,
                errorMessage,
            )
        }

        // Four fields with ids 1 to 4, the last a list whose elements are built by
        // Transport.CREATOR.
        9 -> {
            val startPosition = SafeParcelReader.validateObjectHeader(parcel)
            var transport: Int = 0
            var keyHandle: ByteArray? = null
            var publicMode: String? = null
            var transports: ArrayList<Transport>? = null

            while (parcel.dataPosition() < startPosition) {
                val header = parcel.readInt()
                when (header and 0xFFFF) {
                    0x0001 -> transport = SafeParcelReader.readInt(header, parcel)
                    0x0002 -> keyHandle = SafeParcelReader.createByteArray(header, parcel)
                    0x0003 -> publicMode = SafeParcelReader.createString(header, parcel)
                    // transports stays null when field 4 is absent, which the constructor receives
                    // as null rather than as an empty list.
                    0x0004 -> transports = SafeParcelReader.createTypedList(parcel, header, Transport.CREATOR)
                    else -> SafeParcelReader.skipUnknownField(header, parcel)
                }
            }

            SafeParcelReader.ensureAtEnd(startPosition, parcel)

            // Arguments follow field ids 1 to 4 in order.
            KeyHandle(
                transport,
                keyHandle,
                publicMode,
                transports,
            )
        }

        // Reads one string with no object header or end check and turns it into a ProtocolVersion
        // through fromString.
        10 -> {
            try {
                ProtocolVersion.fromString(parcel.readString())
            } catch (e: ProtocolVersionException) {
                // The ProtocolVersionException is wrapped, so the failure leaves createFromParcel
                // as a RuntimeException that keeps the original exception as its cause.
                throw RuntimeException(e)
            }
        }

        // Fields 1 to 4 map one to one onto the constructor arguments in id order.
        11 -> {
            val startPosition = SafeParcelReader.validateObjectHeader(parcel)
            var transport: Int = 0
            var publicMode: String? = null
            var x: ByteArray? = null
            var accessToken: String? = null

            while (parcel.dataPosition() < startPosition) {
                val header = parcel.readInt()
                when (header and 0xFFFF) {
                    0x0001 -> transport = SafeParcelReader.readInt(header, parcel)
                    0x0002 -> publicMode = SafeParcelReader.createString(header, parcel)
                    0x0003 -> x = SafeParcelReader.createByteArray(header, parcel)
                    0x0004 -> accessToken = SafeParcelReader.createString(header, parcel)
                    else -> SafeParcelReader.skipUnknownField(header, parcel)
                }
            }

            SafeParcelReader.ensureAtEnd(startPosition, parcel)

            RegisterRequest(
                transport,
                publicMode,
                x,
                accessToken,
            )
        }

        // sets and `package` are read as boxed Int? and Double? values, so when their fields are
        // absent they stay null instead of falling back to zero.
        12 -> {
            val startPosition = SafeParcelReader.validateObjectHeader(parcel)
            var sets: Int? = null
            var `package`: Double? = null
            var y: Uri? = null
            // Both lists and the ChannelIdValue in field 7 are nested parcels built by the CREATOR
            // of their element type, so their parsing runs inside this loop before the outer end
            // check.
            var years: ArrayList<RegisterRequest>? = null
            var keys: ArrayList<RegisteredKey>? = null
            var certificates: ChannelIdValue? = null
            var append: String? = null

            while (parcel.dataPosition() < startPosition) {
                val header = parcel.readInt()
                when (header and 0xFFFF) {
                    0x0002 -> sets = SafeParcelReader.readIntegerObject(header, parcel)
                    0x0003 -> `package` = SafeParcelReader.readDoubleObject(header, parcel)
                    0x0004 -> y = SafeParcelReader.createParcelable(parcel, header, Uri.CREATOR) as Uri?
                    0x0005 -> years = SafeParcelReader.createTypedList(parcel, header, RegisterRequest.CREATOR)
                    0x0006 -> keys = SafeParcelReader.createTypedList(parcel, header, RegisteredKey.CREATOR)
                    0x0007 -> certificates = SafeParcelReader.createParcelable(parcel, header, ChannelIdValue.CREATOR) as ChannelIdValue?
                    0x0008 -> append = SafeParcelReader.createString(header, parcel)
                    else -> SafeParcelReader.skipUnknownField(header, parcel)
                }
            }

            SafeParcelReader.ensureAtEnd(startPosition, parcel)

            // Arguments follow field ids 2 to 8 in order, each null when its field is missing.
            RegisterRequestParams(
                sets,
                `package`,
                y,
                years,
                keys,
                certificates,
                append,
            )
        }

        // Three fields with ids 2 to 4: one byte array followed by two strings.
        13 -> {
            val startPosition = SafeParcelReader.validateObjectHeader(parcel)
            var publicKey: ByteArray? = null
            var transport: String? = null
            var x: String? = null

            while (parcel.dataPosition() < startPosition) {
                val header = parcel.readInt()
                when (header and 0xFFFF) {
                    0x0002 -> publicKey = SafeParcelReader.createByteArray(header, parcel)
                    0x0003 -> transport = SafeParcelReader.createString(header, parcel)
                    0x0004 -> x = SafeParcelReader.createString(header, parcel)
                    else -> SafeParcelReader.skipUnknownField(header, parcel)
                }
            }

            SafeParcelReader.ensureAtEnd(startPosition, parcel)

            // publicKey, read from field 2, is passed last, after the two strings from fields 3
            // and 4, so argument order does not follow id order here.
            RegisterResponseData(
                transport,
                x,
                publicKey,
            )
        }

        // Field 2 holds a nested KeyHandle built by KeyHandle.CREATOR; fields 3 and 4 are strings.
        14 -> {
            val startPosition = SafeParcelReader.validateObjectHeader(parcel)
            var handle: KeyHandle? = null
            var transport: String? = null
            var x: String? = null

            while (parcel.dataPosition() < startPosition) {
                val header = parcel.readInt()
                when (header and 0xFFFF) {
                    0x0002 -> handle = SafeParcelReader.createParcelable(parcel, header, KeyHandle.CREATOR) as KeyHandle?
                    0x0003 -> transport = SafeParcelReader.createString(header, parcel)
                    0x0004 -> x = SafeParcelReader.createString(header, parcel)
                    else -> SafeParcelReader.skipUnknownField(header, parcel)
                }
            }

            SafeParcelReader.ensureAtEnd(startPosition, parcel)

            // Arguments follow field ids 2, 3 and 4 in order.
            RegisteredKey(
                handle,
                transport,
                x,
            )
        }

        // Same layout as type 12 except field 5, which is a byte array here, and field 6, which is
        // a list of RegisteredKey rather than RegisterRequest.
        15 -> {
            val startPosition = SafeParcelReader.validateObjectHeader(parcel)
            var sets: Int? = null
            var `package`: Double? = null
            var y: Uri? = null
            var x: ByteArray? = null
            var data: ArrayList<RegisteredKey>? = null
            var certificates: ChannelIdValue? = null
            var append: String? = null

            while (parcel.dataPosition() < startPosition) {
                val header = parcel.readInt()
                when (header and 0xFFFF) {
                    0x0002 -> sets = SafeParcelReader.readIntegerObject(header, parcel)
                    0x0003 -> `package` = SafeParcelReader.readDoubleObject(header, parcel)
                    0x0004 -> y = SafeParcelReader.createParcelable(parcel, header, Uri.CREATOR) as Uri?
                    0x0005 -> x = SafeParcelReader.createByteArray(header, parcel)
                    0x0006 -> data = SafeParcelReader.createTypedList(parcel, header, RegisteredKey.CREATOR)
                    0x0007 -> certificates = SafeParcelReader.createParcelable(parcel, header, ChannelIdValue.CREATOR) as ChannelIdValue?
                    0x0008 -> append = SafeParcelReader.createString(header, parcel)
                    else -> SafeParcelReader.skipUnknownField(header, parcel)
                }
            }

            SafeParcelReader.ensureAtEnd(startPosition, parcel)

            // Arguments follow field ids 2 to 8 in order, matching the type 12 call.
            SignRequestParams(
                sets,
                `package`,
                y,
                x,
                data,
                certificates,
                append,
            )
        }

        // Four fields with ids 2 to 5: byte arrays in 2, 4 and 5 and a string in 3.
        16 -> {
            val startPosition = SafeParcelReader.validateObjectHeader(parcel)
            var data: ByteArray? = null
            var publicKey: String? = null
            var certificates: ByteArray? = null
            var x: ByteArray? = null

            while (parcel.dataPosition() < startPosition) {
                val header = parcel.readInt()
                when (header and 0xFFFF) {
                    0x0002 -> data = SafeParcelReader.createByteArray(header, parcel)
                    0x0003 -> publicKey = SafeParcelReader.createString(header, parcel)
                    0x0004 -> certificates = SafeParcelReader.createByteArray(header, parcel)
                    0x0005 -> x = SafeParcelReader.createByteArray(header, parcel)
                    else -> SafeParcelReader.skipUnknownField(header, parcel)
                }
            }

            SafeParcelReader.ensureAtEnd(startPosition, parcel)

            // The constructor gets field 2, then field 4, then field 3, then field 5, so
            // certificates and publicKey swap places relative to their ids.
            SignResponseData(
                data,
                certificates,
                publicKey,
                x,
            )
        }

        // No field ids are known for this type: every field is skipped, the end check still runs,
        // and the result carries nothing read from the parcel.
        17 -> {
            val startPosition = SafeParcelReader.validateObjectHeader(parcel)

            while (parcel.dataPosition() < startPosition) {
                val header = parcel.readInt()
                // A when with only an else branch sends every header, whatever its id, to
                // skipUnknownField.
                when (header and 0xFFFF) {
                    else -> SafeParcelReader.skipUnknownField(header, parcel)
                }
            }

            SafeParcelReader.ensureAtEnd(startPosition, parcel)

            ClearRegistryRequest()
        }

        // One Boolean field with id 1; cleared stays false when that field is absent.
        18 -> {
            val startPosition = SafeParcelReader.validateObjectHeader(parcel)
            var cleared: Boolean = false

            while (parcel.dataPosition() < startPosition) {
                val header = parcel.readInt()
                when (header and 0xFFFF) {
                    0x0001 -> cleared = SafeParcelReader.readBoolean(header, parcel)
                    else -> SafeParcelReader.skipUnknownField(header, parcel)
                }
            }

            SafeParcelReader.ensureAtEnd(startPosition, parcel)

            ClearRegistryResponse(cleared)
        }

        // A string in field 1 and a Bundle in field 2, passed to the constructor in that order.
        19 -> {
            val startPosition = SafeParcelReader.validateObjectHeader(parcel)
            var id: String? = null
            var position: Bundle? = null

            while (parcel.dataPosition() < startPosition) {
                val header = parcel.readInt()
                when (header and 0xFFFF) {
                    0x0001 -> id = SafeParcelReader.createString(header, parcel)
                    0x0002 -> position = SafeParcelReader.createBundle(header, parcel)
                    else -> SafeParcelReader.skipUnknownField(header, parcel)
                }
            }

            SafeParcelReader.ensureAtEnd(startPosition, parcel)

            Credential(
                id,
                position,
            )
        }

        // x, y and `package` are declared non-null String with a non-null starting value, which
        // they keep when fields 1, 5 or 6 are missing, while the Bundle fields and matrix stay
        // nullable.
        20 -> {
            val startPosition = SafeParcelReader.validateObjectHeader(parcel)
            var x: String = ""
            var y: String = ""
            var `package`: String = ""
            var sets: Bundle? = null
            var timeStartedAtNanos: Bundle? = null
            var matrix: String? = null

            while (parcel.dataPosition() < startPosition) {
                val header = parcel.readInt()
                when (header and 0xFFFF) {
                    0x0001 -> x = SafeParcelReader.createString(header, parcel)
                    0x0002 -> sets = SafeParcelReader.createBundle(header, parcel)
                    0x0003 -> timeStartedAtNanos = SafeParcelReader.createBundle(header, parcel)
                    0x0004 -> matrix = SafeParcelReader.createString(header, parcel)
                    0x0005 -> y = SafeParcelReader.createString(header, parcel)
                    0x0006 -> `package` = SafeParcelReader.createString(header, parcel)
                    else -> SafeParcelReader.skipUnknownField(header, parcel)
                }
            }

            SafeParcelReader.ensureAtEnd(startPosition, parcel)

            // Constructor order differs from id order: fields 1 to 4 come first, then y from field
            // 5 and `package` from field 6.
            CredentialOption(
                x,
                sets,
                timeStartedAtNanos,
                matrix,
                y,
                `package`,
            )
        }

        // A typed list, a Bundle, a string and a nested ResultReceiver in fields 1 to 4, passed in
        // id order.
        21 -> {
            val startPosition = SafeParcelReader.validateObjectHeader(parcel)
            var credentialOptions: ArrayList<CredentialOption>? = null
            var requestInfo: Bundle? = null
            var origin: String? = null
            var resultReceiver: ResultReceiver? = null

            while (parcel.dataPosition() < startPosition) {
                val header = parcel.readInt()
                when (header and 0xFFFF) {
                    0x0001 -> credentialOptions = SafeParcelReader.createTypedList(parcel, header, CredentialOption.CREATOR)
                    0x0002 -> requestInfo = SafeParcelReader.createBundle(header, parcel)
                    0x0003 -> origin = SafeParcelReader.createString(header, parcel)
                    // The ResultReceiver is rebuilt through ResultReceiver.CREATOR, and the cast
                    // accepts a null result.
                    0x0004 -> resultReceiver = SafeParcelReader.createParcelable(parcel, header, ResultReceiver.CREATOR) as ResultReceiver?
                    else -> SafeParcelReader.skipUnknownField(header, parcel)
                }
            }

            SafeParcelReader.ensureAtEnd(startPosition, parcel)

            GetCredentialRequest(
                credentialOptions,
                requestInfo,
                origin,
                resultReceiver,
            )
        }

        // One nested Credential in field 1, built through Credential.CREATOR; the response holds
        // null when the field is absent.
        22 -> {
            val startPosition = SafeParcelReader.validateObjectHeader(parcel)
            var credential: Credential? = null

            while (parcel.dataPosition() < startPosition) {
                val header = parcel.readInt()
                when (header and 0xFFFF) {
                    0x0001 -> credential = SafeParcelReader.createParcelable(parcel, header, Credential.CREATOR) as Credential?
                    else -> SafeParcelReader.skipUnknownField(header, parcel)
                }
            }

            SafeParcelReader.ensureAtEnd(startPosition, parcel)

            GetCredentialResponse(credential)
        }

        // One nested PendingIntent in field 1; types 23 and 24 share this shape and differ only in
        // the class they construct.
        23 -> {
            val startPosition = SafeParcelReader.validateObjectHeader(parcel)
            var pendingIntent: PendingIntent? = null

            while (parcel.dataPosition() < startPosition) {
                val header = parcel.readInt()
                when (header and 0xFFFF) {
                    0x0001 -> pendingIntent = SafeParcelReader.createParcelable(parcel, header, PendingIntent.CREATOR) as PendingIntent?
                    else -> SafeParcelReader.skipUnknownField(header, parcel)
                }
            }

            SafeParcelReader.ensureAtEnd(startPosition, parcel)

            PendingGetCredentialHandle(pendingIntent)
        }

        // Same field layout as type 23, with the PendingIntent from field 1 passed to
        // PendingImportCredentialsHandle.
        24 -> {
            val startPosition = SafeParcelReader.validateObjectHeader(parcel)
            var pendingIntent: PendingIntent? = null

            while (parcel.dataPosition() < startPosition) {
                val header = parcel.readInt()
                when (header and 0xFFFF) {
                    0x0001 -> pendingIntent = SafeParcelReader.createParcelable(parcel, header, PendingIntent.CREATOR) as PendingIntent?
                    else -> SafeParcelReader.skipUnknownField(header, parcel)
                }
            }

            SafeParcelReader.ensureAtEnd(startPosition, parcel)

            PendingImportCredentialsHandle(pendingIntent)
        }

        // No known fields: every header is skipped before the end check, and the result is built
        // with no arguments.
        25 -> {
            val startPosition = SafeParcelReader.validateObjectHeader(parcel)

            while (parcel.dataPosition() < startPosition) {
                val header = parcel.readInt()
                when (header and 0xFFFF) {
                    else -> SafeParcelReader.skipUnknownField(header, parcel)
                }
            }

            SafeParcelReader.ensureAtEnd(startPosition, parcel)

            RegisterExportResponse()
        }

        // Two byte arrays, two strings and a list of byte arrays in fields 1 to 5; the strings and
        // the list start non-null and keep those values when their fields are missing.
        26 -> {
            val startPosition = SafeParcelReader.validateObjectHeader(parcel)
            var x: ByteArray? = null
            var y: ByteArray? = null
            var `package`: String = ""
            var sets: String = ""
            var orArrays: List<ByteArray> = Collections.emptyList()

            while (parcel.dataPosition() < startPosition) {
                val header = parcel.readInt()
                when (header and 0xFFFF) {
                    0x0001 -> x = SafeParcelReader.createByteArray(header, parcel)
                    0x0002 -> y = SafeParcelReader.createByteArray(header, parcel)
                    0x0003 -> `package` = SafeParcelReader.createString(header, parcel)
                    0x0004 -> sets = SafeParcelReader.createString(header, parcel)
                    // orArrays starts as an immutable empty list, so without field 5 the
                    // constructor gets that empty list rather than null.
                    0x0005 -> orArrays = SafeParcelReader.createByteArrayList(header, parcel)
                    else -> SafeParcelReader.skipUnknownField(header, parcel)
                }
            }

            SafeParcelReader.ensureAtEnd(startPosition, parcel)

            RegistrationRequest(
                x,
                y,
                `package`,
                sets,
                orArrays,
            )
        }

        // No known fields, handled like types 17 and 25: skip everything, check the end, construct
        // with no arguments.
        27 -> {
            val startPosition = SafeParcelReader.validateObjectHeader(parcel)

            while (parcel.dataPosition() < startPosition) {
                val header = parcel.readInt()
                when (header and 0xFFFF) {
                    else -> SafeParcelReader.skipUnknownField(header, parcel)
                }
            }

            SafeParcelReader.ensureAtEnd(startPosition, parcel)

            RegistrationResponse()
        }

        // Two ints and a Bundle in fields 1 to 3, passed in id order; both ints stay 0 when
        // absent.
        28 -> {
            val startPosition = SafeParcelReader.validateObjectHeader(parcel)
            var versionCode: Int = 0
            var requests: Int = 0
            var additional: Bundle? = null

            while (parcel.dataPosition() < startPosition) {
                val header = parcel.readInt()
                when (header and 0xFFFF) {
                    0x0001 -> versionCode = SafeParcelReader.readInt(header, parcel)
                    0x0002 -> requests = SafeParcelReader.readInt(header, parcel)
                    0x0003 -> additional = SafeParcelReader.createBundle(header, parcel)
                    else -> SafeParcelReader.skipUnknownField(header, parcel)
                }
            }

            SafeParcelReader.ensureAtEnd(startPosition, parcel)

            GoogleSignInOptionsExtensionParcelable(
                versionCode,
                requests,
                additional,
            )
        }

        else -> {
            // Reached for any parcelType outside 0 to 28, negative values included, so a
            // parcelType of 29 or -1 both decode as SignInConfiguration.
            val startPosition = SafeParcelReader.validateObjectHeader(parcel)
            var account: String? = null
            var options: GoogleSignInOptions? = null

            while (parcel.dataPosition() < startPosition) {
                val header = parcel.readInt()
                when (header and 0xFFFF) {
                    0x0002 -> account = SafeParcelReader.createString(header, parcel)
                    // Only ids 2 and 5 are handled; field 5 is a nested GoogleSignInOptions, and
                    // ids such as 1, 3 or 4 are skipped.
                    0x0005 -> options = SafeParcelReader.createParcelable(parcel, header, GoogleSignInOptions.CREATOR) as GoogleSignInOptions?
                    else -> SafeParcelReader.skipUnknownField(header, parcel)
                }
            }

            SafeParcelReader.ensureAtEnd(startPosition, parcel)

            SignInConfiguration(
                account,
                options,
            )
        }
    }

    // Each branch creates an array of its own element type.
    @Suppress("UNCHECKED_CAST")
    override fun newArray(parcels: Int): Array<Parcelable?> = when (parcelType) {
        // Each array is created with its concrete element class, and the final cast to
        // Array<Parcelable?> succeeds because JVM arrays are covariant. Storing an element of a
        // different Parcelable type in the returned array throws ArrayStoreException, and a
        // negative size throws NegativeArraySizeException.
        0 -> arrayOfNulls<SharePhotoContent>(parcels)
        1 -> arrayOfNulls<ShareStoryContent>(parcels)
        2 -> arrayOfNulls<ShareVideo>(parcels)
        3 -> arrayOfNulls<ShareVideoContent>(parcels)
        4 -> arrayOfNulls<ProxyRequest>(parcels)
        5 -> arrayOfNulls<ProxyResponse>(parcels)
        6 -> arrayOfNulls<ChannelIdValue>(parcels)
        // ErrorCode and ProtocolVersion arrays are typed by their own class too, even though their
        // createFromParcel branches read a raw value instead of an object header.
        7 -> arrayOfNulls<ErrorCode>(parcels)
        8 -> arrayOfNulls<ErrorResponseData>(parcels)
        9 -> arrayOfNulls<KeyHandle>(parcels)
        10 -> arrayOfNulls<ProtocolVersion>(parcels)
        11 -> arrayOfNulls<RegisterRequest>(parcels)
        12 -> arrayOfNulls<RegisterRequestParams>(parcels)
        13 -> arrayOfNulls<RegisterResponseData>(parcels)
        14 -> arrayOfNulls<RegisteredKey>(parcels)
        15 -> arrayOfNulls<SignRequestParams>(parcels)
        16 -> arrayOfNulls<SignResponseData>(parcels)
        17 -> arrayOfNulls<ClearRegistryRequest>(parcels)
        18 -> arrayOfNulls<ClearRegistryResponse>(parcels)
        19 -> arrayOfNulls<Credential>(parcels)
        20 -> arrayOfNulls<CredentialOption>(parcels)
        21 -> arrayOfNulls<GetCredentialRequest>(parcels)
        22 -> arrayOfNulls<GetCredentialResponse>(parcels)
        23 -> arrayOfNulls<PendingGetCredentialHandle>(parcels)
        24 -> arrayOfNulls<PendingImportCredentialsHandle>(parcels)
        25 -> arrayOfNulls<RegisterExportResponse>(parcels)
        26 -> arrayOfNulls<RegistrationRequest>(parcels)
        27 -> arrayOfNulls<RegistrationResponse>(parcels)
        // The last numbered case is 28, as in createFromParcel; any other value falls to
        // SignInConfiguration in both methods, so a new type needs a case added in both switches.
        28 -> arrayOfNulls<GoogleSignInOptionsExtensionParcelable>(parcels)
        else -> arrayOfNulls<SignInConfiguration>(parcels)
    } as Array<Parcelable?>
}
