package com.hs.gw.cabinet.bizunit.bizproc;

import com.hs.gw.cabinet.bizunit.info.BizUnitInfo;
import com.hs.gw.cabinet.bizunit.info.BizUnitLoadMetaInfo;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.dao.DAOFactory;
import com.hs.gw.service.tmanager.TManagerFactory;
import com.hs.gw.service.tmanager.TManagerIF;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.log4j.Logger;

/**
 * 업무단위 적재 파일 경로와 전사(全社) 업무단위 판별.
 * 적재 파일은 ${jhoms.home}/bin/tools/load 에 두고, 적용이 끝난 파일은 그 아래 backup 으로 옮긴다.
 */
public class BizUnitUtil {

	static Logger logger = Logger.getLogger(BizUnitUtil.class);

	/** 전사 업무단위가 등록되는 고정 부서(기관 루트) ID. */
	public static final String GLOBAL_BIZUNIT_DEPTID = "00000655370000000101";

	public static String getLoadDirPath() {
		// Built from the jhoms.home System property, which GWServer.start sets.
		String szDir = new StringBuffer().append(System.getProperty("jhoms.home")).append(File.separator).append("bin")
				.append(File.separator).append("tools").append(File.separator).append("load").toString();
		File dir = new File(szDir);
		if (!dir.exists())
			dir.mkdirs();
		return szDir;
	}

	/** 적재 디렉토리 안의 파일 경로. */
	public static String getFilePathToLoad(String szFileName) {
		return getLoadDirPath() + File.separator + szFileName;
	}

	/** 적재 디렉토리의 메타정보 파일; 없으면 null. */
	public static File getLoadBizUnitFile(BizUnitLoadMetaInfo mi) {
		if (null == mi || null == mi.szFileName || 0 == mi.szFileName.length())
			return null;
		// getName drops any directory part, so only a file directly in the load directory is used.
		// For example "a/b/x.txt" becomes "load/x.txt".
		return getLoadBizUnitFile(getFilePathToLoad(new File(mi.szFileName).getName()));
	}

	/** 경로의 파일; 일반 파일이 아니면 null. */
	public static File getLoadBizUnitFile(String szFilePath) {
		if (null == szFilePath)
			return null;
		File file = new File(szFilePath);
		if (!file.isFile()) {
			logger.error("[BizUnitUtil.getLoadBizUnitFile()] Not a file : " + szFilePath);
			return null;
		}
		return file;
	}

	/** 적용 후 파일을 옮겨 둘 backup 경로(적재 디렉토리/backup/파일명); file 이 null 이면 null. */
	public static String getBackupFilepath(File file) {
		if (null == file)
			return null;
		File dir = new File(getLoadDirPath() + File.separator + "backup");
		if (!dir.exists())
			dir.mkdirs();
		return dir.getPath() + File.separator + file.getName();
	}

	/**
	 * 같은 경로에 파일이 이미 있으면, 새 파일이 덮어쓰지 않도록 기존 파일 이름 뒤에 ".yyyyMMddHHmmss" 를 붙인다.
	 */
	public static void makeAvoidOverlapping(String szFilePath) {
		File file = new File(szFilePath);
		if (file.exists()) {
			// The old file gets a 14-digit timestamp suffix. Two calls within the same second
			// produce the same target name.
			File renamed = new File(szFilePath + "." + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
			// A failed rename is only logged, so the file that is written next replaces the
			// existing one.
			if (!file.renameTo(renamed))
				logger.error("[BizUnitUtil.makeAvoidOverlapping()] Cannot rename " + szFilePath);
		}
	}

	/** 전사 업무단위(기관 루트 부서에 등록된 업무단위 코드)인지. */
	public static boolean isGlobalBizUnit(String szBizUnitCD) {
		if (null == szBizUnitCD || 0 == szBizUnitCD.length())
			return false;
		TManagerIF tm = TManagerFactory.getInstance();
		try {
			int rc = DAOFactory.getDAOFactory().getBizUnitFindDAO().getBizUnitInfo(tm, szBizUnitCD,
					new HS_ID(GLOBAL_BIZUNIT_DEPTID), new BizUnitInfo());
			// Only 0 (found) counts as global. Not found and any other error code both return
			// false.
			return 0 == rc;
		} finally {
			tm.closeConnection();
		}
	}
}
