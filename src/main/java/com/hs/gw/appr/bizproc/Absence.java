package com.hs.gw.appr.bizproc;

import com.hs.frmwk.hnet.IntHolder;
import com.hs.frmwk.hnet.StringHolder;
import com.hs.gw.appr.consts.ApprCid;
import com.hs.gw.appr.consts.ApprConst;
import com.hs.gw.appr.info.AbsenceInfo;
import com.hs.gw.appr.info.ApprFlowInfo;
import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.appr.info.ParticipantInfo;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.dao.DAOFactory;
import com.hs.gw.org.dao.OrgFindDAOIF;
import com.hs.gw.service.tmanager.TManagerIF;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * 부재중 여부 판단후 부재 처리에 대해
 * 언제 부재중 처리를 하고 어떻게 부재중 처리를 해야하는지를 지정한다<br>
 *
 */
public class Absence implements	ApprConst
, ApprCid
{
	static Class absenceClass;

	static Logger logger = 
		Logger.getLogger(absenceClass == null ? (absenceClass = classForName("com.hs.gw.appr.bizproc.Absence")) : absenceClass); //$NON-NLS-1$
	private TManagerIF				tm = null;
	private ApprovalInfo			ai = null;
	private AbsenceInfo			orgAbsinfo = null;
	private AbsenceInfo			agtAbsinfo = null;
	private HS_ID					hsAgtSignerID;
	private ParticipantInfo		pi = null;
	private static OrgFindDAOIF 	dao = null;
	private boolean				bExistAgent = false;

	/**
	 * orgAbsinfo starts empty and is filled by getAbsenceInfo. hsAgtSignerID is filled only when
	 * an agent is found.
	 */
	public Absence(TManagerIF tm, ApprovalInfo ai) {
		this.tm = tm;
		this.ai = ai;
		this.pi = ai.getParticipantInfo();
		this.hsAgtSignerID = new HS_ID();
		this.orgAbsinfo = new AbsenceInfo();
	}

	/**
	 * @return	ParticipantInfo
	 */
	public ParticipantInfo getParticipantInfo() {
		return pi;
	}

	/**
	 * 대결자 정보(ID)
	 * @return	HS_ID
	 */
	public HS_ID getAgentSignerID() {
		return hsAgtSignerID;
	}


	/**
	 * Absence 처리형태를 리턴함.<br>
	 * 0=Not Absence, 1=Agent, 2=SignLess.
	 *
	 * @param absenceOption ABS_OPT_NOTABS/ABS_OPT_AGENT/ABS_OPT_SIGNLESS
	 * @param bLastApproval 결재선의 가장 마지막 결재자 여부
	 * @param noApprAgent	최후결재자 부재시 대리 결재자에게 결재선을 넘기지 않도록 설정
	 * @param isReference 참조 처리 구분
	 * @return	int 처리형태 ( NotAbsence/Agent/SignLess )
	 */
	public static int getHandlingType(
		int absenceOption
		,boolean bLastApproval
		,boolean noApprAgent
		,boolean isReference
	)
	{
		// 참조는 합의로 처리하시 때문에..
		if(true == isReference) return 0;

		// Signless mode (50) gives 0 for the last approver and 2 otherwise. Other modes give 1,
		// unless this is the last approver and noApprAgent is set.
		if(absenceOption == 50) { //- 무인이 필승임..
			if(bLastApproval) {
				return 0;
			} else {
				return 2;
			}
		}

		if(bLastApproval&&noApprAgent)
			return 0;

		return 1;
	}

	/**
	 * 최후 수신자인지 확인함.
	 *
	 * @param	nAPR_TYPE	결재진행구분<br>
	 * @return	boolean boolean
	 */
	public static boolean isLastApproval(int nAPR_TYPE)
	{
		boolean		bLastApproval = false;

		// Only types 4100, 4160 and 4161 count as the last approval.
		switch(nAPR_TYPE) {
		case 4100:	//공람
		case 4160:
		case 4161:
			bLastApproval = true;
			break;

		default:
			bLastApproval = false;
			break;
		}

		return bLastApproval;
	}

	/**
	 * 부재중 처리 Type 리턴<br>
	 * 0=NOTABS, 1=대결자처리, 2=무인처리, 3000=검색실패<br>
	 *
	 * @return	int Type of absence	{0,1,2,3000}
	 */
	public int getAbsenceHandlingType()
	{
		if(logger.isDebugEnabled()) {
			logger.debug("[Absence] calculateAbsenceType"); //$NON-NLS-1$
		}

		// 부재중정보 얻어옴.
		int rc = getAbsenceInfo(pi.hsSignerID, orgAbsinfo);
		// Lookup failures mostly surface as "not absent" through cAbsFlag, not through this rc.
		if(0!=rc) {
			logger.error("[Absence] Error while get absenceInfo @ calculateAbsenceType" + //$NON-NLS-1$
						" with rc" + rc); //$NON-NLS-1$
			return 3000;
		}

		// 부재중이 아니면 리턴
		if(!orgAbsinfo.isAbsence()) {
			return 0;
		}

		// 부재중 처리조건에 부합하지 않으면 리턴.
		if(!meetAbsentProcConditionWithAI()) {
			return 0;
	 	}

		// 49 and 50 are the characters '1' (agent mode) and '2' (signless mode).
		byte absenceHandlingType = orgAbsinfo.cSancAltRecv;

		// 대결 모드이면 대결자 처리
		if(absenceHandlingType == 49) {
			return 1;
		}

		// 무인처리 모드이면 서명자무인코드가 있는지 판단한다.
		else if (absenceHandlingType == 50) {
			rc = setAbsenceInfoWithSignlessCode();
			if (rc == 0) {
				return 2;
			} else {
				logger.error("[Absence] Error.. @ calculateAbsenceType"); //$NON-NLS-1$
				return 3000;
			}
		}
		return 0;
	}

	/**
	 * 기안문서/내부결재시 부재처리<br>
	 *
	 * @param	intAbsentType	부재처리 Type<br>
	 * @return	int
	 */
	public int procAbsence(IntHolder intAbsentType)
	{
		int rc = 0;
		if(logger.isDebugEnabled()) {
			logger.debug("START Absence.procAbsence()Start!!"); //$NON-NLS-1$
		}

		// init
		intAbsentType.setValue(0);

		// 부재여부 확인
		rc = getAbsenceInfo(pi.hsSignerID, orgAbsinfo);
		if(rc !=0){
			logger.error("[Absence] can not get absence info");
			return rc;
		}
		if(!orgAbsinfo.isAbsence()) {
			intAbsentType.setValue(0);
			return rc;
		}

		// 무인처리모드일 경우
		if(orgAbsinfo.isNotAbsenceWithNoApproval()) {
			intAbsentType.setValue(2);
			return rc;
		}
		// 부재일 경우
		switch(pi.ulApprovalType) {
		case 4104:
		case 4112:
		case 4168:
			intAbsentType.setValue(0);
			break;
		default:
			// 대결자 조회
			if(orgAbsinfo.cSancAltRecv == 49) {
				rc = procAgent();
			}

			if(bExistAgent) {
				rc = setAbsenceInfoWithAgent();
				if(rc == 0) {
					intAbsentType.setValue(1); // 대결자 설정 성공
				}
			} else {
				if(orgAbsinfo.cSancAltRecv == 50){
					// In signless mode, the last flow is left to the absent signer (type 0).
					if(ai.isLastFlow()) {
						intAbsentType.setValue(0);
						return rc;
					}
					switch(pi.ulApprovalType) {
						case 4100:
						case 4160:
						case 4161:
						case 6145:
							intAbsentType.setValue(1);
						case 6144:
							intAbsentType.setValue(1);
						case 4096:
							intAbsentType.setValue(1);
						case 4354:
							intAbsentType.setValue(1);
							break;
						case 4352:
							break;
						default:
							// The type of the next flow entry decides whether this step is
							// processed signless or left as is.
							ApprFlowInfo fi = ai.getApprFlowInfo(ai.nApprFlowIndex + 1);
							switch(fi.ulApprovalType) {
								case 8193:
								case 8194:
								case 8196:
								case 8320:
									intAbsentType.setValue(0);
									return rc;
								default:
								//무인처리
									rc = setAbsenceInfoWithSignlessCode();
									if(rc == 0) {
										intAbsentType.setValue(2);		
									}
									return rc;
							}
						}
					intAbsentType.setValue(1);
					return rc;
				}
				intAbsentType.setValue(0);
			}
			break;
		}
		return rc;
	}

	/**
	 * 대결자 지정되었는가?<br>
	 *
	 * @return	boolean 대결자가 여부<br>
	 */
	public boolean existAgent()
	{
		return bExistAgent;
	}

	/**
	 * 대결자 조회하는 메소드<br>
	 *
	 * @return	int 대결자가 여부<br>
	 */
	public int procAgent()
	{
		int rc = 3000;
		if(logger.isDebugEnabled()) {
			logger.debug("START Absence.procAgent()"); //$NON-NLS-1$
		}

		rc = getAgentSigner();
		if(rc == 0) {
			if(!bExistAgent) {
				// When no usable agent is found, the mode is reset to '0' so later checks do not
				// treat the signer as being in agent mode.
				orgAbsinfo.cSancAltRecv = (byte) '0';
			}
		}
			
		if(logger.isDebugEnabled()) {
			logger.debug("END Absence.procAgent() => " + rc); //$NON-NLS-1$
		}
		return rc;
	}

	/**
	 * 부재중 정보 조회 메소드.<br>
	 *
	 * @param hsUserID 사용자HS_ID
	 * @param absinfo 부재정보(결과)
	 * @return	int
	 */
	private int getAbsenceInfo(HS_ID hsUserID, AbsenceInfo absinfo)
	{
		if(logger.isDebugEnabled()) {
			logger.debug("START Absence.getAbsenceInfo Start(" + hsUserID + ')'); //$NON-NLS-1$
		}

		int rc = 0;
		try {
			
			if(dao == null ){
				dao = DAOFactory.getDAOFactory().getOrgFindDAO();
			}
			//- 서버 중에 부재중 정보 얻어옴.
			rc = dao.getAbsenceInfo(tm, hsUserID, absinfo);
			// A failed server lookup marks the user as not absent.
			if (rc != 0) {
				absinfo.cAbsFlag = (byte) '0';
			}

			// The last flow uses the cSancAltRecv2 setting. Every other flow uses cSancAltRecv1.
			if (ai.isLastFlow()) {
				absinfo.cSancAltRecv = absinfo.cSancAltRecv2;
			}else {
				absinfo.cSancAltRecv = absinfo.cSancAltRecv1;
			}
			
			if (logger.isDebugEnabled()) {
				logger.debug("[Absence]getAbsenceInfo cSancAltRecv value : " + //$NON-NLS-1$
					(char) absinfo.cSancAltRecv + ":" + (char) absinfo.cSancAltRecv1 + ":" + //$NON-NLS-1$ //$NON-NLS-2$
					(char) absinfo.cSancAltRecv);
			}

		} catch (Exception ex) {
			absinfo.cAbsFlag = (byte) '0';
			logger.error("[Absence] getAbsenceInfo", ex); //$NON-NLS-1$
		}

		if (logger.isDebugEnabled()) {
			logger.debug("END Absence.getAbsenceInfo(" + //$NON-NLS-1$
			((absinfo.cAbsFlag == (byte) '0') ? "0" : "1") + ") => " + rc);		 //$NON-NLS-1$ //$NON-NLS-2$
		}
		return 0;
	}

	/**
	 * 부재중 처리 조건에 부합하는지 확인함.
	 *
	 * @return	boolean 부재중 처리조건에 부합하나?
	 */
	private boolean meetAbsentProcConditionWithAI()
	{
		switch(pi.ulApprovalType) {
		case 4104:
		case 4112:
		case 4168:
			return false;
		default:
			return true;
		}
	}

	/**
	 * [부재확인]대결자정보 메소드<br>
	 *
	 * <p>
	 * - 동일서버간에서만 대결자 인지 확인
	 * - 동일사용자 대결자는 부재중 처리하지 않음.
	 * </p>
	 *
	 * @return	int
	 */
	private int getAgentSigner()
	{
		int rc = 0;

		if(logger.isDebugEnabled()) {
			logger.debug("START Absence.getAgentSigner()"); //$NON-NLS-1$
		}

		HS_ID hsUserID = new HS_ID(orgAbsinfo.hsAltSancUserID);
		AbsenceInfo agtAbsinfo = null;
		List<HS_ID> visitedIDs = new ArrayList<HS_ID>();

		// Follows the agent chain. Each absent agent who is in agent mode hands off to their own
		// agent. The loop stops at the first user who is present, at a different server, at an
		// agent not in agent mode, or at a link back to the original signer or an earlier agent.
		while(true) {
			agtAbsinfo = new AbsenceInfo();

			if(logger.isDebugEnabled()) {
				logger.debug("checking user "+hsUserID); //$NON-NLS-1$
			}
			rc = getAbsenceInfo(hsUserID,agtAbsinfo);

			if(rc!=0) {
				bExistAgent = false;
				break;
			}
			// 대결자와 부재사용자의 서버가 다르고 대결자의 서버가 있을 때
			if((agtAbsinfo.nSvrID !=orgAbsinfo.nSvrID)&&
				(agtAbsinfo.nSvrID != -1)) {

				if(logger.isDebugEnabled()) {
					logger.debug("Different server: "+agtAbsinfo.nSvrID+","+orgAbsinfo.nSvrID); //$NON-NLS-1$ //$NON-NLS-2$
				}
				bExistAgent = false;
				break;
			}

			if(!agtAbsinfo.isAbsence()) { // 대결자가 부재이지만 조회결과는 사용자가 존재하지 않을 수 있음.
				// A chain that returns to the original signer ends with no agent.
				if(orgAbsinfo.hsID.equals(hsUserID)) {
					if(logger.isDebugEnabled()) {
						logger.debug("recursion...."); //$NON-NLS-1$
					}
					bExistAgent = false;
				}	// 부재사용자가 대결자일 때
				else {
					bExistAgent=true;
					hsAgtSignerID.set(hsUserID);
					this.agtAbsinfo = agtAbsinfo;
					this.agtAbsinfo.cAbsFlag = (byte)'1';
				}
				break;
			}	// 대결자가 부재이면서 대결자가 대결정보가 없을 때
			else if (agtAbsinfo.cSancAltRecv != 49) {
				bExistAgent = false;
				break;
			}	// 대결자가 부재이면서 대결정보가 있을 때
			else {	// 대결자의 대결이 PM(부재사용자)일 경우 recursion 방지
				// Stops the loop when an agent's own agent is the original signer.
				visitedIDs.add(new HS_ID(hsUserID));
				if (!orgAbsinfo.hsID.equals(agtAbsinfo.hsAltSancUserID)
					&& !visitedIDs.contains(agtAbsinfo.hsAltSancUserID)){
					hsUserID.set(agtAbsinfo.hsAltSancUserID);
				} else {	//recursion 방지
					if (logger.isDebugEnabled()) {
						logger.debug("recursion...."); //$NON-NLS-1$
					}
					bExistAgent = false;
					break;
				}
			}
		}
		if(logger.isDebugEnabled()) {
			logger.debug("END Absence.getAgentSigner(): "+bExistAgent+","+hsAgtSignerID); //$NON-NLS-1$ //$NON-NLS-2$
		}
		return 0;
	}

	/**
	 * 대결자 정보 셋팅함.<br>
	 *
	 * @return	int
	 */
	public int setAbsenceInfoWithAgent()
	{
		int rc = 0;
		String szSignerName = "";
		String szSignerPosName = "";

		if(dao == null ){
			dao = DAOFactory.getDAOFactory().getOrgFindDAO();
		}
		szSignerName = dao.getUserName(tm,hsAgtSignerID);

		szSignerPosName = pi.szPosition;

		if(szSignerName != null) {
			// 원 서명자 정보
			SetField.setAttr(pi, 12, pi.hsSignerID);
			SetField.setAttr(pi, 13, pi.szSignerName);
			
			// 대결자 정보
			SetField.setAttr(pi, 8, hsAgtSignerID);
			SetField.setAttr(pi, 9, szSignerName);
			SetField.setAttr(pi, 11, (byte) '1');
			SetField.setAttr(pi, 7, szSignerPosName);
		}
		// 대결자 이름이 없으면 오류 처리
		else {
			// With no agent name found, pi is left unchanged and 3000 is returned.
			rc = 3000;
		}
		return rc;
	}

	/**
	 * 무인처리 정보 설정함.<br>
	 * 서명자 무인코드 Setting
	 *
	 * @return	int
	 */
	int setAbsenceInfoWithSignlessCode()
	{
		// rc stays 3000 if an exception is thrown before the DAO call returns.
		int rc = 3000;
		StringHolder shSignlessCode = null;
		OrgFindDAOIF dao = null;

		try {
			shSignlessCode = new StringHolder();

			dao = DAOFactory.getDAOFactory().getOrgFindDAO();

			// 무인서명자코드 형식이 XX 이므로 두 자리로 맞춤
			DecimalFormat dfNotSancID = new DecimalFormat("00"); 
			
			rc =
				dao
					.getSignlessCode(
						tm,
						dfNotSancID.format(orgAbsinfo.uwNotSancID),
						shSignlessCode);
			if (rc == 0) {
				SetField.setAttr(pi, 14, shSignlessCode.getValue());				
				SetField.setAttr(pi, 11, (byte) '1');
			}
		} catch (Exception ex) {
			logger.error("[Absence] setAbsenceInfoWithSignlessCode error", ex); //$NON-NLS-1$
		}
		return rc;
	}

	static Class classForName(String s) {
		try {
			try {
				return Class.forName(s);
			}
			catch (ClassNotFoundException classNotFoundException) {
				throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(classNotFoundException);
			}
		}
		catch (Throwable t) {
			throw Absence.sneakyThrow(t);
		}
	}
	
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
		throw (T)t;
	}
}
