// Stand-in written for this project for the MarkAny DRM packager; no DRM packager is part of this system.
package MarkAny.MadnJava;

/** strMadn packages nothing: it answers the failure code NOT_INSTALLED and no file name. */
public class madn {

	public static final String ISUCCESS = "00000";
	public static final String NOT_INSTALLED = "99999";

	public madn() {
	}

	public String strMadn(String userId, String sourcePath, String version, int save, int blockCopy, int print,
			int exportCount, int usePeriod, int saveLog, int printLog, int expiredLog, int timeSyncLog, String ddsIp,
			int ddsPort, String ddsZipIp, int ddsZipPort, String contentsId, String fileIndexId, String tableId, int type,
			String hostName, String hostIp) {
		return NOT_INSTALLED;
	}
}
