// Stand-in for the AppLovin SDK: its shaded okio Path (a file path).
package com.applovin.shadow.okio;

public final class Path {
    private final String path;

    public Path(String path) { this.path = path; }

    @Override
    public String toString() { return path; }
}
