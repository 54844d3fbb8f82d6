// Stand-in written for this project for the external licence reader: it always refuses, so no licensed feature is enabled.
package com.hs.hip.common.extlicense;

import java.util.ArrayList;

public class ExtLicenseManager {

	public ExtLicenseManager() {
	}

	/** Never accepts a licence file. */
	public boolean readExtLicense(String path) {
		return false;
	}

	/** No licence information. */
	public ArrayList getLicenseInfo() {
		return null;
	}
}
