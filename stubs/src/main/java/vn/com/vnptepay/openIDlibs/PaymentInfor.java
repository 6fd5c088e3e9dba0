// Stand-in for the VNPT ePay OpenID SDK (vmg): a payment result (the channel only logs it).
package vn.com.vnptepay.openIDlibs;

public class PaymentInfor {
}
