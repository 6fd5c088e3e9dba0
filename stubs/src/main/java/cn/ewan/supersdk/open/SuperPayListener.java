// Stand-in for the ewan super SDK (ewan): the payment result.
package cn.ewan.supersdk.open;

public interface SuperPayListener {
    void onComplete();

    void onFail(String msg);

    void onCancel();
}
