// Stand-in for Facebook SDK: the HTTP method of a Graph request.
package com.facebook;

public enum HttpMethod {
    /**
     * The SDK's enum also has POST and DELETE.
     */
    GET
}
