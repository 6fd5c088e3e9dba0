// Stand-in for the bytedance Rocket game SDK (qianmian): an account result (code 0 and the user's data when signed in).
package com.bytedance.ugame.rocketapi.account;

public class UserInfoResult {
    public Data data;
    public int code;
    public String message;

    public UserInfoResult(int code, String message, Data data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public static class Data {
        private final String token;

        public Data(String token) {
            this.token = token;
        }

        public String getToken() {
            return token;
        }
    }
}
