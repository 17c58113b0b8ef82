// Stands in for the LINE SDK's LineCredential (R8 name a = the access token).
package com.linecorp.linesdk;

public class LineCredential {
    public final LineAccessToken a;

    public LineCredential(LineAccessToken accessToken) {
        this.a = accessToken;
    }
}
