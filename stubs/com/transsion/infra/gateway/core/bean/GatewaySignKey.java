// Stands in for the Transsion gateway SDK's request-signing key.
package com.transsion.infra.gateway.core.bean;

public class GatewaySignKey {
    /** The key, base64. */
    public String key;
    public Algorithm algorithm = Algorithm.HmacSHA256;
    public String keyVersion;

    /** Names a javax.crypto.Mac algorithm. */
    public enum Algorithm {
        HmacSHA256,
        HmacSHA1
    }
}
