// Stand-in for the TapResearch SDK's internal placement-request source (not served), as named by R8.
package g;

public class d_2 {
}
