/*
 * Stand-in for Google Mobile Ads (an ad service, not rebuilt here): the members the app calls,
 * and no ad ever loads.
 */
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
