/*
 * Data access that runs through a caller-supplied TManagerIF: insert-or-update and delete return
 * int codes, select returns column strings, and szGetExt returns a single string for one key.
 */
package com.hs.gw.service.drm;

import com.hs.frmwk.hnet.ReturnCode;
import com.hs.gw.service.tmanager.TManagerIF;

import java.util.ArrayList;

public interface DrmDAOIF {
	public int nInsertDrmInfo(TManagerIF tm,ArrayList param,ReturnCode returncode);
	public String[] sArSelectDrmInfo(TManagerIF tm,ArrayList param,ReturnCode returncode);
	public String szGetExt(TManagerIF tm,String param);
	public int nDeleteDrmInfo(TManagerIF tm,ArrayList param);
}
