// Stand-in for Unity Ads / LevelPlay: the web ad player; its DI factory (R8 name) has nothing to build here.
package com.unity3d.ads.adplayer;

public class WebViewAdPlayer {
    public static Object h() { return null; }
}
