/*
 * Checks ArgumentSerializer.buildArgs, which turns a method's argument array into call arguments
 * for a named request mode. String arguments join with slashes into a path. A form object becomes
 * an encoded query for get, or a body or the object itself for the post modes. Unknown modes and
 * missing arguments give null.
 */
package android.common.framework.net.codec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.quararex.danapp.model.http.request.UserInfoRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The four request modes and their null cases (Logger needs Android, hence Robolectric). */
@RunWith(RobolectricTestRunner.class)
public class ArgumentSerializerTest {

	@Test
	public void eachModeBuildsItsPathQueryAndBody() {
		UserInfoRequest form = new UserInfoRequest();
		form.setToken("t");
		// The strings "7" and "ch" join as "7/ch", and reset_get returns only that path.
		assertArrayEquals(new Object[] { "7/ch" }, new ArgumentSerializer(new Object[] { "7", "ch" }).buildArgs("reset_get"));
		// The get query lists token, then timestr; the unset timestr appears as the text null.
		assertArrayEquals(new Object[] { "?token=t&timestr=null" }, new ArgumentSerializer(new Object[] { form }).buildArgs("get"));
		Object[] post = new ArgumentSerializer(new Object[] { "7", form, "ch" }).buildArgs("reset_get_post");
		assertEquals("7/ch", post[0]);
		// The form may sit between the path strings; its body leaves out the unset timestr that
		// the get query keeps.
		assertEquals("[token=t]", post[1].toString());
		// The stream mode passes the form object itself, unconverted, after the path.
		assertArrayEquals(new Object[] { "7/ch", form },
				new ArgumentSerializer(new Object[] { "7", "ch", form }).buildArgs("reset_get_post_stream"));
	}

	@Test
	public void aFormAloneGivesAnEmptyPathAndQueryValuesAreEncoded() {
		UserInfoRequest form = new UserInfoRequest();
		form.setToken("a b&c=d");
		assertEquals("", new ArgumentSerializer(new Object[] { form }).buildArgs("reset_get_post")[0]);
		assertArrayEquals(new Object[] { "", form }, new ArgumentSerializer(new Object[] { form }).buildArgs("reset_get_post_stream"));
		// Form encoding turns a space into +, & into %26 and = into %3D.
		assertArrayEquals(new Object[] { "?token=a+b%26c%3Dd&timestr=null" }, new ArgumentSerializer(new Object[] { form }).buildArgs("get"));
	}

	@Test
	public void missingArgumentsUnknownModeOrNoFormGiveNull() {
		assertNull(new ArgumentSerializer(null).buildArgs("reset_get"));
		assertNull(new ArgumentSerializer(new Object[0]).buildArgs("get"));
		assertNull(new ArgumentSerializer(new Object[] { "7" }).buildArgs("put"));
		// Without a form the stream mode still returns an array, with null in the form's slot.
		assertNull(new ArgumentSerializer(new Object[] { "7" }).buildArgs("reset_get_post_stream")[1]);
	}
}
