/*
 * Round-trips Play services identity-credential, sign-in, block-store and measurement parcelables
 * and checks each field that is read back. It also checks the defaults a creator fills in when an
 * object arrives with no fields at all. Values go through the shared roundTrip and parcelOf
 * helpers, and emptyObject frames an object with header id 20293 and nothing inside. The last
 * check writes an event through ParcelCreators.writeToParcel and walks the framed fields with
 * ParcelReader, recording which field ids are written and in what order.
 */
package app.parcel2

import android.app.Application
import android.os.Bundle
import android.os.Parcel
import android.os.ResultReceiver
import app.parcel.parcelOf
import app.parcel.roundTrip
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.internal.GoogleSignInOptionsExtensionParcelable
import com.google.android.gms.auth.api.signin.internal.SignInConfiguration
import com.google.android.gms.auth.blockstore.DeleteBytesRequest
import com.google.android.gms.auth.blockstore.StoreBytesData
import com.google.android.gms.auth.blockstore.restorecredential.GetRestoreCredentialResponse
import com.google.android.gms.identitycredentials.ClearRegistryResponse
import com.google.android.gms.identitycredentials.Credential
import com.google.android.gms.identitycredentials.CredentialOption
import com.google.android.gms.identitycredentials.GetCredentialRequest
import com.google.android.gms.identitycredentials.GetCredentialResponse
import com.google.android.gms.identitycredentials.RegistrationRequest
import com.google.android.gms.measurement.internal.zzaf
import com.google.android.gms.measurement.internal.zzah
import com.google.android.gms.measurement.internal.zzao
import com.google.android.gms.measurement.internal.zzbe
import com.google.android.gms.measurement.internal.zzbg
import com.google.android.gms.measurement.internal.zzoh
import com.google.android.gms.measurement.internal.zzom
import com.google.android.gms.measurement.internal.zzoo
import com.google.android.gms.measurement.internal.zzoq
import com.google.android.gms.measurement.internal.zzpl
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import reader.ParcelReader
import writer.ParcelWriter

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ParcelCreatorsTest {

    /**
     * Builds a Bundle with one entry so that each check can read back a single known key.
     */
    private fun bundleOf(key: String, value: String) = Bundle().apply { putString(key, value) }

    /** An object header with no fields: every field keeps its default. */
    private fun emptyObject() = parcelOf { ParcelWriter.finishObjectHeader(ParcelWriter.beginObjectHeader(20293, this), this) }

    @Test
    fun identityCredentials() {
        // The second option has null bundles, a null matcher and empty strings, so the nullable
        // and empty paths are covered next to a fully filled option.
        val options = listOf(CredentialOption("digital", bundleOf("r", "1"), bundleOf("q", "2"), "matcher", "get", "openid4vp"),
                CredentialOption("password", null, null, null, "", ""))
        // A ResultReceiver with no Handler is enough to parcel, and it is not asserted after the
        // round trip.
        val request = roundTrip(GetCredentialRequest(options, bundleOf("d", "3"), "https://rp.example", ResultReceiver(null)))
        assertEquals(listOf<Any?>("digital", "2", "openid4vp", "password", "3", "https://rp.example"), listOf(request.credentialOptions[0].type,
                request.credentialOptions[0].candidateQueryData.getString("q"), request.credentialOptions[0].protocolType,
                request.credentialOptions[1].type, request.data.getString("d"), request.origin))
        val response = roundTrip(GetCredentialResponse(Credential("digital", bundleOf("token", "t"))))
        assertEquals("t", response.credential.data.getString("token"))
        assertEquals(true, roundTrip(ClearRegistryResponse(true)).isDeleted)
        val registration = roundTrip(RegistrationRequest(byteArrayOf(1), byteArrayOf(2), "type", "get", listOf("openid4vp")))
        assertEquals(listOf<Any?>("type", "get", listOf("openid4vp")), listOf(registration.type, registration.requestType, registration.protocolTypes))
        // absent strings default to "" and the protocol list to an empty one
        val defaults = RegistrationRequest.CREATOR.createFromParcel(emptyObject())
        assertEquals(listOf<Any?>(null, "", "", emptyList<String>()), listOf(defaults.credentials, defaults.type, defaults.requestType, defaults.protocolTypes))
        // Unlike type and protocolType, requestMatcher gets no default and stays null when it is
        // absent.
        assertEquals(listOf("", null, ""), CredentialOption.CREATOR.createFromParcel(emptyObject()).let { listOf(it.type, it.requestMatcher, it.protocolType) })
    }

    @Test
    fun signInConfiguration() {
        // The nested GoogleSignInOptions is read back inside SignInConfiguration, so checking its
        // scopes and serverClientId also checks the inner creator.
        val configuration = roundTrip(SignInConfiguration("com.example", GoogleSignInOptions(listOf("email"), "client-id")))
        assertEquals(listOf<Any?>("com.example", listOf("email"), "client-id"), listOf(configuration.consumerPkgName,
                configuration.googleSignInOptions.scopes, configuration.googleSignInOptions.serverClientId))
        val extension = roundTrip(GoogleSignInOptionsExtensionParcelable(1, 3, bundleOf("scope", "games")))
        assertEquals(listOf<Any?>(1, 3, "games"), listOf(extension.versionCode, extension.type, extension.bundle.getString("scope")))
    }

    @Test
    fun blockStore() {
        // The bytes are compared by content because Kotlin arrays lack value equality.
        val stored = roundTrip(StoreBytesData("key", true, byteArrayOf(1, 2)))
        assertEquals(listOf<Any?>("key", true), listOf(stored.key, stored.shouldBackupToCloud))
        assertArrayEquals(byteArrayOf(1, 2), stored.bytes)
        // no key on the wire reads as the default key
        assertEquals("com.google.android.gms.auth.blockstore.DEFAULT_BYTES_DATA_KEY", roundTrip(StoreBytesData(null, false, null)).key)
        assertEquals(listOf<Any?>(listOf("a", "b"), false), roundTrip(DeleteBytesRequest(listOf("a", "b"), false)).let { listOf(it.keys, it.deleteAll) })
        assertEquals("r", roundTrip(GetRestoreCredentialResponse(bundleOf("credential", "r"))).responseBundle.getString("credential"))
    }

    @Test
    fun measurementValues() {
        // The same event is built once and passed into two slots of the value below, and both
        // copies are asserted after the round trip.
        val event = zzbg("purchase", zzbe(bundleOf("value", "9")), "app", 1000L)
        val property = roundTrip(zzah("app.id", "origin", zzpl("level", 5L, "7", "app"), 10L, true, "trigger", event, 20L, null, 30L, event))
        assertEquals(listOf<Any?>("app.id", "level", 10L, true, "trigger", "purchase", "9", 20L, null, 30L, 1000L), listOf(property.a, property.c.a,
                property.d, property.e, property.f, property.g.a, property.g.b.a.getString("value"), property.h, property.i, property.j, property.k.d))
        // The two records swap which fields are null. The first lacks a Bundle and the second
        // lacks a byte array and its last string, so each nullable field is covered both present
        // and absent.
        val records = roundTrip(zzoq(listOf(zzom(1L, byteArrayOf(3), "r1", null, 2, 4L, "x"), zzom(5L, null, "r2", bundleOf("k", "v"), 6, 7L, null))))
        // Destructuring takes the first two records in order, so a reordered list would fail the
        // check.
        assertEquals(listOf<Any?>("r1", 2, "r2", "v"), records.a.let { (r, s) -> listOf(r.c, r.e, s.c, s.d.getString("k")) })
        assertEquals(listOf(3, 1, 4), roundTrip(zzoo(listOf(3, 1, 4))).a)
        // A null list stays null after the round trip rather than turning into an empty list.
        assertNull(roundTrip(zzoo(null)).a)
        assertEquals(listOf<Any?>(2, 1L, 3L), roundTrip(zzaf(2, 1L, 3L)).let { listOf(it.a, it.b, it.c) })
        assertEquals(listOf<Any?>("s", 8L, 9), roundTrip(zzoh("s", 8L, 9)).let { listOf(it.a, it.b, it.c) })
        assertEquals("v", roundTrip(zzao(bundleOf("k", "v"))).a.getString("k"))
    }

    @Test
    fun eventWritesFieldsTwoToFive() {
        val parcel = Parcel.obtain()
        // Calling writeToParcel directly, rather than writeParcelable, writes no class name first,
        // so the parcel begins at the object header.
        ParcelCreators.writeToParcel(zzbg("open", zzbe(Bundle()), "auto", 5L), parcel, 0)
        parcel.setDataPosition(0)
        // readObjectEnd consumes the object header and its size and returns the absolute position
        // where the object ends, which the loop compares with dataPosition.
        val end = ParcelReader.readObjectEnd(parcel)
        val fields = mutableListOf<Pair<Int, Int>>()
        // Each pass reads one field header, records the id from its low 16 bits with its size, and
        // jumps past the data, so the field contents are never decoded.
        while (parcel.dataPosition() < end) {
            val header = parcel.readInt()
            val size = ParcelReader.readSize(header, parcel)
            fields.add((header and 0xFFFF) to size)
            parcel.setDataPosition(parcel.dataPosition() + size)
        }
        // No field 1 is written, and fields 2 to 5 appear in ascending order.
        assertEquals(listOf(2, 3, 4, 5), fields.map { it.first })
        // Field 5 is 8 bytes wide, which matches a long such as the 5L passed last.
        assertEquals(8, fields[3].second)
    }
}
