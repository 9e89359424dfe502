package com.pelrenor.app.models;

public final class StringFlagPair {    public final String text;

  public final Boolean flag;

  /**
   * Stores the original constructor arguments.
   */
  public StringFlagPair(String text, Boolean flag) {
    this.text = text;
    this.flag = flag;
  }

  /**
   * Performs validation and initialization.
   */
  public static StringFlagPair create(String text, Boolean flag) {
    // If any part is missing (null or empty text, or a null flag), both fields are null. A pair is
    // never half filled.
    if (text == null || text.isEmpty() || flag == null) {
      // Return a new instance with both fields null
      return new StringFlagPair(null, null);
    }
    return new StringFlagPair(text, flag);
  }

}
