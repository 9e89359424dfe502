// Stand-in for an R8-renamed SDK request (ui.b; its SDK is not served).
package ui;

public class b {
}
