// Stand-in for the LINE game SDK LGCoreLite (line): the state of a notice (LAN) result; no notices here.
package com.linecorp.lgcorelite.state;

public enum LGLanState {
}
