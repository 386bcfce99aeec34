/*
 * Pins StringUtils rules on fixed inputs. isEmpty counts null, whitespace and the text "null" as
 * empty, but not "0". isMobileNO wants 11 digits starting with 1. encodePhoneNum masks the middle
 * four digits and returns other text as given.
 */
package com.ixnevex.cloud.webtv.yunshang.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The text rules the screens rest on: what counts as empty, phone numbers, counts and picture links. */
public class StringUtilsTest {

    @Test
    public void serverNullsAndBlanksAreEmpty() {
        assertTrue(StringUtils.isEmpty(null));
        assertTrue(StringUtils.isEmpty("  "));
        assertTrue(StringUtils.isEmpty("null"));
        assertTrue(StringUtils.isNotEmpty("0"));
    }

    @Test
    public void phoneNumbersAreCheckedAndMasked() {
        assertTrue(StringUtils.isMobileNO("13812345678"));
        assertFalse(StringUtils.isMobileNO("1381234567"));
        assertFalse(StringUtils.isMobileNO("23812345678"));
        assertEquals("138****5678", StringUtils.encodePhoneNum("13812345678"));
        assertEquals("Ann", StringUtils.encodePhoneNum("Ann"));
    }

    @Test
    public void largeCountsAreShownInWan() {
        assertEquals("9999", StringUtils.transformNum("9999"));
        // 12345 / 10000 = 1.2345 is shown with one decimal, while 30000 gives "3万" with no ".0".
        assertEquals("1.2万", StringUtils.transformNum("12345"));
        assertEquals("3万", StringUtils.transformNum("30000"));
    }

    @Test
    public void picturesAreFoundByTheirFileType() {
        // The extension is matched regardless of case and of a query string after it.
        assertTrue(StringUtils.isPictureSuccess("http://img.example/a.JPG?w=200"));
        assertFalse(StringUtils.isPictureSuccess("http://img.example/a.mp4"));
        // src values are taken in document order, whether the attribute uses double or single
        // quotes and whatever attributes come before it.
        assertArrayEquals(new String[]{"http://img.example/1.png", "http://img.example/2.gif"},
                StringUtils.returnImageUrlsFromHtml("<p><img src=\"http://img.example/1.png\"/>text<img class='x' src='http://img.example/2.gif'></p>"));
    }
}
