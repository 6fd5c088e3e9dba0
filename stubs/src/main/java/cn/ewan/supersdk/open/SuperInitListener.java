// Stand-in for the ewan super SDK (ewan): the init result.
package cn.ewan.supersdk.open;

public interface SuperInitListener {
    void onSuccess();

    void onFail(String msg);
}
