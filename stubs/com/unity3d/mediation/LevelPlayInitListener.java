// Stand-in for Unity Ads / LevelPlay: the LevelPlay start-up callback.
package com.unity3d.mediation;

public interface LevelPlayInitListener {
    void onInitSuccess(Object configuration);
    void onInitFailed(Object error);
}
