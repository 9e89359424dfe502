// Stand-in for AppSearch's match info of a search hit (R8-renamed; AppSearch is not served).
package results;

public class MatchDetails {
}
