/*
 * Checks that JsonBodyDecoder fills the requested response class from a UTF-8 body, given as JSON
 * or as XML whose root's children map onto the top-level fields. An empty or malformed body gives
 * null instead of throwing.
 */
package android.common.framework.net.codec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.quararex.danapp.model.http.response.UserInfoResponse;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class JsonBodyDecoderTest {

	/**
	 * Decodes with UserInfoResponse as the return type and casts the result back.
	 */
	private static UserInfoResponse decode(String body, String format) {
		return (UserInfoResponse) new JsonBodyDecoder(body.getBytes(StandardCharsets.UTF_8), UserInfoResponse.class, format).decode();
	}

	@Test
	public void jsonAndConvertedXmlFillTheReturnType() {
		// The non-ASCII category value checks that the bytes are read as UTF-8 in both formats.
		UserInfoResponse json = decode("{\"datastate\":\"1\",\"user\":{\"u_id\":5,\"u_catgory\":\"午饭\"}}", "json");
		UserInfoResponse xml = decode("<r><datastate>1</datastate><user><u_id>5</u_id><u_catgory>午饭</u_catgory></user></r>", "xml");
		for (UserInfoResponse r : new UserInfoResponse[] { json, xml }) {
			assertEquals("1", r.getDatastate());
			assertEquals(5, r.getUser().getU_id());
			assertEquals("午饭", r.getUser().getU_catgory());
		}
	}

	@Test
	public void emptyOrMalformedBodyGivesNullAndMalformedIsLogged() {
		assertNull(decode("", "json"));
		assertNull(decode("{\"datastate\":", "json"));
		// Only the malformed JSON case must log under the ACFramework tag; the empty body only has
		// to give null.
		assertFalse(ShadowLog.getLogsForTag("ACFramework").isEmpty());
		assertNull(decode("<r><datastate>", "xml"));
	}
}
