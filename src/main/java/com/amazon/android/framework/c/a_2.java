/*
 * Checked exception that adds nothing to Exception.
 */
package com.amazon.android.framework.c;

public class a_2 extends Exception {
}
