/*
 * Circulates an approval document to reading participants and handles its later reading,
 * withdrawal, expiry cleanup, notification and multi-server bookkeeping. enrollPublicList first
 * stores the document, actor, due date, actor name and next flow sequence in fields. It then
 * expands the reading list into a map of ParticipantInfo keyed by signer ID and drops people who
 * already take part. It writes one flow row holding the rest and, for line type 51, deploys the
 * document into each reader's folder. sendNotify, getNotify, getParticipantInfo and
 * setOtherServerIDForEnrollPublic read that per-enrollment state, so they belong after
 * enrollPublicList on the same instance; notify is null until then. The other public methods take
 * their IDs as arguments and share only tm and, in some, the withdraw option read by the
 * constructor.
 */
package com.hs.gw.appr.ctrl;

import com.hs.frmwk.hnet.BooleanHolder;
import com.hs.frmwk.hnet.HNetMarshalArrayList;
import com.hs.frmwk.hnet.ShortHolder;
import com.hs.frmwk.hrmi.ConnectionSourceRepository;
import com.hs.frmwk.util.PropUtils;
import com.hs.frmwk.util.StringUtils;
import com.hs.gw.GWConstants;
import com.hs.gw.TaskFailException;
import com.hs.gw.appr.bizproc.ApprUtil;
import com.hs.gw.appr.bizproc.FolderUtil;
import com.hs.gw.appr.consts.ApprCid;
import com.hs.gw.appr.consts.ApprConst;
import com.hs.gw.appr.dao.ApprDAO;
import com.hs.gw.appr.dao.ApprDAOIF;
import com.hs.gw.appr.dao.ApprFindDAOIF;
import com.hs.gw.appr.info.ApprFlowInfo;
import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.appr.info.ParticipantInfo;
import com.hs.gw.common.CommonConst;
import com.hs.gw.common.HDDate;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.InitProperty;
import com.hs.gw.common.dao.DAOFactory;
import com.hs.gw.common.log.EL;
import com.hs.gw.multiserver.bizproc.MultiServerApprUtil;
import com.hs.gw.multiserver.info.MultiServerApprRuntimeInfo;
import com.hs.gw.org.consts.DsConstants;
import com.hs.gw.org.dao.OrgFindDAOIF;
import com.hs.gw.org.info.User;
import com.hs.gw.service.fldr.consts.FldrConst;
import com.hs.gw.service.fldr.ctrl.FMbrDeploy;
import com.hs.gw.service.fldr.dao.FldrMbrDAOIF;
import com.hs.gw.service.notify.consts.NotifyConst;
import com.hs.gw.service.notify.ctrl.Notify;
import com.hs.gw.service.tmanager.TManagerIF;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * One instance carries the state of a single enrollment: fields filled by enrollPublicList are
 * overwritten by the next call to it, so later notify and server-ID calls see only the most recent
 * enrollment.
 */
public class PublicList implements DsConstants, CommonConst, ApprCid, ApprConst, FldrConst, NotifyConst
{
	static Logger logger = Logger.getLogger(PublicList.class);
	
	/**
	 * Handed unchanged to every DAO, FolderUtil, FMbrDeploy and Notify call made here.
	 */
	private TManagerIF		tm = null;
    /**
     * Set by enrollPublicList and read by the helpers it calls and by sendNotify and getNotify;
     * the public methods that take their own hsApprID parameter shadow this field.
     */
    private HS_ID			hsApprID = null;
	private HS_ID			hsActorID = null;
	private String			szActorName = null;
	/**
	 * Computed once per enrollment by getDueDate and copied into every participant built by
	 * setParticipantInfo.
	 */
	private HDDate			tDueDate = null;
	/**
	 * Shared by the new flow row and all its participants, so a withdrawal can later delete the
	 * flow by this number. It is one more than the value the DAO reports.
	 */
	private short			uwFlowSeq = 0;
	/**
	 * Next signer sequence to hand out. It is reset to 1 per enrollment and grows by one on each
	 * map put, so after N puts it holds N+1.
	 */
	private short			uwSignerSeq = 0;
	private Notify			notify = null;
	/**
	 * Keyed by the signer ID string, so a person reached through several reading entries appears
	 * once. A later put replaces the earlier entry, but the sequence counter still advances,
	 * leaving a gap in the numbers.
	 */
	private HashMap			hPublicList = null;
	/**
	 * Values of hPublicList in HashMap iteration order, not signer-sequence order. It stays null
	 * until insertFlowAndParticipant runs, which happens only when recipients remain after
	 * filtering.
	 */
	private ArrayList		aPublicList = null;
	/**
	 * 1 withdraws only participants still in their current status; 2 also withdraws those already
	 * done (see isThisPubDocDelete).
	 */
	private int				nDeleteOption = 0;
	
	private static final int PUBLICDOC_DELTYPE_NOTREADING = 1;
	private static final int PUBLICDOC_DELTYPE_ALL = 2;

	public PublicList(TManagerIF tm)
	{
		this.tm = tm;
		PropUtils putils = new PropUtils();
		// Read once per instance with default 1; isThisPubDocDelete and
		// setOtherServerIDForWithDraw use this copy, while the seven-argument
		// deletePublicPaticipant reads the property again on its own.
		nDeleteOption = putils.getIntProperty("jhoms.approval.publiclist_withdraw", PUBLICDOC_DELTYPE_NOTREADING);
	}
	
	/**
	 * 공람을 등록하는 메소드이다.
	 */
	public int enrollPublicList(byte cLineType, HS_ID hsApprID, HS_ID hsActorID, ArrayList aReadingList)
	{
		// rc is overwritten by resolveReadingList. If every recipient is then filtered out, the
		// checkBeforeReading result is what gets returned.
		int	rc = 3000;

		if (logger.isDebugEnabled())
		{
			logger.debug("[PublicList.enrollPublicList] START, cLineType = "
						+ cLineType + ", hsApprID =" + hsApprID
						+ ", hsActorID = " + hsActorID);
		}
		
		// These fields must be set before resolveReadingList, because setParticipantInfo copies
		// hsApprID, hsActorID, tDueDate, szActorName and uwFlowSeq into every participant.
		// getActorName and getFlowSeq throw TaskFailException instead of returning a code.
		this.notify = new Notify();
		this.hsApprID = hsApprID;
		this.hsActorID = hsActorID;
		this.tDueDate = this.getDueDate();
		this.szActorName = this.getActorName();
		this.uwFlowSeq = getFlowSeq(cLineType);
		
		// 공람자 정보 검색 후 공람 리스트 생성
		this.hPublicList = new HashMap();
		rc = resolveReadingList(cLineType, aReadingList);
		if(GWConstants.isFail(rc))
		{
			logger.error("[PublicList.enrollPublicList] resolveReadingList is failed rc = " + rc);
			return rc;
		}
		
		if(logger.isInfoEnabled()) logger.info("[PublicList.enrollPublicList] 공람자수 = " + uwSignerSeq);
		// Because uwSignerSeq ends one past the number of puts, 999 resolved entries give 1000 and
		// are rejected with 3424, while 998 give 999 and pass. The check runs before any database
		// write, so a rejected enrollment stores nothing.
		if (uwSignerSeq > 999)
		{
			rc = 3424;
			
			logger.error("[PublicList.enrollPublicList] resolveReadingList is failed rc = " + rc);
			return rc;
		}
		// 공람대기함 사용 여부에 따라 결재대기함(2010) 또는 공람대기함(3020)
		int applID = 2010;
		if(ApprUtil.usePublicListWaitFolder())
		{
			applID = 3020;
		}
		// This step may remove every entry from hPublicList, in which case no flow is inserted and
		// nothing is deployed.
		rc = checkBeforeReading(applID);
		if(GWConstants.isFail(rc))
		{
			logger.error("[PublicList.enrollPublicList] checkBeforeReading is failed rc = " + rc);
			return rc;
		}
		
		if(hPublicList.size() > 0)
		{
			rc = insertFlowAndParticipant(cLineType);
			if(GWConstants.isFail(rc))
			{
				logger.error("[PublicList.enrollPublicList] insertFlowAndParticipant is failed rc = " + rc);
				return rc;
			}
			
			// Line type 51 is the only case that deploys into readers' folders;
			// insertFlowAndParticipant also marks the document attribute for it. The deployment
			// code becomes the method's result.
			if(cLineType == 51)
			{
				// 결재문서배포
				rc = deployFldrMbr(applID);
			}
		}

		if (logger.isDebugEnabled())
		{
			logger.debug("[PublicList.enrollPublicList] END, rc = " + rc);
		}
		
		return rc;
	}
	
	/**
	 * Returns the value the DAO places in the holder plus one; for example 3 becomes 4, which is
	 * then used as both the flow sequence and the line sequence of the new flow.
	 */
	private short getFlowSeq(byte cLineType)
	{
		if (logger.isDebugEnabled())
		{
			logger.debug("[PublicList.getFlowSeq] START, cLineType = "
						+ cLineType);
		}
		
		ShortHolder uwhSeq = new ShortHolder();
		ApprFindDAOIF finddao = DAOFactory.getDAOFactory().getApprFindDAO();
		// A DAO failure is turned into a TaskFailException, so enrollPublicList aborts by
		// exception rather than by return code.
		int rc = finddao.getFlowSeq(tm, hsApprID, cLineType, uwhSeq);
		if(GWConstants.isFail(rc))
		{
			EL.DisplayErrorCode(rc, "finddao.getFlowSeq is failed, hsApprID = "
							+ hsApprID + ", cLineType = " + cLineType, "[PublicList.getFlowSeq]");
			throw new TaskFailException(rc, "finddao.getFlowSeq is failed, hsApprID = "
							+ hsApprID + ", cLineType = " + cLineType);
		}
		short result = uwhSeq.getValue();
		result++;
		
		if (logger.isDebugEnabled())
		{
			logger.debug("[PublicList.getFlowSeq] END, result = " + result);
		}
		
		return result;
	}
	
	/**
	 * Looks up the actor and returns the user's szNodeName. setParticipantInfo stores it as
	 * szSignerName2 next to hsSignerID2, marking who designated each reader; a failed lookup
	 * throws TaskFailException.
	 */
	private String getActorName()
	{
		if (logger.isDebugEnabled())
		{
			logger.debug("[PublicList.getActorName] START.");
		}
		
		OrgFindDAOIF orgDao = DAOFactory.getDAOFactory().getOrgFindDAO();
		User actorUser = new User();
		int rc = orgDao.getUser(tm, hsActorID, actorUser);
		if(GWConstants.isFail(rc))
		{
			EL.DisplayErrorCode(rc, "orgDao.getUser is failed, hsActorID = "
							+ hsActorID, "[PublicList.getActorName]");
			throw new TaskFailException(rc, "orgDao.getUser is failed, hsActorID = "
							+ hsActorID);
		}
		
		if (logger.isDebugEnabled())
		{
			logger.debug("[PublicList.getActorName] END, szNodeName = " 
									+ actorUser.szNodeName);
		}
		
		return actorUser.szNodeName;
	}

	/**
	 * A non-zero property value N gives now plus N through HDDate.add(5, N); for example 7 gives
	 * seven days from now. A zero value gives HDDate(0L) and a warning; negative values also take
	 * the add path.
	 */
	private HDDate	getDueDate()
	{
		if (logger.isDebugEnabled())
		{
			logger.debug("[PublicList.getDueDate] START.");
		}

		PropUtils putils = new PropUtils();
		int duedate = putils.getIntProperty("jhoms.approval.publiclist_duedate",0);

		if (logger.isDebugEnabled())
		{
			logger.debug("[PublicList.getDueDate] duedate = " + duedate);
		}
		
		HDDate result = null;
		if (0 != duedate)
		{
			result = new HDDate();
			// 5: 일(day) 단위
			result.add(5, duedate);
		}
		else
		{
			result = new HDDate(0L);
			logger.warn("[PublicList.getDueDate] duedate is 0.");
		}
			
		if (logger.isDebugEnabled())
		{
			logger.debug("[PublicList.getDueDate] result = " + result);
		}

		return result;
	}
	
	/**
	 * Expands each HS_ID by its ulSupID into users and adds them to hPublicList with consecutive
	 * signer sequences. An entry whose lookup fails is logged and skipped, and the loop continues.
	 * The returned code is the one left by the last entry; an empty list returns the initial 3000.
	 */
	private int resolveReadingList(byte cLineType, ArrayList aReadingList)
	{
		if (logger.isDebugEnabled())
		{
			logger.debug("[PublicList] resolveReadingList Start hsApprID ="+hsApprID);
		}
		
		// 공람자 참조정보 분석 후 사용자 정보 조회
		int					rc = 3000;
		HS_ID				hsTmpID = null;
		// Resetting to 1 makes each enrollment number its signers from 1 regardless of earlier
		// calls on this instance.
		this.uwSignerSeq = 1;
		
		// A single User object is reused for every individual entry, so each getUser call
		// overwrites the previous values before they are copied into a new ParticipantInfo.
		User	user = new User();
		// Shared by the department, group and duty lookups; it is cleared at the end of every
		// iteration so one entry's members are not added again with the next entry.
		ArrayList users = new ArrayList();
		OrgFindDAOIF orgDao = DAOFactory.getDAOFactory().getOrgFindDAO();
		
		// 부서공람 여부 조회
		short deptEnrollType = (short)InitProperty.getProfileInt("Sanction", "PublicDepartmentEnroll", 1);
		
		Iterator iterator = aReadingList.iterator();
		while(iterator.hasNext())
		{
			hsTmpID = (HS_ID) iterator.next();
			// An ulSupID matching none of the four cases adds nobody and leaves rc as the previous
			// entry set it.
			switch(hsTmpID.ulSupID)
			{
				//개인
				case 1:
					rc = orgDao.getUser(tm, hsTmpID, user);
					if(rc == 0)
					{
						// The key is the signer ID string, matching the keys used by
						// checkBeforeReading and setPaticipantInfo, so duplicates across entries
						// collapse into one participant.
						this.hPublicList.put(hsTmpID.toString(),
								setParticipantInfo(cLineType, this.uwSignerSeq, hsTmpID, user.szNodeName, user.szPositionName, user.ulServerID));
						this.uwSignerSeq++;
					}
					break;
					
				//부서	
                case 65537:
                	rc = orgDao.getUserListWithoutIrregularMember(tm, deptEnrollType, hsTmpID, users);
                	if(rc == 0)
                		this.setPaticipantInfo(cLineType, users);
                    break;
                
                //그룹	
                case 65538:
                	rc = orgDao.getGroupUserListWithoutIrregularMember(tm, hsTmpID, users);
                	if(rc == 0)
                		this.setPaticipantInfo(cLineType, users);
                    break;
                    
                //지위
                case 65544:
                	rc = orgDao.getUserByDutyIDWithoutIrregularMember(tm, hsTmpID, users); 
                	if(rc == 0)
                		this.setPaticipantInfo(cLineType, users);
                	break;
                
			}
			
			// Errors are only logged here; the loop goes on with the remaining entries.
			if(0 != rc)
			{
    			EL.DisplayErrorCode(rc, "gerUserList failed. hsTmpID:"
    									+ hsTmpID
										+ ", aReadingList size:"
    									+ aReadingList.size()
										+ ", users size:"
										+ users.size(),
										"[PublicList.resolveReadingList]");
			}
			
			// 사용자 목록을 비운다.
			users.clear();
		}

		if (logger.isDebugEnabled())
		{
			logger.debug("[PublicList] resolveReadingList End rc ="+rc);
		}

		return(rc);
	}
	
	/**
	 * Adds every user in the list with consecutive signer sequences through setParticipantInfo. It
	 * returns 3000 both on normal completion and after catching an exception, and
	 * resolveReadingList ignores the result.
	 */
	private int setPaticipantInfo(byte cLineType, ArrayList users)
	{
		int		rc = 3000;
		User	user = null;
		Iterator iterator = users.iterator();
		try
		{
			while(iterator.hasNext())
			{
				user = (User) iterator.next();
				this.hPublicList.put(user.hsID.toString(), setParticipantInfo(cLineType, this.uwSignerSeq, user.hsID, user.szNodeName, user.szPositionName, user.ulServerID));
				this.uwSignerSeq++;
			}
		}
		catch(Exception e)
		{
			logger.error("[PublicList] setPaticipantInfo error : " + e.getMessage());
			rc = 3000;
		}
		return rc;
	}

	/**
	 * Builds one participant row for the current flow: fixed signer type 1, approval type 6912 and
	 * status 4, plus the actor as second signer, the shared due date and the user's server ID. The
	 * insert in insertFlowAndParticipant uses the same 6912 and 4 for the flow row.
	 */
	private ParticipantInfo setParticipantInfo(byte cLineType, 
											 		short uwSignerSeq, 
											 		HS_ID hsSignerID,
											 		String szSignerName,
											 		String szPositionName,
											 		int ulServerID)
	{
		ParticipantInfo pi = new ParticipantInfo();
		
		pi.hsApprID.set(this.hsApprID);
		pi.uwSignerSeq = uwSignerSeq;
		pi.uwSeq = this.uwFlowSeq;
		pi.cLineType = cLineType;
		pi.ulSignerType = 1;
		pi.ulApprovalType = 6912;
		pi.ulApprovalStatus = 4;
		pi.hsSignerID.set(hsSignerID);
		// Keeps at most the first 32 bytes as cut by StringUtils.subbytes. These are decoded with
		// the platform default charset and trimmed, so a multi-byte name cut mid-character can
		// lose its tail.
		byte[] b1 = StringUtils.subbytes(szPositionName, 0, 32, false);
		pi.szPosition = new String(b1).trim();
		pi.szSignerName = szSignerName;
		pi.hsSignerID2.set(this.hsActorID);
		pi.szSignerName2 = this.szActorName;
		pi.tDueDate.set(this.tDueDate);
		pi.setOPType(1);
		pi.nServerID = ulServerID;
		
		return pi;
	}
	
	/**
	 * Loads all current participants of the document and removes from hPublicList anyone already
	 * involved. A signer with approval type other than 4098 is always removed; a 4098 signer is
	 * removed only if already a folder member in applID. Anyone matching an original signer ID is
	 * also removed. An exception gives 3000; otherwise the last DAO code is returned.
	 */
	private int checkBeforeReading(int applID)
	{
		if (logger.isDebugEnabled())
		{
			logger.debug("[PublicList.checkBeforeReading] Start hsApprID ="+hsApprID);
		}
		int					rc = 3000;
		
		try
		{
			ParticipantInfo		tmpPartInfo = null;
			ArrayList			aParticipantInfo = new ArrayList();
			rc = ApprUtil.getAllParticipant(tm, hsApprID, aParticipantInfo);
			// When getAllParticipant fails, the map is left untouched and its code is returned,
			// which fails the enrollment.
			if(rc == 0)
			{
				Iterator partIterator = aParticipantInfo.iterator();
				while(partIterator.hasNext())
				{
					tmpPartInfo = (ParticipantInfo)partIterator.next();
					if(this.hPublicList.containsKey(tmpPartInfo.hsSignerID.toString()))
					{
						logger.debug("[PublicList.checkBeforeReading] tmpPartInfo.hsSignerID:" + tmpPartInfo.hsSignerID.toString());
						if(tmpPartInfo.ulApprovalType != 4098)
						{
							this.hPublicList.remove(tmpPartInfo.hsSignerID.toString());
						}
						else
						{
							//	폴더멤버에 추가되어 있는지도 확인해야 함.
							//	이미 폴더멤버로 있으면 제거
							BooleanHolder bExistFldrMbr = new BooleanHolder(false);
							// Looks up a membership for this signer and document in folder applID
							// with the same 2 and line type 51 that deployFldrMbr later uses to
							// deploy, so a reader already deployed there is not enrolled twice.
							rc = DAOFactory.getDAOFactory().getFldrFindDAO().checkExistFldrMbr(tm, applID, 2, (byte) 51
																																, tmpPartInfo.hsSignerID, hsApprID, bExistFldrMbr);
							
							if(bExistFldrMbr.getValue() == true)
							{
								this.hPublicList.remove(tmpPartInfo.hsSignerID.toString());
							}
						}
					}
					
					// Any reading entry that matches hsOrgSignerID is removed whatever its
					// approval type.
					if(this.hPublicList.containsKey(tmpPartInfo.hsOrgSignerID.toString()))
					{
						logger.debug("[PublicList.checkBeforeReading] tmpPartInfo.hsOrgSignerID:" + tmpPartInfo.hsOrgSignerID.toString());
						this.hPublicList.remove(tmpPartInfo.hsOrgSignerID.toString());
					}
				}
			}
		}
		catch(Exception e)
		{
			rc = 3000;
			logger.error("[PublicList.checkBeforeReading] error : " + e.getMessage());
		}

		if (logger.isDebugEnabled())
		{
			logger.debug("[PublicList.checkBeforeReading] End rc ="+rc);
		}

		return(rc);
	}
	
	/**
	 * Copies the surviving participants into aPublicList and writes one ApprFlowInfo carrying
	 * them, with seq and line seq both set to uwFlowSeq. For line type 51 it then sets document
	 * attribute 2 to '1', which changeApprovalDocAttr resets to '0' once no flow of that line
	 * remains. An exception is logged and rc keeps whatever it last held.
	 */
	private int insertFlowAndParticipant(byte cLineType)
	{
		if (logger.isDebugEnabled())
		{
			logger.debug("[PublicList.insertFlowAndParticipant] Start hsApprID ="+hsApprID);
		}
		int					rc = 3000;
		try
		{
			ApprFlowInfo		fi = new ApprFlowInfo();
			ApprDAOIF			apprdao = null;
			// Reassigned on every call, so deployFldrMbr, sendNotify and getNotify always see this
			// enrollment's list.
			this.aPublicList = new ArrayList();

			if(!this.hPublicList.isEmpty())
			{
				Iterator it = this.hPublicList.keySet().iterator();
				while(it.hasNext())
				{
					String   key = (String)it.next();
					this.aPublicList.add(this.hPublicList.get(key));
				}
				fi.setOPType(1);
				fi.hsApprID.set(this.hsApprID);
				fi.cLineType = cLineType;
				fi.uwSeq = this.uwFlowSeq;
				fi.uwLineSeq = this.uwFlowSeq;
				fi.ulApprovalType = 6912;
				fi.ulApprovalStatus = 4;
				fi.aParticipantInfo = this.aPublicList;

				apprdao = DAOFactory.getDAOFactory().getApprDAO();
				// The flow and its participants are written through the static
				// ApprDAO.ApprFlowInfoSetSql; the apprdao instance above is used only for the
				// attribute update.
				rc = ApprDAO.ApprFlowInfoSetSql(fi, tm);
				
				if (rc == 0)
				{
					if (cLineType == 51)
						rc = apprdao.updateApprovalDocAttr(tm, hsApprID, 2, '1');
				}
			}
		}
		catch(Exception e)
		{
			EL.DisplayErrorCode(3000, "Exception Occurred.", "[PublicList.insertFlowAndParticipant]", e);
		}

		if (logger.isDebugEnabled())
		{
			logger.debug("[PublicList.insertFlowAndParticipant] End rc ="+rc);
		}

		return(rc);
	}
	
	/**
	 * Deploys the document into folder applID for every participant in aPublicList. A failure for
	 * one reader is logged and the loop continues, and only the last reader's code is returned.
	 * aPublicList must already be built, so this runs after insertFlowAndParticipant succeeds.
	 */
	private int deployFldrMbr(int applID)
	{
		if (logger.isDebugEnabled())
		{
			logger.debug("[PublicList.deployFldrMbr] Start hsApprID ="+hsApprID + ", applID = " + applID);
		}
		
		int					rc = 3000;
		Iterator			iterator = null;
		ParticipantInfo		pi = null;
		FMbrDeploy			fdeploy = new FMbrDeploy();
		
		iterator = this.aPublicList.iterator();
		while(iterator.hasNext())
		{
			pi = (ParticipantInfo)iterator.next();
			// 공람자 문서배포
			rc = fdeploy.deployFldrMbr(tm, 1, hsApprID, new HDDate(), 2, applID, (byte) 51, pi.hsSignerID);
			if(rc != 0)
			{
				logger.error("[PublicList.deployFldrMbr] error : " + pi.szSignerName + "(" + pi.hsSignerID + ") have not folder");
			}
		}
	
		if (logger.isDebugEnabled())
		{
			logger.debug("[PublicList.deployFldrMbr] End rc ="+rc);
		}
		
		return(rc);
	}
	
	/**
	 * Deploys the document for the actor alone into folder 3030, using the longer
	 * FMbrDeploy.deployFldrMbr overload with its extra "9999", true, true arguments. It returns
	 * that call's code, and a failure is only logged.
	 */
	public int deployFldrMbrToSendPublic(HS_ID hsApprID, HS_ID hsActorID)
	{
		int					rc = 3000;
		
		if (logger.isDebugEnabled())
		{
			logger.debug("[PublicList.deployFldrMbrToActor] Start hsApprID ="+hsApprID + ", actorID=" + hsActorID + " applID = " + 3030);
		}
		
		FMbrDeploy			fdeploy = new FMbrDeploy();
		
		// 결재문서 배포
		rc = fdeploy.deployFldrMbr(tm, 1, hsApprID, new HDDate(), 2, 3030, (byte) 51, hsActorID, "9999", true, true);
		if(rc != 0)
		{
			logger.error("[PublicList.deployFldrMbrToActor] error : " + hsActorID + "(" + hsActorID + ") have not folder");
		}
		
		if (logger.isDebugEnabled())
		{
			logger.debug("[PublicList.deployFldrMbrToActor] End rc ="+rc);
		}
		
		return(rc);
	}
	
	/**
	 * First updates the reader's participant row; if that fails, the folders are untouched. With
	 * the complete-folder option, the document is then removed from the wait folder and added to
	 * the public processing folder in that order, each failure returning at once. Without the
	 * option, only the row is updated.
	 */
	public int readPublicList(HS_ID hsApprID, HS_ID hsUserID)
	{
		if (logger.isDebugEnabled())
		{
			logger.debug("[PublicList.readPublicList] Start hsApprID ="+hsApprID);
		}
		int					rc = 3000;

		rc = DAOFactory.getDAOFactory().getApprDAO().updatePartForPublicReading(tm, hsApprID, hsUserID);
		if(rc != 0)
		{
			EL.DisplayErrorCode(rc, "updatePartForPublicReading is failed, hsApprID = " + hsApprID + ", hsUserID = " + hsUserID, "[PublicList.readPublicList]");
			return rc;
		}

		if (ApprUtil.usePublicListCompleteFolder())
		{
			FMbrDeploy fmdeploy = new FMbrDeploy();
	
			// 공람대기함에서 삭제
			if(ApprUtil.usePublicListWaitFolder())
			{
				// 공람문서 대기함(3020)
				rc = FolderUtil.deleteDocumentFromPublicWaitFolder(tm, fmdeploy, hsApprID, hsUserID);
			}
			else
			{
				// 결재문서 대기함(2010) - 동시다발적 기안진행일 경우 대기함 삭제하지 않음		
				if(!isDuplicateLineTypeApproval(hsApprID, hsUserID))
				{
					rc = FolderUtil.deleteDocumentFromApprWaitFolder(tm, fmdeploy, hsApprID, hsUserID);	
				}
			}

			if(rc != 0)
			{
				EL.DisplayErrorCode(rc, "Delete waitfolder is failed. hsApprID = " + hsApprID
										+ ", hsUserID = " + hsUserID, "[PublicList.readPublicList]");
				return rc;
			}
	
			// 공람함에 추가
			rc = FolderUtil.addDocumentToPublicProcFolder(tm, fmdeploy, hsApprID, hsUserID);
			if(rc != 0)
			{
				EL.DisplayErrorCode(rc, "Insert publicproc is failed. hsApprID = " + hsApprID
										+ ", hsUserID = " + hsUserID, "[PublicList.readPublicList]");
				return rc;
			}
		}
		
		if (logger.isDebugEnabled())
		{
			logger.debug("[PublicList.readPublicList] End rc ="+rc);
		}
		
		return(rc);
	}
	
	/**
	 * 동시다발적 승인진행이면(hsUserID가 참석자이고 결재업무이면) true 리턴, else false 리턴
	 */
	private boolean isDuplicateLineTypeApproval(HS_ID hsApprID, HS_ID hsUserID)
	{
		if (logger.isDebugEnabled())
			logger.debug("[PublicList.isDuplicateLineTypeApproval] START, hsApprID = "
							+ hsApprID + ", hsUserID = " + hsUserID);

		int rc = 0;
		boolean result = false;
		ApprovalInfo ai = new ApprovalInfo();
		rc = ApprUtil.getApprovalInfoFromDB(tm, hsApprID, ai);
		if (GWConstants.isSuccess(rc))
		{
			ArrayList participants = new ArrayList();
			rc = ai.getParticipantInfos(hsUserID, participants);
			if (GWConstants.isSuccess(rc))
			{
				ParticipantInfo pi = null;
				int iEnd = participants.size();
				for (int i = 0; i < iEnd; i++)
				{
					pi = (ParticipantInfo) participants.get(i);
					if (logger.isDebugEnabled())
						logger.debug("[PublicList.isDuplicateLineTypeApproval] pi.cLineType = "
										+ pi.cLineType + ", pi.ulApprovalStatus = "
										+ pi.ulApprovalStatus);
					
					if (pi.isApprovalLine() && pi.isApprovalStatusNow())
					{
						result = true;
						break;
					}
				}
				
				if (logger.isDebugEnabled())
					logger.debug("[PublicList.isDuplicateLineTypeApproval] END, result = "
									+ result);
				
				return result;
			}
			else
			{
				EL.DisplayErrorCode(rc,
									"ai.getParticipantInfos() is failed. hsApprID = "
									+ hsApprID + ", hsUserID = " + hsUserID,
									"[PublicList.isDuplicateLineTypeApproval]");
				throw new TaskFailException(rc,
											"ai.getParticipantInfos() is failed. hsApprID = "
											+ hsApprID + ", hsUserID = " + hsUserID);
			}
		}
		else
		{
			EL.DisplayErrorCode(rc, "ApprUtil.getApprovalInfo() is failed. hsApprID = "
							+ hsApprID, "[PublicList.isDuplicateLineTypeApproval]");
			throw new TaskFailException(rc,
										"ApprUtil.getApprovalInfo() is failed. hsApprID = "
										+ hsApprID);
		}
	}
	
	/**
	 * For each document, removes it from the user's wait folder and then updates the user's
	 * participant row with 2048. The first failure stops the loop, leaving earlier documents
	 * already processed. The last code is returned, and an empty list returns 0.
	 */
	public int deletePublicDoc(List hsApprIDs, HS_ID hsUserID)
	{
		if (logger.isDebugEnabled())
		{
			logger.debug("[PublicList.deletePublicDoc] START, hsUserID = "
						+ hsUserID);
		}
		
		int rc = 0;
		FMbrDeploy fmdeploy = new FMbrDeploy();
		HS_ID hsApprID = null;
		
		int iEnd = hsApprIDs.size();
		for (int i = 0; i < iEnd; i++)
		{
			hsApprID = (HS_ID)hsApprIDs.get(i);
			if (logger.isDebugEnabled())
			{
				logger.debug("[PublicList.deletePublicDoc] hsApprID = "
							+ hsApprID);
			}
			
			rc = deletePublicDocInFldrMbr(hsApprID, hsUserID, fmdeploy);
			if(!GWConstants.isSuccess(rc))
			{
				EL.DisplayErrorCode(rc, "deltePublicDoc() is failed. hsApprID = "
									+ hsApprID + ", hsUserID = " + hsUserID,
									"[PublicList.deletePublicDoc]");
				break;
			}
			
			rc = DAOFactory.getDAOFactory().getApprDAO().updatePartForPublicDoc(tm, hsApprID, hsUserID, 2048);
			if(!GWConstants.isSuccess(rc))
			{
				EL.DisplayErrorCode(rc, "updatePartForPublicDoc() is failed. hsApprID = "
									+ hsApprID + ", hsUserID = " + hsUserID,
									"[PublicList.deletePublicDoc]");
				break;
			}
			
			if (logger.isDebugEnabled())
			{
				logger.debug("[PublicList.deletePublicDoc] SUCCESS!!!");
			}
		}
		
		if (logger.isDebugEnabled())
		{
			logger.debug("[PublicList.deletePublicDoc] END, rc = " + rc);
		}
		
		return rc;
	}
	
	/**
	 * Picks the wait folder with the same option as readPublicList but without its
	 * current-approval check, so the approval wait folder entry is always removed here.
	 */
	private int deletePublicDocInFldrMbr(HS_ID hsApprID, HS_ID hsUserID, FMbrDeploy fmdeploy)
	{
		int rc = 0;
		
		if (ApprUtil.usePublicListWaitFolder())
		{
			// 공람문서 대기함(3020)
			rc = FolderUtil.deleteDocumentFromPublicWaitFolder(tm, fmdeploy, hsApprID, hsUserID);
		}
		else
		{
			// 결재문서   대기함(2010)
			rc = FolderUtil.deleteDocumentFromApprWaitFolder(tm, fmdeploy, hsApprID, hsUserID);
		}

		return rc;
	}

	/**
	 * 현재날짜가 만기인 공람문서를 삭제한다.
	 */
	public int deletePublicList()
	{
		// Passes the current time, so the cleanup treats now as the due date.
		return deletePublicList(new HDDate());
	}
	
	/**
	 * 설정 만기일까지 지난 공람문서를 삭제한다.
	 * 
	 * @param tDueDate 만기일
	 */
	public int deletePublicList(HDDate tDueDate)
	{
		// The whole selection of what is deleted happens inside FldrMbrDAOIF.delete; this method
		// only logs and returns its code.
		int		rc = 0;

		if (logger.isDebugEnabled())
		{
			logger.debug("[PublicList.deletePublicList] START, tDueDate = "
						+ tDueDate);
		}
		
		FldrMbrDAOIF fmbr = DAOFactory.getDAOFactory().getFldrMbrDAO();
		rc = fmbr.delete(tm, tDueDate);
		
		if (logger.isDebugEnabled())
		{
			logger.debug("[PublicList.deletePublicList] END, rc = " + rc);
		}
		
		return rc;
	}

	/**
	 * Withdraws the reading rows found for this user and signer sequence. It deletes each
	 * qualifying participant, removes line-51 documents from folders 2020 and 2010, and then
	 * deletes the collected flows. It reads the withdraw option itself instead of using the field.
	 */
	public int deletePublicPaticipant(byte cLineType, String singerSeq, HS_ID hsApprID, HS_ID hsUserID, String szDocAttr, ArrayList aPublicList)
	{
		int rc = 0;

		PropUtils putils = new PropUtils();
		int nDeleteOption = putils.getIntProperty("jhoms.approval.publiclist_withdraw", PUBLICDOC_DELTYPE_NOTREADING);	// default 1 : 공람 삭제시 공람 미 수신 문서만...

		ParticipantInfo pi = null;
		java.util.Iterator iter = null;

		if (logger.isDebugEnabled())
		{
			logger.debug("[PublicList.deletePublicPaticipant()] withDraw Start hsApprID="+hsApprID+", hsUserID="+hsUserID+", szDocAttr="+szDocAttr+", nDeleteOption="+nDeleteOption);
		}

		ApprFindDAOIF afd = DAOFactory.getDAOFactory().getApprFindDAO();
		// Fills the caller's list with the rows found. An empty result returns 3007 even when rc
		// reports a failure, because the size is checked before rc.
		rc = afd.getParticipantInfoByUser(tm, singerSeq, hsApprID, hsUserID, cLineType, aPublicList);

		if(aPublicList.size() < 1)
		{
			if (logger.isDebugEnabled())
				logger.debug("[PublicList.deletePublicPaticipant()] aPartInfo.size is 0 ");
			return 3007;
		}
		
		// aPublicList is reassigned to a copy here, after the size check. The while loop below
		// iterates that copy, and the caller's list still holds the rows read by
		// getParticipantInfoByUser.
		aPublicList = new ArrayList(aPublicList);
		ApprDAOIF  ad = DAOFactory.getDAOFactory().getApprDAO();
		FMbrDeploy fmd = new FMbrDeploy();
		ArrayList  aSeq = new ArrayList();
		
		if (rc == 0)
		{
			iter = aPublicList.iterator();
			int index=0;
			while(iter.hasNext())
			{
				pi = (ParticipantInfo)iter.next();
				// && binds tighter than ||, so status 4 always qualifies while status 2 qualifies
				// only under option 2; for example, a status 2 row with option 1 is skipped.
				if (pi.ulApprovalStatus == 4 || pi.ulApprovalStatus == 2 && nDeleteOption == PUBLICDOC_DELTYPE_ALL)
				{
					// Collapses only adjacent repeats of uwSeq. Qualifying rows with sequences 3,
					// 3, 4 give [3, 4], while 3, 4, 3 give [3, 4, 3].
					if (index == 0 || aSeq.size() > 0 && ((Integer)aSeq.get(aSeq.size()-1)).intValue() != pi.uwSeq)
						aSeq.add(new Integer(pi.uwSeq));
					
					rc = ad.deleteParticipantByLineType(tm, hsApprID, cLineType, pi.uwSignerSeq);
					if (rc != 0)
					{
						logger.error("[PublicList.deletePublicPaticipant()] getParticipantInfoByLineType is failed rc = " + rc);
						break;
					}
					
					if(cLineType == 51)
					{
						// Operation 3 is applied to folder 2020 and then to folder 2010 for the
						// signer. Any failure breaks the participant loop, but the flow deletions
						// below still run for the sequences collected so far, and their result
						// replaces rc.
						rc = fmd.deployFldrMbr(tm, 3, hsApprID, new HDDate(), 2, 2020, (byte) 51, pi.hsSignerID);
						if (rc != 0)
						{
							logger.error("[PublicList.deletePublicPaticipant()] getParticipantInfoByLineType(FD_APPLID_APPRING) is failed rc = " + rc);
							break;
						}
						
						rc = fmd.deployFldrMbr(tm, 3, hsApprID, new HDDate(), 2, 2010, (byte) 51, pi.hsSignerID);
						if (rc != 0)
						{
							logger.error("[PublicList.deletePublicPaticipant()] getParticipantInfoByLineType(FD_APPLID_APPRWAIT) is failed rc = " + rc);
							break;
						}
					}
				}
				index++;
			}

			for(int i=0; i<aSeq.size(); i++)
			{
				rc = ad.deleteFlowByLineType(tm, hsApprID, cLineType, ((Integer)aSeq.get(i)).intValue());
				if (rc != 0)
				{
					logger.error("[PublicList.deletePublicPaticipant()] getFlowInfoByLineType("+i+") is failed seq = "+((Integer)aSeq.get(i)).intValue()+", rc = " + rc);
					break;
				}
			}
			
			if (logger.isDebugEnabled())
				logger.debug("[PublicList.deletePublicPaticipant()] withDraw End rc---------------------------------" + rc ); 
		}
		else
		{
			logger.error("[PublicList.deletePublicPaticipant()] getParticipantInfoByLineType is failed rc = " + rc);
			return rc;
		}
		
		return rc;
	}

	/**
	 * 인자로 넘어온 사용자들을 공람자 목록에서 삭제한다.
	 */
	public int deletePublicParticipantList(byte cLineType, HS_ID hsApprID, HS_ID hsUserID, String szDocAttr, HNetMarshalArrayList userlist)
	{
		if (logger.isDebugEnabled())
		{
			logger.debug("[PublicList.deletePublicParticipantList] START, cLineType = "
						+ cLineType + ", hsApprID = " + hsApprID + ", hsUserID = "
						+ hsUserID + ", szDocAttr = " + szDocAttr 
						+ ", nDeleteOption = " + nDeleteOption);
		}
		
		int		rc = 0;
		ParticipantInfo pi = null;
		java.util.Iterator iter = null;

		ApprFindDAOIF afd = DAOFactory.getDAOFactory().getApprFindDAO();
		if (!afd.isExistUserInParticipantList(tm, hsApprID, hsUserID, cLineType))
		{
			logger.error("[PublicList.deletePublicParticipantList] " + hsUserID + " is not enrollee!!");
			return 3007;
		}

		ApprDAOIF ad = DAOFactory.getDAOFactory().getApprDAO();
		FMbrDeploy fmd = new FMbrDeploy();
		HashMap mSeq = new HashMap();
		ArrayList aPublicList = new ArrayList();
		
		// Loads every participant row of the line; the filters below decide which of them are
		// removed.
		rc = afd.getParticipantInfoByLineType(tm, hsApprID, cLineType, aPublicList);
		if (rc != 0)
		{
			logger.error("[PublicList.deletePublicParticipantList] getParticipantInfoByLineType is failed, rc = " + rc);
			return rc;
		}
		
		iter = aPublicList.iterator();
		int index = 0;
		while(iter.hasNext())
		{
			pi = (ParticipantInfo)iter.next();
			// 삭제 대상 리스트에 대상이 없으면 제외
			if (!userlist.contains(pi.hsSignerID))
			{
				if (logger.isDebugEnabled())
					logger.debug("[PublicList.deletePublicParticipantList] " + pi.hsSignerID
									+ " in not in list ");
				continue;
			}

			// 공람중에 공람자 삭제건은 본인것만 삭제 가능
			if (cLineType == 51 && !hsUserID.equals(pi.hsSignerID2))
			{
				if (logger.isDebugEnabled())
					logger.debug("[PublicList.deletePublicParticipantList] '"
								+ pi.szSignerName + "'은 현 사용자가 지정한 공람이 아닙니다.");
				continue;
			}
			
			if (!isThisPubDocDelete(pi))
			{
				continue;
			}
			
			// The HashMap makes each flow sequence unique. It is recorded before the delete, so
			// the flow pass below includes it even if this delete fails and breaks the loop.
			mSeq.put(new Integer(pi.uwSeq), new Integer(pi.uwSeq));
			rc = ad.deleteParticipantByLineType(tm, hsApprID, cLineType, pi.uwSignerSeq, pi.uwSeq);
			if (0 != rc)
			{
				logger.error("[PublicList.deletePublicParticipantList] getParticipantInfoByLineType is failed rc = "
									+ rc);
				break;
			}
			
			if (logger.isDebugEnabled())
				logger.debug("[PublicList.deletePublicParticipantList] deleteParticipantByLineType SUCCESS. pi.szSignerName = "
									+ pi.szSignerName);
			
			if (cLineType == 51)
			{
				// 시행문함(2020)
				rc = FolderUtil.deleteDocumentFromAppringFolder2(tm, fmd, hsApprID, pi.hsSignerID);
				if (rc != 0)
				{
					logger.error("[PublicList.deletePublicParticipantList] deployFldrMbr(FD_APPLID_APPRING) is failed rc = "
										+ rc);
					break;
				}
				
				// 결재, 공람함 동시에 사용 순서에 따라 대기함(2010), 공람함(3020)
				if (ApprUtil.usePublicListWaitFolder())
				{
					// 공람 대기함(3020)
					rc = FolderUtil.deleteDocumentFromPublicWaitFolder2(tm, fmd, hsApprID, pi.hsSignerID);
				}
				else
				{
					// 결재대기함(2010)
					rc = FolderUtil.deleteDocumentFromApprWaitFolder2(tm, fmd, hsApprID, pi.hsSignerID);
				}
				
				if (rc != 0)
				{
					logger.error("[PublicList.deletePublicParticipantList] deployFldrMbr(FD_APPLID_APPRWAIT) is failed rc = "
									+ rc);
					break;
				}
			}
			
			index++;
		}
		
		// 삭제된 참석자의 결재선 흐름을 삭제한다.
		Iterator it = mSeq.keySet().iterator();
		Integer key = null;
		while(it.hasNext())
		{
			key = (Integer)it.next();
			rc = ad.deleteFlowByLineType(tm, hsApprID, cLineType, key.intValue());
			if(0 != rc)
			{
				logger.error("[PublicList.deletePublicParticipantList] deleteFlowByLineType() is failed seq = "
									+ key.intValue() + ", rc = " + rc);
				break;
			}
			
			if (logger.isDebugEnabled())
				logger.debug("[PublicList.deletePublicParticipantList] deleteFlowByLineType() is SUCCESS, cLineType = "
									+ cLineType + ", seq = " + key.intValue());
		}
		
		if (logger.isDebugEnabled())
		{
			logger.debug("[PublicList.deletePublicParticipantList] END, rc = "
						+ rc);
		}
		
		return rc;
	}
	
	/**
	 * 해당 문서의 문서상태를 변경한다.
	 * 
	 * @param cLineType 변경할 결재선 타입
	 * @param hsApprID 변경할 결재 ID
	 * @param szDocAttr 변경할 문서상태
	 */
	public int changeApprovalDocAttr(byte cLineType, HS_ID hsApprID, String szDocAttr)
	{
		if (logger.isDebugEnabled())
		{
			logger.debug("[PublicList.changeApprovalDocAttr] START, cLineType = "
						+ cLineType + ", hsApprID = " + hsApprID 
						+ ", szDocAttr = " + szDocAttr);
		}
		
		int rc = 0;
		ApprFindDAOIF afd = DAOFactory.getDAOFactory().getApprFindDAO();
		ArrayList aFlow = new ArrayList();
		rc = afd.getFlowInfoByLineType(tm, hsApprID, cLineType, aFlow);
		if (GWConstants.isSuccess(rc))
		{
			if (aFlow.size() == 0 && cLineType == 51)
			{
				ApprDAOIF ad = DAOFactory.getDAOFactory().getApprDAO();
				rc = ad.updateApprovalDocAttr(tm, hsApprID, 2, '0');
				if (GWConstants.isSuccess(rc))
				{
					if (logger.isDebugEnabled())
						logger.debug("[PublicList.changeApprovalDocAttr] SUCCESS!!!");
				}
				else
				{
					logger.error("[PublicList.changeApprovalDocAttr] updateApprovalDocAttr is failed rc = "
									+ rc);
				}
			}
		}
		else
		{
			logger.error("[PublicList.changeApprovalDocAttr] getFlowInfoByLineType is failed, rc = "
							+ rc);
		}
		
		if (logger.isDebugEnabled())
		{
			logger.debug("[PublicList.changeApprovalDocAttr] END, rc = " + rc);
		}
		
		return rc;
	}
	
	/**
	 * 설정에 따라 현재 공람자에 대해서 문서가 삭제되어야 하는지를 리턴한다.
	 * 
	 * @return 공람처리시 삭제되어야 하면 true, else false
	 */
	private boolean isThisPubDocDelete(ParticipantInfo pi)
	{
		if(pi.isApprovalStatusNow())
		{
			return true;
		}
		else if(pi.isDone() && nDeleteOption == PUBLICDOC_DELTYPE_ALL)
		{
			return true;
		}

		return false;
	}

	/**
	 * Like deletePublicParticipantList but with no user filter: every row the caller may withdraw
	 * on the line is removed, followed by its folder entries and its flows. The caller's
	 * aPublicList receives every row of the line, including rows that are skipped.
	 */
	public int deletePublicPaticipant(byte cLineType, HS_ID hsApprID, HS_ID hsUserID, String szDocAttr, ArrayList aPublicList)
	{
		if (logger.isDebugEnabled())
		{
			logger.debug("[PublicList] deletePublicPaticipant Start hsApprID="+hsApprID+", hsUserID="+hsUserID+", szDocAttr="+szDocAttr+", nDeleteOption="+nDeleteOption);
		}
		
		int		rc = 0;
		ParticipantInfo pi = null;
		java.util.Iterator iter = null;

		ApprFindDAOIF afd = DAOFactory.getDAOFactory().getApprFindDAO();
		if (!afd.isExistUserInParticipantList(tm, hsApprID, hsUserID, cLineType))
		{
			logger.error("[PublicList.deletePublicPaticipant()] " + hsUserID + " is not enrollee!!");
			return 3007;
		}

		ApprDAOIF  ad = DAOFactory.getDAOFactory().getApprDAO();
		FMbrDeploy fmd = new FMbrDeploy();
		HashMap    mSeq = new HashMap();
		
		rc = afd.getParticipantInfoByLineType(tm, hsApprID, cLineType, aPublicList);
		if (rc != 0)
		{
			logger.error("[PublicList.deletePublicPaticipant()] getParticipantInfoByLineType is failed rc = " + rc);
			return rc;
		}
		
		iter = aPublicList.iterator();
		int index=0;
		while(iter.hasNext())
		{
			pi = (ParticipantInfo)iter.next();
			
			if (cLineType == 51 && !hsUserID.equals(pi.hsSignerID2))
			{
				if (logger.isDebugEnabled()) logger.debug("[PublicList.deletePublicPaticipant] '"+pi.szSignerName+"'은 현 사용자가 지정한 공람이 아닙니다.");
				continue;
			}
			
			if (!isThisPubDocDelete(pi))
			{
				continue;
			}
			else
			{
				// The sequence is recorded before the delete, so a failed delete still leaves its
				// flow queued for the deletion pass.
				mSeq.put(new Integer(pi.uwSeq), new Integer(pi.uwSeq));
			}
			
			rc = ad.deleteParticipantByLineType(tm, hsApprID, cLineType, pi.uwSignerSeq, pi.uwSeq);
			if (0 != rc)
			{
				logger.error("[PublicList.deletePublicPaticipant()] getParticipantInfoByLineType is failed rc = "+rc);
				break;
			}
			
			if (logger.isDebugEnabled()) logger.debug("[PublicList.deletePublicPaticipant] deleteParticipantByLineType SUCCESS. pi.szSignerName = "+pi.szSignerName);
			
			if(cLineType == 51)
			{
				rc = FolderUtil.deleteDocumentFromAppringFolder2(tm, fmd, hsApprID, pi.hsSignerID);
				if (rc != 0)
				{
					logger.error("[PublicList.deletePublicPaticipant()] deployFldrMbr(FD_APPLID_APPRING) is failed rc = "+rc);
					break;
				}
				
				// 결재, 공람함 동시에 사용 순서에 따라 대기함(2010), 공람함(3020)
				if(ApprUtil.usePublicListWaitFolder())
				{
					rc = FolderUtil.deleteDocumentFromPublicWaitFolder2(tm, fmd, hsApprID, pi.hsSignerID);
				}
				else
				{
					rc = FolderUtil.deleteDocumentFromApprWaitFolder2(tm, fmd, hsApprID, pi.hsSignerID);
				}
				
				if (rc != 0)
				{
					logger.error("[PublicList.deletePublicPaticipant()] deployFldrMbr(FD_APPLID_APPRWAIT) is failed rc = "+rc);
					break;
				}
			}
			
			index++;
		}
		
		Iterator it = mSeq.keySet().iterator();
		Integer  key = null;
		while(it.hasNext())
		{
			key = (Integer)it.next();
			rc = ad.deleteFlowByLineType(tm, hsApprID, cLineType, key.intValue());
			if(0 != rc)
			{
				logger.error("[PublicList.deletePublicPaticipant()] deleteFlowByLineType() is failed seq = "+key.intValue()+", rc = " + rc);
				break;
			}
			
			if (logger.isDebugEnabled()) logger.debug("[PublicList.deletePublicPaticipant] deleteFlowByLineType() is SUCCESS, cLineType = "+cLineType+", seq = " + key.intValue());
		}
		
		if(logger.isDebugEnabled()) logger.debug("[PublicList] deletePublicPaticipant End rc=" + rc);
		
		return rc;
	}

	/**
	 * Needs a prior enrollPublicList on this instance, since notify is created there. It adds the
	 * enrolled participants under notify type 10 and sends only when the add returns 0.
	 */
	public void sendNotify()
	{
		if (logger.isDebugEnabled())
		{
			logger.debug("[PublicList] sendNotify start");
		}
		
		int					rc = 3000;

		rc = this.notify.add(tm, 10, this.hsApprID, this.hsActorID, this.aPublicList);
		if (rc == 0)
		{
			if (logger.isDebugEnabled())
			{
				logger.debug("[PublicList] !!! Notify add after =["+this.notify.hNotifyList.toString());
			}
			
			this.notify.send();
		}
		
		if (logger.isDebugEnabled())
		{
			logger.debug("[PublicList] !!! Notify send after =["+this.notify.hNotifyList.toString());
		}
		
		if (logger.isDebugEnabled())
		{
			logger.debug("[PublicList] sendNotify end rc=" + rc);
		}
	}
	
	/**
	 * Returns the live map, not a copy, so changes made by the caller affect
	 * setOtherServerIDForEnrollPublic on this instance.
	 */
	public HashMap getParticipantInfo()
	{
		return this.hPublicList;
	}	
	
    /**
     * Fills the approval's multi-server sets for a new enrollment. Every other server already
     * involved goes into hUpdateServerID. A new reader's non-local server goes into
     * hInsertServerID and sets bModifiedApprLine only if it is neither already in the update set
     * nor an earlier recipient. For example, readers on servers 2 and 5, with 2 already involved,
     * put 5 in both sets and 2 only in update.
     */
    public void setOtherServerIDForEnrollPublic(ApprovalInfo ai)
    {
        if (logger.isDebugEnabled()) logger.debug("[PublicList] setOtherServerIDForEnrollPublic start ");
        
        ArrayList participantServerIDs = MultiServerApprUtil.getAllOtherServerList(ai);
        Iterator iter = participantServerIDs.iterator();
        while(iter.hasNext())
        {
            Integer ID = (Integer)iter.next();
            logger.debug("[PublicList] hUpdateServerID : " + ID.intValue());
            ai.msApprRuntimeInfo.hUpdateServerID.put(ID, ID);
        }

        HashMap oldRecipients = new HashMap();
        DAOFactory.getDAOFactory().getSendFindDAO().getRecipientsServerID(tm, oldRecipients, ai.hsApprID);
        if(oldRecipients.size() > 0)
        {
            Iterator  it     = oldRecipients.keySet().iterator();
            Integer   nSvrID = null;
            // Scans the recipient server IDs until the local server ID is found or the keys run
            // out; the check after the loop removes it only on a real match.
            do
            {
                if(!it.hasNext())
                    break;
                nSvrID = (Integer)it.next();
                logger.debug("[PublicList] oldRecipientsID : " + nSvrID.intValue());
            } while(nSvrID.intValue() != ConnectionSourceRepository.getLocalServerId());
            // 로컬 서버 ID를 찾은 경우에만 제거
            if(nSvrID.intValue() == ConnectionSourceRepository.getLocalServerId())
                oldRecipients.remove(nSvrID);
        }
        Iterator iter1 = this.hPublicList.values().iterator();
        while(iter1.hasNext()) 
        {
            ParticipantInfo element = (ParticipantInfo)iter1.next();
            Integer ID = new Integer(element.nServerID);
            // Readers on the local server are skipped, so the sets hold only remote server IDs.
            if(ID.intValue() != ConnectionSourceRepository.getLocalServerId())
            {
                if(!ai.msApprRuntimeInfo.hUpdateServerID.containsKey(ID) && !oldRecipients.containsKey(ID))
                {
                    logger.debug("[PublicList] hInsertServerID : " + ID.intValue());
                    ai.msApprRuntimeInfo.hInsertServerID.put(ID, ID);
                    ai.bModifiedApprLine = true;
                }
                logger.debug("[PublicList] hUpdateServerID : " + ID.intValue());
                ai.msApprRuntimeInfo.hUpdateServerID.put(ID, ID);
            }
        }
        
        if (logger.isDebugEnabled()) logger.debug("[PublicList] setOtherServerIDForEnrollPublic end ");
    }

    /**
     * Loads the approval from the database and delegates. A load failure is only logged, and the
     * delegate runs with the ApprovalInfo as the DAO left it.
     */
    public int setOtherServerIDForWithDraw(HS_ID hsApprID, TManagerIF tm, ArrayList aPublicList, MultiServerApprRuntimeInfo msRuntimeInfo)
    {
        int rc = 0;
        
        ApprovalInfo ai = new ApprovalInfo();
        
        ApprFindDAOIF afd = DAOFactory.getDAOFactory().getApprFindDAO();
        rc = afd.getAIFromDB(tm, hsApprID, ai);
        if (0 != rc)
        { 
            EL.DisplayErrorCode(rc, "afd.getAIFromDB failed", "[PublicList.setOtherServerIDForWithDraw(4)]");
        }
        
        return setOtherServerIDForWithDraw(ai, hsApprID, tm, aPublicList, msRuntimeInfo);
    }

    /**
     * 공람회수 시 다른 서버에 대해 갱신(hUpdateServerID) 또는 삭제(hDeleteServerID) 대상 서버 ID를 설정한다.
     */
    public int setOtherServerIDForWithDraw(ApprovalInfo ai, HS_ID hsApprID, TManagerIF tm, ArrayList aPublicList, MultiServerApprRuntimeInfo msRuntimeInfo)
    {
        if (logger.isDebugEnabled()) logger.debug("[PublicList] setOtherServerIDForWithDraw Start ");
        
        int rc = 0;
        
        HashMap hTemp = new HashMap();
        
        ArrayList participants = ApprUtil.getAllParticipant(ai);
        
        Iterator iter = participants.iterator();
        while(iter.hasNext())
        {
            ParticipantInfo pi = (ParticipantInfo) iter.next();

            if (logger.isDebugEnabled()) logger.debug("[PublicList.setOtherServerIDForWithDraw] pi.szSignerName = "+pi.szSignerName);
            
            Integer ID = new Integer(pi.nServerID);
            
            if (pi.isPublicLine() && pi.isDone() && nDeleteOption == PUBLICDOC_DELTYPE_NOTREADING) //공람 삭제시 공람 미 수신 문서만...
            {
            	if (logger.isDebugEnabled()) logger.debug("[PublicList.setOtherServerIDForWithDraw] first-case, hTemp.put("+pi.nServerID+", "+pi.nServerID+")" );
                hTemp.put(ID, ID);
            }
            
            if(pi.isPublicLine() == false && ID.intValue() != ConnectionSourceRepository.getLocalServerId())
            {
            	if (logger.isDebugEnabled()) logger.debug("[PublicList.setOtherServerIDForWithDraw] second-case, hTemp.put("+pi.nServerID+", "+pi.nServerID+")" );
                hTemp.put(ID, ID);
            }
            	
            if(pi.hsSignerID.equals(ai.hsDrafterID))
            {
            	if(ID.intValue() != ConnectionSourceRepository.getLocalServerId())
            	{
            		if (logger.isDebugEnabled()) logger.debug("[PublicList.setOtherServerIDForWithDraw] msRuntimeInfo.hUpdateServerID.put("+pi.nServerID+", "+pi.nServerID+")" );
                	msRuntimeInfo.hUpdateServerID.put(ID, ID);
            	}
            }
        }
        
        Iterator iter1 = aPublicList.iterator();
        while(iter1.hasNext())
        {
            ParticipantInfo element = (ParticipantInfo) iter1.next();
            Integer ID = new Integer(element.nServerID);
            if(ID.intValue() != ConnectionSourceRepository.getLocalServerId())
            {
	            // Keys and values of hTemp are the same Integer, so containsValue gives the same
	            // answer as containsKey.
	            if(hTemp.containsValue(ID))
	            {
	                msRuntimeInfo.hUpdateServerID.put(ID, ID);
	                logger.debug("[PublicList] setOtherServerIDForWithDraw @ hUpdateServerID =" + ID.intValue());
	            }
	            else
	            {
	                msRuntimeInfo.hDeleteServerID.put(ID, ID);
	                logger.debug("[PublicList] setOtherServerIDForWithDraw @ hDeleteServerID =" + ID.intValue());
	            }
            }
        }
        
        if (logger.isDebugEnabled()) logger.debug("[PublicList] setOtherServerIDForWithDraw end ");
        
        return rc;
    }
    
    /**
     * 로컬 서버를 제외한 참석자들의 서버 ID 목록을 리턴한다.
     */
    public ArrayList getOtherServerIDForPublicRead(TManagerIF tm, HS_ID hsApprID)
    {
        int rc = 0;
        ArrayList participants = new ArrayList();
        
        rc = ApprUtil.getAllParticipant(tm, hsApprID, participants);
        if(0 != rc)
        {
        	logger.error("[ApprMsgImpl] (OnCheckingPublicRead) getAllParticipant Error rc = " + rc);
        }
        
        HashMap hUpdateServerID = new HashMap();
        Iterator iter = participants.iterator();
        while(iter.hasNext())
        {
            ParticipantInfo element = (ParticipantInfo) iter.next();
            Integer ID = new Integer(element.nServerID); 
            if(ID.intValue() != ConnectionSourceRepository.getLocalServerId())
            {
                hUpdateServerID.put(ID, ID);
                logger.debug("[ApprMsgImpl] (OnCheckingPublicRead) update ID : " + ID.intValue());
            }
        }
        
        ArrayList aServerID = null;
        Integer nSvrID = null;
        try
        {
            aServerID = new ArrayList();
            Iterator it = hUpdateServerID.keySet().iterator();
            while(it.hasNext())
            {
                nSvrID = (Integer)it.next();
                aServerID.add(nSvrID);
            }
        }
        catch(Exception e)
        {
            logger.error("[ApprMsgImpl] OnCheckingPublicRead error : " + e.getMessage());
            aServerID = null;
        }
        
        return aServerID;
    }
    
    /**
     * Performs the same add as sendNotify but does not send, handing notify back so the caller
     * sends it. Like sendNotify it needs a prior enrollPublicList, and calling both adds the
     * participants twice.
     */
    public Notify getNotify()
    {
    	int rc = 0;
        rc = this.notify.add(tm, 10, this.hsApprID, this.hsActorID, this.aPublicList);
        
        if (logger.isDebugEnabled())
        {
        	logger.debug("[PublicList] getNotify rc="+rc);
        }
        
        return notify;
    }
}
