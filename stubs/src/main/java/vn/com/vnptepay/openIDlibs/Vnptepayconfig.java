// Stand-in for the VNPT ePay OpenID SDK (vmg): its build's version and service host, which the channel reads by reflection.
package vn.com.vnptepay.openIDlibs;

public class Vnptepayconfig {
    private static String sdk_Version = "1.0";
    /** This stand-in plays the SDK's test service. */
    private static String hostandport1 = "test.vnptepay.example:80";
}
