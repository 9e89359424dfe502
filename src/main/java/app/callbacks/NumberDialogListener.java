package app.callbacks;

public interface NumberDialogListener {
}
