// Stand-in for an AppLovin SDK internal (R8 name j8): an ad-unit entry ordered by priority.
package com.applovin.impl;

public class j8_2 {
    public int priority;
}
