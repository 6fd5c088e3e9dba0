// Stand-in for the Downjoy SDK (downjoy): role data upload result.
package com.downjoy;

public interface ResultListener {
    void onResult(Object result);
}
