/*
 * Lists ad formats; only the interstitial format is declared.
 */
package com.nordetix.ad.bean;

public enum AdSize {

    INTERSTITIAL
}
