package com.hs.gw.service.tmanager.dao;

import com.hs.frmwk.hnet.HNetFile;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.gw.common.HS_ID;
import com.hs.gw.service.tmanager.TManagerIF;

import java.sql.ResultSet;

/**
 * Storage of file objects keyed by HS_ID. Every method takes the TManagerIF that supplies the
 * connection and transaction, and returns 0 on success or an error code.
 */
public interface TManagerDAOIF {
	// Insert LOB Data (Transport)
	public int insertObject(TManagerIF tm, HS_ID hsFileID, HNetTransport trans);
	
	// Insert LOB Data (file path)
	public int insertObject(TManagerIF tm, HS_ID hsFileID, String szFilePath);
	
	// Insert LOB Data (HNetFile)
	public int insertObject(TManagerIF tm, HS_ID hsFileID, HNetFile hnetfile);
	
	// Update LOB Data
	public int updateObject(TManagerIF tm, HS_ID hsFileID, HNetTransport trans);
	
	// Update LOB Data (file path)
	public int updateObject(TManagerIF tm, HS_ID hsFileID, String szFilePath);
	
	// Delete LOB Data
	public int deleteObject(TManagerIF tm, HS_ID hsFileID);
	
	/**
	 * getObjectFile() Method
	 * 저장된 파일 정보를 지정한 경로의 파일로 생성
	 * 
	 * @param tm
	 * @param hsFileID
	 * @param szFilePath
	 * @return int
	 */
	public int getObjectFile(TManagerIF tm, HS_ID hsFileID, String szFilePath);
	
	/**
	 * getObjectFile() Method
	 * Transport형태의 파일 정보 가져오기
	 * 
	 * @param tm
	 * @param hsFileID
	 * @param trans
	 * @return int
	 */
	public int getObjectFile(TManagerIF tm, HS_ID hsFileID, HNetTransport trans);
	
	/**
	 * getObjectFile() Method
	 * HNetFile형태의 파일 정보 가져오기
	 * 
	 * @param tm
	 * @param hsFileID
	 * @param hnetfile
	 * @return int
	 */
	public int getObjectFile(TManagerIF tm, HS_ID hsFileID, HNetFile hnetfile);
	

	
	/**
	 * getObjectFile() Method
	 * HNetFile과 ResultSet 이용 방식의 BLOB에 저장된 파일 정보를 가져오는 메소드
	 * 
	 * @param tm
	 * @param hsFileID
	 * @param hnetfile
	 * @param rs
	 * @return int
	 */
	public int getObjectFile(TManagerIF tm, HS_ID hsFileID, HNetFile hnetfile, ResultSet rs);
	
}
