/*
 * Holds the state of one approval document: an ordered list of approval flows, each holding
 * participants, plus document entries, read-permission and department-view lists, public-notice
 * info, supplementary info, absence details and process variables. A cursor made of nApprFlowIndex
 * and nParticipantIndex marks the current flow and participant. The inc/dec methods move that
 * cursor, and the no-argument getters read through it. Most lists start null and must be created
 * by their init method before anything is added or counted. A static block resolves a fixed subset
 * of field names into decFields once, when the class loads.
 */
package com.hs.gw.appr.info;

import com.hs.frmwk.util.ClassUtils;
import com.hs.gw.appr.bizproc.GetParticipantList;
import com.hs.gw.appr.bizproc.GetParticipantListApprovalType;
import com.hs.gw.appr.bizproc.GetParticipantListApprovalTypeWithRefer;
import com.hs.gw.appr.consts.ApprConst;
import com.hs.gw.common.BizObj;
import com.hs.gw.common.HS_ID;
import com.hs.gw.multiserver.bizproc.MultiServerApprUtil;
import com.hs.gw.multiserver.info.MultiServerApprRuntimeInfo;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * 전자결재 Business Object(BizObj 참조)
 */

public abstract class ApprInfo extends BizObj
		implements Serializable, ApprConst {
	static final long serialVersionUID = 6005002000L;
	static Logger logger = Logger.getLogger(ApprInfo.class);

	// 기본필드 <--> BitSet Mapping 을 위한 멤버
	public char cHoxType;
	public boolean bModifiedApprLine;
	public boolean bModifiedSharedInfo;
	public boolean bModifiedDocInfo;
	public boolean bModifiedNoticePublicInfo;
	public int nApprFlowIndex;
	public int nParticipantIndex;
	public HS_ID hsPreApprID;
	/**
	 * Only five of the public fields are named here. The three other modified flags are therefore
	 * left out of decFields.
	 */
	private static final String [] decFNames = {
				"cHoxType",
				"bModifiedApprLine",
				"nApprFlowIndex",
				"nParticipantIndex",
				"hsPreApprID"
				};
	/**
	 * Stays null if the static lookup throws, because the exception is swallowed.
	 * getDeclaredFields then returns null.
	 */
	private static Field [] decFields = null;
	
	// 다중서버 처리를 위해 사용되는 멤버
	public MultiServerApprRuntimeInfo msApprRuntimeInfo;

	/**
	 * Null until initApprFlowInfoList runs. getApprFlowInfoSize and everything built on it
	 * dereference this list directly and throw NullPointerException before that call.
	 */
	public ArrayList aApprFlowInfo = null;
	/**
	 * Null until initDocumentInfoList runs. getDocumentInfoSize, addDocumentInfo,
	 * getBodyDocumentInfo and setAllDocumentDirtyFlag assume it exists; only getLastDocument
	 * checks for null.
	 */
	public ArrayList aDocumentInfo = null;
	/**
	 * Unlike the other lists, this one is created eagerly, so addDocAuth works without calling
	 * initDocAuthList first.
	 */
	public ArrayList aDocAuthInfo = new ArrayList(); //결재선.문서.열람권한 세트
	public List aPubShowInfo;	//결재선.문서.기안부서열람
	public ApprNoticePublicInfo apprnoticepublicinfo = null; //결재선.문서.공개
	public SupplementaryInfo supplementInfo = null; //부가정보(자유양식)
	public ArrayList aExaminerDetailInfo = null;
	public ArrayList aApprProcVarInfo = null;

	public ApprInfo() {
		bModifiedApprLine = false;	//결재선정보 : 결재선의 순서 변경, 결재자 추가/삭제/부재 지정 시 값이 변경됨
		bModifiedSharedInfo = false;	//부가정보 : 결재 프로세스 정의서로 부터 받은 내용 수정 시 값이 변경됨
		bModifiedDocInfo = false;	//양식정보 : 본문 컨텐츠 수정, 첨부 추가/삭제 시 값이 변경됨
		bModifiedNoticePublicInfo = false;	
		
		// Multi-Server 정보를 설정합니다.
		if(MultiServerApprUtil.useMultiServer()) {
			// Left null when multi-server mode is off, so getMsApprRuntimeInfo can return null.
			msApprRuntimeInfo = new MultiServerApprRuntimeInfo();
		}
	}

	/**
	 * 지정한 결재자 이전까지의 결재선에서 사용자 결재자 정보만을 추출한다.
	 * 조직맵의 문자열로 반환한다.
	 *
	 * @param hsSignerID HS_ID 업무포탈의 ID
	 */
	public Set getParticipantIDtoOrgStringExcept(HS_ID hsSignerID) {
		if(logger.isDebugEnabled()) {
			logger.debug("[ApprInfo.getParticipantIDtoOrgStringExcept] START, hsSignerID = " + hsSignerID);
		}

		// Keying by the org string removes duplicates, so a signer who appears in several flows is
		// counted once. Only the key set is returned.
		HashMap receivers = new HashMap();
        boolean loop = true;
		ApprFlowInfo flow = null;
		ParticipantInfo participant = null;
		// The outer condition checks loop, so finding the target signer ends both loops; the inner
		// break alone would only end the current flow. For example, with flows [A,B] and [C,D] and
		// target C, the result is {A,B}. If the target is never found, every qualifying
		// participant in every flow is collected.
		for(Iterator iter = this.aApprFlowInfo.iterator(); iter.hasNext() && loop;) {
			flow = (ApprFlowInfo)iter.next();
			for(Iterator iter2 = flow.aParticipantInfo.iterator(); iter2.hasNext();) {
				participant = (ParticipantInfo)iter2.next();

				if(participant.hsSignerID.equals(hsSignerID)) {
				    loop = false;
				    break;
				}
				// A participant is collected only when its ID is a user ID and it is an
				// approval-type participant. Other participants before the target are skipped but
				// do not stop the scan.
				if(participant.hsSignerID.isUserID()) {
					if(participant.isApprovalType()) {
						if(logger.isDebugEnabled()) {
							logger.debug("[ApprInfo.getParticipantIDtoOrgStringExcept] " + participant.szSignerName + "(" + participant.hsSignerID.toOrgString() + ") 를 추가합니다.");
						}

						receivers.put(participant.hsSignerID.toOrgString(), participant.hsSignerID.toOrgString());
					}
				}
			}
		}

		if(logger.isDebugEnabled()) {
			logger.debug("[ApprInfo.getParticipantIDtoOrgStringExcept] END, receivers.size() = " + receivers.size());
		}

		return receivers.keySet();
	}

    /**
     * 결재선의 모든 결재자의 정보를 추출한다.
     * @return 결재자 ID 집합
     */
    public Set getAllParticipantIDtoOrgString() {
        if(logger.isDebugEnabled()) {
            logger.debug("[ApprInfo.getAllParticipantIDtoOrgString] START.");
        }

        // Collection is delegated to a helper built on this object. Unlike
        // getParticipantIDtoOrgStringExcept, there is no cutoff at a given signer.
        GetParticipantList getPiList = new GetParticipantListApprovalType(this);
        Set result = getPiList.getParticipantIDSet();

        if(logger.isDebugEnabled()) {
            logger.debug("[ApprInfo.getAllParticipantIDtoOrgString] END, result.size() = " + result.size());
        }

        return result;
    }

    /**
     * 결재선의 모든 결재자의 정보를 참조자를 포함하여 추출한다.
     * @return 결재자 ID 집합
     */
    public Set getAllParticipantIDtoOrgStringWithRefer() {
        if(logger.isDebugEnabled()) {
            logger.debug("[ApprInfo.getAllParticipantIDtoOrgStringWithRefer] START.");
        }

        // Same as getAllParticipantIDtoOrgString, but with the helper that also includes
        // referrers.
        GetParticipantList getPiList = new GetParticipantListApprovalTypeWithRefer(this);
        Set result = getPiList.getParticipantIDSet();

        if(logger.isDebugEnabled()) {
            logger.debug("[ApprInfo.getAllParticipantIDtoOrgStringWithRefer] END, result.size() = " + result.size());
        }

        return result;	
    }

	/**
	 * Scans only the flows after the current one and stops at the first approval-type flow.
	 * Trailing flows of other types do not count. When the cursor is already on the last flow, the
	 * loop does not run and the result is true.
	 */
	public boolean isLastFlow() {
		ApprFlowInfo flow;
		for(int i = nApprFlowIndex + 1;
			i < this.getApprFlowInfoSize();
			i++) {
			flow = (ApprFlowInfo)aApprFlowInfo.get(i);
			if(flow.isApprovalType())
				return false;
		}
		return true;
	}

	public ApprFlowInfo getApprFlowInfo() {
		return getApprFlowInfo(nApprFlowIndex);
	}

	/**
	 * Only the upper bound is checked. A negative index reaches ArrayList.get and throws
	 * IndexOutOfBoundsException. getdecApprFlowParticipantInfo passes -1 when the cursor is on
	 * flow 0.
	 */
	public ApprFlowInfo getApprFlowInfo(int nApprFlowIndex) {
		if(nApprFlowIndex < getApprFlowInfoSize())
			return (ApprFlowInfo)aApprFlowInfo.get(nApprFlowIndex);
		else
			return null;
	}

	public ParticipantInfo getParticipantInfo() {
		return getParticipantInfo(this.nApprFlowIndex, nParticipantIndex);
	}

	/**
	 * Reads the previous flow using the current participant index, which getParticipantInfo clamps
	 * to that flow's size.
	 */
	public ParticipantInfo getdecApprFlowParticipantInfo() {
		return getParticipantInfo(this.nApprFlowIndex-1, nParticipantIndex);
	}

	/**
	 * The drafter is taken to be the first participant of the first flow.
	 */
	public ParticipantInfo getDrafterInfo() {
		return getParticipantInfo(0, 0);
	}

	public ParticipantInfo getParticipantInfo(int nApprFlowIndex, int nParticipantIndex) {
		ApprFlowInfo apprFlowInfo = getApprFlowInfo(nApprFlowIndex);
		if(apprFlowInfo == null)
			return null;
		int nParticipantInfoSize = getParticipantInfoSize(nApprFlowIndex);
		// An index past the end is clamped to the last participant. For example, with 3
		// participants, index 5 becomes 2. An empty flow gives index -1, and the get below then
		// throws.
		if (nParticipantInfoSize <= nParticipantIndex)
			nParticipantIndex = nParticipantInfoSize - 1;
		return (ParticipantInfo)apprFlowInfo.aParticipantInfo.get(nParticipantIndex);
	}

	public int getApprFlowInfoSize() {
		return aApprFlowInfo.size();
	}

	public int getParticipantInfoSize() {
		// Returns 0 when the current flow index is out of range, whereas the overload below
		// returns -1 for the same case.
		return this.getApprFlowInfo(this.nApprFlowIndex) == null ? 0 : this.getApprFlowInfo(this.nApprFlowIndex).aParticipantInfo.size() ;
	}

	public int getParticipantInfoSize(int nApprFlowIndex) {
		// -1 marks a flow index beyond the list.
		if(this.getApprFlowInfoSize() <= nApprFlowIndex) {
			return -1;
		}else {
			return this.getApprFlowInfo(nApprFlowIndex).aParticipantInfo.size();
		}
	}

	public boolean incApprFlowIndex() {
		if( logger.isDebugEnabled() )
			logger.debug("incApprFlowIndex nApprFlowIndex=" + nApprFlowIndex
				+ " aApprFlowInfo.size()=" + aApprFlowInfo.size() );
		// Refuses to move past the last flow. On success, the participant index resets to 0 so the
		// cursor lands on the new flow's first participant.
		if (nApprFlowIndex + 1 >= aApprFlowInfo.size())
			return false;
		nApprFlowIndex++;
		nParticipantIndex = 0;
		return true;
	}

	public boolean decApprFlowIndex() {
		// Refuses to move before flow 0, and resets the participant index the same way as
		// incApprFlowIndex.
		if (nApprFlowIndex - 1 < 0)
			return false;
		nApprFlowIndex--;
		nParticipantIndex = 0;
		return true;
	}

	public boolean incParticipantIndex(int nApprFlowIndex) {
		// The bound comes from the flow named by the argument, not necessarily the current flow.
		// An out-of-range argument makes getApprFlowInfo return null, and this line then throws.
		if (nParticipantIndex + 1 >= getApprFlowInfo(nApprFlowIndex).aParticipantInfo.size())
			return false;
		nParticipantIndex++;
		return true;
	}

	/**
	 * Only the lower bound 0 is checked before stepping back.
	 */
	public boolean decParticipantIndex(int nAppFlowIndex) {
		if (nParticipantIndex - 1 < 0)
			return false;
		nParticipantIndex--;
		return true;
	}

	public DocumentInfo getDocumentInfo(int nDocumentIndex) {
		if( getDocumentInfoSize() <= nDocumentIndex )
			return null;
		return (DocumentInfo)aDocumentInfo.get(nDocumentIndex);
	}

	/**
	 * Counts the entries of the attachment type. For example, entries with types 50, 10 and 50
	 * give 2.
	 */
	public int getAttachSize() {
		int nDocumentCount = getDocumentInfoSize();
		int nAttachCount = 0;
		// 50 : 첨부 문서 타입
		for (int i = 0; i < nDocumentCount; i++)
			if (50 == getDocumentInfo(i).uwDocumentType)
				nAttachCount++;
		return nAttachCount;
	}
	
	/**
	 * True as soon as any attachment entry has a nonzero dirty flag; other entry types are
	 * ignored. setAllDocumentDirtyFlagDefault clears these flags back to 0.
	 */
	public boolean isModifyAttach() {
		boolean bRet = false;
		int nDocumentCount = getDocumentInfoSize();
		loop:
		for (int i = 0; i < nDocumentCount; i++)
			if (50 == getDocumentInfo(i).uwDocumentType && 0 != getDocumentInfo(i).uwDirtyFlag) {
				bRet = true;
				break loop;
			}
		return bRet;
	}

	/**
	 * 결재본문정보의 Count를 돌려준다.
	 * 결재본문정보가 없다면 0을 리턴한다.
	 * @return int
	 */
	public int getDocumentInfoSize() {
		return aDocumentInfo.size();
	}
	/**
	 * Document정보 List를 구성한다.
	 */
	public void initDocumentInfoList() {
		if( null == aDocumentInfo )
			aDocumentInfo = new ArrayList();
	}
	/**
	 * 결재본문정보를 등록한다.
	 * @param docinfo DocumentInfo
	 */
	public void addDocumentInfo( DocumentInfo docinfo ) {
		if( null == docinfo )
			return;
		// A null argument is ignored, but the list itself is not checked, so initDocumentInfoList
		// must run first.
		aDocumentInfo.add( docinfo );
	}
	/**
	 * 등록된 결재본문정보 중 마지막 본문의 정보를 돌려준다.
	 * @return DocumentInfo
	 */
	public DocumentInfo getLastDocument() {
		if( null == aDocumentInfo )
			return null;
		int nLength = aDocumentInfo.size();
		if( nLength <= 0 )
			return null;
		return (DocumentInfo)aDocumentInfo.get( nLength - 1);
	}

	/**
	 * 결재선정보 List를 구성한다.
	 */
	public void initApprFlowInfoList() {
		if( null == aApprFlowInfo )
			aApprFlowInfo = new ArrayList();
	}

	/**
	* 결재선정보를 등록한다.
	* @param flowinfo ApprFlowInfo
	*/
	public void addApprFlowInfo( ApprFlowInfo flowinfo ) {
		// If the list has not been created, the flow is dropped silently rather than throwing.
		if( null == flowinfo ||
		    null == aApprFlowInfo )
			return;
		aApprFlowInfo.add( flowinfo );
	}

	/**
	 * 열람권한 List을 구성한다.
	 */
	public void initDocAuthList() {
		if( null == aDocAuthInfo )
			aDocAuthInfo = new ArrayList();
	}

	/**
	 * 기안부서 List을 구성한다.
	 */
	public void initPubShowInfoList() {
		if( null == aPubShowInfo )
			aPubShowInfo = new ArrayList();
	}


	/**
	 *  열람권한정보를 등록한다.
	* @param docauth DocAuthInfo
	 */
	public void addDocAuth(DocAuthInfo docauth) {
		if( null == docauth ||
		    null == aDocAuthInfo )
			return;
		aDocAuthInfo.add( docauth );
	}

	/**
	 * 기안부서 정보를 등록
	 * @param psi
	 */
	public void addPubShow(PubShowInfo psi) {
		// The null test keeps the log line from dereferencing a null psi. A null psi is then
		// rejected below.
		if(logger.isDebugEnabled() && null != psi) {
			logger.debug("[ApprInfo.addPubShow] START, psi.id = " + psi.receiverId + ", psi.name = " + psi.name);
		}

		if( null == psi ||
				null == aPubShowInfo )
			return;
		aPubShowInfo.add( psi );

		if(logger.isDebugEnabled()) {
			logger.debug("[ApprInfo.addPubShow] END.");
		}
	}

	public void initApprNoticePublicInfo() {
		if (null == apprnoticepublicinfo)
			apprnoticepublicinfo = new ApprNoticePublicInfo();
	}

	public ApprNoticePublicInfo getApprNoticePublicInfo() {
		return apprnoticepublicinfo;
	}

	public void setApprNoticePublicInfo(ApprNoticePublicInfo anpi) {
		this.apprnoticepublicinfo = anpi;
	}
	/**
	 * 등록된 결재선정보 중 마지막 결재선 정보를 돌려준다.
	 * @return ApprFlowInfo
	 */
	public ApprFlowInfo getLastApprFlowInfo() {
		if( null == aApprFlowInfo )
			return null;

		int nLength = this.aApprFlowInfo.size();
		if( nLength <= 0 )
			return null;
		return (ApprFlowInfo)aApprFlowInfo.get(nLength - 1);
	}

	public ApprFlowInfo getLastApprFlowInfoBySanc() {
		if( null == aApprFlowInfo )
			return null;

		int nLength = this.aApprFlowInfo.size();
		if( nLength <= 0 )
			return null;
		// This placeholder is replaced on the first loop pass because the list is known to be
		// non-empty. The walk runs from the end. For example, types [4098, Y, 4098] return index
		// 1. If every flow has type 4098, the first flow is returned, not null.
		ApprFlowInfo afi = new ApprFlowInfo();
		// 뒤에서부터 결재 타입(4098)이 아닌 첫 결재선을 찾는다.
		for(int i=nLength-1; 0 <= i; i--) {
			afi = (ApprFlowInfo)aApprFlowInfo.get(i);
			if(4098 != afi.getUlApprovalType())
				break;
		}
		return afi;
	}

	/**
	 * 현재의 결재선 인덱스를 인자와 매핑한다.
	 * @param idx int
	 */
	public void setCurApprFlowIndex(int idx) {
		// No bounds check. An out-of-range value makes getApprFlowInfo return null and
		// getParticipantInfoSize return 0.
		this.nApprFlowIndex = idx;

	}
	/**
	 * 현재의 결재자 인덱스를 인자와 매핑한다.
	 * @param idx int
	 */
	public void setCurParticipantIndex(int idx) {
		this.nParticipantIndex = idx;
	}

	/**
	 * 부가정보를 돌려준다.
	 * @return SupplementaryInfo
	 */
	public SupplementaryInfo getSupplementaryInfo() {
		return supplementInfo;
	}

	/**
	 * 부가정보의 내용을 등록한다.
	 * @param si SupplementaryInfo
	 */
	public void setSupplementaryInfo(SupplementaryInfo si) {
		this.supplementInfo = si;
	}

	/**
	 * 부재자정보 List를 구성한다.
	 */
	public void initExaminerDetailInfoList() {
		if( null == aExaminerDetailInfo )
			aExaminerDetailInfo = new ArrayList();
	}

	/**
	 * 부재자정보를 등록한다.
	 */
	public void addExaminerDetailInfo(ExaminerDetailInfo edi) {
		if( null == aExaminerDetailInfo ||
				null == edi)
			return;
		aExaminerDetailInfo.add(edi);
	}
	/**
	 * 결재선 변수 List를 구성한다.
	 */
	public void initApprProcVariableInfoList() {
		if( null == aApprProcVarInfo )
			aApprProcVarInfo = new ArrayList();
	}

	/**
	 * 결재선 변수정보를 등록한다.
	 */
	public void addApprProcVariableInfo(ApprProcVariableInfo apvi) {
		if( null == aApprProcVarInfo ||
				null == apvi)
			return;
		aApprProcVarInfo.add(apvi);
	}

	/**
	 * 등록된 결재선 변수정보 중 마지막 정보를 돌려준다.
	 */
	public ApprProcVariableInfo getLastApprProcVariableInfo() {
		int length = 0;

		if( null == aApprProcVarInfo )
			return null;

		length = aApprProcVarInfo.size();
		if( length <= 0 )
			return null;

		return (ApprProcVariableInfo)aApprProcVarInfo.get(length -1);
	}

	/**
	 * 이름에 해당하는 결재선 변수의 값을 돌려준다.
	 */
	public String getApprProcVariable(String name) {
		if(logger.isDebugEnabled()) {
			logger.debug("[ApprInfo.getApprProcVariable] START. name:" + name);
		}

		ApprProcVariableInfo var = null;
		String value = null;

		if(aApprProcVarInfo != null) {
			// The loop does not stop at a match, so a later variable with the same name wins. For
			// example, "a"="1" followed by "a"="2" yields "2". The result is null when the name is
			// absent or the list is null.
			for(int i=0; i<aApprProcVarInfo.size(); i++) {
				var = (ApprProcVariableInfo)aApprProcVarInfo.get(i);
				if(var.szName.equals(name))
					value = var.szValue;
			}
			var = null;
		}

		if(logger.isDebugEnabled()) {
			logger.debug("[ApprInfo.getApprProcVariable] END. value:" + value);
		}

		return value;
	}

	// 가상필드 Getters
	public char getcHoxType() {
		return cHoxType;
	}

	public boolean isbModifiedApprLine() {
		return bModifiedApprLine;
	}

	public boolean isbModifiedSharedInfo() {
		return bModifiedSharedInfo;
	}

	public boolean isbModifiedNoticePublicInfo() {
		return bModifiedNoticePublicInfo;
	}

	public boolean isbModifiedDocInfo() {
		return bModifiedDocInfo;
	}

	public int getnApprFlowIndex() {
		return nApprFlowIndex;
	}

	public int getnParticipantIndex() {
		return nParticipantIndex;
	}

	public HS_ID getHsPreApprID() {
		return hsPreApprID;
	}

	/**
	 * Returns the shared static array itself, so changes made by a caller affect every instance.
	 */
	public static String[] getDecfnames() {
		return decFNames;
	}

	/**
	 * Returns the shared static array, or null if the static lookup failed.
	 */
	public static Field[] getDecFields() {
		return decFields;
	}

	public MultiServerApprRuntimeInfo getMsApprRuntimeInfo() {
		return msApprRuntimeInfo;
	}

	public ArrayList getaApprFlowInfo() {
		return aApprFlowInfo;
	}

	public ArrayList getaDocumentInfo() {
		return aDocumentInfo;
	}

	public SupplementaryInfo getSupplementInfo() {
		return supplementInfo;
	}

	public ArrayList getaExaminerDetailInfo() {
		return aExaminerDetailInfo;
	}

	public ArrayList getaApprProcVarInfo() {
		return aApprProcVarInfo;
	}

	/**
	 * Returns the class-wide array resolved in the static block, not fields looked up per
	 * instance.
	 */
	public Field[] getDeclaredFields() {
		return decFields;
	}

	public DocumentInfo getBodyDocumentInfo() {
		DocumentInfo di = null;

		// Returns the first entry whose isBody is true, or null if there is none. The list must
		// already exist.
		int iEnd = this.aDocumentInfo.size();
		for(int i=0; i<iEnd; i++)
		{
			di = (DocumentInfo)aDocumentInfo.get(i);
			if( di.isBody() )
			{
				return di;
			}
		}
		return null;
	}

	/**
	 * Overwrites the dirty flag on every entry, body and attachments alike, which changes what
	 * isModifyAttach reports.
	 */
	public void setAllDocumentDirtyFlag(short uwValue)
	{
		DocumentInfo di = null;

		int iEnd = this.aDocumentInfo.size();
		for(int i=0; i<iEnd; i++)
		{
			di = (DocumentInfo)aDocumentInfo.get(i);
			di.uwDirtyFlag = uwValue;
		}
	}

	public void setAllDocumentDirtyFlagDefault()
	{
		setAllDocumentDirtyFlag((short) 0);
	}

	static
	{
		// Runs once when the class loads. Any failure is ignored, leaving decFields null.
		try
		{
			// 기본필드 <--> BitSet Mapping 을 위한 멤버
			decFields = ClassUtils.getFields(ApprInfo.class, decFNames);
		}
		catch( Exception e )
		{
			// 필드 매핑에 실패하면 무시한다.
		}
	}

}
