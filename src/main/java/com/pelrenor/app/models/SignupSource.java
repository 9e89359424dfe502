/*
 * Enumerates four constant names with no fields or behaviour of their own.
 */
package com.pelrenor.app.models;

public enum SignupSource {
  GOOGLE,
  FACEBOOK,
  AB_TEST,
  OPTIMIZED;
}
