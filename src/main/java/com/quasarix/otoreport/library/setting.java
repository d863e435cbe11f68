package com.quasarix.otoreport.library;

import android.content.Context;

/**
 * Where the reseller's server is and the client identifiers that every request sends.
 */
public class setting {
    /** The reseller's server; by default the stand-in server's port on this machine. */
    public static String serverUrl = "http://127.0.0.1:8585/otoreport";
    public static final String clientKey = "OTR-ANDROID";
    public static final String clientId = "com.quasarix.otoreport";
    public static final String clientTag = "otoreport";

    Context context;

    public setting(Context context) {
        this.context = context;
    }
}
