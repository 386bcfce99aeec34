/*
 * Tests the Triple DES helper and the two response callbacks without any network. DESedeUtil must
 * give back the plain body only for the key it sealed with, and it must seal the same text to the
 * same bytes. DeCodeGenericsCallback must decrypt a body into a JsonString bean, or return a fixed
 * failure bean when the body will not decrypt. GenericsCallback must parse a plain body. The
 * response helper wraps raw bytes in a finished 200 response, so parseNetworkResponse can be
 * called directly.
 */
package com.ixnevex.cloud.webtv.yunshang.base;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.fail;

import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonString;
import com.ixnevex.cloud.webtv.yunshang.utils.DESedeUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** The networking core: the protocol's 3DES and the two callbacks that turn bodies into beans. */
@RunWith(RobolectricTestRunner.class)
public class NetworkCoreTest {
    /**
     * This is 24 ASCII characters, the byte length of a three-key Triple DES key, and the wrong
     * key used below has the same length.
     */
    private static final String KEY = "key-of-the-test-20261218";
    /**
     * The data mixes CJK and ASCII text, so each round trip also checks multibyte UTF-8 handling.
     */
    private static final String BODY = "{\"code\":200,\"message\":\"ok\",\"data\":\"栖 hello\"}";

    /**
     * OkHttp's builder will not build without a request, protocol, code and message; the URL is
     * only carried along and is never contacted.
     */
    private static Response response(byte[] body) {
        return new Response.Builder()
                .request(new Request.Builder().url("http://api.example/x").build())
                .protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(MediaType.parse("application/json"), body))
                .build();
    }

    @Test
    public void desedeDecryptsWithTheSameKeyOnly() {
        byte[] sealed = DESedeUtil.encryptMode(KEY, BODY);
        assertNotEquals(BODY, new String(sealed, StandardCharsets.UTF_8));
        assertEquals(BODY, DESedeUtil.decryptMode(KEY, sealed));
        // Sealing the same text again gives identical bytes, so the output depends only on the key
        // and the text.
        assertArrayEquals(sealed, DESedeUtil.encryptMode(KEY, BODY));
        try {
            String other = DESedeUtil.decryptMode("another-key-of-the-test1", sealed);
            assertNotEquals(BODY, other);
        } catch (IllegalArgumentException expected) {
            // a wrong key mostly breaks the padding
        }
    }

    /**
     * The tests call parseNetworkResponse and read its return value, so neither callback here is
     * reached; a call to onError would fail the test.
     */
    private static class StringBeanCallback extends DeCodeGenericsCallback<JsonString> {
        StringBeanCallback(String key) {
            super(new JsonGenericsSerializator(), key);
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            fail();
        }

        @Override
        public void onResponse(JsonString response, int id) {
        }
    }

    @Test
    public void decodeCallbackDecryptsTheBodyIntoTheBean() throws Exception {
        JsonString bean = new StringBeanCallback(KEY)
                .parseNetworkResponse(response(DESedeUtil.encryptMode(KEY, BODY)), 0);
        assertEquals(200, bean.getCode());
        assertEquals("栖 hello", bean.getData());
    }

    @Test
    public void decodeCallbackFallsBackWhenItCannotDecrypt() throws Exception {
        JsonString plain = new StringBeanCallback(KEY)
                .parseNetworkResponse(response(BODY.getBytes(StandardCharsets.UTF_8)), 0);
        // A plaintext body cannot be decrypted with KEY, and the callback answers with this fixed
        // bean instead of throwing.
        assertEquals(1, plain.getCode());
        assertEquals("fail", plain.getMessage());
        assertEquals("", plain.getData());
    }

    @Test
    public void genericsCallbackParsesAPlainBody() throws Exception {
        GenericsCallback<JsonString> callback = new GenericsCallback<JsonString>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(JsonString response, int id) {
            }
        };
        JsonString bean = callback.parseNetworkResponse(response(BODY.getBytes(StandardCharsets.UTF_8)), 0);
        assertEquals(200, bean.getCode());
        assertEquals("ok", bean.getMessage());
        assertEquals("栖 hello", bean.getData());
    }
}
