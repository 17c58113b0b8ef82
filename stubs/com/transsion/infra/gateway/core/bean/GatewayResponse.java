// Stands in for the Transsion gateway SDK's error response body.
package com.transsion.infra.gateway.core.bean;

public class GatewayResponse {
    public String errorCode;
    public String errorMsg;
}
