/*
 * Declares an empty class with no fields or methods.
 */
package com.elsarel.antivirus.recyclerview;

public class RecyclerViewItemAd {
}
