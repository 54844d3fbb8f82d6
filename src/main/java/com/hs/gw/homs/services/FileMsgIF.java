package com.hs.gw.homs.services;

import com.hs.frmwk.hnet.HNetFile;
import com.hs.frmwk.hnet.HNetFileArrayList;
import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.gw.common.HS_ID;

/**
 * 파일 입연출력
 * 
 */
public interface FileMsgIF {

	/**
	 * Here the ReturnCode parameter is named reserved, but its type is ReturnCode.
	 */
	void openFile(HS_ID fileId, ReturnCode reserved, HNetFile bodyFile);

	/**
	 * This is the multi-file form; the header is given in an ObjectHolder.
	 */
	void openFiles(ObjectHolder docHeader, ReturnCode reserved, HNetFileArrayList bodyFiles);
}
