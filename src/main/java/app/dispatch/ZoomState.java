package app.dispatch;

/** Camera zoom state: a() max ratio, c() min ratio, d() current ratio, b() linear zoom in [0, 1]. */
public interface ZoomState {
    float a();

    float b();

    float c();

    float d();
}
