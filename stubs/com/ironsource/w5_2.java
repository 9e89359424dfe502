// Stand-in for the ironSource / LevelPlay SDK: an R8-renamed internal store event (w5): carries nothing here.
package com.ironsource;

public class w5_2 {
}
