// Stands in for Firebase Auth's verifyAssertion request (zzajb in the parcel creators).
package com.google.android.gms.internal.firebase_auth_api;

public class VerifyAssertionRequest {
    public final String idToken;
    public final String accessToken;
    public final String providerId;
    public final String authCode;
    public final String oauthTokenSecret;
    public final String serverAuthCode;
    public final String tenantId;
    public final String pendingToken;
    public final String nonce;

    public VerifyAssertionRequest(String idToken, String accessToken, String providerId, String authCode,
            String oauthTokenSecret, String serverAuthCode, String tenantId, String pendingToken, String nonce) {
        this.idToken = idToken;
        this.accessToken = accessToken;
        this.providerId = providerId;
        this.authCode = authCode;
        this.oauthTokenSecret = oauthTokenSecret;
        this.serverAuthCode = serverAuthCode;
        this.tenantId = tenantId;
        this.pendingToken = pendingToken;
        this.nonce = nonce;
    }
}
