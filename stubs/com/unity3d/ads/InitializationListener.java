// Stand-in for Unity Ads / LevelPlay: the internal start-up listener type.
package com.unity3d.ads;

public interface InitializationListener {}
