/*
 * Declares two void file calls: one takes one HS_ID and an HNetFile, the other an ObjectHolder and
 * an HNetFileArrayList.
 */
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

	void openFile(HS_ID fileId, ReturnCode returnCode, HNetFile bodyFile);

	void openFiles(ObjectHolder ohFileIDArray, ReturnCode returnCode, HNetFileArrayList bodyFiles);
}
