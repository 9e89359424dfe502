package app.dispatch;

/** Camera zoom state: a() max ratio, c() min ratio, d() current ratio, b() linear zoom in [0, 1]. */
public interface d1_2 {
    float a();

    float b();

    float c();

    float d();
}
