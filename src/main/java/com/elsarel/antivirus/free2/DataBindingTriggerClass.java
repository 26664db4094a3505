/*
 * Declares an empty public class with no fields or methods.
 */
package com.elsarel.antivirus.free2;

public class DataBindingTriggerClass {
}
