package com.hs.gw.appr.info;

import com.hs.frmwk.util.ClassUtils;
import com.hs.gw.appr.consts.ApprCid;
import com.hs.gw.common.BizObj;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.TableAttr;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.BitSet;

import org.apache.log4j.Logger;

/**
 * [Description]
 * - GW의 APPRNOTICEPUBLICINFO Business Object를 정의한 클래스
 */

public class ApprNoticePublicInfo extends BizObj implements Serializable, ApprCid, TableAttr {
	static Logger logger = Logger.getLogger(ApprNoticePublicInfo.class);
	static final long serialVersionUID = 6005002000L;
	
	// 기본필드 <--> BitSet Mapping 을 위한 멤버
	private static final String [] decFNames = { 
									"hsApprID",
									"szNpFlag",
									"szNpNo",
									"szNpTitle",
									"szNpEtc"
									};
	private static Field [] decFields = null;		
	
	// BEGIN FIELD
	public HS_ID hsApprID;
	public String szNpFlag;
	public String szNpNo;
	public String szNpTitle;
	public String szNpEtc;
	// SERVER FIELD
	public int nServerID;
	
	public ApprNoticePublicInfo() {
		// One bit per entry in decFNames. Adding a mapped field means updating the array, this
		// size and getParamValue together.
		bs = new BitSet(5);

		hsApprID = new HS_ID();
		szNpFlag = "";
		szNpNo = "";
		szNpTitle = "";
		szNpEtc = "";
		nServerID = 0;
		// Table ID 34 identifies this object's table to the BizObj layer.
		setTableID( 34 );
	}
	
	/**
	 * The case numbers follow the order of decFNames, 0 to 4. Any other nCID returns null, and the
	 * server ID is not mapped.
	 */
	public Object getParamValue( int nCID )
	{
		switch( nCID )
		{
			// hsApprID is set in the constructor, but if it is later set to null this line throws.
			case 0 : return hsApprID.toString();
			case 1 : return szNpFlag;
			case 2 : return szNpNo;
			case 3 : return szNpTitle;
			case 4 : return szNpEtc;
		}
		return null;
	}
	
	/**
	* @return Returns the hsApprID.
	*/
	public HS_ID getApprID() {
		return hsApprID;
	}
	/**
	* @return Returns the szNpFlag.
	*/
	public String getSzNpFlag() {
		return szNpFlag;
	}
	/**
	* @return Returns the szNpNo.
	*/
	public String getSzNpNo() {
		return szNpNo;
	}
	/**
	* @return Returns the szNpTitle.
	*/
	public String getSzNpTitle() {
		return szNpTitle;
	}
	/**
	* @return Returns the szNpEtc.
	*/
	public String getSzEtc() {
		return szNpEtc;
	}
	/**
	* 결재문서의 Server ID를 얻는다.
	* 
	* @return  nServerID Returns the nServerID.
	*/
	public int getServerID() {
		return nServerID;
	}
	
	// 기본필드 <--> BitSet Mapping 을 위한 멤버
	public Field[] getDeclaredFields() {
		return decFields;
	}
	
	static
	{
		try
		{
			// 기본필드 <--> BitSet Mapping 을 위한 멤버
			decFields = ClassUtils.getFields(ApprNoticePublicInfo.class, decFNames);
		}
		catch( Exception e )
		{
			logger.error("[ApprNoticePublicInfo.decFields", e);
		}
	}
	
}
