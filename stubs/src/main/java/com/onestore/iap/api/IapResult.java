// Stand-in for the ONE store in-app purchase SDK: the code and description of a failed request.
package com.onestore.iap.api;

public class IapResult {
    private final int code;
    private final String description;

    public IapResult(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public boolean equalCode(int code) {
        return this.code == code;
    }

    @Override
    public String toString() {
        return "IapResult: " + code + " " + description;
    }
}
