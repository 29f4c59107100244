package com.telterix.nanrenzhuangandroid.analytics.metrics;

/**
 * The app-wide referral metrics that ApplicationModule provides.
 */
public class ReferralMetrics {
}
