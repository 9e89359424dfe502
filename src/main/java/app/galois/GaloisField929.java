/*
 * Builds exponent and logarithm tables once, so multiply and inverse become table reads:
 * expTable[i] holds 3^i mod 929, and logTable maps each nonzero element back to its exponent.
 * INSTANCE is the shared copy created at class load.
 */
package app.galois;

import grid.Column;

/**
 * Arithmetic in the prime field GF(929), with 3 as the generator of the
 * exponent and logarithm tables.
 */
public final class GaloisField929
{
  public static final GaloisField929 INSTANCE;
  public final int[] expTable;
  public final Column one;
  public final int[] logTable = new int[929];
  public final Column zero;
  
  static
  {
    GaloisField929 localGaloisField929 = new GaloisField929();
    INSTANCE = localGaloisField929;
  }
  
  public GaloisField929()
  {
    int[] arrayOfInt = new int[929];
    this.expTable = arrayOfInt;
    int j = 1;
    int i = 0;
    while (i < 929)
    {
      this.expTable[i] = j;
      j = j * 3 % 929;
      i += 1;
    }
    i = 0;
    // The loop stops at 928 because expTable[928] is 1 again and would overwrite logTable[1] with
    // 928. logTable[0] keeps its default of 0, so multiply and inverse test for zero first.
    while (i < 928)
    {
      this.logTable[this.expTable[i]] = i;
      i += 1;
    }
    Column localColumn = new Column(this, new int[] { 0 });
    this.zero = localColumn;
    localColumn = new Column(this, new int[] { 1 });
    this.one = localColumn;
  }
  
  public final int add(int a, int b)
  {
    return (a + b) % 929;
  }
  
  public final int inverse(int a)
  {
    if (a != 0) {
      // Uses 3^(928-k) * 3^k = 3^928 = 1. For a = 1 the log is 0 and the index is 928, which gives
      // 1.
      return this.expTable[(928 - this.logTable[a])];
    }
    throw new ArithmeticException();
  }
  
  public final int multiply(int a, int b)
  {
    if ((a != 0) && (b != 0))
    {
      int[] arrayOfInt = this.expTable;
      a = this.logTable[a];
      b = this.logTable[b];
      // Exponents add modulo 928. For example, 3 * 3 has logs 1 + 1 = 2, and expTable[2] = 9.
      a = arrayOfInt[((a + b) % 928)];
    }
    else
    {
      a = 0;
    }
    return a;
  }
}
