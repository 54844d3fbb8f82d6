/*
 * Bundles a user and department, management and authority modes, a target folder, a position and a
 * tree type for folder operations, plus view data about a parent folder. marshal and unmarshal
 * move only six of these fields, in the same order, so cAuthMode, viewParFldrInfo, uwViewDepth and
 * ulViewSibSeq keep whatever the receiving instance holds. isBookmark and getViewUserID choose
 * from nTreeType which user ID a view uses.
 */
package com.hs.gw.service.fldr.info;

import com.hs.frmwk.hnet.HNetMarshal;
import com.hs.frmwk.hnet.util.MarshalUtils;
import com.hs.gw.common.DumpPublisher;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.LengthConst;
import com.hs.gw.service.fldr.consts.FldrConst;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;

import org.apache.log4j.Logger;

public class FldrMngInfo implements LengthConst, FldrConst, Serializable, HNetMarshal {

	static final long serialVersionUID = 6005002000L;

	static Logger logger = Logger.getLogger(FldrInfo.class);
	
	public HS_ID hsUserID = null;
	public HS_ID hsDeptID = null;
	public byte cMngMode = 0;
	public byte cAuthMode = 0;
	public HS_ID hsTgtFldrID = null;
	public byte cPos = 0;
	
	public int nTreeType = 0;		// 1:사번원천폴더-일반폴더, 2:개인폴더, 3:자료실폴더, 4:즐겨찾기.

	public FldrInfo viewParFldrInfo = null;		// 해당 뷰를 구성하는 단말의 상위폴더(뷰폴더)의 정보.
	public short uwViewDepth = 0;
	public int ulViewSibSeq = 0;

	public FldrMngInfo() {
		hsUserID = new HS_ID();
		hsDeptID = new HS_ID();
		cMngMode = 0;
		// Defaults: cAuthMode starts at 51 and nTreeType at 1; unmarshal never reads cAuthMode, so
		// it stays 51 on a fresh instance.
		cAuthMode = 51;
		hsTgtFldrID = new HS_ID();
		cPos = 0;
		
		nTreeType = 1;

		viewParFldrInfo = new FldrInfo();
		uwViewDepth = 0;
		ulViewSibSeq = 0;
	}

	public FldrMngInfo( HS_ID hsUserID, HS_ID hsDeptID ) {
		// A null argument keeps the new HS_ID made by this(); a non-null one is passed to set on
		// the held object.
		this();
		if ( hsUserID != null )
			this.hsUserID.set(hsUserID);
		if ( hsDeptID != null )
			this.hsDeptID.set(hsDeptID);
	}

	public boolean isBookmark() {
		return (nTreeType == 4);		// 즐겨찾기
	}
	
	/**
	 * Only bookmark trees (type 4) return the held user ID; every other type gets a new HS_ID(0,0)
	 * on each call.
	 */
	public HS_ID getViewUserID() {
		if ( isBookmark() )
			return hsUserID;
		else
			return new HS_ID(0,0);
	}
	
	public void marshal(OutputStream out) {
		MarshalUtils.marshal(out, hsUserID);
		MarshalUtils.marshal(out, hsDeptID);
		MarshalUtils.marshal(out, cMngMode);
		MarshalUtils.marshal(out, hsTgtFldrID);
		MarshalUtils.marshal(out, cPos);
		MarshalUtils.marshal(out, nTreeType);
	}

	public void unmarshal(InputStream in) {
		hsUserID.unmarshal(in);
		hsDeptID.unmarshal(in);
		cMngMode = MarshalUtils.unmarshalByte(in);
		hsTgtFldrID.unmarshal(in);
		cPos = MarshalUtils.unmarshalByte(in);
		nTreeType = MarshalUtils.unmarshalInt(in);
	}

	/**
	 * A fixed value, not derived from the six fields that marshal writes.
	 */
	public int getByteLength() {
		return 30;
	}
	
	public void setCapacity(int capacity) {
		
	}
	
	public int getCapacity() {
		return -1;
	}
	
	public String toString() {
		return DumpPublisher.dumpToStringBuffer(this).toString();
	}
	
	public String toString(String szLabel) {
		// Puts the dump from toString() between a header line and an end line that both carry the
		// label.
		StringBuffer buffer = new StringBuffer();
		buffer.append("___"+szLabel+"_________________________________________\n");
		buffer.append(toString());
		buffer.append("___eof "+szLabel+"_____________________________________\n");
		return buffer.toString();
	}
}
