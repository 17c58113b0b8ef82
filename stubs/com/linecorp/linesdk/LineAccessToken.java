// Stands in for the LINE SDK's LineAccessToken (R8 name a = the token).
package com.linecorp.linesdk;

public class LineAccessToken {
    public final String a;

    public LineAccessToken(String token) {
        this.a = token;
    }
}
