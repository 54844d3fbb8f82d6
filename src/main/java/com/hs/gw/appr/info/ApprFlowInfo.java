package com.hs.gw.appr.info;

import com.hs.frmwk.util.ClassUtils;
import com.hs.gw.appr.bizproc.SetField;
import com.hs.gw.appr.consts.ApprCid;
import com.hs.gw.common.BizObj;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.TableAttr;
import com.hs.gw.service.tmanager.TManagerIF;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Iterator;
import java.util.List;

public class ApprFlowInfo extends BizObj implements Serializable, ApprCid, TableAttr {

	static final long serialVersionUID = 6005002000L;
	
	public HS_ID  hsApprID;
	public byte   cLineType;
	public short  uwSeq;
	public short  uwLineSeq;
	public int    ulApprovalType;
	public int    ulApprovalStatus;
	
	public ArrayList aParticipantInfo;
	
	/**
	 * Names listed in the same order as the nCID cases of getParamValue, 0 to 5.
	 */
	private static final String[] decFNames = {
		"hsApprID", "cLineType", "uwSeq", "uwLineSeq", 
		"ulApprovalType", "ulApprovalStatus" 
	};
	private static Field[] decFields = null;
	
	static {
		// A failure here is swallowed, leaving decFields null for getDeclaredFields.
		try {
			decFields = ClassUtils.getFields(ApprFlowInfo.class, decFNames);
		} catch(Exception e) { }
	}
	
	public Field[] getDeclaredFields() {
		return decFields;
	}
	
	public ApprFlowInfo() {
		// One bit for each of the six declared fields.
		bs = new BitSet(6);
		
		hsApprID = new HS_ID();
		aParticipantInfo  = null;
		setTableID(2);
	}
	
	public void initParticipantList() {
		if ( null == aParticipantInfo ) {
			aParticipantInfo = new ArrayList();
		}		
	}
	
	/**
	 * A null partinfo is ignored; the list is created lazily on the first real add.
	 */
	public void addParticipantInfo(ParticipantInfo partinfo) {
		if ( null == partinfo ) return;
		if ( null == aParticipantInfo )
			aParticipantInfo = new ArrayList();
			
		aParticipantInfo.add(partinfo);
	}

	public int getParticipantInfoSize() {
		return (null == aParticipantInfo)? 0 : aParticipantInfo.size();			
	}

	public Object getParamValue(int nCID) {
		switch(nCID) {
			case 0 :
				return hsApprID.toString();
			case 1 :
				// The line type byte is returned as a one-character string; 49 is '1', the value
				// isLineTypeApproval tests.
				return new Character((char)cLineType).toString();
			case 2 :
				return new Integer(uwSeq);
			case 3 :
				return new Integer(uwLineSeq);
			case 4 :
				return new Integer(ulApprovalType);
			case 5 :
				return new Integer(ulApprovalStatus);
			// Unknown field IDs fall through and return null.
			default :
		}
		return null;
	}

	/**
	 * @return Returns the hsApprID.
	 */
	public HS_ID getHsApprID() {
		return hsApprID;
	}
	/**
	 * @return Returns the cLineType.
	 */
	public byte getcLineType() {
		return cLineType;
	}
	/**
	 * @return Returns the uwSeq.
	 */
	public short getUwSeq() {
		return uwSeq;
	}
	/**
	 * @return Returns the uwLineSeq.
	 */
	public short getUwLineSeq() {
		return uwLineSeq;
	}

	/**
	 * @return Returns the ulApprovalType.
	 */
	public int getUlApprovalType() {
		return ulApprovalType;
	}
	/**
	 * @return Returns the ulApprovalStatus.
	 */
	public int getUlApprovalStatus() {
		return ulApprovalStatus;
	}
	
	/**
	 * @return Returns the aParticipantInfo.
	 */
	public ArrayList getaParticipantInfo() {
		return aParticipantInfo;
	}
	
	/**
	 * 결재선의 참여자 중 주어진 결재선 타입의 참여자 정보 목록을 
	 * 얻는다(Paticipant 테이블 참조)
	 */
	public ArrayList getParticipantByLineType(byte linetype) {
        
        ArrayList participants = new ArrayList();
        ParticipantInfo participant = null;
	    // Like most queries below, this iterates aParticipantInfo directly and throws if it is
	    // still null; initParticipantList or addParticipantInfo must run first.
	    Iterator iter = aParticipantInfo.iterator();        
        
		while(iter.hasNext()) {
            participant = (ParticipantInfo) iter.next();
		    
            if (participant.getLinetype() == linetype) {
                participants.add(participant);
            }
        }
		
		return participants;
	}
	
	/**
	 * 결재선(아직 Participant 에 기록되지 않은 것)에 연대의 결재자가
	 * 한명 이라도 있을 경우 true, 없을 경우 false
	 */
	public boolean hasSignedDept() {
		
		ParticipantInfo participant = null;
	  Iterator iter = aParticipantInfo.iterator();        
		while(iter.hasNext()) {
			participant = (ParticipantInfo) iter.next();
			if( participant.isSignedDept() ) return true;
		}
		return false;
	}
	
	/**
	 * 결재선(아직 Participant에 기록되지 않은 것)에 대결재자가 있는지 여부
	 * 1. 대결재자가 있을 경우: 대상자의 PI정보 목록을 list로 리턴
	 * 2. 대결재자가 없을 경우: null
	 */
	public List getAgentSigners() {
		
		ParticipantInfo participant = null;
		// Returns null rather than an empty list when no participant is an agent signer, so
		// callers must check for null.
		List PIList = null;
	  Iterator iter = aParticipantInfo.iterator();        
		while(iter.hasNext()) {
			participant = (ParticipantInfo) iter.next();
			if( participant.isAgentSigner() ) {
				if( PIList == null ) PIList = new ArrayList();
				PIList.add(participant);
			}
		}
		return PIList;
	}	
	
	/**
	 * 결재선(아직 Participant에 기록되지 않은 것)에 감사함 또는 주관부서 담당자가 있는지
	 * 여부
	 */
	public boolean isUserAuditFolder() {
		
		ParticipantInfo participant = null;
	  Iterator iter = aParticipantInfo.iterator();        
		while(iter.hasNext()) {
			participant = (ParticipantInfo) iter.next();
			if( participant.isUserAuditFolder() ) return true;
		}
		return false;
	}
	
	/**
	 * 결재선 자체가 병렬인지 여부
	 */
 	public boolean isParallel() {
 		return (ulApprovalType == 4354) || 
 				 (ulApprovalType == 8194);
 		
 	}
	
	/**
	 * 결재선의 참여자가 모두 보류 상태인지
	 */
	public boolean isPostpone() {
		ParticipantInfo participant;
	  Iterator iter = aParticipantInfo.iterator();        
		while(iter.hasNext()) {
			participant = (ParticipantInfo) iter.next();
			if (!participant.isPostpone()) return false;
		}
		return true;		
	}
	
	/**
	 * 결재선(아직 저장되지 않은 결재선임)에 보류상태 설정
	 */
	public void setPostpone() {
		// Field 5 is ulApprovalStatus, which decFNames lists sixth.
		SetField.setAttr(this, 5, 512);
	}
	
	/**
	 * 결재선(아직 저장되지 않은 결재선임)에 현재처리 상태로 설정
	 */
	public void setNow() {
		SetField.setAttr(this, 5, 4);
	}
	
	/**
	 * 결재선(아직 저장되지 않은 결재선임)에 끝처리로 설정
	 */
	public void setDone() {
		SetField.setAttr(this, 5, 2);
	}

	/**
	 * 결재선(아직 저장되지 않은 결재선임)에 취소방법신청 설정
	 */
	public void setCancel() {
		SetField.setAttr(this, 5, 1024);
	}
	
	/**
	 * 결재선의 참여자중 완료시 할 일이 있는 참여자에 대해 처리할 일을
	 * 처리하도록 TMManager를 실행 시킨다
	 * 
	 * @param tm
	 * @param ai
	 */
	public void fireCompletion(TManagerIF tm, ApprovalInfo ai) {
		
	    ParticipantInfo participant = null;
	    
	    for (Iterator itr = aParticipantInfo.iterator(); itr.hasNext();) {
	      participant = (ParticipantInfo) itr.next();
	      participant.fireCompletion(tm, ai);
	    }
	}
	
	/**
	 * 결재선의 참여자 중 결재권한을 가진 참여자가 있는지
	 */
	public boolean hasApprovalRight() {

		ParticipantInfo participant;
	  Iterator iter = aParticipantInfo.iterator();        
		 
		while(iter.hasNext()) {
			participant = (ParticipantInfo) iter.next();
			if (participant.hasApprovalRight()) return true;
		}
		return false;
	}
	
	/**
	 * 참여자 중에서 인자로 주어진 사용자와 동일한 사용자의 결재선 참여정보를 얻는다
	 * 
	 * @param userId
	 */
	public ParticipantInfo getParticipantInfo(HS_ID userId) {
		ParticipantInfo participant = null;
		Iterator iter = aParticipantInfo.iterator();        
		while(iter.hasNext()) {
			participant = (ParticipantInfo) iter.next();
			// Compares from the participant side, so a null userId gives false for each entry, not
			// an exception.
			if (participant.hsSignerID.equals(userId)) return participant;
		}
		return null;		
	}
	
	/**
	 * Match needs signer ID, uwSeq and uwSignerSeq all equal; the first match is returned.
	 */
	public ParticipantInfo getParticipantInfo(HS_ID hsSignerID, short uwSeq, short uwSignerSeq) {
		int iEnd;
		ParticipantInfo pi = null;
		iEnd = aParticipantInfo.size();
		for (int i = 0; i < iEnd; i++) {
			pi = (ParticipantInfo)aParticipantInfo.get(i);
			if (pi.hsSignerID.equals(hsSignerID)
					&& pi.uwSeq == uwSeq && pi.uwSignerSeq == uwSignerSeq) {
				return pi;
			}
		}
		return null;
	}	
	
	/**
	 * True only if every participant passes; an empty list returns true.
	 */
	public boolean isApprovalType() {
		ParticipantInfo participant;
	  Iterator iter = aParticipantInfo.iterator();        
		 
		while(iter.hasNext()) {
			participant = (ParticipantInfo) iter.next();
			if (!participant.isApprovalType()) return false;
		}
		return true;
	}
	
	/**
	 * Every participant must be done, rejected or signless; an empty list returns true.
	 */
	public boolean isDone() {
		ParticipantInfo pi;
	  Iterator iter = aParticipantInfo.iterator();        
		 
		while(iter.hasNext()) {
			pi = (ParticipantInfo) iter.next();
			if (!pi.isDone() && !pi.isReject() && !pi.isSignless()) return false;
		}
		return true;
	}

	public boolean canCancel() {
		// The first participant decides: cancel is refused when it is a department ID.
		if( aParticipantInfo.isEmpty() ) return false; 						// 결재선이 없다
		ParticipantInfo pi = (ParticipantInfo)aParticipantInfo.get(0);
		if(pi.hsSignerID.isDeptID()) return false; 										// 현재 기안자 당사자 전용 문서인가
		
		return true;
	}
	
	/**
	 * True if any participant is now processing, postponed or waiting.
	 */
	public boolean isNow() {
		
		ParticipantInfo participant;
	  Iterator iter = aParticipantInfo.iterator();        
 
		while(iter.hasNext()) {
			participant = (ParticipantInfo) iter.next();
			if( participant.isNow() || 
					participant.isPostpone() ||
					participant.isWill()) return true;
		}
		return false;
	}
	
	public boolean contains(HS_ID hsUserID) {
		ParticipantInfo participant = null;
	  Iterator iter = aParticipantInfo.iterator();        
		while(iter.hasNext()) {
			participant = (ParticipantInfo) iter.next();
			if( participant.hsSignerID.equals(hsUserID) ) return true;
		}
		return false;		
	}

	public boolean isLineTypeApproval() {
		return cLineType == 49;
	}	
	
	/**
	 * 결재참여자가 하나도 없을 경우 true 아니면 false
	 */
	public boolean isEmpty() {
		return 0 == getParticipantInfoSize();
	}
	
	/**
	 * @param approvalType 결재선의 결재상태별 처리자
	 */
	public List getParticipantByApprovalType(int approvalType) {
		
		List participants = new ArrayList();
		ParticipantInfo participant = null;
	  Iterator iter = aParticipantInfo.iterator();        
 
		while(iter.hasNext()) {
			participant = (ParticipantInfo) iter.next();
			if( participant.getApprovalType() == approvalType ) participants.add(participant);
		}
		
		return participants;
	}
}
