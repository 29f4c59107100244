/*
 * The stores the app can sell through; GOOGLE is the only value.
 */
package com.telterix.nanrenzhuangandroid.model.enums;

/**
 * The store the app sells through (the "settings_marketplace" setting).
 */
public enum Marketplace {
    GOOGLE
}
