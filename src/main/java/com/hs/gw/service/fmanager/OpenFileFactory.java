package com.hs.gw.service.fmanager;

import com.hs.gw.common.CommonConst;

import org.apache.log4j.Logger;

public class OpenFileFactory implements CommonConst {

	static Logger logger = Logger.getLogger(OpenFileFactory.class);

	/**
	 * 현재 백업 파일 저장 모드 및 타입에 따른 OpenFileImpl객체를 반환한다.
	 * 
	 * @param nSaveMode
	 *            백업 파일 저장 모드
	 * @param nDocumentType
	 *            백업 파일 처리 타입
	 * @return OpenFileImpl 관련 구현체
	 */
	public static OpenFileIF getInstance(int nSaveMode, int nDocumentType) {
		if (logger.isDebugEnabled())
			logger.debug("[OpenFileFactory.getInstance] START, " + "nSaveMode = " + nSaveMode + ", nDocumentType = " + nDocumentType);
		// Document types 0, 45 and 28 always use plain file storage, and type 10 always uses flow,
		// whatever the save mode.
		if (nDocumentType == 0 || nDocumentType == 45) {
			return new OpenFileFileImpl();
		} else if (28 == nDocumentType) {
			return new OpenFileFileImpl();
		} else if (nDocumentType == 10) {
			return new OpenFileFlowImpl();
		} else {
			// 그 외 문서 타입은 저장 모드에 따라 결정한다.
			if (nSaveMode == 1) {
				return new OpenFileFileImpl();
			} else if (nSaveMode == 2) {
				return new OpenFileDBImpl();
			} else if (4 == nSaveMode) {
				// Save mode 4 selects encrypted file storage. Any unknown save mode returns null,
				// so callers must check the result before using it.
				return new OpenFileEncriptedFileImpl();
			} else {
				return null;
			}
		}
	}

}
