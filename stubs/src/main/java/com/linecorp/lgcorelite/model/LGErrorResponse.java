// Stand-in for the LINE game SDK LGCoreLite (line): the error that comes with a failed result; none here.
package com.linecorp.lgcorelite.model;

public class LGErrorResponse {
}
