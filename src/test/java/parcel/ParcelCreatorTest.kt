/*
 * Robolectric tests that pass Parcelable values through roundTrip and compare the returned
 * object's fields with what went in. Types built here only through their CREATOR get a raw Parcel
 * from parcelOf, written in the order that the CREATOR reads it. Each test groups one family of
 * values: server responses and wake-lock events, auth credentials and settings, versioned parcels
 * with PKCE and chat values, account events with token data, and login tokens, errors and
 * profiles.
 */
package parcel

import android.accounts.Account
import android.app.Application
import android.net.Uri
import android.os.Parcel
import androidx.versionedparcelable.ParcelImpl
import androidx.versionedparcelable.VersionedParcelable
import app.parcel.parcelOf
import app.parcel.roundTrip
import com.facebook.AccessToken
import com.facebook.AuthenticationToken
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
import com.google.firebase.auth.GenericOAuthCredential
import com.google.firebase.auth.GoogleAuthCredential
import com.google.firebase.auth.PhoneAuthCredential
import com.google.firebase.auth.PhoneAuthProvider.ForceResendingToken
import com.google.firebase.auth.PhoneMultiFactorInfo
import com.google.firebase.auth.TotpMultiFactorInfo
import com.google.firebase.auth.UserProfileChangeRequest
import com.google.firebase.auth.zzan
import com.linecorp.linesdk.internal.pkce.PKCECode
import com.linecorp.linesdk.openchat.OpenChatRoomInfo
import java.io.Serializable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ParcelCreatorTest {

    /**
     * Because Note is a data class, equals compares the text, so the versioned-parcel round trip
     * can be checked with assertEquals.
     */
    private data class Note(val text: String) : VersionedParcelable, Serializable

    @Test
    fun serverResponseAndWakeLockEvent() {
        val data = Parcel.obtain().apply { writeString("payload"); writeInt(5) }
        val response = roundTrip(SafeParcelResponse(1, data, zan("Root")))
        // The returned data parcel is rewound to 0 before reading, and the reads follow the write
        // order: string, then int.
        response.data.setDataPosition(0)
        assertEquals(listOf<Any?>(1, "payload", 5, "Root"),
                listOf(response.versionCode, response.data.readString(), response.data.readInt(), response.fieldMapping.rootClassName))
        // Every argument but the leading 1 and the fifth, 2, appears among the checked getters.
        val event = roundTrip(WakeLockEvent(1, 100L, 7, "lock", 2, listOf("a.b"), null, 200L, 3, "host", "code", 0.5f, 300L, "params", true))
        assertEquals(listOf<Any?>(100L, 7, "lock", listOf("a.b"), null, 200L, 3, "host", "code", 0.5f, 300L, "params", true),
                listOf(event.timeMillis, event.eventType, event.wakeLockName, event.callingPackages, event.secondaryWakeLockName,
                        event.elapsedRealtime, event.deviceState, event.hostPackage, event.codePackage, event.beginPowerPercentage,
                        event.timeout, event.customParams, event.flag))
    }

    @Test
    fun firebaseAuthValues() {
        // Of the eleven arguments, "id", the second true and "d.example" are not checked, and the
        // null iOS bundle must stay null.
        val settings = roundTrip(ActionCodeSettings("https://x.example", null, "id", "pkg", true, "12", true, "en", 6, "d.example", "l.example"))
        assertEquals(listOf<Any?>("https://x.example", null, "pkg", true, "12", "en", 6, "l.example"), listOf(settings.url, settings.iosBundle,
                settings.androidPackageName, settings.androidInstallApp, settings.androidMinimumVersion, settings.locale, settings.requestType, settings.linkDomain))
        val phone = roundTrip(PhoneAuthCredential(true, "session", "123456", "+100", "proof"))
        assertEquals(listOf<Any?>(true, "session", "123456", "+100", "proof"), listOf(phone.autoCreate, phone.sessionInfo, phone.smsCode, phone.phoneNumber, phone.temporaryProof))
        assertEquals(listOf<Any?>(9L, "uid", "+100"), roundTrip(PhoneMultiFactorInfo(9L, "uid", "name", "+100")).let { listOf(it.enrollmentTimestamp, it.uid, it.phoneNumber) })
        val totp = roundTrip(TotpMultiFactorInfo("uid", "name", 8L, zzaiz("secret")))
        assertEquals(listOf<Any?>("uid", 8L, "secret"), listOf(totp.uid, totp.enrollmentTimestamp, totp.totpInfo.a))
        val email = roundTrip(EmailAuthCredential(true, "e@example.com", null, "https://link.example", "state"))
        // The null password must come back as null.
        assertEquals(listOf<Any?>(true, "e@example.com", null, "https://link.example"), listOf(email.forLinking, email.email, email.password, email.signInLink))
        val web = VerifyAssertionRequest("i", "a", "oidc.x", null, null, null, "tenant", null, "nonce")
        // The web sign-in request travels nested inside the credential, and its tenant is read
        // from the returned copy.
        val oauth = roundTrip(GenericOAuthCredential("oidc.x", "i", null, web, "pending", "s", "raw"))
        assertEquals(listOf<Any?>("oidc.x", "i", null, "tenant", "pending", "s", "raw"), listOf(oauth.provider, oauth.idToken, oauth.accessToken,
                oauth.webSignInCredential.tenantId, oauth.pendingToken, oauth.secret, oauth.rawNonce))
        assertEquals(listOf("id", "access"), roundTrip(GoogleAuthCredential("id", "access")).let { listOf(it.idToken, it.accessToken) })
        assertEquals(listOf("a", "b", "c"), roundTrip(zzan("a", "b", "c")).let { listOf(it.a, it.b, it.c) })
        // ForceResendingToken has no fields to compare, so only its type is checked.
        assertTrue(roundTrip(ForceResendingToken()) is ForceResendingToken)
        val profile = roundTrip(UserProfileChangeRequest().apply { displayName = "Name"; photoUrl = "https://photo.example/p.png"; removePhotoUri = true })
        // removeDisplayName was never set and comes back false; photoUrl, given as a string, is
        // read back as a parsed Uri.
        assertEquals(listOf<Any?>("Name", false, true, Uri.parse("https://photo.example/p.png")), listOf(profile.displayName, profile.removeDisplayName, profile.removePhotoUri, profile.photoUri))
        // no photo URL, no Uri
        assertNull(roundTrip(UserProfileChangeRequest().apply { photoUrl = "" }).photoUri)
    }

    @Test
    fun versionedParcelAndLineValues() {
        // ParcelImpl wraps the VersionedParcelable, and getVersionedParcel must return an equal
        // Note after the trip.
        assertEquals(Note("kept"), roundTrip(ParcelImpl(Note("kept"))).getVersionedParcel<Note>())
        // The raw parcel holds the verifier, then the challenge, and both are expected back in
        // those fields.
        val pkce = roundTrip(PKCECode.CREATOR.createFromParcel(parcelOf { writeString("verifier"); writeString("challenge") }))
        assertEquals(listOf("verifier", "challenge"), listOf(pkce.verifier, pkce.challenge))
        // kind 22 is two bare strings
        val room = OpenChatRoomInfo.CREATOR.createFromParcel(parcelOf { writeString("room"); writeString("https://line.example/r") })
        assertEquals(listOf("room", "https://line.example/r"), roundTrip(room).let { listOf(it.roomId, it.landingPageUrl) })
    }

    @Test
    fun accountEventsAndTokenData() {
        val events = listOf(AccountChangeEvent(1, 10L, "a@example.com", 4, 0, "b@example.com"), AccountChangeEvent(1, 11L, "b@example.com", 2, 1, null))
        val response = roundTrip(AccountChangeEventsResponse(1, events))
        // Destructuring takes the two events in order, and the second event's null change data
        // must stay null.
        assertEquals(listOf<Any?>(10L, "b@example.com", 4, 11L, 1, null), response.events.let { (e, f) -> listOf(e.id, e.changeData, e.changeType, f.id, f.eventIndex, f.changeData) })
        val account = Account("a@example.com", "com.google")
        val request = roundTrip(AccountChangeEventsRequest(1, 3, "a@example.com", account))
        // The Account is compared with equals, which Account bases on its name and type.
        assertEquals(listOf<Any?>(3, "a@example.com", account), listOf(request.eventIndex, request.accountName, request.account))
        val token = roundTrip(TokenData(1, "token", 99L, true, false, listOf("email"), "data"))
        assertEquals(listOf<Any?>("token", 99L, true, false, listOf("email"), "data"),
                listOf(token.token, token.expirationTime, token.isCached, token.isSnowballed, token.grantedScopes, token.scopeData))
        // an absent expiration stays null, not 0
        assertNull(roundTrip(TokenData(1, "token", null, false, false, null, null)).expirationTime)
    }

    @Test
    fun facebookLoginValues() {
        val accessToken = roundTrip(AccessToken("token", listOf("email", "public_profile")))
        // The permissions must keep their list order.
        assertEquals(listOf("token", listOf("email", "public_profile")), listOf(accessToken.token, accessToken.permissions))
        // The header comes from three raw strings, and only the third, read back as kid, is
        // checked through the token.
        val header = AuthenticationTokenHeader.CREATOR.createFromParcel(parcelOf { writeString("RS256"); writeString("JWT"); writeString("k1") })
        val authentication = roundTrip(AuthenticationToken.CREATOR.createFromParcel(parcelOf {
            // The second writeParcelable passes null, and claims is expected to be null after the
            // trip.
            writeString("jwt"); writeString("nonce"); writeString("sig"); writeParcelable(header, 0); writeParcelable(null, 0)
        }))
        assertEquals(listOf<Any?>("jwt", "nonce", "k1", null), listOf(authentication.token, authentication.expectedNonce, authentication.header.kid, authentication.claims))
        // kind 27 is three bare ints and four bare strings
        val error = roundTrip(FacebookRequestError(400, 190, 463, "OAuthException", "expired", "Title", "Log in again", null, null, false))
        assertEquals(listOf<Any?>(400, 190, 463, "OAuthException", "expired", "Title", "Log in again"), listOf(error.requestStatusCode,
                error.errorCode, error.subErrorCode, error.errorType, error.errorMessage, error.errorUserTitle, error.errorUserMessage))
        // The mime type string comes first, followed by the resource written as a Parcelable Uri.
        val resource = ParcelableResourceWithMimeType.CREATOR.createFromParcel(parcelOf { writeString("image/png"); writeParcelable(Uri.parse("file:///a.png"), 0) })
        assertEquals(listOf<Any?>("image/png", Uri.parse("file:///a.png")), roundTrip(resource).let { listOf(it.mimeType, it.resource) })
        // middleName and pictureUri go in as null and must stay null, and the fourth argument,
        // "Last", is not checked.
        val profile = roundTrip(Profile("1", "First", null, "Last", "First Last", Uri.parse("https://fb.example/1"), null))
        assertEquals(listOf<Any?>("1", "First", null, "First Last", Uri.parse("https://fb.example/1"), null),
                listOf(profile.id, profile.firstName, profile.middleName, profile.name, profile.linkUri, profile.pictureUri))
    }
}
