// Stands in for the LINE SDK's LineAccessToken (R8 name a = the token).
package com.linecorp.linesdk;

public class LineAccessToken {
    public final String a;
    public final long expiresInMillis;
    public final long issuedClientTimeMillis;

    public LineAccessToken(String token) {
        this(token, 0L, 0L);
    }

    public LineAccessToken(String token, long expiresInMillis, long issuedClientTimeMillis) {
        this.a = token;
        this.expiresInMillis = expiresInMillis;
        this.issuedClientTimeMillis = issuedClientTimeMillis;
    }
}
