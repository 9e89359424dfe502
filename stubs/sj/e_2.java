// Stand-in for Firebase Remote Config's ConfigContainer (not served), as named by R8: a set of fetched values.
package sj;

public class e_2 {
}
