// Stand-in for a serialization cache key (R8 name st.r_2).
package st;

public class r_2 {
}
