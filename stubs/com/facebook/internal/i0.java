// Stand-in for the Facebook SDK (core) R8 class com.facebook.internal.i0: the file-name filters of
// the instrument report folder; kind 2 accepts the ANR report files.
package com.facebook.internal;

import java.io.File;
import java.io.FilenameFilter;

public final class i0 implements FilenameFilter {
    private final int kind;

    public i0(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean accept(File dir, String name) {
        switch (kind) {
            case 2:
                return name.matches("^anr_log_[0-9]+\\.json$");
            default:
                return false;
        }
    }
}
