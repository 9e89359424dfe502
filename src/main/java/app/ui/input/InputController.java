package app.ui.input;

import android.view.View;

/** Turns a screen's input views on or off together. */
public final class InputController {
    private final View[] inputs;

    public InputController(View... inputs) {
        this.inputs = inputs;
    }

    public void setInputEnabled(boolean enabled) {
        for (View input : inputs) {
            input.setEnabled(enabled);
        }
    }
}
