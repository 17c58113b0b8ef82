/*
 * Rebuilds objects of thirty library types from Parcel bytes through one Parcelable.Creator, with
 * the kind number choosing the type. Most kinds read a block of tagged fields.
 * ParcelReader.readObjectEnd gives the block's end, and each loop pass reads a header int whose
 * low 16 bits pick a field. The value is read through ParcelReader, unknown ids are skipped, and
 * ensureAtEnd is called before the type's constructor. The remaining kinds hand the parcel to the
 * type's own parcel constructor or read plain values in a fixed order. newArray repeats the same
 * kind-to-type mapping, so both when blocks must change together.
 */
package parcel

import android.accounts.Account
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

import androidx.versionedparcelable.ParcelImpl

import com.facebook.AccessToken
import com.facebook.AuthenticationToken
import com.facebook.AuthenticationTokenClaims
import com.facebook.AuthenticationTokenHeader
import com.facebook.FacebookRequestError
import com.facebook.GraphRequest.ParcelableResourceWithMimeType
import com.facebook.Profile
import com.google.android.gms.auth.AccountChangeEvent
import com.google.android.gms.auth.AccountChangeEventsRequest
import com.google.android.gms.auth.AccountChangeEventsResponse
import com.google.android.gms.auth.TokenData
import com.google.android.gms.common.server.response.SafeParcelResponse
import com.google.android.gms.common.server.response.zan
import com.google.android.gms.common.stats.WakeLockEvent
import com.google.android.gms.internal.firebase_auth_api.VerifyAssertionRequest
import com.google.android.gms.internal.firebase_auth_api.zzaiz
import com.google.firebase.auth.ActionCodeSettings
import com.google.firebase.auth.EmailAuthCredential
import com.google.firebase.auth.FacebookAuthCredential
import com.google.firebase.auth.GenericOAuthCredential
import com.google.firebase.auth.GithubAuthCredential
import com.google.firebase.auth.GoogleAuthCredential
import com.google.firebase.auth.PhoneAuthCredential
import com.google.firebase.auth.PhoneAuthProvider.ForceResendingToken
import com.google.firebase.auth.PhoneMultiFactorInfo
import com.google.firebase.auth.PlayGamesAuthCredential
import com.google.firebase.auth.TotpMultiFactorInfo
import com.google.firebase.auth.TwitterAuthCredential
import com.google.firebase.auth.UserProfileChangeRequest
import com.google.firebase.auth.zzan
import com.linecorp.linesdk.internal.pkce.PKCECode
import com.linecorp.linesdk.openchat.OpenChatRoomInfo

import reader.ParcelReader

// One creator for many parcelable types; kind selects which type is read and which arrays are made.
class ParcelCreator(@JvmField val kind: Int) : Parcelable.Creator<Any> {

    /**
     * Reads one object starting at the parcel's current position. The kind fixed at construction
     * is the only thing that decides which layout is expected, because the parcel carries no type
     * tag that this method checks.
     */
    override fun createFromParcel(parcel: Parcel): Any {
        // The last expression of each branch is the returned object. Kinds 0 to 28 have their own
        // branches, and any other value, negative ones included, reaches the else branch and
        // builds a Profile.
        return when(kind) {
            0 -> {
                // end is a parcel position from ParcelReader.readObjectEnd. The loop below runs
                // while dataPosition is below it, so every field read must move the position
                // forward or the loop would not stop.
                val end = ParcelReader.readObjectEnd(parcel)
                // A field missing from the parcel leaves its starting value: 0 for versionCode and
                // null for the data parcel and the field mapping.
                var versionCode = 0
                var dataParcel: Parcel? = null
                var fieldMapping: zan? = null
                // Fields may arrive in any order. Each pass handles exactly one of them, and the
                // loop stops once the position reaches end.
                while(parcel.dataPosition() < end) {
                    // One header int per field; the field's value follows it directly in the
                    // parcel.
                    val header = parcel.readInt()
                    // toChar keeps only the low 16 bits of the header, so a header of 0x00180002
                    // selects the case for id 2. The whole header, upper bits included, is still
                    // passed to the ParcelReader call.
                    when(header.toChar()) {
                        '\u0001' -> {
                            // If id 1 appears twice, the later value replaces the earlier one. The
                            // same holds for every field in every branch, since each case is a
                            // plain assignment.
                            versionCode = ParcelReader.readInt(header, parcel)
                        }

                        '\u0002' -> {
                            // readSize takes the whole header and returns the byte length of this
                            // field's payload, which begins at the current position.
                            val size = ParcelReader.readSize(header, parcel)
                            val dataPosition = parcel.dataPosition()
                            // A zero-length field becomes null rather than an empty parcel. No
                            // position change is needed here because there are no bytes to step
                            // over.
                            if(size == 0) {
                                dataParcel = null
                            }else {
                                // Copy the field's bytes into a parcel of its own and step past them
                                val copy = Parcel.obtain()
                                // appendFrom copies size bytes starting at offset dataPosition.
                                // For example, at position 100 with size 24 it takes bytes 100 to
                                // 123.
                                copy.appendFrom(parcel, dataPosition, size)
                                // In the same example the source position moves to 124. Without
                                // this jump, the loop would read the copied payload bytes as
                                // further field headers.
                                parcel.setDataPosition(dataPosition + size)
                                // The copy comes from Parcel.obtain and is handed on to
                                // SafeParcelResponse. It is not recycled in this method.
                                dataParcel = copy
                            }
                        }

                        '\u0003' -> {
                            // The nested mapping object is built by zan.CREATOR through
                            // ParcelReader.readParcelable and stays null when id 3 is absent.
                            fieldMapping = ParcelReader.readParcelable(parcel, header, zan.CREATOR)
                        }

                        else -> ParcelReader.skipUnknownField(header, parcel)
                    }
                }
                // Called with end after the loop, so the reader can compare it with the position
                // the last field left behind.
                ParcelReader.ensureAtEnd(end, parcel)
                // Arguments go by position: versionCode, then the copied parcel or null, then the
                // field mapping.
                SafeParcelResponse(versionCode, dataParcel, fieldMapping)
            }

            // Ids 3, 7 and 9 have no case, so they fall through to skipUnknownField like any unknown id.
            1 -> {
                // Same block layout as kind 0: end first, then tagged fields until the position
                // reaches it.
                val end = ParcelReader.readObjectEnd(parcel)
                var versionCode = 0
                var eventType = 0
                var wakeLockType = 0
                var deviceState = 0
                // flag defaults to false and every numeric field below defaults to 0 when its id
                // is missing.
                var flag = false
                var wakeLockName: String? = null
                var callingPackages: ArrayList<String>? = null
                var secondaryWakeLockName: String? = null
                var hostPackage: String? = null
                var codePackage: String? = null
                // All string fields and the string list stay null when their ids are absent.
                var customParams: String? = null
                var timeMillis = 0L
                var elapsedRealtime = 0L
                var timeout = 0L
                var beginPowerPercentage = 0F
                // Ids 1 to 18 are handled in any order; the ids with no case are skipped by size.
                while(parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when(header.toChar()) {
                        '\u0001' -> {
                            versionCode = ParcelReader.readInt(header, parcel)
                        }

                        '\u0002' -> {
                            timeMillis = ParcelReader.readLong(header, parcel)
                        }

                        '\u0004' -> {
                            wakeLockName = ParcelReader.readString(header, parcel)
                        }

                        '\u0005' -> {
                            wakeLockType = ParcelReader.readInt(header, parcel)
                        }

                        '\u0006' -> {
                            // A list of strings read under id 6; null when absent.
                            callingPackages = ParcelReader.readStringList(header, parcel)
                        }

                        '\u0008' -> {
                            elapsedRealtime = ParcelReader.readLong(header, parcel)
                        }

                        '\u000a' -> {
                            hostPackage = ParcelReader.readString(header, parcel)
                        }

                        '\u000b' -> {
                            eventType = ParcelReader.readInt(header, parcel)
                        }

                        '\u000c' -> {
                            secondaryWakeLockName = ParcelReader.readString(header, parcel)
                        }

                        '\u000d' -> {
                            codePackage = ParcelReader.readString(header, parcel)
                        }

                        '\u000e' -> {
                            deviceState = ParcelReader.readInt(header, parcel)
                        }

                        '\u000f' -> {
                            // ensureSize checks the header against 4 bytes, the size of a float,
                            // before readFloat consumes exactly those bytes.
                            ParcelReader.ensureSize(parcel, header, 4)
                            beginPowerPercentage = parcel.readFloat()
                        }

                        '\u0010' -> {
                            timeout = ParcelReader.readLong(header, parcel)
                        }

                        '\u0011' -> {
                            customParams = ParcelReader.readString(header, parcel)
                        }

                        '\u0012' -> {
                            // Id 18 is the last id handled for this type.
                            flag = ParcelReader.readBoolean(header, parcel)
                        }

                        else -> ParcelReader.skipUnknownField(header, parcel)
                    }
                }
                // Checks where the loop stopped against end before the object is built.
                ParcelReader.ensureAtEnd(end, parcel)
                // The constructor order is not the id order. timeMillis (id 2) is second,
                // eventType (id 11) third, and flag (id 18) last. A new field must be placed by
                // the constructor's parameter list, not by its id.
                WakeLockEvent(versionCode, timeMillis, eventType, wakeLockName, wakeLockType, callingPackages,
                        secondaryWakeLockName, elapsedRealtime, deviceState, hostPackage, codePackage,
                        beginPowerPercentage, timeout, customParams, flag)
            }

            2 -> {
                // Ids 1 to 11 each have a case here, with no gaps.
                val end = ParcelReader.readObjectEnd(parcel)
                var url: String? = null
                var iosBundle: String? = null
                var iosAppStoreId: String? = null
                var androidPackageName: String? = null
                // The two booleans default to false and requestType to 0 when absent.
                var androidInstallApp = false
                var androidMinimumVersion: String? = null
                var handleCodeInApp = false
                var locale: String? = null
                var requestType = 0
                var dynamicLinkDomain: String? = null
                var linkDomain: String? = null
                while(parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when(header.toChar()) {
                        '\u0001' -> {
                            url = ParcelReader.readString(header, parcel)
                        }

                        '\u0002' -> {
                            iosBundle = ParcelReader.readString(header, parcel)
                        }

                        '\u0003' -> {
                            iosAppStoreId = ParcelReader.readString(header, parcel)
                        }

                        '\u0004' -> {
                            androidPackageName = ParcelReader.readString(header, parcel)
                        }

                        '\u0005' -> {
                            androidInstallApp = ParcelReader.readBoolean(header, parcel)
                        }

                        '\u0006' -> {
                            androidMinimumVersion = ParcelReader.readString(header, parcel)
                        }

                        '\u0007' -> {
                            handleCodeInApp = ParcelReader.readBoolean(header, parcel)
                        }

                        '\u0008' -> {
                            locale = ParcelReader.readString(header, parcel)
                        }

                        '\u0009' -> {
                            requestType = ParcelReader.readInt(header, parcel)
                        }

                        '\u000a' -> {
                            dynamicLinkDomain = ParcelReader.readString(header, parcel)
                        }

                        '\u000b' -> {
                            linkDomain = ParcelReader.readString(header, parcel)
                        }

                        else -> ParcelReader.skipUnknownField(header, parcel)
                    }
                }
                ParcelReader.ensureAtEnd(end, parcel)
                // Arguments follow the id order exactly, from url (id 1) to linkDomain (id 11).
                ActionCodeSettings(url, iosBundle, iosAppStoreId, androidPackageName, androidInstallApp,
                        androidMinimumVersion, handleCodeInApp, locale, requestType, dynamicLinkDomain, linkDomain)
            }

            // A single string field with id 1. An if/else stands in for the when, and kinds 8 and
            // 15 use the same shape.
            3 -> {
                val end = ParcelReader.readObjectEnd(parcel)
                var token: String? = null
                while(parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    // Any header whose low 16 bits are not 1 is skipped, so only id 1 can set the
                    // token, and a repeated id 1 keeps the last value.
                    if(header.toChar() != '\u0001') {
                        ParcelReader.skipUnknownField(header, parcel)
                    }else {
                        token = ParcelReader.readString(header, parcel)
                    }
                }
                ParcelReader.ensureAtEnd(end, parcel)
                // token is null when the parcel held no id 1 field.
                GithubAuthCredential(token)
            }

            4 -> {
                // Two optional strings: id 1 for the id token and id 2 for the access token.
                // Either one stays null when absent.
                val end = ParcelReader.readObjectEnd(parcel)
                var idToken: String? = null
                var accessToken: String? = null
                while(parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when(header.toChar()) {
                        '\u0001' -> {
                            idToken = ParcelReader.readString(header, parcel)
                        }

                        '\u0002' -> {
                            accessToken = ParcelReader.readString(header, parcel)
                        }

                        else -> ParcelReader.skipUnknownField(header, parcel)
                    }
                }
                ParcelReader.ensureAtEnd(end, parcel)
                // Argument order matches the ids.
                GoogleAuthCredential(idToken, accessToken)
            }

            5 -> {
                // Three strings under ids 1, 2 and 3, passed to the constructor in that order.
                val end = ParcelReader.readObjectEnd(parcel)
                var firstValue: String? = null
                var secondValue: String? = null
                var thirdValue: String? = null
                while(parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when(header.toChar()) {
                        '\u0001' -> {
                            firstValue = ParcelReader.readString(header, parcel)
                        }

                        '\u0002' -> {
                            secondValue = ParcelReader.readString(header, parcel)
                        }

                        '\u0003' -> {
                            thirdValue = ParcelReader.readString(header, parcel)
                        }

                        else -> ParcelReader.skipUnknownField(header, parcel)
                    }
                }
                ParcelReader.ensureAtEnd(end, parcel)
                // Any of the three may be null when its id did not appear.
                zzan(firstValue, secondValue, thirdValue)
            }

            6 -> {
                // Id 3 has no case here, so a field with that id is skipped like any unknown one.
                val end = ParcelReader.readObjectEnd(parcel)
                var sessionInfo: String? = null
                var smsCode: String? = null
                var phoneNumber: String? = null
                // autoCreate defaults to false when id 5 is absent.
                var autoCreate = false
                var temporaryProof: String? = null
                while(parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when(header.toChar()) {
                        '\u0001' -> {
                            sessionInfo = ParcelReader.readString(header, parcel)
                        }

                        '\u0002' -> {
                            smsCode = ParcelReader.readString(header, parcel)
                        }

                        '\u0004' -> {
                            phoneNumber = ParcelReader.readString(header, parcel)
                        }

                        '\u0005' -> {
                            autoCreate = ParcelReader.readBoolean(header, parcel)
                        }

                        '\u0006' -> {
                            temporaryProof = ParcelReader.readString(header, parcel)
                        }

                        else -> ParcelReader.skipUnknownField(header, parcel)
                    }
                }
                ParcelReader.ensureAtEnd(end, parcel)
                // autoCreate, read from id 5, is passed first, ahead of the strings from ids 1, 2,
                // 4 and 6.
                PhoneAuthCredential(autoCreate, sessionInfo, smsCode, phoneNumber, temporaryProof)
            }

            7 -> {
                // Three strings and one long. enrollmentTimestamp is 0 when id 3 is missing.
                val end = ParcelReader.readObjectEnd(parcel)
                var uid: String? = null
                var displayName: String? = null
                var phoneNumber: String? = null
                var enrollmentTimestamp = 0L
                while(parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when(header.toChar()) {
                        '\u0001' -> {
                            uid = ParcelReader.readString(header, parcel)
                        }

                        '\u0002' -> {
                            displayName = ParcelReader.readString(header, parcel)
                        }

                        '\u0003' -> {
                            enrollmentTimestamp = ParcelReader.readLong(header, parcel)
                        }

                        '\u0004' -> {
                            phoneNumber = ParcelReader.readString(header, parcel)
                        }

                        else -> ParcelReader.skipUnknownField(header, parcel)
                    }
                }
                ParcelReader.ensureAtEnd(end, parcel)
                // The timestamp (id 3) goes first and phoneNumber (id 4) last, so the arguments
                // are not in id order.
                PhoneMultiFactorInfo(enrollmentTimestamp, uid, displayName, phoneNumber)
            }

            8 -> {
                // One string under id 1, read with the same if/else shape as kind 3.
                val end = ParcelReader.readObjectEnd(parcel)
                var serverAuthCode: String? = null
                while(parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    if(header.toChar() != '\u0001') {
                        ParcelReader.skipUnknownField(header, parcel)
                    }else {
                        serverAuthCode = ParcelReader.readString(header, parcel)
                    }
                }
                ParcelReader.ensureAtEnd(end, parcel)
                // serverAuthCode is null when id 1 is absent.
                PlayGamesAuthCredential(serverAuthCode)
            }

            9 -> {
                // Two strings, a long and one nested object under ids 1 to 4.
                val end = ParcelReader.readObjectEnd(parcel)
                var uid: String? = null
                var displayName: String? = null
                var totpInfo: zzaiz? = null
                var enrollmentTimestamp = 0L
                while(parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when(header.toChar()) {
                        '\u0001' -> {
                            uid = ParcelReader.readString(header, parcel)
                        }

                        '\u0002' -> {
                            displayName = ParcelReader.readString(header, parcel)
                        }

                        '\u0003' -> {
                            enrollmentTimestamp = ParcelReader.readLong(header, parcel)
                        }

                        '\u0004' -> {
                            // The nested object is built by zzaiz.CREATOR through readParcelable;
                            // null when id 4 is absent.
                            totpInfo = ParcelReader.readParcelable(parcel, header, zzaiz.CREATOR)
                        }

                        else -> ParcelReader.skipUnknownField(header, parcel)
                    }
                }
                ParcelReader.ensureAtEnd(end, parcel)
                // Unlike kind 7, the timestamp is passed third, after uid and displayName.
                TotpMultiFactorInfo(uid, displayName, enrollmentTimestamp, totpInfo)
            }

            10 -> {
                // Two strings: token under id 1 and secret under id 2.
                val end = ParcelReader.readObjectEnd(parcel)
                var token: String? = null
                var secret: String? = null
                while(parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when(header.toChar()) {
                        '\u0001' -> {
                            token = ParcelReader.readString(header, parcel)
                        }

                        '\u0002' -> {
                            secret = ParcelReader.readString(header, parcel)
                        }

                        else -> ParcelReader.skipUnknownField(header, parcel)
                    }
                }
                ParcelReader.ensureAtEnd(end, parcel)
                // Argument order matches the ids; either value may be null.
                TwitterAuthCredential(token, secret)
            }

            11 -> {
                // Field ids start at 2 for this type, so a field with id 1 has no case and is
                // skipped.
                val end = ParcelReader.readObjectEnd(parcel)
                var displayName: String? = null
                var photoUrl: String? = null
                // Both remove flags default to false when absent.
                var removeDisplayName = false
                var removePhotoUri = false
                while(parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when(header.toChar()) {
                        '\u0002' -> {
                            displayName = ParcelReader.readString(header, parcel)
                        }

                        '\u0003' -> {
                            photoUrl = ParcelReader.readString(header, parcel)
                        }

                        '\u0004' -> {
                            removeDisplayName = ParcelReader.readBoolean(header, parcel)
                        }

                        '\u0005' -> {
                            removePhotoUri = ParcelReader.readBoolean(header, parcel)
                        }

                        else -> ParcelReader.skipUnknownField(header, parcel)
                    }
                }
                ParcelReader.ensureAtEnd(end, parcel)
                // Built with the no-argument constructor and then filled by property assignment,
                // so no constructor signature fixes the order of the steps below.
                val request = UserProfileChangeRequest()
                request.displayName = displayName
                request.photoUrl = photoUrl
                request.removeDisplayName = removeDisplayName
                request.removePhotoUri = removePhotoUri
                // photoUri is derived rather than read. TextUtils.isEmpty is true for null or "",
                // so a missing or empty photoUrl gives null, and any other text is passed to
                // Uri.parse.
                request.photoUri = if(!TextUtils.isEmpty(photoUrl)) Uri.parse(photoUrl) else null
                request
            }

            12 -> {
                // end is still read even though no field is kept.
                val end = ParcelReader.readObjectEnd(parcel)
                // This type has no fields of its own, so every field is skipped
                while(parcel.dataPosition() < end) {
                    // The header is read and passed straight on, and skipUnknownField uses it to step
                    // over each field.
                    ParcelReader.skipUnknownField(parcel.readInt(), parcel)
                }
                ParcelReader.ensureAtEnd(end, parcel)
                // The object takes nothing from the parcel. Skipping every field still moves the
                // position to end, so the caller's parcel is left just past this block.
                ForceResendingToken()
            }

            13 -> {
                // Seven fields under ids 1 to 7: six strings and one nested request object.
                val end = ParcelReader.readObjectEnd(parcel)
                var providerId: String? = null
                var idToken: String? = null
                var accessToken: String? = null
                var webSignInCredential: VerifyAssertionRequest? = null
                var pendingToken: String? = null
                var secret: String? = null
                var rawNonce: String? = null
                while(parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when(header.toChar()) {
                        '\u0001' -> {
                            providerId = ParcelReader.readString(header, parcel)
                        }

                        '\u0002' -> {
                            idToken = ParcelReader.readString(header, parcel)
                        }

                        '\u0003' -> {
                            accessToken = ParcelReader.readString(header, parcel)
                        }

                        '\u0004' -> {
                            // The nested request is built by VerifyAssertionRequest.CREATOR and
                            // stays null when id 4 is absent.
                            webSignInCredential = ParcelReader.readParcelable(parcel, header, VerifyAssertionRequest.CREATOR)
                        }

                        '\u0005' -> {
                            pendingToken = ParcelReader.readString(header, parcel)
                        }

                        '\u0006' -> {
                            secret = ParcelReader.readString(header, parcel)
                        }

                        '\u0007' -> {
                            rawNonce = ParcelReader.readString(header, parcel)
                        }

                        else -> ParcelReader.skipUnknownField(header, parcel)
                    }
                }
                ParcelReader.ensureAtEnd(end, parcel)
                // Arguments follow the id order from providerId (id 1) to rawNonce (id 7).
                GenericOAuthCredential(providerId, idToken, accessToken, webSignInCredential, pendingToken, secret, rawNonce)
            }

            14 -> {
                // Four strings under ids 1 to 4 and a boolean under id 5.
                val end = ParcelReader.readObjectEnd(parcel)
                var email: String? = null
                var password: String? = null
                var signInLink: String? = null
                var cachedState: String? = null
                // forLinking defaults to false when id 5 is missing.
                var forLinking = false
                while(parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when(header.toChar()) {
                        '\u0001' -> {
                            email = ParcelReader.readString(header, parcel)
                        }

                        '\u0002' -> {
                            password = ParcelReader.readString(header, parcel)
                        }

                        '\u0003' -> {
                            signInLink = ParcelReader.readString(header, parcel)
                        }

                        '\u0004' -> {
                            cachedState = ParcelReader.readString(header, parcel)
                        }

                        '\u0005' -> {
                            forLinking = ParcelReader.readBoolean(header, parcel)
                        }

                        else -> ParcelReader.skipUnknownField(header, parcel)
                    }
                }
                ParcelReader.ensureAtEnd(end, parcel)
                // forLinking (id 5) is passed first, ahead of the four strings in id order.
                EmailAuthCredential(forLinking, email, password, signInLink, cachedState)
            }

            15 -> {
                // One string under id 1, read with the same if/else shape as kinds 3 and 8.
                val end = ParcelReader.readObjectEnd(parcel)
                var accessToken: String? = null
                while(parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    if(header.toChar() != '\u0001') {
                        ParcelReader.skipUnknownField(header, parcel)
                    }else {
                        accessToken = ParcelReader.readString(header, parcel)
                    }
                }
                ParcelReader.ensureAtEnd(end, parcel)
                // accessToken is null when id 1 is absent.
                FacebookAuthCredential(accessToken)
            }

            // Hands the parcel straight to ParcelImpl's parcel constructor. No field block or end
            // check is read here, so that constructor alone decides how far the position moves.
            16 -> ParcelImpl(parcel)

            // Same delegation as kind 16: PKCECode reads its own layout from the current position.
            17 -> PKCECode(parcel)

            18 -> {
                // Two ints, a long, one more int and two strings under ids 1 to 6.
                val end = ParcelReader.readObjectEnd(parcel)
                var accountName: String? = null
                var changeData: String? = null
                var versionCode = 0
                var changeType = 0
                var eventIndex = 0
                // id is a long and defaults to 0 when field 2 is missing.
                var id = 0L
                while(parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when(header.toChar()) {
                        '\u0001' -> {
                            versionCode = ParcelReader.readInt(header, parcel)
                        }

                        '\u0002' -> {
                            id = ParcelReader.readLong(header, parcel)
                        }

                        '\u0003' -> {
                            accountName = ParcelReader.readString(header, parcel)
                        }

                        '\u0004' -> {
                            changeType = ParcelReader.readInt(header, parcel)
                        }

                        '\u0005' -> {
                            eventIndex = ParcelReader.readInt(header, parcel)
                        }

                        '\u0006' -> {
                            changeData = ParcelReader.readString(header, parcel)
                        }

                        else -> ParcelReader.skipUnknownField(header, parcel)
                    }
                }
                ParcelReader.ensureAtEnd(end, parcel)
                // Arguments follow the id order, from versionCode (id 1) to changeData (id 6).
                AccountChangeEvent(versionCode, id, accountName, changeType, eventIndex, changeData)
            }

            19 -> {
                // Two ints, a string and an Account under ids 1 to 4.
                val end = ParcelReader.readObjectEnd(parcel)
                var accountName: String? = null
                var versionCode = 0
                var eventIndex = 0
                var account: Account? = null
                while(parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when(header.toChar()) {
                        '\u0001' -> {
                            versionCode = ParcelReader.readInt(header, parcel)
                        }

                        '\u0002' -> {
                            eventIndex = ParcelReader.readInt(header, parcel)
                        }

                        '\u0003' -> {
                            accountName = ParcelReader.readString(header, parcel)
                        }

                        '\u0004' -> {
                            // The Account is built by Account.CREATOR through readParcelable; null
                            // when id 4 is absent.
                            account = ParcelReader.readParcelable(parcel, header, Account.CREATOR)
                        }

                        else -> ParcelReader.skipUnknownField(header, parcel)
                    }
                }
                ParcelReader.ensureAtEnd(end, parcel)
                // Argument order matches the ids: versionCode, eventIndex, accountName, account.
                AccountChangeEventsRequest(versionCode, eventIndex, accountName, account)
            }

            20 -> {
                // A version int and a list of events under ids 1 and 2.
                val end = ParcelReader.readObjectEnd(parcel)
                var events: ArrayList<AccountChangeEvent>? = null
                var versionCode = 0
                while(parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when(header.toChar()) {
                        '\u0001' -> {
                            versionCode = ParcelReader.readInt(header, parcel)
                        }

                        '\u0002' -> {
                            // Each list element is built by AccountChangeEvent.CREATOR, not by
                            // this class, through readTypedList. The list stays null when id 2 is
                            // absent.
                            events = ParcelReader.readTypedList(parcel, header, AccountChangeEvent.CREATOR)
                        }

                        else -> ParcelReader.skipUnknownField(header, parcel)
                    }
                }
                ParcelReader.ensureAtEnd(end, parcel)
                // events may be null when the parcel held no id 2 field.
                AccountChangeEventsResponse(versionCode, events)
            }

            21 -> {
                val end = ParcelReader.readObjectEnd(parcel)
                var token: String? = null
                // expirationTime is a nullable Long read by readLongObject. An absent field leaves
                // it null, not 0 as with the primitive longs elsewhere.
                var expirationTime: Long? = null
                // The scope list under id 6 stays null when absent.
                var grantedScopes: ArrayList<String>? = null
                var scopeData: String? = null
                var versionCode = 0
                var isCached = false
                var isSnowballed = false
                while(parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when(header.toChar()) {
                        '\u0001' -> {
                            versionCode = ParcelReader.readInt(header, parcel)
                        }

                        '\u0002' -> {
                            token = ParcelReader.readString(header, parcel)
                        }

                        '\u0003' -> {
                            expirationTime = ParcelReader.readLongObject(header, parcel)
                        }

                        '\u0004' -> {
                            isCached = ParcelReader.readBoolean(header, parcel)
                        }

                        '\u0005' -> {
                            isSnowballed = ParcelReader.readBoolean(header, parcel)
                        }

                        '\u0006' -> {
                            grantedScopes = ParcelReader.readStringList(header, parcel)
                        }

                        '\u0007' -> {
                            scopeData = ParcelReader.readString(header, parcel)
                        }

                        else -> ParcelReader.skipUnknownField(header, parcel)
                    }
                }
                ParcelReader.ensureAtEnd(end, parcel)
                // Arguments follow the id order 1 to 7.
                TokenData(versionCode, token, expirationTime, isCached, isSnowballed, grantedScopes, scopeData)
            }

            // Reads two strings in a fixed order with no header or end marker, so the writer must
            // have put them in the same order. Parcel.readString can return null for either.
            22 -> OpenChatRoomInfo(parcel.readString(), parcel.readString())

            // Delegates to AccessToken's parcel constructor, which owns the layout from here.
            23 -> AccessToken(parcel)

            // Delegates to AuthenticationToken's parcel constructor.
            24 -> AuthenticationToken(parcel)

            // Delegates to AuthenticationTokenClaims' parcel constructor.
            25 -> AuthenticationTokenClaims(parcel)

            // Delegates to AuthenticationTokenHeader's parcel constructor.
            26 -> AuthenticationTokenHeader(parcel)

            // Three ints and then four strings are read in a fixed order and passed as the first
            // seven arguments. The last three arguments are always null, null and false, so those
            // values never come from the parcel.
            27 -> FacebookRequestError(parcel.readInt(), parcel.readInt(), parcel.readInt(),
                    parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), null, null,
                    false)

            // Delegates to the type's parcel constructor, with Parcelable as its type argument.
            28 -> ParcelableResourceWithMimeType<Parcelable>(parcel)

            else -> Profile(parcel)
        }
    }

    /**
     * Covers the cast after the when. Each branch makes an array typed to one class, and the cast
     * presents that array as Array<Any?>.
     */
    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<Any?> {
        // Must stay in step with createFromParcel: the same kind picks the element type, and any
        // kind outside 0 to 28 gives a Profile array.
        return when(kind) {
            // arrayOfNulls gives size null slots with a real runtime element type. JVM arrays are
            // covariant, so the cast succeeds, but storing an object of another type in the result
            // throws ArrayStoreException.
            0 -> arrayOfNulls<SafeParcelResponse>(size)
            1 -> arrayOfNulls<WakeLockEvent>(size)
            2 -> arrayOfNulls<ActionCodeSettings>(size)
            3 -> arrayOfNulls<GithubAuthCredential>(size)
            4 -> arrayOfNulls<GoogleAuthCredential>(size)
            5 -> arrayOfNulls<zzan>(size)
            6 -> arrayOfNulls<PhoneAuthCredential>(size)
            7 -> arrayOfNulls<PhoneMultiFactorInfo>(size)
            8 -> arrayOfNulls<PlayGamesAuthCredential>(size)
            9 -> arrayOfNulls<TotpMultiFactorInfo>(size)
            10 -> arrayOfNulls<TwitterAuthCredential>(size)
            11 -> arrayOfNulls<UserProfileChangeRequest>(size)
            12 -> arrayOfNulls<ForceResendingToken>(size)
            13 -> arrayOfNulls<GenericOAuthCredential>(size)
            14 -> arrayOfNulls<EmailAuthCredential>(size)
            15 -> arrayOfNulls<FacebookAuthCredential>(size)
            16 -> arrayOfNulls<ParcelImpl>(size)
            17 -> arrayOfNulls<PKCECode>(size)
            18 -> arrayOfNulls<AccountChangeEvent>(size)
            19 -> arrayOfNulls<AccountChangeEventsRequest>(size)
            20 -> arrayOfNulls<AccountChangeEventsResponse>(size)
            21 -> arrayOfNulls<TokenData>(size)
            22 -> arrayOfNulls<OpenChatRoomInfo>(size)
            23 -> arrayOfNulls<AccessToken>(size)
            24 -> arrayOfNulls<AuthenticationToken>(size)
            25 -> arrayOfNulls<AuthenticationTokenClaims>(size)
            26 -> arrayOfNulls<AuthenticationTokenHeader>(size)
            27 -> arrayOfNulls<FacebookRequestError>(size)
            // The star projection stands in for the type argument, which is erased at runtime, so
            // the array's element class is ParcelableResourceWithMimeType itself.
            28 -> arrayOfNulls<ParcelableResourceWithMimeType<*>>(size)
            else -> arrayOfNulls<Profile>(size)
        } as Array<Any?>
    }
}
