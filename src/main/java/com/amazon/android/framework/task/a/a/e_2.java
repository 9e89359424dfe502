/*
 * Checked exception with no fields, constructors or message of its own.
 */
package com.amazon.android.framework.task.a.a;

public class e_2 extends Exception {
}
