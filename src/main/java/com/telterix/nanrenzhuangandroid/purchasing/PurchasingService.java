package com.telterix.nanrenzhuangandroid.purchasing;

/**
 * Buys content in the store of the app's marketplace.
 */
public interface PurchasingService {
}
