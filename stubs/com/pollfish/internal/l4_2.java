// Stand-in for the Pollfish survey SDK: an internal result under its published obfuscated name.
package com.pollfish.internal;

public class l4_2 {
}
