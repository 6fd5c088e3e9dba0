// Stand-in for the vas game SDK (pptv): what a role report is about.
package com.vas.vassdk.bean;

public enum RoleType {
    ENTERGAME, CREATEROLE, LEVELUP
}
