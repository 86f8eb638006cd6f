// Stand-in for the Google Mobile Ads AdRequest: no ad service here, so its settings are not kept.
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdRequest {
    //Error code for "no ad to show", the only failure reported here
    static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
