// Stand-in for the InMobi ads SDK: an internal type under its published obfuscated name; its view tasks do nothing here.
package com.inmobi.media;

import android.view.View;
import android.widget.ImageView;

import com.inmobi.media.ads.network.inmobiJson.model.Image;

public class Nj {
    public static void a(Nj model, ImageView view, Object size) {}
    public static void a(Nj model, Image image, View view) {}
}
