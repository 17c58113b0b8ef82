// Stands in for the Transsion gateway SDK's logger holder.
package qb;

import mb.GslbUtils;

public final class GatewayLog {
    public static final GslbUtils.Logger logger = new GslbUtils.Logger("Gateway");
}
