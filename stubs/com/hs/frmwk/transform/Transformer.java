// Replacement for the framework's transformer interface, written for this project.
package com.hs.frmwk.transform;

import java.util.Map;

public interface Transformer {

	/** Transforms source into result; the map entries are passed as stylesheet parameters. */
	void transform(Source source, Result result, Map params) throws Exception;
}
