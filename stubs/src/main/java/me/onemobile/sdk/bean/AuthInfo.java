// Stand-in for the OneMobile SDK (onemobile): how the user signed in (type "4" = a platform account with
// name and password, handed on for a direct login).
package me.onemobile.sdk.bean;

public class AuthInfo {
    private final String authType;
    private final String authName;
    private final String authPass;

    public AuthInfo(String authType, String authName, String authPass) {
        this.authType = authType;
        this.authName = authName;
        this.authPass = authPass;
    }

    public String getAuthType() {
        return authType;
    }

    public String getAuthName() {
        return authName;
    }

    public String getAuthPass() {
        return authPass;
    }
}
