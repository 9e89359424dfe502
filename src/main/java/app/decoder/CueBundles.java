package app.decoder;

import android.os.Bundle;

import app.cuetext.TextCueBuilder;

import java.util.function.Function;

/** Rebuilds a cue from its bundle: text under "0", alignment under "1". */
public final class CueBundles {
    public static final Function<Bundle, Object> FROM_BUNDLE = bundle -> {
        TextCueBuilder builder = new TextCueBuilder();
        builder.text = bundle.getCharSequence("0");
        builder.align = bundle.getString("1");
        return builder.build();
    };

    private CueBundles() {
    }
}
