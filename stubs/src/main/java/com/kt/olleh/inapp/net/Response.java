// Stand-in for the KT olleh in-app purchase SDK: the answer of a store API call.
package com.kt.olleh.inapp.net;

public abstract class Response {
}
