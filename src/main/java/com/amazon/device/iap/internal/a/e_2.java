/*
 * Unchecked exception that adds no state or constructors of its own.
 */
package com.amazon.device.iap.internal.a;

public class e_2 extends RuntimeException {
}
