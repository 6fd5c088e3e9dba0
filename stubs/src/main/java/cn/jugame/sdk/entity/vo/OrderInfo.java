// Stand-in for the Jugame SDK (ju): the SDK's record of a paid order.
package cn.jugame.sdk.entity.vo;

public class OrderInfo {
}
