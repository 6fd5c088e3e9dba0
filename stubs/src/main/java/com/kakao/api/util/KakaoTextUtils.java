// Stand-in for the Kakao SDK (com.kakao.api): its text helper.
package com.kakao.api.util;

public final class KakaoTextUtils {
    private KakaoTextUtils() {
    }

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
