/*
 * Checks the Parcelable creators for Facebook share models and for Play services FIDO2, U2F and
 * auth proxy types. Some values pass through the shared roundTrip helper. Others are read from
 * parcels built by hand, either in the plain order a creator reads or in the framed layout that
 * ParcelWriter produces, where each object and each field carries an id and a byte size. The
 * framing cases check that an unknown field is skipped and that sizes which are too large or wrong
 * are rejected. The last check loads 90 classes by name and confirms that each CREATOR's newArray
 * builds an array of exactly that class.
 */
package app.parcel

import android.accounts.Account
import android.app.Application
import android.net.Uri
import android.os.BadParcelableException
import android.os.Bundle
import android.os.Parcelable
import app.wrapper.MultiAdapter
import com.facebook.share.model.CameraEffectArguments
import com.facebook.share.model.ShareCameraEffectContent
import com.facebook.share.model.ShareHashtag
import com.google.android.gms.auth.api.proxy.ProxyRequest
import com.google.android.gms.auth.api.proxy.ProxyResponse
import com.google.android.gms.fido.common.Transport
import com.google.android.gms.fido.fido2.api.common.ErrorCode
import com.google.android.gms.fido.fido2.api.common.FidoAppIdExtension
import com.google.android.gms.fido.fido2.api.common.FidoCredentialDetails
import com.google.android.gms.fido.u2f.api.common.ChannelIdValue
import com.google.android.gms.fido.u2f.api.common.ErrorResponseData
import com.google.android.gms.fido.u2f.api.common.KeyHandle
import com.google.android.gms.fido.u2f.api.common.ProtocolVersion
import com.google.android.gms.fido.u2f.api.common.RegisterRequest
import com.google.android.gms.fido.u2f.api.common.RegisterRequestParams
import com.google.android.gms.fido.u2f.api.common.RegisterResponseData
import com.google.android.gms.fido.u2f.api.common.RegisteredKey
import com.google.android.gms.fido.u2f.api.common.SignRequestParams
import com.google.android.gms.fido.u2f.api.common.SignResponseData
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import writer.ParcelWriter
import com.google.android.gms.fido.u2f.api.common.ErrorCode as U2fErrorCode

/**
 * Robolectric provides working Parcel, Bundle and Uri classes on the JVM, and the plain
 * Application keeps app-specific startup out of these runs.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ParcelCreatorTest {

    @Test
    fun fido2Values() {
        // Enum-like kinds must come back as the same constant instance, so identity is asserted
        // rather than equality.
        assertSame(ErrorCode.TIMEOUT_ERR, roundTrip(ErrorCode.TIMEOUT_ERR))
        assertEquals("https://app.example", roundTrip(FidoAppIdExtension("https://app.example")).appId)
        val account = Account("u@example.com", "com.example")
        val details = roundTrip(FidoCredentialDetails("u", "U", byteArrayOf(1), byteArrayOf(2, 3), true, false, 42L, account, true))
        // The scalar fields go into one list so that a single equality check covers them. The byte
        // arrays stay out because List equality compares arrays by identity, so credentialId is
        // checked separately by content.
        assertEquals(listOf<Any?>("u", "U", true, false, 42L, account, true), listOf(details.userName, details.displayName,
                details.discoverable, details.paymentCredential, details.lastUsedTime, details.account, details.backupEligible))
        assertArrayEquals(byteArrayOf(2, 3), details.credentialId)
    }

    @Test
    fun shareCameraEffectContent() {
        // ShareHashtag is built from a parcel that holds only one string, which shows that its
        // creator reads nothing but the hashtag text.
        val hashtag = ShareHashtag.CREATOR.createFromParcel(parcelOf { writeString("#tag") })
        // The Bundle is reached through the adapter's delegate so that a param can be put in
        // before CameraEffectArguments is parceled.
        val arguments = MultiAdapter(29)
        (arguments.delegate as Bundle).putString("effect", "blur")
        // The writes follow the exact order the ShareCameraEffectContent creator reads: URL,
        // string list, three strings, hashtag, effect id, arguments, then textures. A shifted or
        // missing write would misalign every read after it.
        val raw = parcelOf {
            writeParcelable(Uri.parse("https://share.example"), 0)
            writeStringList(listOf("p1"))
            writeString("place"); writeString("page"); writeString("ref")
            writeParcelable(hashtag, 0)
            writeString("effect-1")
            writeParcelable(CameraEffectArguments(arguments), 0)
            // A null parcelable in the textures slot stands for textures that are absent.
            writeParcelable(null, 0)
        }
        // The value is read from the raw parcel and then round-tripped, so both the creator's read
        // order and the object's own write order are exercised.
        val content = roundTrip(ShareCameraEffectContent.CREATOR.createFromParcel(raw))
        assertEquals(listOf<Any?>(Uri.parse("https://share.example"), listOf("p1"), "ref", "#tag", "effect-1"),
                listOf(content.contentUrl, content.peopleIds, content.ref, content.shareHashtag.hashtag, content.effectId))
        // The arguments Bundle keeps its "blur" entry through two parcelings, the hand-built one
        // and the round trip.
        assertEquals("blur", content.arguments.params.getString("effect"))
        // absent textures come back empty, not null
        assertTrue(content.textures.params.isEmpty)
    }

    @Test
    fun proxyRequestAndResponse() {
        val headers = Bundle().apply { putString("Accept", "application/json") }
        // The request body array is written but not asserted, and the headers Bundle is checked
        // through its single entry.
        val request = roundTrip(ProxyRequest(2, "https://api.example/v1", 1, 5000L, byteArrayOf(7), headers))
        assertEquals(listOf<Any?>(2, "https://api.example/v1", 1, 5000L, "application/json"),
                listOf(request.versionCode, request.url, request.httpMethod, request.timeoutMillis, request.headers.getString("Accept")))
        // A null recoveryIntent must come back as null, and the body array is compared by content
        // below.
        val response = roundTrip(ProxyResponse(1, 0, null, 200, headers, byteArrayOf(9)))
        assertEquals(listOf<Any?>(1, 0, null, 200), listOf(response.versionCode, response.gmsStatusCode, response.recoveryIntent, response.statusCode))
        assertArrayEquals(byteArrayOf(9), response.body)
    }

    @Test
    fun u2fValues() {
        // One RegisteredKey is shared by the register and sign requests below, and its transport
        // list must keep USB ahead of NFC.
        val key = RegisteredKey(KeyHandle(1, byteArrayOf(5), "U2F_V2", listOf(Transport.USB, Transport.NFC)), "challenge", "app")
        // The nested register request list, key list and channel id value are each read back
        // inside the parent, so their creators are exercised too.
        val register = roundTrip(RegisterRequestParams(7, 30.0, Uri.parse("https://app.example"),
                listOf(RegisterRequest(1, "U2F_V2", byteArrayOf(1), "app")), listOf(key), ChannelIdValue(2, "sv", null), "hint"))
        assertEquals(listOf<Any?>(7, 30.0, Uri.parse("https://app.example"), "U2F_V2", "hint"),
                listOf(register.requestId, register.timeoutSeconds, register.appId, register.registerRequests[0].version, register.displayHint))
        assertEquals(listOf(Transport.USB, Transport.NFC), register.registeredKeys[0].keyHandle.transports)
        assertEquals("sv", register.channelIdValue.stringValue)
        // A null requestId and a null timeoutSeconds must come back as null rather than as a zero
        // default.
        val sign = roundTrip(SignRequestParams(null, null, null, byteArrayOf(3), listOf(key), null, null))
        assertEquals(listOf(null, null, "challenge"), listOf(sign.requestId, sign.timeoutSeconds, sign.registeredKeys[0].challenge))
        val signed = roundTrip(SignResponseData(byteArrayOf(1), byteArrayOf(2), "client", byteArrayOf(3)))
        assertArrayEquals(byteArrayOf(2), signed.signatureData)
        assertEquals("client", signed.clientData)
        assertEquals("U2F_V1", roundTrip(RegisterResponseData("U2F_V1", "client", byteArrayOf(4))).protocolVersion)
        assertEquals("bad", roundTrip(ErrorResponseData(2, "bad")).errorMessage)
        // The U2F ErrorCode is imported under an alias because the FIDO2 package has an ErrorCode
        // with the same simple name.
        assertSame(U2fErrorCode.TIMEOUT, roundTrip(U2fErrorCode.TIMEOUT))
        assertSame(ProtocolVersion.V2, roundTrip(ProtocolVersion.V2))
    }

    @Test
    fun bareKindsAndUnknownCodes() {
        // Bare kinds are read from a single int or string with no object header, and here the int
        // 18 reads as SECURITY_ERR.
        assertSame(ErrorCode.SECURITY_ERR, ErrorCode.CREATOR.createFromParcel(parcelOf { writeInt(18) }))
        // For the same unknown code 99, the FIDO2 error kind throws IllegalArgumentException,
        // while the U2F error kind falls back to OTHER_ERROR.
        assertThrows(IllegalArgumentException::class.java) { ErrorCode.CREATOR.createFromParcel(parcelOf { writeInt(99) }) }
        assertSame(U2fErrorCode.OTHER_ERROR, U2fErrorCode.CREATOR.createFromParcel(parcelOf { writeInt(99) }))
        // A null version string maps to UNKNOWN, but an unrecognised non-null string throws.
        assertSame(ProtocolVersion.UNKNOWN, ProtocolVersion.CREATOR.createFromParcel(parcelOf { writeString(null) }))
        assertThrows(RuntimeException::class.java) { ProtocolVersion.CREATOR.createFromParcel(parcelOf { writeString("U2F_V9") }) }
    }

    @Test
    fun safeParcelFraming() {
        // an unknown field id is skipped by its size
        val error = ErrorResponseData.CREATOR.createFromParcel(parcelOf {
            // beginObjectHeader writes an object header with id 20293 and returns a start
            // position. finishObjectHeader needs that position to fill in the object's size once
            // every field is written.
            val start = ParcelWriter.beginObjectHeader(20293, this)
            // Field 9 comes before the known fields, so skipping it must land exactly on field 2's
            // header.
            ParcelWriter.writeString(this, 9, "extra", false)
            // Field 2 carries errorCode and field 3 carries errorMessage, as the assertion below
            // confirms.
            ParcelWriter.writeInt(this, 2, 3)
            ParcelWriter.writeString(this, 3, "message", false)
            ParcelWriter.finishObjectHeader(start, this)
        })
        assertEquals(listOf<Any?>(3, "message"), listOf(error.errorCode, error.errorMessage))
        // an object size past the data, a field running past its object, an int field of size 8
        for (raw in listOf(
                parcelOf { writeInt(-0x10000 or 20293); writeInt(400); writeInt(0) },
                parcelOf { writeInt(-0x10000 or 20293); writeInt(8); writeInt(12 shl 16 or 9); writeInt(0); writeInt(0); writeInt(0) },
                parcelOf { writeInt(-0x10000 or 20293); writeInt(12); writeInt(8 shl 16 or 2); writeLong(1) })) {
            // A header int keeps its id in the low 16 bits and its size in the high 16, and an
            // all-ones high half means the size follows as the next int. In the third case, size
            // 12 covers the 4-byte field header plus the 8-byte long exactly, so only the int
            // field's size of 8 is wrong. In the second case, the object ends at byte 16 while
            // field 9 claims 12 bytes starting at byte 12. In the first case, 400 bytes are
            // claimed but only 4 follow.
            assertThrows(BadParcelableException::class.java) { ErrorResponseData.CREATOR.createFromParcel(raw) }
        }
        // a header of another id is no object
        assertThrows(BadParcelableException::class.java) { ErrorResponseData.CREATOR.createFromParcel(parcelOf { writeInt(-0x10000 or 7); writeInt(0) }) }
    }

    @Test
    fun newArrayGivesEachKindsClass() {
        // every class whose CREATOR is one of the three creators, by package
        val classes = mapOf(
            "androidx.versionedparcelable" to "ParcelImpl",
            "com.facebook" to "AccessToken AuthenticationToken AuthenticationTokenClaims AuthenticationTokenHeader FacebookRequestError GraphRequest\$ParcelableResourceWithMimeType Profile",
            "com.facebook.share.model" to "AppGroupCreationContent CameraEffectArguments CameraEffectTextures GameRequestContent ShareCameraEffectContent ShareHashtag ShareLinkContent ShareMediaContent ShareMessengerURLActionButton SharePhoto SharePhotoContent ShareStoryContent ShareVideo ShareVideoContent",
            "com.google.android.gms.auth" to "AccountChangeEvent AccountChangeEventsRequest AccountChangeEventsResponse TokenData",
            "com.google.android.gms.auth.api.proxy" to "ProxyRequest ProxyResponse",
            "com.google.android.gms.auth.api.signin.internal" to "GoogleSignInOptionsExtensionParcelable SignInConfiguration",
            "com.google.android.gms.auth.blockstore" to "DeleteBytesRequest RetrieveBytesRequest StoreBytesData",
            "com.google.android.gms.auth.blockstore.restorecredential" to "ClearRestoreCredentialRequest CreateRestoreCredentialRequest CreateRestoreCredentialResponse GetRestoreCredentialRequest GetRestoreCredentialResponse",
            "com.google.android.gms.common.server.response" to "SafeParcelResponse",
            "com.google.android.gms.common.stats" to "WakeLockEvent",
            "com.google.android.gms.fido.fido2.api.common" to "ErrorCode FidoAppIdExtension FidoCredentialDetails",
            "com.google.android.gms.fido.u2f.api.common" to "ChannelIdValue ErrorCode ErrorResponseData KeyHandle ProtocolVersion RegisterRequest RegisterRequestParams RegisterResponseData RegisteredKey SignRequestParams SignResponseData",
            "com.google.android.gms.identitycredentials" to "ClearRegistryRequest ClearRegistryResponse Credential CredentialOption GetCredentialRequest GetCredentialResponse PendingGetCredentialHandle PendingImportCredentialsHandle RegisterExportResponse RegistrationRequest RegistrationResponse",
            "com.google.android.gms.measurement.internal" to "zzaf zzah zzao zzbe zzbg zzoh zzom zzoo zzoq",
            "com.google.firebase.auth" to "ActionCodeSettings EmailAuthCredential FacebookAuthCredential GenericOAuthCredential GithubAuthCredential GoogleAuthCredential PhoneAuthCredential PhoneAuthProvider\$ForceResendingToken PhoneMultiFactorInfo PlayGamesAuthCredential TotpMultiFactorInfo TwitterAuthCredential UserProfileChangeRequest zzan",
            "com.linecorp.linesdk.internal.pkce" to "PKCECode",
            "com.linecorp.linesdk.openchat" to "OpenChatRoomInfo"
        )
        // The escaped dollar sign gives nested classes the binary name that Class.forName needs,
        // and any name that does not resolve fails here with ClassNotFoundException.
        val types = classes.flatMap { (pkg, names) -> names.split(" ").map { Class.forName("$pkg.$it") } }
        // Pinning the count at 90 makes the check fail if an entry is dropped from the map.
        assertEquals(90, types.size)
        for (type in types) {
            // CREATOR is a static field, so it is read with a null receiver.
            val creator = type.getField("CREATOR").get(null) as Parcelable.Creator<*>
            // The component type must be the requesting class itself, not Parcelable, so a creator
            // shared by several kinds has to know which class it is serving.
            assertEquals(type, creator.newArray(2).javaClass.componentType)
        }
        // A new array from this creator holds only nulls, with no slot filled in advance.
        assertNull(ParcelCreator(22).newArray(1)[0])
    }
}
