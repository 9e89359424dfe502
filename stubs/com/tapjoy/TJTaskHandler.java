// Stand-in for the Tapjoy offerwall SDK: a task result callback.
package com.tapjoy;

public interface TJTaskHandler<T> {
    void onComplete(T result);
}
