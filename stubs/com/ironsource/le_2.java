// Stand-in for an ironSource (LevelPlay) SDK internal (R8 name): the stand-in SDK initializes nothing, so this step does nothing.
package com.ironsource;

public class le_2 {
}
