/*
 * Plain JUnit tests, without Robolectric, of StreamUtil and StringUtil: whole streams are read as
 * UTF-8, null input gives null, and getOddChars and reverse keep their character rules.
 */
package com.billing.sdkplusdemo.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.SequenceInputStream;

public class UtilTest {
    @Test
    public void streamsAreReadWholeAsUtf8OrNotAtAll() throws Exception {
        StringBuilder text = new StringBuilder();
        // 700 characters of three UTF-8 bytes each make 2100 bytes, long enough that a chunked
        // read has to rejoin characters split across chunks.
        for (int i = 0; i < 700; i++) {
            text.append("金");
        }
        byte[] bytes = text.toString().getBytes("UTF-8");
        assertEquals(text.toString(), new StreamUtil().readStreamToString(new ByteArrayInputStream(bytes)));
        assertNull(StreamUtil.bytesToString(null));

        // The stream yields three bytes and then throws, so readStream must return null rather
        // than the bytes it read before the failure.
        InputStream failing = new SequenceInputStream(new ByteArrayInputStream(new byte[]{1, 2, 3}), new InputStream() {
            @Override
            public int read() throws IOException {
                throw new IOException("broken");
            }
        });
        assertNull(StreamUtil.readStream(failing));
    }

    @Test
    public void oddCharsAndReverseKeepTheirRules() {
        // getOddChars keeps indices 1, 3 and 5: "abcdef" gives b, d, f, and "abcde" gives b, d
        // because index 5 does not exist.
        assertEquals("bdf", StringUtil.getOddChars("abcdef"));
        assertEquals("bd", StringUtil.getOddChars("abcde"));
        assertNull(StringUtil.getOddChars(null));
        assertEquals("cba", StringUtil.reverse("abc"));
        assertNull(StringUtil.reverse(null));
    }
}
