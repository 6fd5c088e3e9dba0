/*
 * Checks that setLang selects the text set BeldelinLang returns, with English as the fallback. It
 * also checks that setLocation maps a device region to a platform location.
 */
package com.beldelin.platform.android;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** C2: the chosen language gives its texts, and a device region maps to a platform location. */
public class LangAndLocationTest extends GameTestBase {
    @Test
    public void languageAndLocationFollowTheSetters() {
        Beldelin.setLang("ko");
        assertEquals("ko", Beldelin.getLang());
        assertEquals("확인", BeldelinLang.getInstance().ok());

        // A region-qualified code with no class of its own gets the English base.
        Beldelin.setLang("pt-br");
        assertEquals("Okay", BeldelinLang.getInstance().ok());

        Beldelin.setLocation("KR");
        // "KR" becomes its lower-case location, while "GB", which has no location of its own,
        // falls back to "world-us".
        assertEquals("kr", Beldelin.getLocation());
        Beldelin.setLocation("GB");
        assertEquals("world-us", Beldelin.getLocation());
    }
}
