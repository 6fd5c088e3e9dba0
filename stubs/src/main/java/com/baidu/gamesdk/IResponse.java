// Stand-in for the Baidu game SDK (baidu): result of an SDK call, as a code, a text and a typed extra.
package com.baidu.gamesdk;

public interface IResponse<T> {
    void onResponse(int resultCode, String resultDesc, T extraData);
}
