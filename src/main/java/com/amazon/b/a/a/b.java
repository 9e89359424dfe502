/*
 * Unchecked exception that has only the implicit no-argument constructor.
 */
package com.amazon.b.a.a;

public class b extends RuntimeException {
}
