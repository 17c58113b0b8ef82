// Stands in for the Transsion gateway SDK's server time.
package com.transsion.infra.gateway.core.bean;

public class TimeBean {
    public long time;
}
