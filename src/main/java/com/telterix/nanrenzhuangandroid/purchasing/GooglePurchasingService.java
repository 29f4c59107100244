package com.telterix.nanrenzhuangandroid.purchasing;

/**
 * Stand-in for purchasing through Google Play billing (billing is not rebuilt here): nothing is
 * bought through it.
 */
public class GooglePurchasingService implements PurchasingService {
}
