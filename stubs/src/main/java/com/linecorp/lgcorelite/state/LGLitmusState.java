// Stand-in for the LINE game SDK LGCoreLite (line): the state of its Litmus check; no checks here.
package com.linecorp.lgcorelite.state;

public enum LGLitmusState {
}
