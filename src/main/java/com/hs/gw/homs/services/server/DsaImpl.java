/*
 * Serves the directory side of the organisation service: most handlers get a TManagerIF from
 * TManagerFactory and the OrgFindDAOIF from DAOFactory, run one DAO query or update, and return
 * the outcome. The outcome goes back in one of two ways: by filling the holders the caller passed
 * (ReturnCode, IntHolder, StringHolder, ObjectHolder or an info object), or by writing the reply
 * straight onto the transport through sendArray or sendItem. The group-editing handlers stage
 * their DAO changes in the transaction manager and, when multiserver.disabled is "false", send the
 * pending group transaction to the broadcast peers through broadcastGroupProcess before committing
 * locally; any failure rolls back instead. OnModifyOrg turns org-change opcodes into folder
 * creation, business-unit loading and cross-server org moves. OnAddGroupMember and OnSetDeptStamps
 * read their list arguments themselves from the transport's input stream.
 */
package com.hs.gw.homs.services.server;

import com.hs.frmwk.hnet.HNetException;
import com.hs.frmwk.hnet.HNetFile;
import com.hs.frmwk.hnet.HNetFileArrayList;
import com.hs.frmwk.hnet.HNetMarshal;
import com.hs.frmwk.hnet.HNetMarshalArrayList;
import com.hs.frmwk.hnet.IntHolder;
import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hnet.ShortHolder;
import com.hs.frmwk.hnet.StringHolder;
import com.hs.frmwk.hnet.store.HNetFileStoreToFile;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.hrmi.ConnectionSourceRepository;
import com.hs.frmwk.hrmi.ProxyBase;
import com.hs.gw.appr.dao.ApprFindDAOIF;
import com.hs.gw.appr.info.AbsenceInfo;
import com.hs.gw.cabinet.bizunit.ctrl.BizUnitCtrl;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.dao.DAOFactory;
import com.hs.gw.common.log.EL;
import com.hs.gw.homs.services.Dsa;
import com.hs.gw.homs.services.client.BizUnitMsgStub;
import com.hs.gw.homs.services.client.DsaStub;
import com.hs.gw.multiserver.bizproc.MoveOrgUtil;
import com.hs.gw.multiserver.ctrl.MoveOrgCtrl;
import com.hs.gw.multiserver.info.MoveOrgMetaInfo;
import com.hs.gw.org.consts.DsConstants;
import com.hs.gw.org.ctrl.Ldif2oraCtrl;
import com.hs.gw.org.dao.OrgFindDAOIF;
import com.hs.gw.org.info.Dept;
import com.hs.gw.org.info.Group;
import com.hs.gw.org.info.Login;
import com.hs.gw.org.info.Member;
import com.hs.gw.org.info.StampInfo;
import com.hs.gw.org.info.User;
import com.hs.gw.org.info.UserInfo;
import com.hs.gw.service.fldr.ctrl.FldrControl;
import com.hs.gw.service.tmanager.TManagerFactory;
import com.hs.gw.service.tmanager.TManagerIF;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * getTransport(), inherited from ProxyBase, supplies the transport that every handler here uses
 * both to write replies and to read extra list arguments.
 */
public class DsaImpl extends ProxyBase implements Dsa, DsConstants {

	/**
	 * A single logger is shared by the whole class; most handlers check isDebugEnabled first so
	 * the log strings are only built when debug output is on.
	 */
	static Logger logger = Logger.getLogger(DsaImpl.class);


	/**
	 * Writes a list reply. When rc is 0 it sends the ReturnCode, then the element count as a
	 * short, then each element in order; a null list is sent as count 0. When rc is nonzero it
	 * sends the code alone. For example, rc 0 with three Users sends ReturnCode(0), ShortHolder(3)
	 * and then the three Users. The count is cast to short, so a size above 32767 goes out as a
	 * negative count. The method returns the code it sent, or 3000 when adding or sending throws.
	 */
	private int sendArray(int rc, ArrayList a) {
		ReturnCode ret = new ReturnCode(rc);
		HNetTransport trans = getTransport();

		try {
			if (0 == rc) {
				trans.add(ret);
				if (a != null) {
					trans.add(new ShortHolder((short) a.size()));
					Iterator it = a.iterator();
					while (it.hasNext()) {
						// Each element must be an HNetMarshal; any other type makes this cast
						// throw, and the catch below turns that into a return of 3000.
						trans.add((HNetMarshal) it.next());
					}
				} else {
					trans.add(new ShortHolder((short) 0));
				}
			} else {
				trans.add(ret);
			}
			trans.sendAll();
		} catch (Exception e) {
			logger.error(e);
			return 3000;
		}
		return ret.getValue();
	}

	/**
	 * Writes a single-object reply. A body is sent only when rc is 0 and o is non-null. If rc is 0
	 * but o is null, the code is changed to 3000, so the client is never told to expect a body
	 * that is not there. A nonzero rc is sent alone. Like sendArray, it returns the code it sent,
	 * or 3000 if the transport throws.
	 */
	private int sendItem(int rc, HNetMarshal o) {
		ReturnCode ret = new ReturnCode(rc);
		HNetTransport trans = getTransport();

		try {
			if (0 == rc && o != null) {
				trans.add(ret);
				trans.add(o);
			} else {
				if (0 == rc)
					ret.setValue(3000);
				trans.add(ret);
			}
			trans.sendAll();
		} catch (Exception e) {
			logger.error(e);
			return 3000;
		}
		return ret.getValue();
	}

	/**
	 * Acts on an org-change notice. The opcode chooses the action, and comparing fromSID and toSID
	 * with this server's id decides whether this server takes part. rc is reset to 0 before the
	 * switch, so opcode 64 and every branch that breaks early report success. Unknown opcodes
	 * report 1225.
	 */
	public void OnModifyOrg(short opcode,
							HS_ID hsID,
							StringBuffer szDeptName,
							int fromDID,
							int toDID,
							int fromSID,
							int toSID,
							ReturnCode rc) {

		int mySID = ConnectionSourceRepository.getLocalServerId();
		if (logger.isDebugEnabled()) {
			logger.debug("START OnModifyOrg(" +
				opcode +
				"," +
				hsID +
				"," +
				fromDID +
				"," +
				toDID +
				"," +
				fromSID +
				"," +
				toSID +
				"," +
				mySID +
				")");
		}
		rc.setValue(0);

		// The move type is worked out once before the switch for every opcode, but only opcodes 4,
		// 8 and 32 pass it on to MoveOrgMetaInfo.
		int nMoveMode = MoveOrgUtil.getMoveOrgType(hsID, fromSID, toSID);
		switch(opcode) {
			// Opcode 1 runs only on the source server. For a department it builds the department
			// folder set and loads the global business units. It then pushes those units through
			// the stub's default connection, and after that through the broadcast connection. For
			// a user it only builds the user folder set.
			case 1:
				if (fromSID != mySID)
					break;
				FldrControl fc = new FldrControl();
				
				BizUnitCtrl bizUnitCtrl = new BizUnitCtrl();
				ArrayList aOrgIDs = new ArrayList();
				ArrayList lstBizUnitInfo = new ArrayList();
				aOrgIDs.add(hsID);
				if(hsID.isDeptID()) {
					// The folder set must be created first; a nonzero code goes to the else
					// branch, which logs the code and leaves it in rc without loading any business
					// units.
					rc.setValue(fc.makeDeptFldrSet(aOrgIDs,null,"9999"));
					if(0 == rc.getValue()) {
						// loadGlobalBizUnit fills lstBizUnitInfo, and that same list is wrapped
						// and sent by both autoLoadGlobalBizUnit calls below.
						rc.setValue(bizUnitCtrl.loadGlobalBizUnit(hsID,szDeptName.toString(),lstBizUnitInfo));
						if(0 != rc.getValue()) {
							EL.DisplayErrorCode(rc.getValue(),
												"Exception occurred.",
												"[DsaImpl.loadGlobalBizUnit]");
							// The early returns skip the END debug line, but rc keeps the failing
							// code for the caller.
							return;
						}
						BizUnitMsgStub bizunitMsgStub = new BizUnitMsgStub();
						bizunitMsgStub.autoLoadGlobalBizUnit(hsID,szDeptName,new ObjectHolder(lstBizUnitInfo),rc);
						if(0 != rc.getValue()) {
							EL.DisplayErrorCode(rc.getValue(),
												"Exception occurred.",
												"[DsaImpl.autoLoadGlobalBizUnit]");
							return;
						}
						// The stub is switched to the broadcast source only after the first call,
						// so the second call reaches the other servers. A failure here is logged,
						// and its code stays in rc when the switch exits.
						bizunitMsgStub.setConnectionSource(ConnectionSourceRepository.getBroadcastConnectionSource(false));
						bizunitMsgStub.autoLoadGlobalBizUnit(hsID,szDeptName,new ObjectHolder(lstBizUnitInfo),rc);
						if(0 != rc.getValue()) {
							EL.DisplayErrorCode(rc.getValue(),
												"BroadCasting Exception occurred.",
												"[DsaImpl.autoLoadGlobalBizUnit]");
						}
						break;
					} else {
						EL.DisplayErrorCode(rc.getValue(),
											"Exception occurred.",
											"[DsaImpl.makeDeptFldrSet]");
						break;
					}
				} else {
					rc.setValue(fc.makeUserFldrSet(aOrgIDs,null));
				}				
				break;
			// Opcode 2 removes document authorities tied to the deleted user; rc is not touched
			// here, so the reply is 0.
			case 2:
				
				ApprFindDAOIF find = DAOFactory.getDAOFactory().getApprFindDAO();
				find.deleteDocAuthByDeleteUser(hsID);
				break;
			// Opcodes 8 and 32 finish a cross-server move: 8 commits and 32 rolls back. The
			// from-server variant runs when this server is the source and the to-server variant
			// runs otherwise. A move within one server (fromSID == toSID) does nothing.
			case 8:
			case 32:
				if (fromSID == toSID)
					break;

				MoveOrgMetaInfo mInfo =
					new MoveOrgMetaInfo(
						hsID,
						fromSID,
						toSID,
						new HS_ID(65537, fromDID),
						new HS_ID(65537, toDID),
						nMoveMode);
				MoveOrgCtrl moCtrl = new MoveOrgCtrl(mInfo);
				if (opcode == 8) {
					if (fromSID == mySID)
						rc.setValue(moCtrl.commitFromSvr());
					else
						rc.setValue(moCtrl.commitToSvr());
				} else {
					if (fromSID == mySID)
						rc.setValue(moCtrl.rollbackFromSvr());
					else
						rc.setValue(moCtrl.rollbackToSvr());
				}
				break;
			// Opcode 4 starts a cross-server move; only the source server calls send(), and moves
			// that stay within one server are skipped.
			case 4:
				if (fromSID != mySID)
					break;
				if (fromSID == toSID)
					break;

				MoveOrgMetaInfo mrInfo =
					new MoveOrgMetaInfo(
						hsID,
						fromSID,
						toSID,
						new HS_ID(65537, fromDID),
						new HS_ID(65537, toDID),
						nMoveMode);
				MoveOrgCtrl moCtrlr = new MoveOrgCtrl(mrInfo);
				rc.setValue(moCtrlr.send());
				break;
			case 64:
				break;
			default:
				rc.setValue(1225);
		}
		if (logger.isDebugEnabled()) {
			logger.debug("END OnModifyOrg() =>" + rc.getValue());
		}
	}

	/**
	 * Lists the users under hsBaseID for the given scope and streams them back. When the DAO code
	 * is nonzero, sendArray sends only that code, whatever the list holds.
	 */
	public void OnGetUserList(HS_ID hsBaseID, short scope) {
		if (logger.isDebugEnabled()) {
			logger.debug("START OnGetUserList(" + hsBaseID + "," + scope + ")");
		}
		ArrayList users = new ArrayList();
		TManagerIF tm = TManagerFactory.getInstance();
		OrgFindDAOIF orgDao = DAOFactory.getDAOFactory().getOrgFindDAO();
		int rc = orgDao.getUserList(tm, scope, hsBaseID, users);

		sendArray(rc, users);
		if (logger.isDebugEnabled()) {
			logger.debug("END OnGetUserList() =>" + rc);
		}
	}
	
	/**
	 * Only scope 5 is served, through getUserListByFlag; any other scope sends 3000 with no list.
	 * rc starts at 0, so the guard that follows always passes.
	 */
	public void OnGetUserList2(HS_ID hsBaseID, short scope, int flag) {
		logger.debug("START OnGetUserList2(" + hsBaseID + "," + scope + "," + flag + ")");
		try { 
			int rc = 0;
			TManagerIF tm = TManagerFactory.getInstance();
			OrgFindDAOIF orgDao = DAOFactory.getDAOFactory().getOrgFindDAO();
			ArrayList users = new ArrayList();
			
			if (0 == rc) {
				switch(scope) {
					case 5 : 
						rc = orgDao.getUserListByFlag(tm, hsBaseID, flag, users);
						break;
					default :
						rc = 3000;
						break;
				}	
			}
			sendArray(rc, users);
			// users.size() is the number of users found; it is logged here after the reply has
			// been written.
			logger.debug("END OnGetUserList2() => " + rc + " list.size = " + users.size());
		} catch(Exception e) {
			e.printStackTrace();
		}
		logger.debug("END OnGetUserList2()");
	}
	
	public void OnGetUserListWithHidden(HS_ID hsBaseID,HS_ID hsUserDeptID, short scope) {
		if (logger.isDebugEnabled()) {
			logger.debug("START OnGetUserListWithHidden(" + hsBaseID + "," + scope + "," + hsUserDeptID + ")");
		}
		ArrayList users = new ArrayList();
		TManagerIF tm = TManagerFactory.getInstance();
		OrgFindDAOIF orgDao = DAOFactory.getDAOFactory().getOrgFindDAO();
		int rc = orgDao.getUserListWithHidden(tm, scope, hsBaseID, hsUserDeptID, users);

		sendArray(rc, users);
		if (logger.isDebugEnabled()) {
			logger.debug("END OnGetUserListWithHidden() =>" + rc);
		}
	}

	/**
	 * A user id is first replaced in place by the user's parent (user.hsPID), so the caller's
	 * hsBaseID object is changed. If the user lookup fails, its code is sent and no department
	 * list is read. For example, a user under department D gets D's departments for the scope.
	 */
	public void OnGetDeptList(HS_ID hsBaseID, short scope) {
		logger.debug("START OnGetDeptList(" + hsBaseID + "," + scope + ")");
		
		try {
			int rc = 0;
			TManagerIF tm = TManagerFactory.getInstance();
			OrgFindDAOIF orgDao = DAOFactory.getDAOFactory().getOrgFindDAO();

			if (hsBaseID.isUserID()) {
				User user = new User();
				if ((rc = orgDao.getUser(tm, hsBaseID, user)) == 0) {
					hsBaseID.set(user.hsPID);
				}
			}
			ArrayList depts = new ArrayList();
			if (0 == rc) {
				rc = orgDao.getDeptList(tm, scope, hsBaseID, depts);
			}
			sendArray(rc, depts);
			logger.debug("END OnGetDeptList() => " + rc);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * This does the same user-to-parent substitution as OnGetDeptList, but rc is reassigned by
	 * getDeptList. The list query therefore runs whatever getUser returned; if the user lookup
	 * failed, hsBaseID keeps the user id. The extra flag is passed straight to the DAO.
	 */
	public void OnGetDeptList2(HS_ID hsBaseID, short scope, int flag) {
		logger.debug("START OnGetDeptList2(" + hsBaseID + "," + scope + "," + flag + ")");
		ArrayList depts = new ArrayList();
		try {
			TManagerIF tm = TManagerFactory.getInstance();
			OrgFindDAOIF orgDao = DAOFactory.getDAOFactory().getOrgFindDAO();
			int rc = 0;
	
			if (hsBaseID.isUserID()) {
				User user = new User();
				if ((rc = orgDao.getUser(tm, hsBaseID, user)) == 0) {
					hsBaseID.set(user.hsPID);
				}
			}	
			rc = orgDao.getDeptList(tm, scope, flag, hsBaseID, depts);
			sendArray(rc, depts);
			logger.debug("END OnGetDeptList2() => " + rc);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}	
	
	/**
	 * Streams the departments the DAO returns for hsID and the trimmed-free text of sbAuthCode; rc
	 * starts at 0, so the query always runs.
	 */
	public void OnGetDeptListByAuth(HS_ID hsID, StringBuffer sbAuthCode) {
		logger.debug("START OnGetDeptListByAuth(" + hsID + "," + sbAuthCode.toString() + ")");
		try {
			int rc = 0;
			TManagerIF tm = TManagerFactory.getInstance();
			OrgFindDAOIF orgDao = DAOFactory.getDAOFactory().getOrgFindDAO();
			ArrayList depts = new ArrayList();
	
			if (0 == rc) {
				rc = orgDao.getDeptListByAuth(tm, hsID, sbAuthCode.toString(), depts);
			}
			sendArray(rc, depts);
			logger.debug("END OnGetDeptListByAuth() => " + rc);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}	

	/**
	 * Sends one Dept or just the code. If anything throws before sendItem, the error is logged and
	 * rc becomes 3000 for the END log only; no reply is written on that path.
	 */
	public void OnGetDeptByID(HS_ID hsID) {
		if (logger.isDebugEnabled())
			logger.debug("[DsaImpl] OnGetDeptByID(" + hsID.toString() + ") start");
		
		TManagerIF tm = null;		
		OrgFindDAOIF orgDao = null;		
		Dept dept = null;
		int rc = 0;
				
		try { 			
			tm = TManagerFactory.getInstance();
			orgDao = DAOFactory.getDAOFactory().getOrgFindDAO();
			dept = new Dept();
			
			// getDept fills the Dept in place; sendItem then marshals it only when the code is 0.
			rc = orgDao.getDept(tm, hsID, dept);			
			sendItem(rc, dept);
		} catch(Exception e) {
			logger.error("[DsaImpl] OnGetDeptByID error : " + e.getMessage());
			rc = 3000;
		} finally {
			tm = null;
			orgDao = null;
			dept = null;
		}
		if(logger.isDebugEnabled())
			logger.debug("[DsaImpl] OnGetDeptByID end rc :" + rc);
	}

	/**
	 * For a department id, this first reads its LDAP code. When a code other than the default
	 * comes back, the LDAP department list goes into depts first, and the ordinary scoped list is
	 * appended to the same list. Ids that are not departments skip both steps.
	 */
	public void OnGetDeptListPlusLDAP(HS_ID hsBaseID, short scope) {
		if (logger.isDebugEnabled())
			logger.debug(
				"[DsaImpl.OnGetDeptListPlusLDAP]Start ("
					+ hsBaseID
					+ ","
					+ scope
					+ ")");
		try { 
			int rc = 0;
			TManagerIF tm = TManagerFactory.getInstance();
			OrgFindDAOIF orgDao = DAOFactory.getDAOFactory().getOrgFindDAO();
			ArrayList depts = new ArrayList();	
			// The holder starts at this fixed string, and the equals check below treats an
			// unchanged value as "no LDAP code" and skips the LDAP list.
			StringHolder shLdapCode = new StringHolder("0000000/0000000");
					
			if (hsBaseID.isDeptID()) {			
				rc = orgDao.getLdapCode(tm, hsBaseID, shLdapCode);
				
				if(rc == 0) {					
					if(!shLdapCode.getValue().equals("0000000/0000000")) {
						rc = orgDao.getLapDeptList(tm, hsBaseID,shLdapCode.getValue(),depts);
					}
					
					if(rc == 0) {
						rc = orgDao.getDeptList(tm, scope, hsBaseID, depts);
					}
				}				
			}
			// When ulSupID is 65539, getLapDeptList is also called with the current holder value.
			// That value is still the default unless getLdapCode changed it. Its return code is
			// not used, but any rows it adds go out in the same reply.
			if(hsBaseID.ulSupID == 65539) orgDao.getLapDeptList(tm,hsBaseID,shLdapCode.getValue(),depts);
			sendArray(rc, depts);
			if (logger.isDebugEnabled())
				logger.debug("[DsaImpl.OnGetDeptListPlusLDAP]End " + rc);
				
		} catch(Exception e) {
			e.printStackTrace();
		}
	}	

	/**
	 * Sends the User record for hsID through sendItem, or only the nonzero code.
	 */
	public void OnWhoAmI(HS_ID hsID) {
		if (logger.isDebugEnabled())
			logger.debug("[DsaImpl.OnWhoAmI] START, hsID = " + hsID);
		User user = new User();
		TManagerIF tm = TManagerFactory.getInstance();
		OrgFindDAOIF orgDao = DAOFactory.getDAOFactory().getOrgFindDAO();
		int rc = orgDao.getUser(tm, hsID, user);
		sendItem(rc, user);

		if (logger.isDebugEnabled())
			logger.debug("[DsaImpl.OnWhoAmI] END, rc = " + rc);

	}

	/**
	 * Reads hsID as a Dept and sends it through sendItem; the code from getDept decides whether a
	 * body goes out.
	 */
	public void OnWhatIsIt(HS_ID hsID) {		
		logger.debug("START OnWhatIsIt(" + hsID + ")");
		Dept dept = new Dept();
		TManagerIF tm = TManagerFactory.getInstance();			
		OrgFindDAOIF orgDao = DAOFactory.getDAOFactory().getOrgFindDAO();
		int rc = orgDao.getDept(tm, hsID, dept);
		sendItem(rc, dept);		
		logger.debug("END OnWhatIsIt() => " + rc);
	}

	/**
	 * Resolves a code to an id that the DAO writes into the caller's hsID; only the ReturnCode
	 * carries the result, and nothing is written to the transport.
	 */
	public void OnSeekUserByCode(StringBuffer code, ReturnCode rc, HS_ID hsID) {
		logger.debug("START OnSeekUserByCode(" + code + ")");
		TManagerIF tm = TManagerFactory.getInstance();
		OrgFindDAOIF orgDao = DAOFactory.getDAOFactory().getOrgFindDAO();
		int ret = orgDao.getUserIDByCode(tm, code.toString(), hsID);
		rc.setValue(ret);
		logger.debug("END OnSeekUserByCode(" + hsID + ") => " + ret);
	}

 	/**
 	 * Fills the caller's User object in place. If anything throws, rc becomes 3000 and the method
 	 * returns, but the finally block still logs whatever fields the User holds.
 	 */
 	public void OnGetUserByCode(StringBuffer code, ReturnCode rc, User user) {
 		if(logger.isDebugEnabled())
			logger.debug("[DsaImpl.OnGetUserByCode] START. code:" + code.toString());
 		
 		TManagerIF tm = null;
 			
 		try{
 			tm = TManagerFactory.getInstance();
 			OrgFindDAOIF orgDao = DAOFactory.getDAOFactory().getOrgFindDAO();
 			int ret = orgDao.getUserByCode(tm, code.toString(), user);
 			rc.setValue(ret);
 		} catch(Exception e) {
 			rc.setValue(3000);
 			return;
 		} finally {
 			if(logger.isDebugEnabled())
 				logger.debug(new StringBuffer("[DsaImpl.OnGetUserByCode] END.")
 					.append(" id:").append(user.hsID)
					.append(", name:").append(user.szNodeName)
					.append(", dept:").append(user.szDeptName)
					.append(", sv_id:").append(user.ulServerID).toString());
 		}    
 	}
	
	/**
	 * A null name from the DAO means failure (3000). Otherwise the name is appended, so any text
	 * already in repDeptName stays in front of it. The DAO also fills hsRepDeptID.
	 */
	public void OnGetRepDeptName(HS_ID hsBaseID, ReturnCode rc, HS_ID hsRepDeptID, StringBuffer repDeptName) {
		if (logger.isDebugEnabled()) logger.debug("START OnGetRepDeptName(" + hsBaseID + ")");
		TManagerIF tm = TManagerFactory.getInstance();
		OrgFindDAOIF orgDao = DAOFactory.getDAOFactory().getOrgFindDAO();
		String name = orgDao.getRepDeptName(tm, hsBaseID, hsRepDeptID); 
		if(name != null) {
			rc.setValue(0);
			repDeptName.append(name);
		} else {
			rc.setValue(3000);
		}
		if (logger.isDebugEnabled())logger.debug("END OnGetRepDeptName(" + hsRepDeptID + "," + name + ") => " + rc.getValue());
	}
	
	/**
	 * The DAO writes the ancestor matching flag into hsDID, and its code goes straight into rc.
	 */
	public void OnGetDeptByFlag(HS_ID hsID, short level, int flag, ReturnCode rc, HS_ID hsDID) {
		if (logger.isDebugEnabled())logger.debug("START OnGetDeptByFlag(" + hsID +"," + level + "," + flag + ")");
		TManagerIF tm = TManagerFactory.getInstance();
		OrgFindDAOIF orgDao = DAOFactory.getDAOFactory().getOrgFindDAO();
		rc.setValue(orgDao.getParentIDByFlag(tm, flag, hsID, hsDID));
		if (logger.isDebugEnabled()) logger.debug("END OnGetDeptByFlag(" + hsDID + ") => " + rc.getValue());
	}
	
	/**
	 * The DAO fills hsUID; rc is set to 0 whatever the DAO did.
	 */
	public void OnGetExaminerID(HS_ID hsDID, int flag, ReturnCode rc, HS_ID hsUID) {
		if (logger.isDebugEnabled())logger.debug("START OnGetExaminerID(" + hsDID + "," + flag + ")");
		TManagerIF tm = TManagerFactory.getInstance();
		OrgFindDAOIF orgDao = DAOFactory.getDAOFactory().getOrgFindDAO();
		orgDao.getExaminerID(tm, hsDID, flag, hsUID);	
		rc.setValue(0);
		if (logger.isDebugEnabled()) logger.debug("END OnGetExaminerID(" + hsUID + ") => " + rc.getValue());
	}
	
	/**
	 * Streams the departments matching ouCode for the given type. If an exception is caught, it is
	 * logged with whatever value rc last held.
	 */
	public void OnGetDeptList3(short type,StringBuffer ouCode) {
		if (logger.isDebugEnabled())
		logger.debug("[DsaImpl.OnGetDeptList3] START. type:" + type + ", ouCode:" + ouCode.toString());
			
		int rc = 0;		
		TManagerIF tm = null;
		
		try {
			tm = TManagerFactory.getInstance();
			ArrayList depts = new ArrayList();
			rc = DAOFactory.getDAOFactory().getOrgFindDAO().getDeptListByOuCode(type,tm,ouCode.toString(),depts);
			sendArray(rc,depts);
		} catch(Exception e) {
			EL.DisplayErrorCode(rc,"Exception occurred.","[DsaImpl.OnGetDeptList3]",e);
		}
		if (logger.isDebugEnabled())logger.debug("[DsaImpl.OnGetDeptList3] END. rc:" + rc);		
	}
	
	/**
	 * Chooses the department or the user server lookup by the kind of id; rc is always 0, and the
	 * DAO's value goes straight into svrID.
	 */
	public void OnGetSvrID(HS_ID hsID, ReturnCode rc, IntHolder svrID) {
		if (logger.isDebugEnabled()) logger.debug("[DsaImpl.OnGetSvrID] START, hsID = " + hsID);
		TManagerIF tm = TManagerFactory.getInstance();
		OrgFindDAOIF orgDao = DAOFactory.getDAOFactory().getOrgFindDAO();
		if (hsID.isDeptID())
			svrID.setValue(orgDao.getDeptSvID(tm, hsID));
		else
			svrID.setValue(orgDao.getUserSvID(tm, hsID));
		rc.setValue(0);
		if (logger.isDebugEnabled()) logger.debug("[DsaImpl.OnGetSvrID] END, svrID = "+ svrID.getValue());
	}
	
	/**
	 * Looks up the address for svrID.getValue() and stores it in svrIP; rc is always 0.
	 */
	public void OnGetSvIPbySvID(IntHolder svrID, ReturnCode rc, StringHolder svrIP) {
		if (logger.isDebugEnabled())logger.debug("START OnGetSvIPbySvID(" + svrID + ")");
		TManagerIF tm = TManagerFactory.getInstance();
		OrgFindDAOIF orgDao = DAOFactory.getDAOFactory().getOrgFindDAO();
		svrIP.setValue(orgDao.getSvIPbySvID(tm, svrID.getValue()));			
		rc.setValue(0);
	}
	
	/**
	 * The DAO fills idList with the departments matching the full path name and returns its code
	 * in rc.
	 */
	public void OnGetDeptListByPath(StringBuffer path, ReturnCode rc, HNetMarshalArrayList idList) {
		if (logger.isDebugEnabled()) logger.debug("START OnGetDeptListByPath(" + path + ")");
		TManagerIF tm = TManagerFactory.getInstance();
		OrgFindDAOIF orgDao = DAOFactory.getDAOFactory().getOrgFindDAO();
		rc.setValue(orgDao.getDeptByFullName(tm, path.toString(), idList));
	}

	/**
	 * Streams the users under hsBaseID whose names match name.
	 */
	public void OnSeekAllUserByName(HS_ID hsBaseID, StringBuffer name) {
		if (logger.isDebugEnabled())logger.debug("START OnSeekAllUserByName(" + hsBaseID +"," + name + ")");
		ArrayList users = new ArrayList();
		TManagerIF tm = TManagerFactory.getInstance();
		OrgFindDAOIF orgDao = DAOFactory.getDAOFactory().getOrgFindDAO();
		int rc = orgDao.getUserListByName(tm, hsBaseID, name.toString(), users);

		sendArray(rc, users);
		if (logger.isDebugEnabled()) logger.debug("END OnSeekAllUserByName() => " + rc);
	}

	/**
	 * Fills the caller's Dept from a department code; the code itself is returned in rc.
	 */
	public void OnSeekDeptByCode(StringBuffer code, ReturnCode rc, Dept dept) {
		if (logger.isDebugEnabled())logger.debug("START OnSeekDeptByCode(" + code + ")");
		TManagerIF tm = TManagerFactory.getInstance();
		OrgFindDAOIF orgDao = DAOFactory.getDAOFactory().getOrgFindDAO();
		int ret = orgDao.getDeptByCode(tm, code.toString(), dept);
		rc.setValue(ret);
		if (logger.isDebugEnabled())logger.debug("END OnSeekDeptByCode() => " + rc);
	}

	/**
	 * Streams the departments under hsBaseID whose names match name.
	 */
	public void OnSeekAllDeptByName(HS_ID hsBaseID, StringBuffer name) {
		logger.debug("START OnSeekAllDeptByName(" + hsBaseID + "," + name + ")");
		ArrayList depts = new ArrayList();
		TManagerIF tm = TManagerFactory.getInstance();
		OrgFindDAOIF orgDao = DAOFactory.getDAOFactory().getOrgFindDAO();
		int rc = orgDao.getDeptListByName(tm, hsBaseID, name.toString(), depts);

		sendArray(rc, depts);
		logger.debug("END OnSeekAllDeptByName() => " + rc);
	}
	
	/**
	 * The DAO receives the ids in the order (hsDID, hsUID), the reverse of this method's
	 * parameters. ret holds the DAO's int result, and rc is always 0.
	 */
	public void OnCheckIfDocAdmin(HS_ID hsUID,HS_ID hsDID, ReturnCode rc, IntHolder ret) {
		logger.debug("START OnCheckIfDocAdmin(" + hsUID + "," + hsDID + ")");
		TManagerIF tm = TManagerFactory.getInstance();
		OrgFindDAOIF orgDao = DAOFactory.getDAOFactory().getOrgFindDAO();
		ret.setValue(orgDao.checkIfDocAdmin(tm,hsDID,hsUID));
		rc.setValue(0);		
		logger.debug("END OnCheckIfDocAdmin(" + ret + ") => " + rc.getValue());
	}

	/**
	 * After the DAO fills abs, cSancAltRecv is copied from cSancAltRecv2 when last is nonzero and
	 * from cSancAltRecv1 when it is 0. For example, last=1 copies cSancAltRecv2. The debug lines
	 * read tAbsSDate and tAbsEDate, so those must be set whenever debug is on.
	 */
	public void OnGetAbsence(HS_ID hsID, short last,ReturnCode rc, AbsenceInfo abs) {
		if (logger.isDebugEnabled()) logger.debug("START OnGetAbsence(" + hsID + ")");
		TManagerIF tm = TManagerFactory.getInstance();
		OrgFindDAOIF orgDao = DAOFactory.getDAOFactory().getOrgFindDAO();
		int ret = orgDao.getAbsenceInfo(tm, hsID, abs);
		
		abs.cSancAltRecv = (last != 0) ? abs.cSancAltRecv2 : abs.cSancAltRecv1;
		rc.setValue(ret);
		if (logger.isDebugEnabled()) {
			logger.debug("[DsaImpl.OnGetAbsence] tAbsSDate = " + abs.tAbsSDate.getTime() + ", " + abs.tAbsSDate.toString());		
			logger.debug("[DsaImpl.OnGetAbsence] tAbsEDate = " + abs.tAbsEDate.getTime() + ", " + abs.tAbsEDate.toString());			
			logger.debug("END OnGetAbsence() => " + ret);
		}		
	}
	
	/**
	 * Same as OnGetAbsence, except that it builds its own AbsenceInfo and returns it through
	 * objHolder rather than filling one the caller passed.
	 */
	public void OnGetAbsence4Web(HS_ID hsID, short last,ReturnCode rc, ObjectHolder objHolder) {
		if (logger.isDebugEnabled()) logger.debug("[DsaImpl.OnGetAbsence4Web] START OnGetAbsence(" + hsID + ")");
		
		TManagerIF tm = TManagerFactory.getInstance();
		OrgFindDAOIF orgDao = DAOFactory.getDAOFactory().getOrgFindDAO();
		AbsenceInfo abs = new AbsenceInfo();
		int ret = orgDao.getAbsenceInfo(tm, hsID, abs);
		
		abs.cSancAltRecv = (last != 0) ? abs.cSancAltRecv2 : abs.cSancAltRecv1;

		objHolder.setValue(abs);
		rc.setValue(ret);
		if (logger.isDebugEnabled()) {
			logger.debug("[DsaImpl.OnGetAbsence4Web] tAbsSDate = " + abs.tAbsSDate.getTime() + ", " + abs.tAbsSDate.toString());		
			logger.debug("[DsaImpl.OnGetAbsence4Web] tAbsEDate = " + abs.tAbsEDate.getTime() + ", " + abs.tAbsEDate.toString());			
			logger.debug("[DsaImpl.OnGetAbsence4Web] END OnGetAbsence() => " + ret);
		}	
	}

	/**
	 * Streams every position the DAO returns.
	 */
	public void OnGetPositionList() {
		logger.debug("START OnGetPositionList()");
		ArrayList positions = new ArrayList();
		TManagerIF tm = TManagerFactory.getInstance();
		OrgFindDAOIF orgDao = DAOFactory.getDAOFactory().getOrgFindDAO();
		int rc = orgDao.getPositionList(tm, positions);

		sendArray(rc, positions);
		logger.debug("END OnGetPositionList() => " + rc);
	}

	/**
	 * Streams every rank the DAO returns.
	 */
	public void OnGetRankList() {
		logger.debug("START OnGetRankList()");
		ArrayList ranks = new ArrayList();
		TManagerIF tm = TManagerFactory.getInstance();
		OrgFindDAOIF orgDao = DAOFactory.getDAOFactory().getOrgFindDAO();
		int rc = orgDao.getRankList(tm, ranks);

		sendArray(rc, ranks);
		logger.debug("END OnGetRankList() => " + rc);
	}

	/**
	 * Returns the positions through objHolder rather than the transport; the list is set even when
	 * rc is nonzero.
	 */
	public void OnGetPositionList4Web(ReturnCode returnCode, ObjectHolder objHolder) {
		if (logger.isDebugEnabled()) logger.debug("[DsaImpl] START OnGetPositionList4Web()");

		int rc = 0;
		ArrayList positions = new ArrayList();

		TManagerIF tm = TManagerFactory.getInstance();
		OrgFindDAOIF orgDao = DAOFactory.getDAOFactory().getOrgFindDAO();

		rc = orgDao.getPositionList(tm, positions);

		objHolder.setValue(positions);
		returnCode.setValue(rc);

		if (logger.isDebugEnabled()) logger.debug("[DsaImpl] END OnGetPositionList4Web() rc =" + rc + " size="+ ((ArrayList) objHolder.getValue()).size());
	}
 
	/**
	 * ret is written only when the lookup succeeds, so on failure the caller's IntHolder keeps its
	 * old value and only returnCode changes.
	 */
	public void OnGetPosCode(HS_ID hsUserID, ReturnCode returnCode, IntHolder ret) {
		if (logger.isDebugEnabled()) logger.debug("[DsaImpl.OnGetPosCode] START hsUserID = " + hsUserID);

		int rc = 0;

		TManagerIF tm = TManagerFactory.getInstance();
		OrgFindDAOIF orgDao = DAOFactory.getDAOFactory().getOrgFindDAO();

		IntHolder position = new IntHolder(0);
		rc = orgDao.getPosition(tm, hsUserID, position);
		
		if (0 == rc) { 
			if (logger.isDebugEnabled()) logger.debug("[DsaImpl.OnGetPosCode] POS_CODE = " + position.getValue());
			ret.setValue(position.getValue());
		} 

		returnCode.setValue(rc);
		if (logger.isDebugEnabled()) {
			logger.debug("[DsaImpl.OnGetPosCode] END hsUserID = " + hsUserID + ", poscode = " + position.getValue() +", rc = " + rc);
		}
	}
	
	
	/**
	 * Follows the same pattern as OnGetPosCode: ret takes the DAO's level only when rc is 0.
	 */
	public void OnGetSancLevel(HS_ID hsUserID, ReturnCode returnCode, IntHolder ret) {
		if (logger.isDebugEnabled()) logger.debug("[DsaImpl.OnGetSancLevel] START hsUserID = " + hsUserID);

		int rc = 0;

		TManagerIF tm = TManagerFactory.getInstance();
		OrgFindDAOIF orgDao = DAOFactory.getDAOFactory().getOrgFindDAO();

		IntHolder level = new IntHolder(0);
		rc = orgDao.getSancLevel(tm, hsUserID, level);
		
		if (0 == rc) { 
			if (logger.isDebugEnabled()) logger.debug("[DsaImpl.OnGetSancLevel] SANC_LEVEL = " + level.getValue());
			ret.setValue(level.getValue());
		} 

		returnCode.setValue(rc);
		if (logger.isDebugEnabled()) {
			logger.debug("[DsaImpl.OnGetSancLevel] END hsUserID = " + hsUserID + ", sanclevel = " + level.getValue() +", rc = " + rc);
		}
	}

	/**
	 * The DAO fills login in place, and its code goes into rc.
	 */
	public void OnGetLogin(HS_ID hsID, ReturnCode rc, Login login) {
		if (logger.isDebugEnabled()) logger.debug("[DsaImpl.OnGetLogin] START, hsID = " + hsID);
		TManagerIF tm = TManagerFactory.getInstance();
		OrgFindDAOIF orgDao = DAOFactory.getDAOFactory().getOrgFindDAO();
		rc.setValue(orgDao.getLogin(tm, hsID, login));
		if (logger.isDebugEnabled()) logger.debug("[DsaImpl.OnGetLogin] login = " + login.toString());
		if (logger.isDebugEnabled()) logger.debug("[DsaImpl.OnGetLogin] END, rc = " + rc.getValue());
	}

	/**
	 * The DAO's boolean becomes 0 for a matching password and 3000 otherwise; dummy is not read.
	 */
	public void OnCheckPassword(HS_ID hsID, StringBuffer passwd, short dummy, ReturnCode rc) {
		logger.debug("START OnCheckPassword(" + hsID + ")");
		TManagerIF tm = TManagerFactory.getInstance();
		OrgFindDAOIF orgDao = DAOFactory.getDAOFactory().getOrgFindDAO();
		if (orgDao.isCorrectPassword(tm, hsID, passwd.toString())) {
			rc.setValue(0);
		} else {
			rc.setValue(3000);
		}
		logger.debug("END OnCheckPassword() => " + rc.getValue());
	}
	
	/**
	 * Adds the group inside the transaction manager. In multi-server mode it broadcasts the
	 * pending group transaction, and it commits only if both steps return 0; any nonzero code
	 * rolls back and closes the connection. The broadcast happens before exeTransaction, so the
	 * peers apply the change before the local commit. hsGrpID is copied from group.hsID on every
	 * path.
	 */
	public void OnAddGroup(HS_ID hsID, Group group, ReturnCode code, HS_ID hsGrpID) {
		if (logger.isDebugEnabled()) 
			logger.debug(new StringBuffer()
				.append("[DsaImpl.OnAddGroup] START.")
				.append(" hsID:").append(hsID)
				.append(", group.hsID:").append(group.hsID)
				.append(", group.szNodeName:").append(group.szNodeName)
				.toString());

		int rc = 0;
		TManagerIF tm = TManagerFactory.getInstance();
		
		rc = DAOFactory.getDAOFactory().getOrgFindDAO().addGroup(tm,hsID,group);
		
		if (0 != rc) {
			tm.rollback();
			tm.closeConnection();			
		} else {
			if(beUseMultiServer()) {
				rc = broadcastGroupProcess(tm);
			}
			if (0 == rc) {
				rc = tm.exeTransaction();
			} else {
				tm.rollback();
				tm.closeConnection();
			}
		}		
		code.setValue(rc);
		hsGrpID.set(group.hsID);
		
		if (logger.isDebugEnabled()) logger.debug(new StringBuffer()
								.append("[DsaImpl.OnAddGroup] END. rc:")
								.append(code.getValue()).toString());
	}
	
	/**
	 * Follows the same stage, broadcast and commit order as OnAddGroup, around modifyGroup.
	 */
	public void OnModifyGroup(HS_ID hsID, Group group, ReturnCode code) {
		if (logger.isDebugEnabled()) 
			logger.debug(new StringBuffer()
				.append("[DsaImpl.OnModifyGroup] START.")
				.append(" hsID:").append(hsID)
				.append(", group.szNodeName:").append(group.szNodeName)
				.toString());
		
		int rc = 0;		
		TManagerIF tm = TManagerFactory.getInstance();
		
		rc = DAOFactory.getDAOFactory().getOrgFindDAO().modifyGroup(tm,hsID,group);

		if(0 == rc && beUseMultiServer()) {
			rc = broadcastGroupProcess(tm);
		}
		
		if (0 == rc) {
			rc = tm.exeTransaction();
		} else {
			tm.rollback();
			tm.closeConnection();
		}
		code.setValue(rc);
		if (logger.isDebugEnabled()) logger.debug(new StringBuffer().append("[DsaImpl.OnModifyGroup] END. rc:").append(code.getValue()).toString());
 	}

	/**
	 * Only hsGrpID reaches deleteGroup; hsID and type are used for logging alone. The stage,
	 * broadcast and commit order matches OnAddGroup.
	 */
	public void OnDeleteGroup(HS_ID hsID, HS_ID hsGrpID, short type, ReturnCode code) {
		if (logger.isDebugEnabled()) 
			logger.debug(new StringBuffer()
				.append("[DsaImpl.OnDeleteGroup] START.")
				.append(" hsID:").append(hsID)
				.append(", hsGrpID:").append(hsGrpID)
				.append(", type:").append(type)
				.toString());
				
		int rc = 0;
		TManagerIF tm = TManagerFactory.getInstance();
		
		rc = DAOFactory.getDAOFactory().getOrgFindDAO().deleteGroup(tm,hsGrpID);

		if(0 == rc && beUseMultiServer()) {
			rc = broadcastGroupProcess(tm);
		} 
		
		if (0 == rc) {
			rc = tm.exeTransaction();
		} else {
			tm.rollback();
			tm.closeConnection();
		}
		code.setValue(rc);
		if (logger.isDebugEnabled()) logger.debug(new StringBuffer().append("[DsaImpl.OnDeleteGroup] END. rc:").append(code.getValue()).toString());
	}

	/**
	 * Streams the groups of the given type for hsID.
	 */
	public void OnGetGroupList(HS_ID hsID, short type) {
		logger.debug("START OnGetGroupList(" + hsID + "," + type + ")");
		ArrayList groups = new ArrayList();
		TManagerIF tm = TManagerFactory.getInstance();
		OrgFindDAOIF orgDao = DAOFactory.getDAOFactory().getOrgFindDAO();
		int rc = orgDao.getGroupList(tm, type, hsID, groups);
		sendArray(rc, groups);
		logger.debug("END OnGetGroupList() => " + rc);	
	}

	/**
	 * Type 7 builds its members in stages. getGongramMemberList splits the group into user and
	 * department ids, and then the user and department members are appended to the same members
	 * list; each stage runs only if the one before returned 0. Other types use getMemberList. name
	 * is only logged.
	 */
	public void OnGetGroupMember(HS_ID hsID, HS_ID hsGID, short type, StringBuffer name) {
		try {						
			logger.debug("START OnGetGroupMember(" + hsID + "," + hsGID + "," + type + "," + name.toString() + ")");
			ArrayList members = new ArrayList();
			TManagerIF tm = TManagerFactory.getInstance();
			OrgFindDAOIF orgDao = DAOFactory.getDAOFactory().getOrgFindDAO();
			int rc = 0;
			
			if(7 == type) {
				List users = new ArrayList();
				List depts = new ArrayList();
				
				rc = orgDao.getGongramMemberList(tm, type, hsGID, users, depts);
				if (0 == rc)
					rc = orgDao.getUserMemberList(tm, type, hsGID, users, members);
				if (0 == rc)
					rc = orgDao.getDeptMemberList(tm, type, hsGID, depts, members);
			}
			else {
				rc = orgDao.getMemberList(tm, type, hsGID, members);
			}
			
			sendArray(rc, members);
			logger.debug("END OnGetGroupMember() => " + rc);	
		} catch (Exception e) {
			logger.debug(e);
			e.printStackTrace();
		}
	}
	
	/**
	 * Unlike OnGetGroupMember, department members are fetched even when the user step failed, and
	 * rc ends as the department step's code. A failed user step is therefore logged but not
	 * returned. members is set in objHolder on every path.
	 */
	public void OnGetGroupMember4Web(HS_ID hsGID, short type, ReturnCode returnCode, ObjectHolder objHolder) {
		if (logger.isDebugEnabled()) logger.debug("[DsaImpl.OnGetGroupMember4Web] START OnGetGroupMember4Web(" + hsGID + "," + type + ")");
		int rc = 0;
		ArrayList members = new ArrayList();
		TManagerIF tm = TManagerFactory.getInstance();
		OrgFindDAOIF orgDao = DAOFactory.getDAOFactory().getOrgFindDAO();

		if (7 == type) {
			List users = new ArrayList();
			List depts = new ArrayList();
			rc = orgDao.getGongramMemberList(tm, type, hsGID, users, depts);
			if (0 == rc) {
				rc = orgDao.getUserMemberList(tm, type, hsGID, users, members);
				if (0 != rc) EL.DisplayErrorCode(rc,"OrgFindDAOIF.getUserMemberList failed.","[DsaImpl.OnGetGroupMember4Web]");
				rc = orgDao.getDeptMemberList(tm, type, hsGID, depts, members);
				if (0 != rc) EL.DisplayErrorCode(rc,"OrgFindDAOIF.getDeptMemberList failed.","[DsaImpl.OnGetGroupMember4Web]");
			}
			else EL.DisplayErrorCode(rc,"OrgFindDAOIF.getGongramMemberList failed.","[DsaImpl.OnGetGroupMember4Web]");
		} else {
			rc = orgDao.getMemberList(tm, type, hsGID, members); 
			if (0 != rc) EL.DisplayErrorCode(rc,"OrgFindDAOIF.getMemberList failed.","[DsaImpl.OnGetGroupMember4Web]");
		}
		
		objHolder.setValue(members);
		returnCode.setValue(rc);
		if (0 == rc) {
			if(logger.isDebugEnabled()) logger.debug("[DsaImpl.OnGetGroupMember4Web] found member size = " + ((ArrayList)objHolder.getValue()).size());			
		}
		
		if (logger.isDebugEnabled()) logger.debug("[DsaImpl.OnGetGroupMember4Web] END OnGetGroupMember4Web() => " + rc);
	}

	/**
	 * members arrives empty. The item count is read as a short from the input stream, that many
	 * Member placeholders are added, and then unmarshal fills them; the placeholders must exist
	 * before unmarshal runs. The DAO add, broadcast and commit then follow the order used by
	 * OnAddGroup.
	 */
	public void OnAddGroupMember(HS_ID hsID, HS_ID hsGrpID, short type, HNetMarshalArrayList members, ReturnCode code) {
		if (logger.isDebugEnabled()) 
			logger.debug(new StringBuffer()
				.append("[DsaImpl.OnAddGroupMember] START.")
				.append(" hsID:").append(hsID)
				.append(", hsGrpID:").append(hsGrpID)
				.append(", type:").append(type)
				.toString());

		int rc = 0;
		HNetTransport trans = getTransport();
		InputStream in = trans.getInputStream();	
			
		try {			
			int count = members.unmarshalItemCountAsShort(in);
			if (logger.isDebugEnabled()) logger.debug(new StringBuffer().append("[DsaImpl.OnAddGroupMember] count:").append(count).toString());
			for(int i = 0; i < count; i++)
				members.add(new Member());
			
			members.unmarshal(in);
			
			if (logger.isDebugEnabled()) {
				Iterator it = members.iterator();
				while(it.hasNext())
				{
					Member m = (Member) it.next();
					logger.debug(new StringBuffer().append("[DsaImpl.OnAddGroupMember] ").append(m.toString()).toString());
				}
			}
			
			TManagerIF tm = TManagerFactory.getInstance();			
			rc = DAOFactory.getDAOFactory().getOrgFindDAO().addMembers(tm,hsID,hsGrpID,type,members);			
			
			if(0 == rc && beUseMultiServer()) {
				rc = broadcastGroupProcess(tm);
			} 
			
			if (0 == rc) {
				rc = tm.exeTransaction();
			} else {
				tm.rollback();
				tm.closeConnection();
			}
			code.setValue(rc);
		} catch (HNetException e) {
			logger.error(new StringBuffer().append("[DsaImpl.OnAddGroupMember] Error: ").append(e).toString());
			code.setValue(e.getFaultCode());
		}

		if (logger.isDebugEnabled()) logger.debug(new StringBuffer().append("[DsaImpl.OnAddGroupMember] END. rc:").append(code.getValue()).toString());
	}
		
	/**
	 * Sends the UserInfo for hsID through sendItem.
	 */
	public void OnGetUserInfo(HS_ID hsID) {
		logger.debug("START OnGetUserInfo(" + hsID + ")");
		UserInfo ui = new UserInfo();
		TManagerIF tm = TManagerFactory.getInstance();
		OrgFindDAOIF orgDao = DAOFactory.getDAOFactory().getOrgFindDAO();
		int rc = orgDao.getUserInfo(tm, hsID, ui);
		sendItem(rc, ui);
		logger.debug("END OnGetUserInfo() => " + rc);
	}

	/**
	 * Uses the static UserInfo.getSignImages, with no transaction manager, and streams the images
	 * it returns.
	 */
	public void OnGetSignImages(HS_ID hsID) {
		logger.debug("START OnGetSignImages(" + hsID + ")");
		ArrayList images = new ArrayList();
		int rc = UserInfo.getSignImages(hsID, images);
		sendArray(rc, images);
		logger.debug("END OnGetSignImages() => " + rc);	
	}

	/**
	 * After the DAO fills aStamps, one HNetFile is built per stamp from its szStampPath so the
	 * stamp files travel with the reply. This loop runs even when rc is nonzero, over whatever
	 * aStamps holds.
	 */
	public void OnGetDeptStamps(
		HS_ID hsID,
		short type,
		short common,
		ReturnCode returnCode,
		HNetMarshalArrayList aStamps,
		HNetFileArrayList aHNetFiles) {
		logger.debug("START OnGetDeptStamps(" + hsID + "," + type + "," + common + ")");
		
		TManagerIF tm = TManagerFactory.getInstance();
		OrgFindDAOIF orgDao = DAOFactory.getDAOFactory().getOrgFindDAO();
		int rc = orgDao.getDeptStamps(tm, type, hsID, (common != 0), aStamps);
		
		returnCode.setValue(rc);
		
	    for( int i=0; i<aStamps.size(); i++ )
	    {
	    	StampInfo stamp = (StampInfo) aStamps.get(i);
	    	aHNetFiles.add( new HNetFile( new HNetFileStoreToFile( new File(stamp.szStampPath) ) ) );
	    }
		logger.debug("END OnGetDeptStamps() => " + rc);
	}

	/**
	 * Does nothing unless multiserver.disabled is exactly "false". It sends the stamps to the
	 * broadcast peers with the broadcast flag set to 0, so the receivers store them without
	 * broadcasting again. retCode is not examined.
	 */
	private void broadcastDeptStamps(
		HS_ID hsID,
		short type,
		HNetMarshalArrayList aStamps,
		HNetFileArrayList aHNetFiles){
		
		if (!"false".equals(System.getProperty("multiserver.disabled"))) return;
		logger.debug("START broadcastDeptStamps()");

		DsaStub stub = new DsaStub();
		ReturnCode retCode = new ReturnCode(3000);
		
		stub.setConnectionSource(ConnectionSourceRepository.getBroadcastConnectionSource(false));
		stub.OnSetDeptStamps(hsID, type, (short)0, aStamps, aHNetFiles, retCode);
			
		logger.debug("END broadcastDeptStamps()");
	}

	/**
	 * Reads the stamp count, adds that many StampInfo(hsID, index, type) placeholders, and
	 * unmarshals them. Then, for each file announced, it binds a file holder to the matching
	 * stamp's szStampPath before unmarshalling, so each received file is written to its stamp's
	 * path. The file count must not exceed the stamp count, or get(i) throws.
	 */
	public void OnSetDeptStamps(
		HS_ID hsID,
		short type,
		short broadcast,
		HNetMarshalArrayList aStamps,
		HNetFileArrayList aHNetFiles,
		ReturnCode returnCode )
	{
		HNetTransport trans = getTransport();
		InputStream in = trans.getInputStream();
		int rc = 0;
		int i=0, count=0;
		StampInfo stamp=null;
		
		if (logger.isDebugEnabled()) logger.debug("START OnSetDeptStamps(" + hsID + "," + type + ")");

		try {
			count = aStamps.unmarshalItemCount(in);
			
			for( i=0; i<count; i++ ) {
				stamp = new StampInfo(hsID, (short)i, type);
				aStamps.add(stamp);
			}
			
			aStamps.unmarshal(in);
			
			count = aHNetFiles.unmarshalItemCount(in);
			
			for( i=0; i<count; i++ )
			{
				stamp = (StampInfo) aStamps.get(i);
				File file = new File(stamp.szStampPath);
				HNetFile hf = new HNetFile( new HNetFileStoreToFile(file) );
				aHNetFiles.add(hf);
			}
			
			aHNetFiles.unmarshal(in);
			
			// A null hsID is replaced by HS_ID(65537, 101) before the stamps are stored.
			if( hsID.isNullID() ) 
				hsID.set(65537, 101);
				 
			TManagerIF tm = TManagerFactory.getInstance();
			OrgFindDAOIF dao = DAOFactory.getDAOFactory().getOrgFindDAO();		
			
			rc = dao.setDeptStamps(tm, hsID, type, aStamps);

			if (logger.isDebugEnabled()) logger.debug("dao.setDeptStamps() => " + rc);
			
			// The stamps are passed on only when storing succeeded and the caller asked for
			// broadcasting; broadcastDeptStamps sends with the flag set to 0.
			if (0 == rc && (broadcast != 0)) {
				broadcastDeptStamps(hsID, type, aStamps, aHNetFiles);
			}
		} catch(HNetException e) {
			logger.error("Error: " + e);
			rc = e.getFaultCode();
		}
		
		returnCode.setValue( rc );
		if (logger.isDebugEnabled()) logger.debug("END OnSetDeptStamps() => " + rc);
	}
	
	/**
	 * Fills a map with all the user's authorities; the map is returned through objHolder even when
	 * the DAO fails.
	 */
	public void getAllUserAuthList(HS_ID hsUserID, ReturnCode returnCode, ObjectHolder objHolder) {		
		if (logger.isDebugEnabled()) logger.debug("[DsaImpl.getAllUserAuthList] START, hsUserID = " + hsUserID);
		int rc = 0;		
		TManagerIF tm = TManagerFactory.getInstance();
		OrgFindDAOIF orgDao = DAOFactory.getDAOFactory().getOrgFindDAO();

		Map mUserAuthInfo = new HashMap();
		rc = orgDao.getAllUserAuthList(tm, hsUserID, mUserAuthInfo);			
		if (0 == rc) {
			if (logger.isDebugEnabled()) logger.debug("[DsaImpl.getAllUserAuthList] SUCCESS!!!");
		}
		else {
			EL.DisplayErrorCode(rc, "orgDao.getAllUserAuthList() is failed.", "[DsaImpl.getAllUserAuthList]");
		}
		
		returnCode.setValue(rc);
		objHolder.setValue(mUserAuthInfo);
		
		if (logger.isDebugEnabled()) logger.debug("[DsaImpl.getAllUserAuthList] END, rc = " + rc);
	}

	/**
	 * The authority list string is trimmed before the DAO sees it; the result list is returned
	 * through objHolder whatever rc is.
	 */
	public void getUserAuthList(HS_ID hsUserID, HS_ID hsDeptID,
	        StringBuffer sbAuthList, ReturnCode returnCode, ObjectHolder objHolder) {		
			
		int rc = 0;		
		TManagerIF tm = TManagerFactory.getInstance();
		OrgFindDAOIF orgDao = DAOFactory.getDAOFactory().getOrgFindDAO();

		ArrayList aUserAuthInfo = new ArrayList();
		rc = orgDao.getUserAuthList(tm, hsUserID, hsDeptID, sbAuthList.toString().trim(), aUserAuthInfo);
						
		returnCode.setValue(rc);
		objHolder.setValue(aUserAuthInfo);
	}
	
	/**
	 * rc is set to 0 after the lookup whatever the DAO returned, and strHolder takes the returned
	 * string.
	 */
	public void getUserMngrType(HS_ID hsUserID, ReturnCode returnCode, StringHolder strHolder) {

		int rc = 3000;

		TManagerIF tm = TManagerFactory.getInstance();
		OrgFindDAOIF orgDao = DAOFactory.getDAOFactory().getOrgFindDAO();

		String szMngrType = orgDao.getUserMngrType(tm, hsUserID);
		
		rc = 0;

		returnCode.setValue(rc);
		strHolder.setValue(szMngrType);
	}
	
	/**
	 * When debug is on, each entry of obj is logged, which needs an ArrayList of Strings there.
	 * Ldif2oraCtrl then analyses obj. On success, and only when this server's id is 0 in
	 * multi-server mode, the same obj is forwarded to the peers. returnCode is then overwritten by
	 * their reply, while the later log still shows the local rc.
	 */
	public void getFileAnalysis(ObjectHolder obj,ReturnCode returnCode)
	{
		int rc = 3000;
		
		if (logger.isDebugEnabled()) {
			logger.debug("[4292 | LDAP File Analysis]--------------------------");
			ArrayList err=(ArrayList) obj.getValue();
			for(int i=0;i<err.size();i++){
				logger.debug("[4292 | LDAP File Analysis]  ArrayList value "+i+"번째 값:" + (String)err.get(i));
			}
			logger.debug("------------------------------------------------------");
		}
		
		Ldif2oraCtrl oraCtrl = new Ldif2oraCtrl(obj);
		rc =oraCtrl.fileAnalysis();
		logger.debug("rc:" + rc);
		
		if(0 != rc){
			logger.debug("[4292 | LDAP File Analysis]"+" - Failure : rc("+rc+")");
			oraCtrl = null;
		}
		
		returnCode.setValue(rc);
		
		// only the primary server (id 0) forwards the analysis to the other servers
		if ((returnCode.getValue() == 0)
			&& ConnectionSourceRepository.getLocalServerId() == 0
			&&	"false".equals(System.getProperty("multiserver.disabled"))) {
			DsaStub dsaStub = new DsaStub();
			dsaStub.setConnectionSource(
				ConnectionSourceRepository.getBroadcastConnectionSource(false));			
			dsaStub.getFileAnalysis(obj, returnCode);
		}
		
		logger.debug("[END](4292,LDAP File Analysis) rc("+rc+")");

	}	   
	
	/**
	 * Runs one parameterised update on usr_global. The parameters are bound in the order alias,
	 * then user id, matching the two placeholders. The commit's code is returned in rc.
	 */
	public void OnUpdateAlias(HS_ID hsUserID, StringBuffer alias, ReturnCode rc) {
		if (logger.isDebugEnabled()) logger.debug("START OnUpdateAlias(" + alias +")");
		TManagerIF tm = TManagerFactory.getInstance();		
		ArrayList params = new ArrayList();
		
		params.add(alias.toString());
		params.add(hsUserID.toOrgString());
		tm.addTransaction("update usr_global set alias=? where user_id=?", params);

		int returnCode = tm.exeTransaction();		
		rc.setValue(returnCode);
		
		if (logger.isDebugEnabled()) logger.debug("END OnUpdateAlias(" + alias +")");
	}
	
	/**
	 * The DAO fills idList with the users holding szAuth, and its code is copied into rc.
	 */
	public void onGetUserListByAuth(HS_ID hsID, StringBuffer szAuth, ReturnCode rc, ObjectHolder idList) {		
		if (logger.isDebugEnabled()) logger.debug("[DsaImp.onGetUserListByAuth] is START ");
		int returncode = 0;

		TManagerIF tm = TManagerFactory.getInstance();
		OrgFindDAOIF orgDao = DAOFactory.getDAOFactory().getOrgFindDAO();		
		
		returncode = orgDao.getUserListByAuth(tm, hsID, szAuth.toString(), idList);
		
		rc.setValue(returncode);
		if (logger.isDebugEnabled()) logger.debug("[DsaImp.onGetUserListByAuth] is END rc = " + " " + rc);
	}	

	/**
	 * Reads the transaction manager's object 5. If there is none, it returns 0 without contacting
	 * any peer. Otherwise it sends that object to the broadcast connection, where
	 * OnReflectGroupProcess executes it, and returns the peers' code.
	 */
	public int broadcastGroupProcess(TManagerIF tm) {		
		int rc = 0;
		if (logger.isDebugEnabled()) logger.debug("[DsaImpl.broadcastGroupProcess] START.");
		
		DsaStub stub = new DsaStub();
		ObjectHolder transHolder = new ObjectHolder();
		ReturnCode retValue = new ReturnCode(0);
		Object obj = null;
		
		// pending group transactions recorded by the transaction manager
		obj = tm.getTMObject(5);
		if(null != obj) {
			transHolder.setValue(obj);
			stub.setConnectionSource(ConnectionSourceRepository.getBroadcastConnectionSource(false));
			stub.OnReflectGroupProcess(transHolder,retValue);
			rc = retValue.getValue();
		}
		
		if (logger.isDebugEnabled()) logger.debug("[DsaImpl.broadcastGroupProcess] END. rc:" + rc);
		return rc;
	}
	
	/**
	 * The receiving end of broadcastGroupProcess. It installs the sent transaction list into a
	 * fresh transaction manager and executes it; a null manager gives 4004. The holder must carry
	 * an ArrayList, or the cast throws.
	 */
	public void OnReflectGroupProcess(ObjectHolder tranHolder, ReturnCode retCode) {
		int rc = 0;
		if (logger.isDebugEnabled()) logger.debug("[DsaImpl.OnReflectGroupProcess] START.");
		
		ArrayList aDBTransaction = (ArrayList) tranHolder.getValue();
		TManagerIF tm = TManagerFactory.getInstance();
		
		if(null != tm) {
			tm.setDBTransaction(aDBTransaction);
			rc = tm.exeTransaction();
		} else rc = 4004;
		
		if (logger.isDebugEnabled()) logger.debug("[DsaImpl.OnReflectGroupProcess] END. rc:" + rc);
		retCode.setValue(rc);
	}
	
	/**
	 * True only when the property is exactly "false"; an unset property counts as single-server.
	 */
	private boolean beUseMultiServer() {
		return "false".equals(System.getProperty("multiserver.disabled"));
	}
	
	/**
	 * Sends the Dept matching the OU code and memberType through sendItem. If an exception is
	 * caught, rc becomes 3000 for the log, and no reply is written.
	 */
	public void OnGetDeptByCode(StringBuffer sbOuCode, short memberType) {		
		if (logger.isDebugEnabled())
		logger.debug(new StringBuffer()
					    .append("[DsaImpl.OnGetDeptByCode] START.")
					    .append(" shOuCode:").append(sbOuCode.toString())
						.append(", memberType:").append(memberType).toString());
								
		TManagerIF tm = null;
		int rc = 0;	
		Dept dept = null;
		
		try {
			tm = TManagerFactory.getInstance();			
			dept = new Dept();
			
			rc = DAOFactory.getDAOFactory().getOrgFindDAO().getDeptByOuCode(tm, sbOuCode.toString(), memberType, dept);	
			sendItem(rc, dept);
		} catch (Exception e) {
			rc = 3000;
			EL.DisplayErrorCode(rc,"Exception..","[DsaImpl.OnGetDeptByCode]", e);
		} finally {
			tm = null;
			dept = null;
		}
		if (logger.isDebugEnabled()) logger.debug("[DsaImpl.OnGetDeptByCode] END. rc:" + rc);
	}	
	
	/**
	 * Returns a four-item list: the tree map, the department map, the representative department's
	 * id string, and its parent id string. The representative lookup runs only if the map step
	 * succeeded, but the list is built either way. retCode is set in finally, so an exception
	 * still reports 3000.
	 */
	public void OnGetDeptMapForPubCabinet(HS_ID hsDeptID, ReturnCode retCode, ObjectHolder objHolder) {		
		if (logger.isDebugEnabled())
		logger.debug(new StringBuffer()
					    .append("[DsaImpl.OnGetDeptMapForPubCabinet] START.")
					    .append(" hsDeptID:").append(hsDeptID).toString());
								
		TManagerIF tm = null;
		Map treeMap = null;
		Map deptMap = null;
		int rc = 0;	
		
		try {
			tm = TManagerFactory.getInstance();			
			treeMap = new HashMap();
			deptMap = new HashMap();
			
			rc = DAOFactory.getDAOFactory().getOrgFindDAO().getDeptMapForPubCabinet(tm, hsDeptID, treeMap, deptMap);
			Dept repDeptInfo = new Dept();
			if (0 == rc)
				rc = DAOFactory.getDAOFactory().getOrgFindDAO().getRepDeptInfo(tm, hsDeptID, repDeptInfo);
			List tmpList  = new ArrayList();
			tmpList.add( treeMap );
			tmpList.add( deptMap );
			tmpList.add( repDeptInfo.hsID.toOrgString() );
			tmpList.add( repDeptInfo.hsPID.toOrgString() );
			objHolder.setValue( tmpList );
			
		} catch (Exception e) {
			rc = 3000;
			EL.DisplayErrorCode(rc,"Exception..","[DsaImpl.OnGetDeptMapForPubCabinet]", e);
		} finally {
			treeMap = null;
			deptMap = null;
			tm = null;
			retCode.setValue(rc);
		}
		
		if (logger.isDebugEnabled()) logger.debug("[DsaImpl.OnGetDeptMapForPubCabinet] END. rc:" + retCode.getValue());
	}
}
