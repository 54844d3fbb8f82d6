package com.hs.gw.service.tmanager.info;

/**
 * ガベージオブジェクト情報。<br>
 * 
 */
public class GabageObjectInfo {

	//garbage type
	int nGabageType;
	//ガベージ対象オブジェクト
	Object obj; 
	
	/**
	 * constructor.<br>
	 * 
	 * @param nType	ガベージタイプ
	 * @param o	ガベージ対象オブジェクト
	 */
	public GabageObjectInfo(int nType, Object o) {
		
		// The fields are package-private, so only classes in this package can read the stored type
		// and object.
		nGabageType = nType;
		obj = o;
	}
}
