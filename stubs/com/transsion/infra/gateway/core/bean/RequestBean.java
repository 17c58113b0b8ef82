// Stands in for the Transsion gateway SDK's request to sign.
package com.transsion.infra.gateway.core.bean;

public class RequestBean {
    public String method;
    public String url;
    public String accept;
    public String contentType;
    public String body;
    public GatewaySignKey key;
}
