// Stand-in for an R8-renamed SDK internal interface: a feature switch that reports whether it is on and usable.
package ui;

public interface ConfirmDialog {
    boolean isEnabled();

    boolean isAvailable();
}
