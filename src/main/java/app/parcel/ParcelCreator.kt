/*
 * Rebuilds objects from a Parcel for 30 result kinds, chosen by the integer `type` the creator was
 * built with: values 0 to 28 each name one class, and any other value falls through to
 * SignResponseData. The share-model kinds read themselves through their own Parcel constructors.
 * The two error-code kinds and the protocol-version kind read one bare int or string. The auth
 * proxy and FIDO kinds are decoded field by field through ParcelReader: read the object's end,
 * loop over headers dispatching on the field id, skip ids not listed, then check the position
 * before calling the constructor. newArray keeps the same type-to-class table, so a new kind must
 * get the same number in both methods.
 */
package app.parcel

import android.accounts.Account
import android.app.PendingIntent
import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

import com.facebook.share.model.AppGroupCreationContent
import com.facebook.share.model.CameraEffectArguments
import com.facebook.share.model.CameraEffectTextures
import com.facebook.share.model.GameRequestContent
import com.facebook.share.model.ShareCameraEffectContent
import com.facebook.share.model.ShareHashtag
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.model.ShareMediaContent
import com.facebook.share.model.ShareMessengerURLActionButton
import com.facebook.share.model.SharePhoto
import com.facebook.share.model.SharePhotoContent
import com.facebook.share.model.ShareStoryContent
import com.facebook.share.model.ShareVideo
import com.facebook.share.model.ShareVideoContent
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

import app.wrapper.MultiAdapter
import bundles.TexturesBundle
import reader.ParcelReader
import protocol.ProtocolVersionException

import java.util.ArrayList

// One creator shared by many parcelable classes; `type` selects which class is built.
class ParcelCreator(@JvmField val type: Int) : Parcelable.Creator<Any> {

    /**
     * Each branch must consume exactly the bytes one object of its class wrote, starting at the
     * parcel's current position. A branch that reads too little or too much shifts every later
     * read from the same parcel. A `type` outside 0 to 28, negative values included, reaches the
     * last branch and is read as SignResponseData.
     */
    override fun createFromParcel(parcel: Parcel): Any {
        return when (type) {
            0 -> {
                // Type 0 is a single bare int with no header or end marker. toErrorCode maps it to
                // the FIDO2 ErrorCode enum, which is a different enum from the u2f one used by
                // type 20.
                val code = parcel.readInt()
                try {
                    ErrorCode.toErrorCode(code)
                } catch (e: UnknownCodeException) {
                    // Unlike type 20, an int with no matching code gets no default here. The
                    // failure is rethrown as an IllegalArgumentException wrapping the original,
                    // which ends the read.
                    throw IllegalArgumentException(e)
                }
            }
            1 -> {
                // readObjectEnd returns the absolute end position of this object's field block; the
                // loop reads field headers until that position, so fields may arrive in any order
                // and a field that never appears keeps its default.
                val end = ParcelReader.readObjectEnd(parcel)
                // Stays null when the parcel has no field 2, and FidoAppIdExtension is then built
                // with that null.
                var appId: String? = null
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    // the low 16 bits of a field header hold the field id
                    if ((header and 0xFFFF) != 2) {
                        ParcelReader.skipUnknownField(header, parcel)
                        continue
                    }
                    // If field 2 appears more than once, the last value read wins, because each
                    // read overwrites appId.
                    appId = ParcelReader.readString(header, parcel)
                }
                // ensureAtEnd checks the read position against `end` once the loop is done, so a
                // field reader that read too much or too little for its header shows up here and
                // not in the next object.
                ParcelReader.ensureAtEnd(end, parcel)
                FidoAppIdExtension(appId)
            }
            2 -> {
                val end = ParcelReader.readObjectEnd(parcel)
                // The three flags default to false and lastUsedTime to 0. For these, an absent
                // field looks the same as one written as false or 0.
                var discoverable = false
                var paymentCredential = false
                var backupEligible = false
                var userName: String? = null
                var displayName: String? = null
                var userId: ByteArray? = null
                var credentialId: ByteArray? = null
                var account: Account? = null
                var lastUsedTime = 0L
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    // Each case reads with the header so the reader can take the field's length
                    // from it; reading with the wrong method for an id would desynchronise the
                    // position check in ensureAtEnd.
                    when (header and 0xFFFF) {
                        1 -> userName = ParcelReader.readString(header, parcel)
                        2 -> displayName = ParcelReader.readString(header, parcel)
                        3 -> userId = ParcelReader.readByteArray(header, parcel)
                        4 -> credentialId = ParcelReader.readByteArray(header, parcel)
                        5 -> discoverable = ParcelReader.readBoolean(header, parcel)
                        6 -> paymentCredential = ParcelReader.readBoolean(header, parcel)
                        7 -> lastUsedTime = ParcelReader.readLong(header, parcel)
                        // Account.CREATOR is passed so the nested Account is built by its own
                        // creator from within this field's bytes; it stays null when field 8 is
                        // absent.
                        8 -> account = ParcelReader.readParcelable(parcel, header, Account.CREATOR)
                        9 -> backupEligible = ParcelReader.readBoolean(header, parcel)
                        else -> ParcelReader.skipUnknownField(header, parcel)
                    }
                }
                ParcelReader.ensureAtEnd(end, parcel)
                FidoCredentialDetails(userName, displayName, userId, credentialId, discoverable, paymentCredential, lastUsedTime, account, backupEligible)
            }
            // Types 3 to 6 hand the whole parcel to the class's own Parcel constructor, so the
            // field order for these kinds is set inside those classes, not by ParcelReader
            // headers.
            3 -> AppGroupCreationContent(parcel)
            4 -> CameraEffectArguments(parcel)
            5 -> CameraEffectTextures(parcel)
            6 -> GameRequestContent(parcel)
            7 -> {
                // The constructor reads the common share-content fields first. effectId, arguments
                // and textures then follow in that fixed order with no headers, so they must be
                // read in the order they were written.
                val content = ShareCameraEffectContent(parcel)
                content.effectId = parcel.readString()
                // The arguments are copied into a fresh builder's Bundle and rebuilt, so
                // `content.arguments` is never null, even when the parcel held null arguments, in
                // which case it is empty.
                val argumentsBuilder = MultiAdapter(29)
                // The class loader of CameraEffectArguments is given so the nested parcelable's
                // class can be resolved. readParcelable returns null when a null was written.
                val arguments = parcel.readParcelable<CameraEffectArguments>(CameraEffectArguments::class.java.classLoader)
                if (arguments != null) {
                    (argumentsBuilder.delegate as Bundle).putAll(arguments.params)
                }
                content.arguments = CameraEffectArguments(argumentsBuilder)
                val texturesBuilder = TexturesBundle(29)
                val textures = parcel.readParcelable<CameraEffectTextures>(CameraEffectTextures::class.java.classLoader)
                // Textures go through the same rebuild as arguments, so content.textures is also
                // never null. The `as Bundle` casts assume each builder's backing value holds a
                // Bundle; otherwise a ClassCastException ends the read.
                if (textures != null) {
                    (texturesBuilder.value as Bundle).putAll(textures.params)
                }
                content.textures = CameraEffectTextures(texturesBuilder)
                content
            }
            // Types 8 to 16, like 3 to 6, leave all reading to each class's Parcel constructor.
            8 -> ShareHashtag(parcel)
            9 -> ShareLinkContent(parcel)
            10 -> ShareMediaContent(parcel)
            11 -> ShareMessengerURLActionButton(parcel)
            12 -> SharePhoto(parcel)
            13 -> SharePhotoContent(parcel)
            14 -> ShareStoryContent(parcel)
            15 -> ShareVideo(parcel)
            16 -> ShareVideoContent(parcel)
            17 -> {
                // When a field is absent, httpMethod, timeoutMillis and versionCode stay 0, and
                // url, body and headers stay null.
                val end = ParcelReader.readObjectEnd(parcel)
                var url: String? = null
                var body: ByteArray? = null
                var headers: Bundle? = null
                var timeoutMillis = 0L
                var versionCode = 0
                var httpMethod = 0
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header and 0xFFFF) {
                        1 -> url = ParcelReader.readString(header, parcel)
                        2 -> httpMethod = ParcelReader.readInt(header, parcel)
                        3 -> timeoutMillis = ParcelReader.readLong(header, parcel)
                        4 -> body = ParcelReader.readByteArray(header, parcel)
                        5 -> headers = ParcelReader.readBundle(header, parcel)
                        // Field 1000 carries versionCode. The id is far from the others but is
                        // matched through the same 16-bit mask as any other id.
                        1000 -> versionCode = ParcelReader.readInt(header, parcel)
                        else -> ParcelReader.skipUnknownField(header, parcel)
                    }
                }
                ParcelReader.ensureAtEnd(end, parcel)
                // versionCode is passed first even though it has the highest id, so the argument
                // order here does not follow the field ids.
                ProxyRequest(versionCode, url, httpMethod, timeoutMillis, body, headers)
            }
            18 -> {
                // ProxyResponse reads two separate status ints: gmsStatusCode from field 1 and
                // statusCode from field 3. Both are plain ints, so mixing up the ids would swap
                // them without any error.
                val end = ParcelReader.readObjectEnd(parcel)
                var recoveryIntent: PendingIntent? = null
                var headers: Bundle? = null
                var body: ByteArray? = null
                var versionCode = 0
                var gmsStatusCode = 0
                var statusCode = 0
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header and 0xFFFF) {
                        1 -> gmsStatusCode = ParcelReader.readInt(header, parcel)
                        // PendingIntent.CREATOR rebuilds the recovery intent from this field's
                        // bytes; it stays null when field 2 is absent.
                        2 -> recoveryIntent = ParcelReader.readParcelable(parcel, header, PendingIntent.CREATOR)
                        3 -> statusCode = ParcelReader.readInt(header, parcel)
                        4 -> headers = ParcelReader.readBundle(header, parcel)
                        5 -> body = ParcelReader.readByteArray(header, parcel)
                        1000 -> versionCode = ParcelReader.readInt(header, parcel)
                        else -> ParcelReader.skipUnknownField(header, parcel)
                    }
                }
                ParcelReader.ensureAtEnd(end, parcel)
                // The constructor takes versionCode first and body last, so the argument order
                // differs from the ids 1000 and 1 to 5.
                ProxyResponse(versionCode, gmsStatusCode, recoveryIntent, statusCode, headers, body)
            }
            19 -> {
                // Only ids 2 to 4 are handled here; a field 1, if present, is skipped like any
                // other unlisted id, and kind stays 0 when field 2 is missing.
                val end = ParcelReader.readObjectEnd(parcel)
                var stringValue: String? = null
                var kind = 0
                var objectValue: String? = null
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header and 0xFFFF) {
                        2 -> kind = ParcelReader.readInt(header, parcel)
                        3 -> stringValue = ParcelReader.readString(header, parcel)
                        4 -> objectValue = ParcelReader.readString(header, parcel)
                        else -> ParcelReader.skipUnknownField(header, parcel)
                    }
                }
                ParcelReader.ensureAtEnd(end, parcel)
                ChannelIdValue(kind, stringValue, objectValue)
            }
            20 -> {
                // Type 20, like type 0, is a bare int, but here it is compared with each u2f
                // ErrorCode's code in declaration order.
                val code = parcel.readInt()
                for (errorCode in com.google.android.gms.fido.u2f.api.common.ErrorCode.values()) {
                    if (code == errorCode.code) {
                        // `return` leaves createFromParcel directly with the first enum constant
                        // whose code equals the int, so the fallback below is skipped.
                        return errorCode
                    }
                }
                // No match is not an error: an int equal to none of the listed codes yields
                // OTHER_ERROR instead of an exception.
                com.google.android.gms.fido.u2f.api.common.ErrorCode.OTHER_ERROR
            }
            21 -> {
                // errorCode stays 0 and errorMessage null when their fields are missing.
                val end = ParcelReader.readObjectEnd(parcel)
                var errorMessage: String? = null
                var errorCode = 0
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header and 0xFFFF) {
                        2 -> errorCode = ParcelReader.readInt(header, parcel)
                        3 -> errorMessage = ParcelReader.readString(header, parcel)
                        else -> ParcelReader.skipUnknownField(header, parcel)
                    }
                }
                ParcelReader.ensureAtEnd(end, parcel)
                ErrorResponseData(errorCode, errorMessage)
            }
            22 -> {
                // KeyHandle carries its versionCode in field 1, not in field 1000 as the proxy
                // kinds do.
                val end = ParcelReader.readObjectEnd(parcel)
                var bytes: ByteArray? = null
                var transports: ArrayList<Transport>? = null
                var versionCode = 0
                var protocolVersion: String? = null
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header and 0xFFFF) {
                        1 -> versionCode = ParcelReader.readInt(header, parcel)
                        2 -> bytes = ParcelReader.readByteArray(header, parcel)
                        3 -> protocolVersion = ParcelReader.readString(header, parcel)
                        // Transport.CREATOR builds each list element. The list stays null, not
                        // empty, when field 4 is absent.
                        4 -> transports = ParcelReader.readTypedList(parcel, header, Transport.CREATOR)
                        else -> ParcelReader.skipUnknownField(header, parcel)
                    }
                }
                ParcelReader.ensureAtEnd(end, parcel)
                KeyHandle(versionCode, bytes, protocolVersion, transports)
            }
            23 -> {
                // Type 23 is a bare string. readString can return null, and that null is passed to
                // fromString unchanged.
                val version = parcel.readString()
                try {
                    ProtocolVersion.fromString(version)
                } catch (e: ProtocolVersionException) {
                    // A string that fromString rejects is wrapped in a RuntimeException, so an
                    // unknown version fails the whole read instead of taking a default.
                    throw RuntimeException(e)
                }
            }
            24 -> {
                // Field ids 1 to 4 map in order onto the constructor's versionCode, version,
                // challenge and appId.
                val end = ParcelReader.readObjectEnd(parcel)
                var version: String? = null
                var appId: String? = null
                var versionCode = 0
                var challenge: ByteArray? = null
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header and 0xFFFF) {
                        1 -> versionCode = ParcelReader.readInt(header, parcel)
                        2 -> version = ParcelReader.readString(header, parcel)
                        3 -> challenge = ParcelReader.readByteArray(header, parcel)
                        4 -> appId = ParcelReader.readString(header, parcel)
                        else -> ParcelReader.skipUnknownField(header, parcel)
                    }
                }
                ParcelReader.ensureAtEnd(end, parcel)
                RegisterRequest(versionCode, version, challenge, appId)
            }
            25 -> {
                val end = ParcelReader.readObjectEnd(parcel)
                // requestId and timeoutSeconds are boxed types, so a missing field 2 or 3 gives
                // null, unlike the 0 defaults in the other kinds.
                var requestId: Int? = null
                var timeoutSeconds: Double? = null
                var appId: Uri? = null
                var registerRequests: ArrayList<RegisterRequest>? = null
                var registeredKeys: ArrayList<RegisteredKey>? = null
                var channelIdValue: ChannelIdValue? = null
                var displayHint: String? = null
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header and 0xFFFF) {
                        2 -> requestId = ParcelReader.readInteger(header, parcel)
                        3 -> timeoutSeconds = ParcelReader.readDouble(header, parcel)
                        4 -> appId = ParcelReader.readParcelable(parcel, header, Uri.CREATOR)
                        // Each list is built element by element with that element class's creator;
                        // lists whose field is absent stay null.
                        5 -> registerRequests = ParcelReader.readTypedList(parcel, header, RegisterRequest.CREATOR)
                        6 -> registeredKeys = ParcelReader.readTypedList(parcel, header, RegisteredKey.CREATOR)
                        // The nested ChannelIdValue is read from within this field through
                        // ChannelIdValue.CREATOR.
                        7 -> channelIdValue = ParcelReader.readParcelable(parcel, header, ChannelIdValue.CREATOR)
                        8 -> displayHint = ParcelReader.readString(header, parcel)
                        else -> ParcelReader.skipUnknownField(header, parcel)
                    }
                }
                ParcelReader.ensureAtEnd(end, parcel)
                RegisterRequestParams(requestId, timeoutSeconds, appId, registerRequests, registeredKeys, channelIdValue, displayHint)
            }
            26 -> {
                // Field 2 is registerData, but the constructor takes it last, after
                // protocolVersion (3) and clientData (4).
                val end = ParcelReader.readObjectEnd(parcel)
                var registerData: ByteArray? = null
                var protocolVersion: String? = null
                var clientData: String? = null
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header and 0xFFFF) {
                        2 -> registerData = ParcelReader.readByteArray(header, parcel)
                        3 -> protocolVersion = ParcelReader.readString(header, parcel)
                        4 -> clientData = ParcelReader.readString(header, parcel)
                        else -> ParcelReader.skipUnknownField(header, parcel)
                    }
                }
                ParcelReader.ensureAtEnd(end, parcel)
                RegisterResponseData(protocolVersion, clientData, registerData)
            }
            27 -> {
                val end = ParcelReader.readObjectEnd(parcel)
                // Field 2 here is a nested KeyHandle read with KeyHandle.CREATOR, unlike
                // SignResponseData, whose field 2 is a raw byte array.
                var keyHandle: KeyHandle? = null
                var challenge: String? = null
                var appId: String? = null
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header and 0xFFFF) {
                        2 -> keyHandle = ParcelReader.readParcelable(parcel, header, KeyHandle.CREATOR)
                        3 -> challenge = ParcelReader.readString(header, parcel)
                        4 -> appId = ParcelReader.readString(header, parcel)
                        else -> ParcelReader.skipUnknownField(header, parcel)
                    }
                }
                ParcelReader.ensureAtEnd(end, parcel)
                RegisteredKey(keyHandle, challenge, appId)
            }
            28 -> {
                // SignRequestParams uses the same ids 2, 3, 4, 6, 7 and 8 as
                // RegisterRequestParams. Only field 5 differs: here it holds a byte array instead
                // of a list of RegisterRequest.
                val end = ParcelReader.readObjectEnd(parcel)
                var requestId: Int? = null
                var timeoutSeconds: Double? = null
                var appId: Uri? = null
                var defaultChallenge: ByteArray? = null
                var registeredKeys: ArrayList<RegisteredKey>? = null
                var channelIdValue: ChannelIdValue? = null
                var displayHint: String? = null
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header and 0xFFFF) {
                        2 -> requestId = ParcelReader.readInteger(header, parcel)
                        3 -> timeoutSeconds = ParcelReader.readDouble(header, parcel)
                        4 -> appId = ParcelReader.readParcelable(parcel, header, Uri.CREATOR)
                        5 -> defaultChallenge = ParcelReader.readByteArray(header, parcel)
                        6 -> registeredKeys = ParcelReader.readTypedList(parcel, header, RegisteredKey.CREATOR)
                        7 -> channelIdValue = ParcelReader.readParcelable(parcel, header, ChannelIdValue.CREATOR)
                        8 -> displayHint = ParcelReader.readString(header, parcel)
                        else -> ParcelReader.skipUnknownField(header, parcel)
                    }
                }
                ParcelReader.ensureAtEnd(end, parcel)
                SignRequestParams(requestId, timeoutSeconds, appId, defaultChallenge, registeredKeys, channelIdValue, displayHint)
            }
            else -> {
                // Reached for type 29 and for any other value not matched above. The four fields
                // use ids 2 to 5.
                val end = ParcelReader.readObjectEnd(parcel)
                var keyHandle: ByteArray? = null
                var clientData: String? = null
                var signatureData: ByteArray? = null
                var application: ByteArray? = null
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header and 0xFFFF) {
                        2 -> keyHandle = ParcelReader.readByteArray(header, parcel)
                        3 -> clientData = ParcelReader.readString(header, parcel)
                        4 -> signatureData = ParcelReader.readByteArray(header, parcel)
                        5 -> application = ParcelReader.readByteArray(header, parcel)
                        else -> ParcelReader.skipUnknownField(header, parcel)
                    }
                }
                ParcelReader.ensureAtEnd(end, parcel)
                // The constructor order is keyHandle, signatureData, clientData, application,
                // which is ids 2, 4, 3, 5, not the order of the field ids.
                SignResponseData(keyHandle, signatureData, clientData, application)
            }
        }
    }

    /**
     * The unchecked cast is needed because Kotlin arrays are invariant. On the JVM an array of any
     * class is also an Object array, so the cast succeeds at run time.
     */
    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<Any?> {
        // The table matches createFromParcel number for number, including the else branch for
        // SignResponseData. Each returned array holds `size` nulls of the class that
        // createFromParcel builds for this type.
        return when (type) {
            0 -> arrayOfNulls<ErrorCode>(size)
            1 -> arrayOfNulls<FidoAppIdExtension>(size)
            2 -> arrayOfNulls<FidoCredentialDetails>(size)
            3 -> arrayOfNulls<AppGroupCreationContent>(size)
            4 -> arrayOfNulls<CameraEffectArguments>(size)
            5 -> arrayOfNulls<CameraEffectTextures>(size)
            6 -> arrayOfNulls<GameRequestContent>(size)
            7 -> arrayOfNulls<ShareCameraEffectContent>(size)
            8 -> arrayOfNulls<ShareHashtag>(size)
            9 -> arrayOfNulls<ShareLinkContent>(size)
            10 -> arrayOfNulls<ShareMediaContent>(size)
            11 -> arrayOfNulls<ShareMessengerURLActionButton>(size)
            12 -> arrayOfNulls<SharePhoto>(size)
            13 -> arrayOfNulls<SharePhotoContent>(size)
            14 -> arrayOfNulls<ShareStoryContent>(size)
            15 -> arrayOfNulls<ShareVideo>(size)
            16 -> arrayOfNulls<ShareVideoContent>(size)
            17 -> arrayOfNulls<ProxyRequest>(size)
            18 -> arrayOfNulls<ProxyResponse>(size)
            19 -> arrayOfNulls<ChannelIdValue>(size)
            20 -> arrayOfNulls<com.google.android.gms.fido.u2f.api.common.ErrorCode>(size)
            21 -> arrayOfNulls<ErrorResponseData>(size)
            22 -> arrayOfNulls<KeyHandle>(size)
            23 -> arrayOfNulls<ProtocolVersion>(size)
            24 -> arrayOfNulls<RegisterRequest>(size)
            25 -> arrayOfNulls<RegisterRequestParams>(size)
            26 -> arrayOfNulls<RegisterResponseData>(size)
            27 -> arrayOfNulls<RegisteredKey>(size)
            28 -> arrayOfNulls<SignRequestParams>(size)
            else -> arrayOfNulls<SignResponseData>(size)
        } as Array<Any?>
    }
}
