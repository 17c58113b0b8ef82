// Stands in for the Adjust SDK's session success data.
package com.adjust.sdk;

public class AdjustSessionSuccess {
    public String adid;
    public String timestamp;
}
