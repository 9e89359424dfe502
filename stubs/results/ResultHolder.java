// Stand-in for an R8-renamed SDK internal sorted by SortComparator kind 25: holds a result with a status code.
package results;

public class ResultHolder {
    public static class Result {
        public int code;
    }

    public Result result = new Result();
}
