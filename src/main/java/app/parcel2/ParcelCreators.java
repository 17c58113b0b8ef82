/*
 * Decodes field-tagged parcels into thirty object kinds, chosen by the integer given to the
 * constructor, and encodes one of them, zzbg. Each createFromParcel branch gets from ParcelReader
 * the position where the object ends. It then reads int headers in a loop, sends each one by the
 * low 16 bits of the header to a field reader or to skipUnknownField, and calls ensureAtEnd before
 * building the object from the values it collected. newArray switches on the same integer, so the
 * array element type matches what createFromParcel builds for that value. The static writeToParcel
 * emits a zzbg under field ids 2 to 5, the same ids that branch 25 reads back.
 */
package app.parcel2;

import android.app.PendingIntent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.ResultReceiver;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.GoogleSignInOptionsExtensionParcelable;
import com.google.android.gms.auth.api.signin.internal.SignInConfiguration;
import com.google.android.gms.auth.blockstore.DeleteBytesRequest;
import com.google.android.gms.auth.blockstore.RetrieveBytesRequest;
import com.google.android.gms.auth.blockstore.StoreBytesData;
import com.google.android.gms.auth.blockstore.restorecredential.ClearRestoreCredentialRequest;
import com.google.android.gms.auth.blockstore.restorecredential.CreateRestoreCredentialRequest;
import com.google.android.gms.auth.blockstore.restorecredential.CreateRestoreCredentialResponse;
import com.google.android.gms.auth.blockstore.restorecredential.GetRestoreCredentialRequest;
import com.google.android.gms.auth.blockstore.restorecredential.GetRestoreCredentialResponse;
import com.google.android.gms.identitycredentials.ClearRegistryRequest;
import com.google.android.gms.identitycredentials.ClearRegistryResponse;
import com.google.android.gms.identitycredentials.Credential;
import com.google.android.gms.identitycredentials.CredentialOption;
import com.google.android.gms.identitycredentials.GetCredentialRequest;
import com.google.android.gms.identitycredentials.GetCredentialResponse;
import com.google.android.gms.identitycredentials.PendingGetCredentialHandle;
import com.google.android.gms.identitycredentials.PendingImportCredentialsHandle;
import com.google.android.gms.identitycredentials.RegisterExportResponse;
import com.google.android.gms.identitycredentials.RegistrationRequest;
import com.google.android.gms.identitycredentials.RegistrationResponse;
import com.google.android.gms.measurement.internal.zzaf;
import com.google.android.gms.measurement.internal.zzah;
import com.google.android.gms.measurement.internal.zzao;
import com.google.android.gms.measurement.internal.zzbe;
import com.google.android.gms.measurement.internal.zzbg;
import com.google.android.gms.measurement.internal.zzoh;
import com.google.android.gms.measurement.internal.zzom;
import com.google.android.gms.measurement.internal.zzoo;
import com.google.android.gms.measurement.internal.zzoq;
import com.google.android.gms.measurement.internal.zzpl;

import reader.ParcelReader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import writer.ParcelWriter;

/**
 * Serves as a Parcelable.Creator whose behaviour is fixed by one integer, so a single class can
 * stand behind many parcelable types; each instance decodes and allocates arrays for exactly one
 * of them.
 */
public final class ParcelCreators implements Parcelable.Creator {
    /**
     * Selects the branch in both createFromParcel and newArray. Values 0 to 28 pick a specific
     * class, and any other value, negative ones included, falls to the default branch that builds
     * zzoq. Being final, it cannot change after construction, so an instance never switches class
     * between calls.
     */
    public final int type;

    public ParcelCreators(int type) {
        this.type = type;
    }

    /**
     * Writes a zzbg as one framed object. beginObjectHeader returns a start position that
     * finishObjectHeader needs at the end, so every field write must sit between those two calls.
     * Field ids 2, 3, 4 and 5 carry a, b, c and d, which are the ids createFromParcel reads in
     * branch 25 and the order of the zzbg constructor used there.
     */
    public static void writeToParcel(zzbg event, Parcel parcel, int flags) {
        int start = ParcelWriter.beginObjectHeader(ParcelReader.OBJECT_HEADER, parcel);
        ParcelWriter.writeString(parcel, 2, event.a, false);
        // flags is passed on unchanged to the nested parcelable, so the caller's writing flags
        // also reach field 3.
        ParcelWriter.writeParcelable(parcel, 3, event.b, flags, false);
        ParcelWriter.writeString(parcel, 4, event.c, false);
        // The long has no helper call: the header for field 5 is written by hand with 8, which
        // equals the size in bytes of the long that writeLong appends next. The number and the
        // payload therefore have to change together.
        ParcelWriter.writeHeader(parcel, 5, 8);
        parcel.writeLong(event.d);
        // Closes the object with the start position saved at the top; skipping this call leaves
        // the frame opened by beginObjectHeader unfinished.
        ParcelWriter.finishObjectHeader(start, parcel);
    }

    /**
     * Builds one object of the kind chosen by type. Every branch has the same shape. readObjectEnd
     * gives the end position, the loop reads headers while the position is below that end, and a
     * char cast of each header picks the field. Fields may arrive in any order. A repeated id
     * overwrites the earlier value, and an absent id leaves the local at its starting value, which
     * is then what the constructor receives.
     */
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Each case block declares its own locals in braces, so names such as end, header and
        // bundle can repeat across branches without clashing.
        switch (this.type) {
            // No field is read here: every header goes to skipUnknownField, so whatever the parcel
            // holds, the result is an empty ClearRegistryRequest. Branches 8 and 10 work the same
            // way.
            case 0: {
                // The end position is computed once, before any field is read, and bounds the loop
                // below as well as the final ensureAtEnd check.
                int end = ParcelReader.readObjectEnd(parcel);
                // The loop stops as soon as the position reaches end. Every header must be
                // consumed by a reader or by skipUnknownField, or the position would not move
                // forward.
                while (parcel.dataPosition() < end) {
                    ParcelReader.skipUnknownField(parcel.readInt(), parcel);
                }
                // ensureAtEnd runs after the loop in every branch and gets the end computed at the
                // start, so any new field reader belongs inside the loop, before this call.
                ParcelReader.ensureAtEnd(end, parcel);
                return new ClearRegistryRequest();
            }
            case 1: {
                int end = ParcelReader.readObjectEnd(parcel);
                boolean flag = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    // The char cast keeps only the low 16 bits. A header of 0x00040001 therefore
                    // counts as field 1, and the upper half plays no part in this test.
                    if (((char) header) != 1) {
                        ParcelReader.skipUnknownField(header, parcel);
                    } else {
                        // With no field 1 the flag stays false. If field 1 appears twice, the
                        // later value wins.
                        flag = ParcelReader.readBoolean(header, parcel);
                    }
                }
                ParcelReader.ensureAtEnd(end, parcel);
                return new ClearRegistryResponse(flag);
            }
            case 2: {
                int end = ParcelReader.readObjectEnd(parcel);
                // This local shadows the type field. The switch has already read the field, so the
                // branch is not affected, but inside this block the name means the decoded string.
                String type = null;
                Bundle data = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 1) {
                        type = ParcelReader.readString(header, parcel);
                    } else if (field != 2) {
                        ParcelReader.skipUnknownField(header, parcel);
                    } else {
                        data = ParcelReader.readBundle(header, parcel);
                    }
                }
                ParcelReader.ensureAtEnd(end, parcel);
                // Either argument is null when its field is absent from the parcel.
                return new Credential(type, data);
            }
            case 3: {
                int end = ParcelReader.readObjectEnd(parcel);
                // The three text fields start as empty strings, while the two bundles and matcher
                // start as null. An absent field 1, 5 or 6 therefore reaches the constructor as ""
                // and not as null.
                String optionType = "";
                String requestType = "";
                String protocolType = "";
                Bundle retrievalData = null;
                Bundle queryData = null;
                String matcher = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    // Six ids are handled; any other id, 0 included, goes to the default arm and
                    // is skipped.
                    switch ((char) header) {
                        case 1:
                            optionType = ParcelReader.readString(header, parcel);
                            break;
                        case 2:
                            retrievalData = ParcelReader.readBundle(header, parcel);
                            break;
                        case 3:
                            queryData = ParcelReader.readBundle(header, parcel);
                            break;
                        case 4:
                            matcher = ParcelReader.readString(header, parcel);
                            break;
                        case 5:
                            requestType = ParcelReader.readString(header, parcel);
                            break;
                        case 6:
                            protocolType = ParcelReader.readString(header, parcel);
                            break;
                        default:
                            ParcelReader.skipUnknownField(header, parcel);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(end, parcel);
                // The arguments are in field-id order 1 to 6: optionType, retrievalData,
                // queryData, matcher, requestType, protocolType.
                return new CredentialOption(optionType, retrievalData, queryData, matcher, requestType, protocolType);
            }
            case 4: {
                int end = ParcelReader.readObjectEnd(parcel);
                // The list is declared with a raw type; its elements come from
                // CredentialOption.CREATOR below.
                ArrayList credentialOptions = null;
                Bundle data = null;
                String origin = null;
                ResultReceiver resultReceiver = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 1) {
                        // Field 1 is a list decoded element by element with
                        // CredentialOption.CREATOR, and CredentialOption is the class that branch
                        // 3 builds.
                        credentialOptions = ParcelReader.readTypedList(parcel, header, CredentialOption.CREATOR);
                    } else if (field == 2) {
                        data = ParcelReader.readBundle(header, parcel);
                    } else if (field == 3) {
                        origin = ParcelReader.readString(header, parcel);
                    } else if (field != 4) {
                        ParcelReader.skipUnknownField(header, parcel);
                    } else {
                        // Field 4 holds a nested ResultReceiver decoded with the platform's own
                        // creator.
                        resultReceiver = ParcelReader.readParcelable(parcel, header, ResultReceiver.CREATOR);
                    }
                }
                ParcelReader.ensureAtEnd(end, parcel);
                // Any of the four arguments is null when its field is absent.
                return new GetCredentialRequest(credentialOptions, data, origin, resultReceiver);
            }
            case 5: {
                int end = ParcelReader.readObjectEnd(parcel);
                Credential credential = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if (((char) header) != 1) {
                        ParcelReader.skipUnknownField(header, parcel);
                    } else {
                        // Field 1 holds a nested Credential, the class that branch 2 builds; with
                        // no field 1 the response wraps null.
                        credential = ParcelReader.readParcelable(parcel, header, Credential.CREATOR);
                    }
                }
                ParcelReader.ensureAtEnd(end, parcel);
                return new GetCredentialResponse(credential);
            }
            // Branches 6 and 7 read the same single PendingIntent from field 1 and differ only in
            // the class they return.
            case 6: {
                int end = ParcelReader.readObjectEnd(parcel);
                PendingIntent pendingIntent = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if (((char) header) != 1) {
                        ParcelReader.skipUnknownField(header, parcel);
                    } else {
                        pendingIntent = ParcelReader.readParcelable(parcel, header, PendingIntent.CREATOR);
                    }
                }
                ParcelReader.ensureAtEnd(end, parcel);
                return new PendingGetCredentialHandle(pendingIntent);
            }
            case 7: {
                int end = ParcelReader.readObjectEnd(parcel);
                PendingIntent pendingIntent = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if (((char) header) != 1) {
                        ParcelReader.skipUnknownField(header, parcel);
                    } else {
                        pendingIntent = ParcelReader.readParcelable(parcel, header, PendingIntent.CREATOR);
                    }
                }
                ParcelReader.ensureAtEnd(end, parcel);
                return new PendingImportCredentialsHandle(pendingIntent);
            }
            case 8: {
                int end = ParcelReader.readObjectEnd(parcel);
                while (parcel.dataPosition() < end) {
                    ParcelReader.skipUnknownField(parcel.readInt(), parcel);
                }
                ParcelReader.ensureAtEnd(end, parcel);
                return new RegisterExportResponse();
            }
            case 9: {
                int end = ParcelReader.readObjectEnd(parcel);
                // protocolTypes starts as the shared immutable empty list and not as null, so a
                // request with no field 5 still gets a list; the two strings default to "" and the
                // two byte arrays to null.
                List protocolTypes = Collections.EMPTY_LIST;
                String typeString = "";
                String requestType = "";
                byte[] credentials = null;
                byte[] matcher = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 1) {
                        credentials = ParcelReader.readByteArray(header, parcel);
                    } else if (field == 2) {
                        matcher = ParcelReader.readByteArray(header, parcel);
                    } else if (field == 3) {
                        typeString = ParcelReader.readString(header, parcel);
                    } else if (field == 4) {
                        requestType = ParcelReader.readString(header, parcel);
                    } else if (field != 5) {
                        ParcelReader.skipUnknownField(header, parcel);
                    } else {
                        // When field 5 is present, the decoded list replaces the empty default.
                        protocolTypes = ParcelReader.readStringList(header, parcel);
                    }
                }
                ParcelReader.ensureAtEnd(end, parcel);
                // The arguments follow field ids 1 to 5: credentials, matcher, typeString,
                // requestType, protocolTypes.
                return new RegistrationRequest(credentials, matcher, typeString, requestType, protocolTypes);
            }
            case 10: {
                int end = ParcelReader.readObjectEnd(parcel);
                while (parcel.dataPosition() < end) {
                    ParcelReader.skipUnknownField(parcel.readInt(), parcel);
                }
                ParcelReader.ensureAtEnd(end, parcel);
                return new RegistrationResponse();
            }
            case 11: {
                int end = ParcelReader.readObjectEnd(parcel);
                Bundle bundle = null;
                // Both ints default to 0 when field 1 or 2 is absent; the bundle defaults to null.
                int version = 0;
                int extensionType = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 1) {
                        version = ParcelReader.readInt(header, parcel);
                    } else if (field == 2) {
                        extensionType = ParcelReader.readInt(header, parcel);
                    } else if (field != 3) {
                        ParcelReader.skipUnknownField(header, parcel);
                    } else {
                        bundle = ParcelReader.readBundle(header, parcel);
                    }
                }
                ParcelReader.ensureAtEnd(end, parcel);
                // The arguments follow field ids 1, 2 and 3, even though the locals are declared
                // in another order.
                return new GoogleSignInOptionsExtensionParcelable(version, extensionType, bundle);
            }
            case 12: {
                int end = ParcelReader.readObjectEnd(parcel);
                String consumerPkgName = null;
                GoogleSignInOptions googleSignInOptions = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    // Only ids 2 and 5 are read here. Ids 1, 3 and 4, like any other, go to
                    // skipUnknownField.
                    if (field == 2) {
                        consumerPkgName = ParcelReader.readString(header, parcel);
                    } else if (field != 5) {
                        ParcelReader.skipUnknownField(header, parcel);
                    } else {
                        // Field 5 is a nested GoogleSignInOptions decoded with that class's
                        // CREATOR.
                        googleSignInOptions = ParcelReader.readParcelable(parcel, header, GoogleSignInOptions.CREATOR);
                    }
                }
                ParcelReader.ensureAtEnd(end, parcel);
                return new SignInConfiguration(consumerPkgName, googleSignInOptions);
            }
            case 13: {
                int end = ParcelReader.readObjectEnd(parcel);
                // keys defaults to null and deleteAll to false. Field 1 is a string list and field
                // 2 the boolean.
                boolean deleteAll = false;
                ArrayList keys = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 1) {
                        keys = ParcelReader.readStringList(header, parcel);
                    } else if (field != 2) {
                        ParcelReader.skipUnknownField(header, parcel);
                    } else {
                        deleteAll = ParcelReader.readBoolean(header, parcel);
                    }
                }
                ParcelReader.ensureAtEnd(end, parcel);
                // keys comes first in the constructor although deleteAll is declared first here.
                return new DeleteBytesRequest(keys, deleteAll);
            }
            case 14: {
                int end = ParcelReader.readObjectEnd(parcel);
                // Same layout as branch 13, with field 1 holding the keys and field 2 the boolean,
                // but the result is a RetrieveBytesRequest.
                boolean retrieveAll = false;
                ArrayList keys = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 1) {
                        keys = ParcelReader.readStringList(header, parcel);
                    } else if (field != 2) {
                        ParcelReader.skipUnknownField(header, parcel);
                    } else {
                        retrieveAll = ParcelReader.readBoolean(header, parcel);
                    }
                }
                ParcelReader.ensureAtEnd(end, parcel);
                return new RetrieveBytesRequest(keys, retrieveAll);
            }
            case 15: {
                int end = ParcelReader.readObjectEnd(parcel);
                // key starts at a fixed default string, so data with no field 3 still carries that
                // key instead of null.
                String key = "com.google.android.gms.auth.blockstore.DEFAULT_BYTES_DATA_KEY";
                boolean flag = false;
                // bytes stays null when field 1 is absent, and flag stays false without field 2.
                byte[] bytes = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 1) {
                        bytes = ParcelReader.readByteArray(header, parcel);
                    } else if (field == 2) {
                        flag = ParcelReader.readBoolean(header, parcel);
                    } else if (field != 3) {
                        ParcelReader.skipUnknownField(header, parcel);
                    } else {
                        key = ParcelReader.readString(header, parcel);
                    }
                }
                ParcelReader.ensureAtEnd(end, parcel);
                // The constructor takes the fields in reverse id order: key (3), then flag (2),
                // then bytes (1).
                return new StoreBytesData(key, flag, bytes);
            }
            case 16: {
                int end = ParcelReader.readObjectEnd(parcel);
                // Branches 16 to 20 and branch 23 share this layout: one bundle in field 1, null
                // if absent. Only the returned class differs.
                Bundle bundle = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if (((char) header) != 1) {
                        ParcelReader.skipUnknownField(header, parcel);
                    } else {
                        bundle = ParcelReader.readBundle(header, parcel);
                    }
                }
                ParcelReader.ensureAtEnd(end, parcel);
                return new ClearRestoreCredentialRequest(bundle);
            }
            case 17: {
                int end = ParcelReader.readObjectEnd(parcel);
                Bundle bundle = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if (((char) header) != 1) {
                        ParcelReader.skipUnknownField(header, parcel);
                    } else {
                        bundle = ParcelReader.readBundle(header, parcel);
                    }
                }
                ParcelReader.ensureAtEnd(end, parcel);
                return new CreateRestoreCredentialRequest(bundle);
            }
            case 18: {
                int end = ParcelReader.readObjectEnd(parcel);
                Bundle bundle = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if (((char) header) != 1) {
                        ParcelReader.skipUnknownField(header, parcel);
                    } else {
                        bundle = ParcelReader.readBundle(header, parcel);
                    }
                }
                ParcelReader.ensureAtEnd(end, parcel);
                return new CreateRestoreCredentialResponse(bundle);
            }
            case 19: {
                int end = ParcelReader.readObjectEnd(parcel);
                Bundle bundle = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if (((char) header) != 1) {
                        ParcelReader.skipUnknownField(header, parcel);
                    } else {
                        bundle = ParcelReader.readBundle(header, parcel);
                    }
                }
                ParcelReader.ensureAtEnd(end, parcel);
                return new GetRestoreCredentialRequest(bundle);
            }
            case 20: {
                int end = ParcelReader.readObjectEnd(parcel);
                Bundle bundle = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if (((char) header) != 1) {
                        ParcelReader.skipUnknownField(header, parcel);
                    } else {
                        bundle = ParcelReader.readBundle(header, parcel);
                    }
                }
                ParcelReader.ensureAtEnd(end, parcel);
                return new GetRestoreCredentialResponse(bundle);
            }
            case 21: {
                int end = ParcelReader.readObjectEnd(parcel);
                // Both longs and the int default to 0 when their fields are absent.
                long firstLong = 0;
                long secondLong = 0;
                int intValue = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 1) {
                        firstLong = ParcelReader.readLong(header, parcel);
                    } else if (field == 2) {
                        intValue = ParcelReader.readInt(header, parcel);
                    } else if (field != 3) {
                        ParcelReader.skipUnknownField(header, parcel);
                    } else {
                        secondLong = ParcelReader.readLong(header, parcel);
                    }
                }
                ParcelReader.ensureAtEnd(end, parcel);
                // The constructor order is intValue, firstLong, secondLong, so the values come
                // from fields 2, 1 and 3 in that order; swapping two reads changes which
                // constructor slot gets each value.
                return new zzaf(intValue, firstLong, secondLong);
            }
            case 22: {
                int end = ParcelReader.readObjectEnd(parcel);
                // Ids 2 to 12 are read, eleven fields in all. Id 1 is not among them and is
                // skipped like any other unknown id. Each local is named after its field id, so
                // the constructor call lists them in id order.
                String string2 = null;
                String string3 = null;
                zzpl property = null;
                String string7 = null;
                zzbg event8 = null;
                zzbg event10 = null;
                zzbg event12 = null;
                long long5 = 0;
                long long9 = 0;
                long long11 = 0;
                boolean flag6 = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 2:
                            string2 = ParcelReader.readString(header, parcel);
                            break;
                        case 3:
                            string3 = ParcelReader.readString(header, parcel);
                            break;
                        case 4:
                            // Field 4 is a nested zzpl decoded with its own CREATOR.
                            property = ParcelReader.readParcelable(parcel, header, zzpl.CREATOR);
                            break;
                        case 5:
                            long5 = ParcelReader.readLong(header, parcel);
                            break;
                        case 6:
                            flag6 = ParcelReader.readBoolean(header, parcel);
                            break;
                        case 7:
                            string7 = ParcelReader.readString(header, parcel);
                            break;
                        case 8:
                            // Fields 8, 10 and 12 each hold a nested zzbg, the class that branch
                            // 25 builds and that writeToParcel writes.
                            event8 = ParcelReader.readParcelable(parcel, header, zzbg.CREATOR);
                            break;
                        case 9:
                            long9 = ParcelReader.readLong(header, parcel);
                            break;
                        case 10:
                            event10 = ParcelReader.readParcelable(parcel, header, zzbg.CREATOR);
                            break;
                        case 11:
                            long11 = ParcelReader.readLong(header, parcel);
                            break;
                        case 12:
                            event12 = ParcelReader.readParcelable(parcel, header, zzbg.CREATOR);
                            break;
                        default:
                            ParcelReader.skipUnknownField(header, parcel);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(end, parcel);
                // The eleven arguments run from field 2 to field 12 in order, so a new field must
                // be placed at its id's position.
                return new zzah(string2, string3, property, long5, flag6, string7, event8, long9, event10, long11, event12);
            }
            case 23: {
                int end = ParcelReader.readObjectEnd(parcel);
                Bundle bundle = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if (((char) header) != 1) {
                        ParcelReader.skipUnknownField(header, parcel);
                    } else {
                        bundle = ParcelReader.readBundle(header, parcel);
                    }
                }
                ParcelReader.ensureAtEnd(end, parcel);
                return new zzao(bundle);
            }
            case 24: {
                int end = ParcelReader.readObjectEnd(parcel);
                Bundle bundle = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    // Unlike branch 23, the bundle sits at field 2 here. A bundle sent at field 1
                    // would be skipped, and the result would wrap null.
                    if (((char) header) != 2) {
                        ParcelReader.skipUnknownField(header, parcel);
                    } else {
                        bundle = ParcelReader.readBundle(header, parcel);
                    }
                }
                ParcelReader.ensureAtEnd(end, parcel);
                return new zzbe(bundle);
            }
            case 25: {
                int end = ParcelReader.readObjectEnd(parcel);
                String string2 = null;
                // Field 3 is a nested zzbe, the class that branch 24 builds.
                zzbe params = null;
                String string4 = null;
                long long5 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 2) {
                        string2 = ParcelReader.readString(header, parcel);
                    } else if (field == 3) {
                        params = ParcelReader.readParcelable(parcel, header, zzbe.CREATOR);
                    } else if (field == 4) {
                        string4 = ParcelReader.readString(header, parcel);
                    } else if (field != 5) {
                        ParcelReader.skipUnknownField(header, parcel);
                    } else {
                        long5 = ParcelReader.readLong(header, parcel);
                    }
                }
                ParcelReader.ensureAtEnd(end, parcel);
                // The arguments follow field ids 2 to 5, the same ids writeToParcel emits for a,
                // b, c and d, so the reader and the writer must change together.
                return new zzbg(string2, params, string4, long5);
            }
            case 26: {
                int end = ParcelReader.readObjectEnd(parcel);
                int int3 = 0;
                long long2 = 0;
                String string1 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 1) {
                        string1 = ParcelReader.readString(header, parcel);
                    } else if (field == 2) {
                        long2 = ParcelReader.readLong(header, parcel);
                    } else if (field != 3) {
                        ParcelReader.skipUnknownField(header, parcel);
                    } else {
                        int3 = ParcelReader.readInt(header, parcel);
                    }
                }
                ParcelReader.ensureAtEnd(end, parcel);
                // The arguments follow ids 1, 2 and 3 even though the locals are declared in
                // reverse.
                return new zzoh(string1, long2, int3);
            }
            case 27: {
                int end = ParcelReader.readObjectEnd(parcel);
                byte[] bytes = null;
                String string3 = null;
                Bundle bundle = null;
                String string7 = null;
                long long1 = 0;
                long long6 = 0;
                int int5 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            long1 = ParcelReader.readLong(header, parcel);
                            break;
                        case 2:
                            bytes = ParcelReader.readByteArray(header, parcel);
                            break;
                        case 3:
                            string3 = ParcelReader.readString(header, parcel);
                            break;
                        case 4:
                            bundle = ParcelReader.readBundle(header, parcel);
                            break;
                        case 5:
                            int5 = ParcelReader.readInt(header, parcel);
                            break;
                        case 6:
                            long6 = ParcelReader.readLong(header, parcel);
                            break;
                        case 7:
                            string7 = ParcelReader.readString(header, parcel);
                            break;
                        default:
                            ParcelReader.skipUnknownField(header, parcel);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(end, parcel);
                // The arguments follow field ids 1 to 7 in order: long1, bytes, string3, bundle,
                // int5, long6, string7.
                return new zzom(long1, bytes, string3, bundle, int5, long6, string7);
            }
            case 28: {
                int end = ParcelReader.readObjectEnd(parcel);
                // Unlike other list fields, this one is parsed inline, not through a ParcelReader
                // list helper.
                ArrayList list = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if (((char) header) != 1) {
                        ParcelReader.skipUnknownField(header, parcel);
                    } else {
                        // readSize gives the payload length in bytes. The position right after it
                        // is saved so the cursor can later be set past the whole payload.
                        int size = ParcelReader.readSize(header, parcel);
                        int dataPosition = parcel.dataPosition();
                        // A zero-length payload gives a null list, not an empty one, and nothing
                        // more is read for this field.
                        if (size == 0) {
                            list = null;
                        } else {
                            // inline list of ints: count followed by the values
                            ArrayList values = new ArrayList();
                            // The element count is read from the payload itself. For a 12-byte
                            // payload holding count 2 and two ints, the reads take 4 + 4 + 4
                            // bytes.
                            int count = parcel.readInt();
                            for (int i = 0; i < count; i++) {
                                // Each int is boxed to Integer as it is added to the raw list.
                                values.add(parcel.readInt());
                            }
                            // The cursor moves to the saved position plus size, not to wherever
                            // the reads stopped. With size 12 it lands 12 bytes past the saved
                            // position whatever count said, so the next header is read from the
                            // field boundary.
                            parcel.setDataPosition(dataPosition + size);
                            list = values;
                        }
                    }
                }
                ParcelReader.ensureAtEnd(end, parcel);
                return new zzoo(list);
            }
            // Reached for 29 and any other value outside 0 to 28. Field 1 is a list decoded with
            // zzom.CREATOR; zzom is the class that branch 27 builds.
            default: {
                int end = ParcelReader.readObjectEnd(parcel);
                ArrayList arrayList = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if (((char) header) != 1) {
                        ParcelReader.skipUnknownField(header, parcel);
                    } else {
                        arrayList = ParcelReader.readTypedList(parcel, header, zzom.CREATOR);
                    }
                }
                ParcelReader.ensureAtEnd(end, parcel);
                // The argument stays null when field 1 is absent.
                return new zzoq(arrayList);
            }
        }
    }

    /**
     * Returns an array typed to the class that createFromParcel builds for the same type value.
     * The two switches map every value the same way, including the default to zzoq, so adding a
     * branch to one means adding it to the other. A size of 0 gives an empty array, and a negative
     * size throws NegativeArraySizeException.
     */
    @Override
    public final Object[] newArray(int size) {
        switch (this.type) {
            case 0:
                return new ClearRegistryRequest[size];
            case 1:
                return new ClearRegistryResponse[size];
            case 2:
                return new Credential[size];
            case 3:
                return new CredentialOption[size];
            case 4:
                return new GetCredentialRequest[size];
            case 5:
                return new GetCredentialResponse[size];
            case 6:
                return new PendingGetCredentialHandle[size];
            case 7:
                return new PendingImportCredentialsHandle[size];
            case 8:
                return new RegisterExportResponse[size];
            case 9:
                return new RegistrationRequest[size];
            case 10:
                return new RegistrationResponse[size];
            case 11:
                return new GoogleSignInOptionsExtensionParcelable[size];
            case 12:
                return new SignInConfiguration[size];
            case 13:
                return new DeleteBytesRequest[size];
            case 14:
                return new RetrieveBytesRequest[size];
            case 15:
                return new StoreBytesData[size];
            case 16:
                return new ClearRestoreCredentialRequest[size];
            case 17:
                return new CreateRestoreCredentialRequest[size];
            case 18:
                return new CreateRestoreCredentialResponse[size];
            case 19:
                return new GetRestoreCredentialRequest[size];
            case 20:
                return new GetRestoreCredentialResponse[size];
            case 21:
                return new zzaf[size];
            case 22:
                return new zzah[size];
            case 23:
                return new zzao[size];
            case 24:
                return new zzbe[size];
            case 25:
                return new zzbg[size];
            case 26:
                return new zzoh[size];
            case 27:
                return new zzom[size];
            case 28:
                return new zzoo[size];
            // Every value outside 0 to 28 lands here, matching the default branch of
            // createFromParcel.
            default:
                return new zzoq[size];
        }
    }
}
