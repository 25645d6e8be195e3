package app.parcel

import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.facebook.share.model.ShareVideo
import com.facebook.share.model.ShareVideoContent
import com.google.android.gms.auth.api.proxy.ProxyRequest
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.internal.GoogleSignInOptionsExtensionParcelable
import com.google.android.gms.auth.api.signin.internal.SignInConfiguration
import com.google.android.gms.common.Scopes
import com.google.android.gms.fido.common.Transport
import com.google.android.gms.fido.u2f.api.common.*
import com.google.android.gms.identitycredentials.CredentialOption
import com.google.android.gms.identitycredentials.GetCredentialRequest
import com.google.android.gms.identitycredentials.RegistrationRequest
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import protocol.ProtocolVersionException

@RunWith(RobolectricTestRunner::class)
class MultiTypeParcelCreatorTest {

    /** Writes [value] and reads it back through its CREATOR. */
    private fun back(value: Parcelable): Any {
        val parcel = Parcel.obtain()
        value.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        return (value.javaClass.getField("CREATOR").get(null) as Parcelable.Creator<*>).createFromParcel(parcel)
    }

    /** An object header of [size] bytes followed by [ints]. */
    private fun raw(size: Int, vararg ints: Int): Parcel = Parcel.obtain().apply {
        writeInt(0xFFFF4F45.toInt())
        writeInt(size)
        ints.forEach { writeInt(it) }
        setDataPosition(0)
    }

    @Test
    fun shareContentReadsNestedVideo() {
        val read = back(ShareVideoContent("title", "text", ShareVideo(Uri.parse("file:///v.mp4")))) as ShareVideoContent
        assertEquals("text", read.contentDescription)
        assertEquals(Uri.parse("file:///v.mp4"), read.video.localUrl)
        assertEquals(ShareVideoContent::class.java, ShareVideoContent.CREATOR.newArray(2).javaClass.componentType)
    }

    @Test
    fun proxyRequestPutsFieldsInConstructorOrder() {
        val headers = Bundle().apply { putString("Accept", "json") }
        val read = back(ProxyRequest(2, "https://a.test/x", 1, 3000L, byteArrayOf(7, 8), headers)) as ProxyRequest
        assertEquals(listOf(2, "https://a.test/x", 1, 3000L), listOf(read.versionCode, read.url, read.httpMethod, read.timeoutMillis))
        assertArrayEquals(byteArrayOf(7, 8), read.body)
        assertEquals("json", read.headers.getString("Accept"))
    }

    @Test
    fun signRequestReadsNestedKeysAndChannelId() {
        val handle = KeyHandle(1, byteArrayOf(1, 2), "U2F_V2", listOf(Transport.USB, Transport.NFC))
        val params = SignRequestParams(5, 30.5, Uri.parse("https://app.test"), byteArrayOf(9),
            listOf(RegisteredKey(handle, "challenge", "app")), ChannelIdValue(1, "cid", null), "hint")
        val read = back(params) as SignRequestParams
        assertEquals(listOf(5, 30.5, Uri.parse("https://app.test"), "hint"), listOf(read.requestId, read.timeoutSeconds, read.appId, read.displayHint))
        assertArrayEquals(byteArrayOf(9), read.defaultSignChallenge)
        val key = read.registeredKeys.single()
        assertEquals("challenge", key.challengeValue)
        assertArrayEquals(byteArrayOf(1, 2), key.keyHandle.bytes)
        assertEquals(listOf(Transport.USB, Transport.NFC), key.keyHandle.transports)
        assertEquals("cid", read.channelIdValue.stringValue)
        assertNull(read.channelIdValue.objectValue)
    }

    @Test
    fun identityCredentialsReadOptionListsAndKeepDefaults() {
        val option = CredentialOption("type", Bundle().apply { putInt("n", 4) }, null, "matcher", "req", "proto")
        val read = back(GetCredentialRequest(listOf(option), null, "https://origin.test", null)) as GetCredentialRequest
        assertEquals("https://origin.test", read.origin)
        val readOption = read.credentialOptions.single()
        assertEquals(listOf("type", "matcher", "req", "proto"), listOf(readOption.type, readOption.requestMatcher, readOption.requestType, readOption.protocolType))
        assertEquals(4, readOption.credentialRetrievalData.getInt("n"))
        assertNull(readOption.candidateQueryData)

        val registration = back(RegistrationRequest(byteArrayOf(1), null, null, "r", listOf(byteArrayOf(3, 4)))) as RegistrationRequest
        assertEquals("", registration.type)
        assertArrayEquals(byteArrayOf(3, 4), registration.protocolTypes.single())
        assertTrue((back(RegistrationRequest(null, null, "t", "r", null)) as RegistrationRequest).protocolTypes.isEmpty())
    }

    @Test
    fun signInConfigurationReadsItsOptions() {
        val extension = GoogleSignInOptionsExtensionParcelable(1, 7, Bundle().apply { putString("k", "v") })
        val options = GoogleSignInOptions(3, arrayListOf(Scopes.OPEN_ID), null, true, false, false,
            "client-id", null, mapOf(7 to extension), null)
        val read = back(SignInConfiguration("prod.pkg", options)) as SignInConfiguration
        assertEquals("prod.pkg", read.consumerPkgName)
        assertEquals("client-id", read.options.serverClientId)
        assertEquals(listOf(Scopes.OPEN_ID), read.options.scopes)
        assertEquals("v", read.options.extensions.single().bundle.getString("k"))
    }

    @Test
    fun unknownFieldsAreSkippedAndRepeatsKeepTheLaterValue() {
        // id 9 short form, id 1 long form (size in the next int): neither is ErrorResponseData's.
        val parcel = raw(36, 0x00040009, 77, 0xFFFF0001.toInt(), 4, 55, 0x00040002, 5, 0x00040002, 6)
        val read = ErrorResponseData.CREATOR.createFromParcel(parcel) as ErrorResponseData
        assertEquals(6, read.errorCode)
        assertNull(read.errorMessage)
        assertEquals(44, parcel.dataPosition())
    }

    @Test
    fun fieldsOverrunningTheObjectFail() {
        assertThrows(RuntimeException::class.java) {
            ErrorResponseData.CREATOR.createFromParcel(raw(4, 0x00040002, 5))
        }
    }

    @Test
    fun errorCodeFallsBackToOtherError() {
        fun code(n: Int) = ErrorCode.CREATOR.createFromParcel(Parcel.obtain().apply { writeInt(n); setDataPosition(0) })
        assertEquals(ErrorCode.TIMEOUT, code(5))
        assertEquals(ErrorCode.OTHER_ERROR, code(99))
    }

    @Test
    fun unknownProtocolVersionThrowsWrapped() {
        fun version(s: String) = ProtocolVersion.CREATOR.createFromParcel(Parcel.obtain().apply { writeString(s); setDataPosition(0) })
        assertEquals(ProtocolVersion.V2, version("U2F_V2"))
        val e = assertThrows(RuntimeException::class.java) { version("U2F_V9") }
        assertTrue(e.cause is ProtocolVersionException)
    }
}
