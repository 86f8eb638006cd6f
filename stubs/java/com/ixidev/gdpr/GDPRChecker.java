// Stand-in for GDPRChecker (com.ixidev.gdpr): no consent form here, so no personalised consent
// was ever given.
package com.ixidev.gdpr;

public class GDPRChecker {
    public enum Request { NON_PERSONALIZED }

    public static Request getRequest() {
        return Request.NON_PERSONALIZED;
    }
}
