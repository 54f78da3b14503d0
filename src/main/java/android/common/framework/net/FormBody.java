package android.common.framework.net;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * A request argument that is posted as form parameters.
 */
public interface FormBody {

	public List<NameValuePair> getFormatParams();
}
