// Stand-in for the UC/Aligames game SDK (aligames): the order the pay page created, handed to events 7 and 8.
package cn.gundam.sdk.shell.open;

public class OrderInfo {
}
