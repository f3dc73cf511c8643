/*
 * Stand-in for the mobile ads SDK's class of this name, not the SDK: a request carries nothing
 * here, since the stand-in serves no ads from a network.
 */
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
