// Stand-in for an image loader's load target (R8-renamed).
package imageload;

public class LoadTarget {
}
