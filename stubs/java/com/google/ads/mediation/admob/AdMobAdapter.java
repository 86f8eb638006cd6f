// Stand-in for the AdMob mediation adapter class; the app only names it as a key for extras.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
