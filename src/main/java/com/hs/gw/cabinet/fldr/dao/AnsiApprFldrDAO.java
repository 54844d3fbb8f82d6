package com.hs.gw.cabinet.fldr.dao;

import com.hs.frmwk.hnet.BooleanHolder;
import com.hs.frmwk.util.PropUtils;
import com.hs.gw.cabinet.fldr.info.ApprFldrInfo;
import com.hs.gw.cabinet.fldr.info.ApprFldrInfo2;
import com.hs.gw.cabinet.fldr.info.ApprFldrTransInfo;
import com.hs.gw.common.HDDate;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.TableAttr;
import com.hs.gw.common.dao.util.DAOUtil;
import com.hs.gw.common.log.EL;
import com.hs.gw.service.fldr.bizproc.FldrMngUtil;
import com.hs.gw.service.tmanager.TManagerIF;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * 일반적으로 사용되는 ANSI SQL을 이용하는 결재캐비닛의 메시지 처리 DAO
 */
public class AnsiApprFldrDAO implements ApprFldrDAOIF {
	/**
	 * Shared by all instances; every message carries the method name in brackets so the log shows
	 * which call failed.
	 */
	static Logger logger = Logger.getLogger(com.hs.gw.cabinet.fldr.dao.AnsiApprFldrDAO.class);

	public static final String	sqlDeleteApprFldr	=
			"delete from APPRFOLDER where FLDRID = ?";

	public static final String	sqlDeleteApprFldrList	=
		" delete from APPRFOLDER" +
		" where FLDRID in ({0}) ";

	/**
	 * Matches FLDRID through FLDROFFSPRS, so the rows deleted are those listed under the given
	 * parent for the given USERID, not the parent row alone.
	 */
	public static final String	sqlDeleteApprFldrTree =
		" delete from APPRFOLDER" +
		" where FLDRID in (" +
		"  \tselect FLDRID from FLDROFFSPRS" +
		" \t\t\twhere PARFLDRID = ? and USERID = ?) ";

	public static final String	sqlUpdateBizTransTypeOfSubTree =
		" update APPRFOLDER set BIZTRANSTYPE = ?" +
		" \t\twhere FLDRID in (" +
		" \t\t\tselect fo.FLDRID from FLDROFFSPRS fo, FOLDER folder" +
		" \t\t\t\twhere fo.FLDRID = folder.FLDRID and fo.PARFLDRID = ? and fo.USERID = ? and (folder.YEAR = ? or folder.YEAR = ?) and folder.APPLID = 7010) ";

	/**
	 * Same update as the two-year form but with three YEAR placeholders; callers bind the working
	 * year plus the two special years "0000" and "9999".
	 */
	public static final String	sqlUpdateBizTransTypeOfSubTree2 =
		" update APPRFOLDER set BIZTRANSTYPE = ?" +
		" \t\twhere FLDRID in (" +
		" \t\t\tselect fo.FLDRID from FLDROFFSPRS fo, FOLDER folder" +
		" \t\t\t\twhere fo.FLDRID = folder.FLDRID and fo.PARFLDRID = ? and fo.USERID = ? and folder.YEAR in ( ? , ? , ? ) and folder.APPLID = 7010) ";


	public static final String	sqlUpdateToDeptIDFromDeptIDOfSubTree =
		" update APPRFOLDER set FROMDEPTID = ? , TODEPTID = ?" +
		" \t\twhere FLDRID in (" +
		" \t\t\tselect fo.FLDRID from FLDROFFSPRS fo, FOLDER folder" +
		" \t\t\t\twhere fo.FLDRID = folder.FLDRID and fo.PARFLDRID = ? and fo.USERID = ? and (folder.YEAR = ? or folder.YEAR = ?) and folder.APPLID = 7010) ";

	public static final String	sqlUpdateToDeptIDFromDeptIDOfSubTree2 =
		" update APPRFOLDER set FROMDEPTID = ? , TODEPTID = ?" +
		" \t\twhere FLDRID in (" +
		" \t\t\tselect fo.FLDRID from FLDROFFSPRS fo, FOLDER folder" +
		" \t\t\t\twhere fo.FLDRID = folder.FLDRID and fo.PARFLDRID = ? and fo.USERID = ? and folder.YEAR in ( ? , ? , ? ) and folder.APPLID = 7010) ";


	/**
	 * The trailing APPLID condition makes this move only folders still on the old application ID;
	 * folders under another ID are left alone.
	 */
	public static final String	SQL_UPDATE_APPLID_WHEN_ASSIGN_BIZUNIT =
		" update FOLDER set APPLID = ?" +
		" \t\twhere FLDRID in (" +
		"\t\t\t  select FLDRID from FLDROFFSPRS " +
		"\t\t\t\twhere PARFLDRID = ? and USERID = ?)" +
		" \t\t\t  and APPLID = ?";

	public static final String	SQL_UPDATE_PROCDEPTID_WHEN_ASSIGN_BIZUNIT =
		" update APPRFOLDER set PROCDEPTID = ? , PROCDEPTNAME = ?" +
		"\t\twhere FLDRID in (" +
		"\t\t\t  select FLDRID from FLDROFFSPRS " +
		"\t\t\t\twhere PARFLDRID = ? and USERID = ?) ";

	/**
	 * Bound in order: flag, APPLID, PROCDEPTID, BIZUNITCD, PRODYEAR, BIZUNITYEARSEQ. Every folder
	 * of the same business unit, year and sequence is flagged, not just one.
	 */
	public static final String	SQL_MAKE_NOT_FILABLE_WHEN_ADDVOL =
		" update APPRFOLDER set FILINGFLAG = ? " +
		" \twhere FLDRID in ( " +
		" \t\tselect  f.FLDRID " +
		" \t\t\tfrom \tFOLDER\tf,\tAPPRFOLDER ap " +
		" \t\t\twhere \tf.FLDRID = ap.FLDRID \t " +
		" \t\t\t  and   f.APPLID \t\t\t= ? \t " +
		" \t\t\t  and\tap.PROCDEPTID\t\t= ? \t " +
		" \t\t\t  and \tap.BIZUNITCD\t\t= ? \t " +
		" \t\t\t  and \tap.PRODYEAR\t\t\t= ? \t " +
		" \t\t\t  and \tap.BIZUNITYEARSEQ\t= ? )";

	/**
	 * The member table name is resolved once, when the class is loaded, by FldrMngUtil for type 3
	 * and application 7010.
	 */
	public static final String	SQL_UPDATE_APPROVAL_BIZUNITINFO_OF_FLDRMBR =
		" update APPROVAL set CLASSIFICATIONNO = ? , BIZUNITCD = ?" +
		"\t\t\twhere APPRID in ( " +
		"\t\t\tselect FLDRMBRID from " + FldrMngUtil.getFldrmbrTableName(3, 7010) +
		"\t\t\t\t\twhere FLDRID = ? )\t";

	//	---------------------------------------------------------------------------------------------------- [아카이버]
	public String SQL_UPDATE_PROC_STATUS =
		" update APPRFOLDER fd set fd.PROCSTATUS = ?, fd.DOCPROCDATE = ? " +
		"  where fd.FLDRID  in (select FLDRID from FLDROFFSPRS fo " +
		"                        where fo.FLDRID = fd.FLDRID " +
		"                          and fo.PARFLDRID = ? )";


	static String SQL_UPDATE_FILING_FLAG =
		"update APPRFOLDER set FILINGFLAG = ? where FLDRID = ? ";

	/**
	 * Counts the rows that share the given folder's parent, leaving out rows at FLDRDEPTH 4.
	 */
	static String SQL_SIB_VOLUMN_COUNT =
		"select count(*) from FOLDER where parfldrid = (select parfldrid from folder where fldrid = ?) and FLDRDEPTH <> 4";

	/**
	 * Only FLDRID and AUTHPERSON are bound; the unit, APPLID 7020 and every permission column are
	 * fixed literals.
	 */
	public static final String SQL_INSERT_APPLFLDRAUTH =
		 " INSERT INTO APPLFLDRAUTH" +
		 "\t\t\t(FLDRID,AUTHPERSON,AUTHUNIT,APPLID,INHERITANCE,AUTHMNG,FLDRVIEW,FLDRCREATE,FLDRMODIFY,FLDRDELETE,MBRLISTVIEW,MBRVIEW,MBRCREATE,MBRMODIFY,MBRDELETE,DOCVIEW,DOCCREATE,DOCMODIFY,DOCDELETE) " +
		 "\t\t VALUES " +
		 "\t\t(?,?,'3',7020,'1','0','1','0','0','0','0','0','0','0','0','0','0','0','0')\t";

	public final static String SQL_DELETE_APPLFLDRAUTH =
		 " DELETE from APPLFLDRAUTH  " +
		 " \t\t\twhere FLDRID = ? and AUTHPERSON = ? ";

	public final static String SQL_DELETE_USER_APPLFLDRAUTH =
		 " DELETE from APPLFLDRAUTH  " +
		 " where AUTHPERSON = ? ";

	public final static String SQL_UPDATE_DOCREGSTATUS_APPROVAL =
		"update approval set DocRegStatus = ? " +
		"where apprid in (select fldrmbrid from fldrmbr2 fm2, fldroffsprs fo " +
		"where fm2.fldrid = fo.fldrid and fo.parfldrid = ?)";

	public final static String SQL_UPDATE_PROCSTATUS_APPRFOLDER =
		"update apprfolder set procstatus = ? " +
		"where fldrid in (select fldrid from fldroffsprs where parfldrid = ?)";

	public final static String SQL_UPDATE_YEAR_FOLDER =
		"update folder set year = ? " +
		"where fldrid in (select fldrid from fldroffsprs where parfldrid = ?)";

	/**
	 * Ordered by VOLUMESEQ descending, so the first row is the child with the highest volume
	 * sequence.
	 */
	public final static String SQL_GET_FLDRID_APPRFOLDER =
		"select fo.fldrid from FLDROFFSPRS fo, APPRFOLDER afd " +
		"where fo.fldrid = afd.fldrid and fo.parfldrid = ? " +
		"order by afd.volumeseq desc";


	//	---------------------------------------------------------------------------------------------------- [아카이버]




	/**
	 * 사용자에게 업무단위 Folder 들에 대한 권한을 생성한다.
	 *
	 * @param hsUserID 업무단위 사용자 ID
	 * @param lstFldrIDInfo 업무단위 Folder ID 리스트
	 * @return 정상인 경우 0 그렇지 않은 경우 에러 코드
	 */
	public int createBizUnitFolders(TManagerIF tm, HS_ID hsUserID, List lstFldrIDInfo) {
		logger.debug("[AnsiApprFldrDAO.createBizUnitFolders()] START");

		int rc=0;

		int	nInfoCnt 	= lstFldrIDInfo.size();
		// One HS_ID is reused for every entry. Its string is copied into the parameter list before
		// the next set() replaces it.
		HS_ID hsFldrID = new HS_ID();

		for(int i=0 ; i < nInfoCnt ; i++){
			ArrayList	param	=	new ArrayList(2);

			hsFldrID.set((String)lstFldrIDInfo.get(i));

			param.add(hsFldrID.toString());
			param.add(hsUserID.toString());

			// Parameter order must match the two placeholders: folder ID first, then user ID.
			rc	=	tm.addTransaction(SQL_INSERT_APPLFLDRAUTH,param);

			logger.debug("SQL="+SQL_INSERT_APPLFLDRAUTH);
			logger.debug("PARM(1)="+hsFldrID.toString());
			logger.debug("PARM(2)="+hsUserID.toString());

			if(rc != 0){
				logger.error("\n[AnsiApprFldrDAO.createBizUnitFolders()] Fail to Insert User Bizunit Folder-----------"
						+ "\n\t- BizUnitFLDRID\t[" + hsFldrID.toString() + "]"
						+ "\n\t- BizUnitUserID\t[" + hsUserID.toString() + "]"
						+ "\n-----------------------------------------------------------------------------");

			}
		}
		logger.debug("[AnsiApprFldrDAO.createBizUnitFolders()] END");
		return rc;
	}

	/**
	 * 사용자의 업무단위 Folder 들에 대한 권한을 삭제한다.
	 *
	 * @param hsUserID 업무단위 사용자 ID
	 * @param lstFldrIDInfo 업무단위 Folder ID 리스트
	 * @return 정상인 경우 0 그렇지 않은 경우 에러 코드
	 */
	public int deleteBizUnitFolders(TManagerIF tm, HS_ID hsUserID, List lstFldrIDInfo) {
		logger.debug("[AnsiApprFldrDAO.deleteBizUnitFolders()] START");

		int rc=0;

		int	nInfoCnt 	= lstFldrIDInfo.size();
		HS_ID hsFldrID = new HS_ID();

		for(int i=0 ; i < nInfoCnt ; i++){
			ArrayList	param	=	new ArrayList(2);

			hsFldrID.set((String)lstFldrIDInfo.get(i));

			param.add(hsFldrID.toString());
			param.add(hsUserID.toString());

			rc	=	tm.addTransaction(SQL_DELETE_APPLFLDRAUTH,param);

			if(rc != 0){
				logger.error("\n[AnsiApprFldrDAO.createBizUnitFolders()] Fail to Delete User Bizunit Folder-----------"
						+ "\n\t- BizUnitFLDRID\t[" + hsFldrID.toString() + "]"
						+ "\n\t- BizUnitUserID\t[" + hsUserID.toString() + "]"
						+ "\n-----------------------------------------------------------------------------");
			}
		}
		logger.debug("[AnsiApprFldrDAO.deleteBizUnitFolders()] END");

		return rc;
	}

	/**
	 * 해당 유저와 연관되어 있는 모든 Folder의 권한을 삭제한 후 주어진 Folder 들의 권한을 다시 생성한다.
	 * @param hsUserID 업무단위 사용자 ID
	 * @param lstFldrIDInfo 업무단위 Folder ID 리스트
	 * @return 정상인 경우 0 그렇지 않은 경우 에러 코드
	 */
	public int deleteAllFolders(TManagerIF tm, HS_ID hsUserID, List lstFldrIDInfo) {
		logger.debug("[AnsiApprFldrDAO.deleteAllFolders()] START");

		int rc=0;

		ArrayList	Deleteparam	=	new ArrayList();

		Deleteparam.add(hsUserID.toString());

		rc	=	tm.addTransaction(SQL_DELETE_USER_APPLFLDRAUTH,Deleteparam);

		logger.debug("SQL="+SQL_DELETE_USER_APPLFLDRAUTH);
		logger.debug("PARM(1)="+hsUserID.toString());

		if(rc == 0){
			HS_ID hsFldrID	= new HS_ID();
			int	nInfoCnt 	= lstFldrIDInfo.size();

			for(int i=0 ; i < nInfoCnt ; i++){
				ArrayList param = new ArrayList(2);

				hsFldrID.set((String)lstFldrIDInfo.get(i));

				param.add(hsFldrID.toString());
				param.add(hsUserID.toString());

				rc = tm.addTransaction(SQL_INSERT_APPLFLDRAUTH, param);

				logger.debug("SQL="+SQL_INSERT_APPLFLDRAUTH);
				logger.debug("PARM(1)="+hsFldrID.toString());
				logger.debug("PARM(2)="+hsUserID.toString());

				if(rc != 0){
					logger.error("\n[AnsiApprFldrDAO.createBizUnitFolders()] Fail to Insert User Bizunit Folder-----------"
							+	"\n\t- BizUnitFLDRID\t[" + hsFldrID.toString() + "]"
							+	"\n\t- BizUnitUserID\t[" + hsUserID.toString() + "]"
							+	"\n-----------------------------------------------------------------------------");

				}
			}
		}

		logger.debug("[AnsiApprFldrDAO.deleteAllFolders()] END");
		return rc;
	}

	/**
	 * hsFldrID 이름의 Folder를 삭제한다.
	 *
	 * @param hsFldrID	삭제할 Folder ID
	 */
	public void deleteApprFldr(HS_ID hsFldrID, TManagerIF tm) {
        ArrayList		param		= new ArrayList();

        param.add(hsFldrID.toString());

		tm.addTransaction(sqlDeleteApprFldr, param);
	}

	/**
	 * 수신된 Folder ID List에 대하여 ApprFolder 테이블에서 삭제한다.
	 *
	 * @param lstFldrID	삭제하고자하는 Recieve Folder ID List
	 */
	public void forceRemoveApprFldrList(TManagerIF tm, List lstFldrID)
	{
        int						nCntID		= lstFldrID.size();
        ArrayList				param		= new ArrayList(nCntID);

        for(int i=0 ; i < nCntID ; i++) {
	        param.add(lstFldrID.get(i).toString());
        }

        // MessageFormat puts the placeholder string from DAOUtil in place of {0}. The IDs
        // themselves are bound as parameters, never concatenated into the SQL.
        tm.addTransaction(MessageFormat.format(sqlDeleteApprFldrList, DAOUtil.getInParamSQLString(nCntID)), param);
	}

	/**
	 * Folder ID에 해당하는 Folder 와 그 아래의 모든 Sub Folder 들에 대하여 ApprFolder 테이블에서 삭제한다.
	 *
	 * @param hsSubRootFldrID 해당 트리의 Root Folder ID
	 */
	public void forceRemoveApprFldrTree(TManagerIF tm, HS_ID hsSubRootFldrID)
	{
        ArrayList				param		= new ArrayList(2);

		param.add(hsSubRootFldrID.toString());
		param.add("00000000000000000000");

		tm.addTransaction(sqlDeleteApprFldrTree, param);
	}

	/**
	 * Folder ID 에 해당하는 Folder 와 그 아래 모든 Sub Folder의 BizTranstype을 변경한다.
	 *
	 * @param hsSubRootFldrID 해당 트리의 Root Folder ID
	 * @return 정상처리의 경우 0 그외의 값인 경우 에러코드
	 */
	public int updateBizTransType(TManagerIF tm, HS_ID hsSubRootFldrID, byte cBizTransType, String szYear)
	{
		int rc=0;

		if((null == tm) || (null == hsSubRootFldrID)) {
			logger.debug("[AnsiApprFldrDAO.updateBizTransType()] NULL Arguments");
			return 3000;
		}

        ArrayList				param		= new ArrayList(3);

		// The byte is cast to a char and sent as a one-character string; for example, byte 49
		// becomes "1".
		param.add(new Character((char)cBizTransType).toString());
		param.add(hsSubRootFldrID.toString());
		param.add("00000000000000000000");
		param.add(szYear);
		// Binding "0000" and "9999" together with szYear makes folders in those special years
		// match as well as those in the working year.
		param.add("0000");	// SpecialYear for removed objects
		param.add("9999");

		tm.addTransaction(sqlUpdateBizTransTypeOfSubTree2, param);

		return rc;
	}

	/**
	 * Folder ID 에 해당하는 Folder 와 그 아래 모든 Sub Folder의 FromDept를 SrcDept로, ToDept를 TargetDept로 지정한다.
	 *
	 * @param hsSubRootFldrID 해당 트리의 Root Folder ID
	 * @return 정상처리의 경우 0 그외의 값인 경우 에러코드
	 */
	public int updateToDeptIDFromDeptID(TManagerIF tm, HS_ID hsSubRootFldrID, HS_ID hsSrcDeptID, HS_ID hsTargetDeptID, String szYear)
	{
		int rc=0;

		if((null == tm) || (null == hsSubRootFldrID)) {
			logger.debug("[AnsiApprFldrDAO.updateToDeptIDFromDeptID()] NULL Arguments");
			return 3000;
		}

        ArrayList				param		= new ArrayList(3);

		param.add(hsSrcDeptID.toString());
		param.add(hsTargetDeptID.toString());

		param.add(hsSubRootFldrID.toString());
		param.add("00000000000000000000");
		param.add(szYear);
		param.add("0000");	// SpecialYear for removed objects
		param.add("9999");

		tm.addTransaction(sqlUpdateToDeptIDFromDeptIDOfSubTree2, param);

		return rc;
	}

	/**
	 * 수신된 Folder ID 리스트의 PROGRESSFLAG를 수신된 값으로 업데이트 한다.
	 *
	 * @param lstFldrID Folder ID 리스트
	 * @return 정상처리의 경우 0 그외의 값인 경우 에러코드
	 */
	public int updateReportFlag(TManagerIF tm, List lstFldrID, String szProgressFlag)
	{
		int rc=0;

		if((null == tm) || (null == lstFldrID)) {
			logger.debug("[AnsiApprFldrDAO.updateReportFlag()] NULL Arguments");
			return 3000;
		}

		// The progress flag is bound first because its placeholder comes before the IN list; the
		// IDs follow. With three IDs the list holds four values.
		final	String sqlUpdateReportFlag =
		"update APPRFOLDER set PROGRESSFLAG = ?" +
		" where FLDRID in ({0}) ";

		int		lstFldrIDSize = lstFldrID.size();

        ArrayList				param		= new ArrayList(1 + lstFldrIDSize);

		param.add(szProgressFlag);

		for(int i=0 ; i < lstFldrIDSize ; i++)
		{
			param.add(lstFldrID.get(i).toString());
		}

		tm.addTransaction(MessageFormat.format(sqlUpdateReportFlag, DAOUtil.getInParamSQLString(lstFldrIDSize)), param);

		return rc;
	}

	/**
	 * Folder ID에 해당하는 Folder 와 그 아래의 모든 Sub Folder 들을 다른 Application ID 로 옮긴다.
	 *
	 * @param hsSubRootFldrID	해당 트리의 Root Folder ID
	 * @param ulToApplID		애플리케이션 ID
	 * @param ulFromApplID		이전 애플리케이션 ID
	 * @return 정상처리의 경우 0 그외의 값인 경우 에러코드
	 */
	public int updateApplIDOfSubTree(TManagerIF tm, HS_ID hsSubRootFldrID, int ulToApplID, int ulFromApplID)
	{
		int rc=0;

		if((null == tm) || (null == hsSubRootFldrID)) {
			logger.debug("[AnsiApprFldrDAO.updateBizTransType()] NULL Arguments");
			return 3000;
		}

        ArrayList				param		= new ArrayList(4);

        // Order matters: the new APPLID goes first (SET), and the old APPLID goes last (the
        // trailing WHERE condition).
        param.add(new Integer(ulToApplID));
        param.add(hsSubRootFldrID.toString());
		param.add("00000000000000000000");
        param.add(new Integer(ulFromApplID));

        tm.addTransaction(SQL_UPDATE_APPLID_WHEN_ASSIGN_BIZUNIT, param);

		return rc;
	}

	/**
	 * Folder ID에 해당하는 Folder 와 그 아래의 모든 Sub Folder 들에 대하여 ProecDeptID 를 새로운 부서ID로 바꾼다.
	 *
	 * @param hsSubRootFldrID	해당 트리의 Root Folder ID
	 * @param hsProcDeptID		부서 ID
	 * @param procDeptName		부서이름
	 * @return 정상처리의 경우 0 그외의 값인 경우 에러코드
	 */
	public int updateProcDeptIDOfSubTree(TManagerIF tm, HS_ID hsSubRootFldrID, HS_ID hsProcDeptID, String procDeptName)
	{
		int rc=0;

		if((null == tm) || (null == hsSubRootFldrID)) {
			logger.debug("[AnsiApprFldrDAO.updateBizTransType()] NULL Arguments");
			return 3000;
		}

        ArrayList				param		= new ArrayList(4);

        param.add(hsProcDeptID.toString());
        param.add(procDeptName);
        param.add(hsSubRootFldrID.toString());
		param.add("00000000000000000000");

        tm.addTransaction(SQL_UPDATE_PROCDEPTID_WHEN_ASSIGN_BIZUNIT, param);

		return rc;
	}


	/**
	 * 결재 캐비닛 Folder 를 분류번호가 부여가 불가능한 상태로 설정한다.
	 *
	 * @param apfldrinfo	결재 Folder Info
	 * @return 정상처리의 경우 0 그외의 값은 Error Code
	 */
	public int setApprFldrToNotAllowFiling(TManagerIF tm, ApprFldrInfo apfldrinfo)
	{
		int rc=0;

		if((null == tm) || (null == apfldrinfo)) {
			logger.debug("[AnsiApprFldrDAO.setApprFldrToNotAllowFiling()] NULL Arguments");
			return 3000;
		}

        ArrayList				param		= new ArrayList(6);

        param.add(new Character('1').toString());
        param.add(new Integer(7010));
        param.add(apfldrinfo.hsProcDeptID.toString());
        param.add(apfldrinfo.szBizUnitCD);
        param.add(apfldrinfo.szProdYear);
        param.add(apfldrinfo.szBizUnitYearSeq);

		tm.addTransaction(SQL_MAKE_NOT_FILABLE_WHEN_ADDVOL, param);

		return rc;
	}

	/**
	 * 결재 캐비닛 Folder 를 분류번호가 부여가 불가능한 상태로 설정한다.
	 *
	 * @param apfldrinfo	결재 Folder Info
	 * @return 정상처리의 경우 0 그외의 값은 Error Code
	 */
	public int setApprFldrToNotAllowFiling(TManagerIF tm, ApprFldrInfo2 apfldrinfo)
	{
		int rc=0;

		if((null == tm) || (null == apfldrinfo)) {
			logger.debug("[AnsiApprFldrDAO.setApprFldrToNotAllowFiling()] NULL Arguments");
			return 3000;
		}

        ArrayList				param		= new ArrayList(6);

        param.add(new Character('1').toString());
        param.add(new Integer(7010));
        param.add(apfldrinfo.hsProcDeptID.toString());
        param.add(apfldrinfo.szBizUnitCD);
        param.add(apfldrinfo.szProdYear);
        param.add(apfldrinfo.szBizUnitYearSeq);

		tm.addTransaction(SQL_MAKE_NOT_FILABLE_WHEN_ADDVOL, param);

		return rc;
	}

	/**
	 * 부여된 분류번호를 해당 Folder가 포함된 Approval 레코드들에 대하여 BizUnit 정보를 기록한다.
	 *
	 * @param fldrInfo	결재 Folder Info
	 * @param szClassificationNo 분류번호
	 * @return 정상처리의 경우 0 그외의 값은 Error Code
	 */
	public int updateClassificationNo(TManagerIF tm, ApprFldrInfo fldrInfo, String szClassificationNo)
	{
		int rc=0;

		ArrayList			param		= new ArrayList(3);

        param.add(szClassificationNo);
        param.add(fldrInfo.szBizUnitCD);
        param.add(fldrInfo.hsFldrID.toString());

		tm.addTransaction(SQL_UPDATE_APPROVAL_BIZUNITINFO_OF_FLDRMBR, param);

		return rc;
	}

	/**
	 * 부여된 분류번호를 해당 Folder가 포함된 Approval 레코드들에 대하여 BizUnit 정보를 기록한다.
	 *
	 * @param fldrInfo	결재 Folder Info
	 * @param szClassificationNo 분류번호
	 * @return 정상처리의 경우 0 그외의 값은 Error Code
	 */
	public int updateClassificationNo(TManagerIF tm, ApprFldrInfo2 fldrInfo, String szClassificationNo)
	{
		int rc=0;

		ArrayList			param		= new ArrayList(3);

        param.add(szClassificationNo);
        param.add(fldrInfo.szBizUnitCD);
        param.add(fldrInfo.hsFldrID.toString());

		tm.addTransaction(SQL_UPDATE_APPROVAL_BIZUNITINFO_OF_FLDRMBR, param);

		return rc;
	}


	/**
	 * 해당 부서가 담당하는 결재Folder들에 대하여 년을 마감 처리한다.
	 *
	 * @param tm				DB 연결 Manager
	 * @param hsDeptID			부서ID
	 * @param szYear			마감된 년도
	 * @return 정상처리의 경우 0
	 */
	public int setCloseYearOfFldr(TManagerIF tm, HS_ID hsDeptID, String szYear)
	{
		int rc=0;

		ArrayList	parm = new ArrayList();

		String	szSql =
				" update FOLDER set YEAR = ? " +
				"  where FLDRID in " +
				" (select af.FLDRID " +
				"   from FOLDER f, APPRFOLDER af " +
				"   where f.FLDRID = af.FLDRID " +
				"         and f.OWNERID = ? " +
				"         and af.PROCSTATUS = '1') ";

		parm.add(szYear);
		parm.add(hsDeptID.toString());

		tm.addTransaction(szSql, parm);

		return rc;
	}

	/**
	 * 해당 부서가 담당하는 결재Folder 트리들에 대하여 프로세스 상태를 INDEXED 상태로 바꾼다.
	 *
	 * @param tm				DB 연결 Manager
	 * @param hsDeptID			부서ID
	 * @param szYear			마감된 년도
	 * @return 정상처리의 경우 0 그외의 값는 에러 코드
	 */
	public int closeDeptApprFldrs(TManagerIF tm, HS_ID hsDeptID, String szYear)
	{
		// The year update must be queued before the status change. Both select PROCSTATUS '1', and
		// once the status becomes '2' the year update would match nothing.
		int rc=0;

		rc = setCloseYearOfFldr(tm, hsDeptID, szYear);

        if (rc != 0) {
        	logger.error("[AFLDR] (closeDeptApprFldrs) setCloseYearOfFldr Fail ");
            return rc;
        }

		ArrayList	parm = new ArrayList();

		String	szSql =
				" update APPRFOLDER set PROCSTATUS = '2' " +
				"  where FLDRID in " +
				" (select af.FLDRID " +
				"   from FOLDER f, APPRFOLDER af " +
				"   where f.FLDRID = af.FLDRID " +
				"         and f.OWNERID = ? " +
				"         and af.PROCSTATUS = '1') ";

		parm.add(hsDeptID.toString());

		tm.addTransaction(szSql, parm);

		return rc;
	}

    /**
     * 결재 Folder에 대한 문서처리 상태를 변경한다.
     *
     * @param	tm				트렌젝션 관리자
     * @param	hsFldrID		결재 Folder ID
     * @param	cProcStatus		Folder의 프로세스상태
     * @param	tProcDate		문서처리 날짜
     * @return	0=정상처리, 그밖의값=에러코드
     */
    public int updateProcStatus(TManagerIF tm, HS_ID hsFldrID, byte cProcStatus, HDDate tProcDate) {
        int rc = 0;

		// Any exception, including a null tProcDate or hsFldrID, is turned into 3000.
		try {
			ArrayList parm = new ArrayList();
			parm.add(new Character((char)cProcStatus).toString());
			parm.add(tProcDate.toSqlDate());
			parm.add(hsFldrID.toString());

	        tm.addTransaction(SQL_UPDATE_PROC_STATUS, parm);
	    }
	    catch(Exception e) {
	        rc= 3000;
	    }

        return rc;
    }



	/**
	 * 결재 Folder의 문서를 타부서로 이관 할때, 이관 이후에도 기록물관리대장 관리를 위한 테이블을 조정한다.
	 *
	 * @param	tm				트렌젝션 관리자
	 * @param	hsSrcFldrID		타부서로 이관대상 결재 Folder ID
	 * @param	afti			이관 정보 (원본결재캐비닛 부서ID, 대상결재캐비닛 부서ID)
	 */
	public int insertToLedgerEnrollWhenTransfer(TManagerIF tm, HS_ID hsSrcFldrID, ApprFldrTransInfo afti) {
	    int rc = 0;

		if (logger.isDebugEnabled()) {
			logger.debug("[AnsiApprFldrDAO.insertToLedgerEnrollWhenTransfer()] SrcFldr="+hsSrcFldrID + " TgtDept="+afti.hsTargetDeptID);
		}

	    // The table names come from FldrMngUtil, so the SQL is built per call rather than held as
	    // a constant.
	    int ledgerenrollType = 8010;
	    String szLedgerEnrollTablename = FldrMngUtil.getFldrmbrTableName(3,ledgerenrollType);
	    String szCabinetTablename = FldrMngUtil.getFldrmbrTableName(3,7010);

		String  szInsertQuery
				=	" INSERT INTO " + szLedgerEnrollTablename + " (FLDRID,FLDRMBRID,INDEXDATE) "
				+	" (select /*+ rule */ f.FLDRID, fm2.fldrmbrid, fm2.INDEXDATE "
				+	"    from " + szCabinetTablename + " fm, " + szLedgerEnrollTablename + " fm2, folder f2,  folder f "
				+	"   where fm.fldrid = ? "
				+	"     and fm.fldrmbrid = fm2.fldrmbrid "
				+	"     and f2.fldrid = fm2.fldrid "
				+	"     and f2.ownerid = ? "
				+	"     and f2.applid = ? "
				+	"     and f.year = f2.year "
				+	"     and f.ownerid = ? "
				+	"     and f.applid = ? )";

		String  szDeleteQuery
				=	" DELETE /*+ rule */ FROM " + szLedgerEnrollTablename
				+	" where (FLDRID, FLDRMBRID) in "
 				+	" (select f.FLDRID, fm2.fldrmbrid "
				+	"    from " + szCabinetTablename + " fm, " + szLedgerEnrollTablename + " fm2, folder f2,  folder f "
				+	"   where fm.fldrid = ? "
				+	"     and fm.fldrmbrid = fm2.fldrmbrid "
				+	"     and f2.fldrid = fm2.fldrid "
				+	"     and f2.ownerid = ? "
				+	"     and f2.applid = ? "
				+	"     and f.year = f2.year "
				+	"     and f.ownerid = ? "
				+	"     and f.applid = ? )";

		// The same five values feed both queries, in this order: source folder, source dept,
		// APPLID for f2, target dept, APPLID for f.
		ArrayList parm8010 = new ArrayList();
		parm8010.add(hsSrcFldrID.toString());
		parm8010.add(afti.hsSrcDeptID.toString());
		parm8010.add(new Integer(8010));
		parm8010.add(afti.hsTargetDeptID.toString());
		parm8010.add(new Integer(8010));

		// 1. delete
		tm.addTransaction(szDeleteQuery, parm8010);
		// 2. insert
		tm.addTransaction(szInsertQuery, parm8010);

		PropUtils putils = new PropUtils();
		// The ledger rows for 8510, 8520, 8540 and 8550 are rewritten only when this property is
		// true; otherwise only the 8010 rows are queued.
		boolean use51box = putils.getBooleanProperty("jhoms.approval.use51box", false);

		if (use51box) {
			ArrayList parm8510 = new ArrayList();
			parm8510.add(hsSrcFldrID.toString());
			parm8510.add(afti.hsSrcDeptID.toString());
			parm8510.add(new Integer(8510));
			parm8510.add(afti.hsTargetDeptID.toString());
			parm8510.add(new Integer(8510));

			// 1. delete
			tm.addTransaction(szDeleteQuery, parm8510);
			// 2. insert
			tm.addTransaction(szInsertQuery, parm8510);

			ArrayList parm8520 = new ArrayList();
			parm8520.add(hsSrcFldrID.toString());
			parm8520.add(afti.hsSrcDeptID.toString());
			parm8520.add(new Integer(8520));
			parm8520.add(afti.hsTargetDeptID.toString());
			parm8520.add(new Integer(8520));

			// 1. delete
			tm.addTransaction(szDeleteQuery, parm8520);
			// 2. insert
			tm.addTransaction(szInsertQuery, parm8520);

			ArrayList parm8540 = new ArrayList();
			parm8540.add(hsSrcFldrID.toString());
			parm8540.add(afti.hsSrcDeptID.toString());
			parm8540.add(new Integer(8540));
			parm8540.add(afti.hsTargetDeptID.toString());
			parm8540.add(new Integer(8540));

			// 1. delete
			tm.addTransaction(szDeleteQuery, parm8540);
			// 2. insert
			tm.addTransaction(szInsertQuery, parm8540);

			ArrayList parm8550 = new ArrayList();
			parm8550.add(hsSrcFldrID.toString());
			parm8550.add(afti.hsSrcDeptID.toString());
			parm8550.add(new Integer(8550));
			parm8550.add(afti.hsTargetDeptID.toString());
			parm8550.add(new Integer(8550));

			// 1. delete
			tm.addTransaction(szDeleteQuery, parm8550);
			// 2. insert
			tm.addTransaction(szInsertQuery, parm8550);
		}
		return rc;
	}


    /**
     * 결재Folder Tree 대하여 해당 필드값을 변경한다.
     *
     * @param	afi				결재 Folder Info
     * @param	bizunitcd		분류번호 담당부서 코드
     * @param	procdeptid		분류번호 담당부서 ID
     * @return	정상처리의 경우 0 그외의 값인 경우 에러코드
     */
    public int updateAfldrTree(TManagerIF tm, ApprFldrInfo afi, String bizunitcd, HS_ID procdeptid) {
        int     rc          = 0;

        StringBuffer	sbSql 			= new StringBuffer();
        ArrayList      	aParam 			= new ArrayList();

        sbSql.append(" update APPRFOLDER afd set ");

		// The SET values go into aParam first; bizunitcd and procdeptid are appended after,
		// matching the order of the placeholders in the SQL.
		makeUpdateAttrSql(afi, sbSql, aParam);

        // The target is the children of the single folder with APPLID 7020 and the given business
        // unit code and department.
        sbSql.append(" where afd.fldrid in ( ")
        .append("\tselect fo.fldrid from fldroffsprs fo ")
        .append("   where fo.parfldrid = ( ")
        .append("  \tselect af0.fldrid from folder f0, apprfolder af0 ")
        .append(" \t\t where f0.fldrid = af0.fldrid ")
        .append(" \t\t   and f0.applid = ").append(7020)
        .append("\t\t   and af0.bizunitcd = ? ")
        .append(" \t \t   and af0.procdeptid = ?)) ");

        aParam.add(bizunitcd);
        aParam.add(procdeptid.toString());

        tm.addTransaction(sbSql.toString(), aParam);

        return rc;
    }

    //-----------------------------------------------------------------------------------------------<아카이버>


	/**
     * 결재 Folder에 대한 filingflag 를 변경한다.
     *
     * @param	tm				트렌젝션 관리자
     * @param	szFlag			변경하고자 하는 filingflag값
     * @param	fldrID			결재 Folder ID
     * @return	정상처리의 경우 0 그외의 값인 경우 에러코드
     */
	public int updateFilingFlag(TManagerIF tm, String szFlag, HS_ID fldrID){

		int rc = 0;

		StringBuffer Sql = new StringBuffer();

		StringBuffer sbUpdateApprFolderAdjustVolumeStatusQuery = new StringBuffer();

		ResultSet result=null;
    	PreparedStatement pstmt	= null;

		int   tmpParFldrCount = 0;

        ArrayList				aParam		= new ArrayList(2);

        aParam.add(szFlag);
        aParam.add(fldrID.toString());

        // The filing flag update is queued before the count query runs, and its rc is kept unless
        // the volume reset below replaces it.
        rc = tm.addTransaction(SQL_UPDATE_FILING_FLAG, aParam);

    	if((pstmt=tm.getPreparedStatement(SQL_SIB_VOLUMN_COUNT)) == null)
    	{
			logger.error("[AnsiApprFldrDAO]  updateFilingFlag() - volume flag adjust query Fail ");
    		return 3000;
    	}

    	try
    	{
    		DAOUtil.set(pstmt, 1, fldrID);

    		result= pstmt.executeQuery();

    		if (result.next())
    		{
    			tmpParFldrCount = result.getInt(1);
    		}
    		else
    		{
    			return 3000;
    		}
    	}
    	catch(SQLException e)
    	{
    		logger.error("[AnsiApprFldrDAO] (volumeflag_adjust_query) SQLException(" + e.getErrorCode() + "," + e.getMessage() + ")");
    		// A driver error code is offset by 20000 to form the result; for example, code 942 is
    		// returned as 20942.
    		return (20000 + e.getErrorCode());
    	}
    	finally
    	{
    		tm.closeConnection(result,pstmt);
    	}

		// A count of 0 means no row under the same parent has a depth other than 4. In that case
		// the folder is reset to volume 001 with VOLUMEFLAG '0'.
		if (tmpParFldrCount == 0) {

			//같은 부모 아래 다른 권이 없으면 VOLUMESEQ는 001, VOLUMEFLAG는 0 으로 설정한다.
			ArrayList		aParam2		= new ArrayList();
	        aParam2.add(fldrID.toString());

	   		sbUpdateApprFolderAdjustVolumeStatusQuery.append("update APPRFOLDER set ");
	   		sbUpdateApprFolderAdjustVolumeStatusQuery.append(" VOLUMESEQ = '001', VOLUMEFLAG = '0' ");
	   		sbUpdateApprFolderAdjustVolumeStatusQuery.append(" where FLDRID = ? ");

	        rc = tm.addTransaction(sbUpdateApprFolderAdjustVolumeStatusQuery.toString(), aParam2);
		}

		return rc;
	}

    /**
     * 해당 결재Folder가 권/철번호를 변경가능한지 판단
     *
     *
     * @param	tm				트렌젝션 관리자
     * @param	bhFlag			권/철번호 변경가능 플래그
     * @param	fldrID			결재 Folder ID
     * @return	정상처리의 경우 0 그외의 값인 경우 에러코드
     */
	public int isEnableApprFldrs(TManagerIF tm, HS_ID fldrID, BooleanHolder bhFlag) {
		int rc=0;

		StringBuffer	sbSql = new StringBuffer();
		ResultSet result=null;
		PreparedStatement pstmt = null;
		String szVoumeSeq  = null;
		String szProcStatus = null;
		String szMaxVolumeSeq = null;


		// 마지막권/철에 대해서만 조건을 검사한다.
		sbSql.append("select max(volumeseq) from APPRFOLDER")
		.append(" where fldrid in (select fldrid from FOLDER where parfldrid = (select parfldrid from folder where fldrid = ?)")
		.append(" and FLDRDEPTH <> 4 or parfldrid = ?)");

		if((pstmt=tm.getPreparedStatement("select volumeseq, procstatus, filingflag, biztranstype from APPRFOLDER where fldrid = ?")) == null) {
			logger.error("[AnsiApprFldrDAO]  maxVolumSeqForApprFolder() Fail ");
			return 3000;
		}

		try {

			DAOUtil.set(pstmt, 1, fldrID);

			result = pstmt.executeQuery();

			if (result.next()) {
				szVoumeSeq = result.getString(1);

				szProcStatus = result.getString(2);

				// Any one of these disqualifies the folder: PROCSTATUS other than "0", FILINGFLAG
				// "0", or BIZTRANSTYPE 2. The max-sequence query is then skipped.
				if (!szProcStatus.equals("0")) {
					bhFlag.setValue(false);

					return 0;
				} else if (result.getString(3).equals("0")) { // 블록처리
					bhFlag.setValue(false);

					return 0;
				} else if (result.getInt(4) == 2) {
					bhFlag.setValue(false);

					return 0;
				}
			} else {
				return 3000;
			}
		} catch(SQLException e) {
			logger.error("[AnsiApprFldrDAO] (maxVolumSeqForApprFolder) SQLException(" + e.getErrorCode() + "," + e.getMessage() + ")");
			return (20000 + e.getErrorCode());
		} finally {
			tm.closeConnection(result,pstmt);
		}

		if((pstmt=tm.getPreparedStatement(sbSql.toString())) == null) {
			logger.error("[AnsiApprFldrDAO]  maxVolumSeqForApprFolder() Fail ");
			return 3000;
		}

		try {
			DAOUtil.set(pstmt, 1, fldrID);
			DAOUtil.set(pstmt, 2, fldrID);
			result = pstmt.executeQuery();
			String szMaxVolumSeq = null;

			if(result.next()) {
				szMaxVolumSeq = result.getString(1);

				// Enabled only when this folder holds the highest volume sequence among the
				// matched rows.
				if((szMaxVolumSeq != null) && (szMaxVolumSeq.equals(szVoumeSeq)) && (szProcStatus != null) && (szProcStatus.equals("0"))) {
					bhFlag.setValue(true);
				} else if (szMaxVolumSeq == null) { // 해당 Sub folder가 없는 경우 on/off folder임
					bhFlag.setValue(true);
				} else {
					bhFlag.setValue(false);
				}
			} else {
				bhFlag.setValue(true);
			}
		} catch(SQLException e) {
			logger.error("[AnsiApprFldrDAO] (maxVolumSeqForApprFolder) SQLException(" + e.getErrorCode() + "," + e.getMessage() + ")");
			return (20000 + e.getErrorCode());
		} catch(Exception e) {
			logger.error("isEnableApprFldrs error", e);
			rc = 3000;
		} finally {
			tm.closeConnection(result,pstmt);
		}

		return rc;
	}


    /**
     * 결재 Folder 와 그 아래 프로세스 상태를 변경한다
     *
     * @param	tm				트렌젝션 관리자
     * @param	fldrID			결재 Folder ID
     * @param	bProcStatus		변경하고자 하는 프로세스 상태
     * @return	정상처리의 경우 0 그외의 값인 경우 에러코드
     */
	public int updateApprProcFilingStatus(TManagerIF tm,HS_ID fldrID,  byte bProcStatus) {
		PreparedStatement pstmt	= null;
		ResultSet result=null;

		ArrayList           	arrayParamList	= new ArrayList(1);
		ArrayList           	arrayRecieveFldrIDParamList	= new ArrayList();

        arrayParamList.add(fldrID.toString());

		if (logger.isDebugEnabled())
			logger.debug("[AnsiApprFldrDAO.updateApprProcFilingStatus] Start fldrID = "+fldrID +" szProcStatus = "+ bProcStatus);

		int rc = 3000;
		char szFilingFlag = '0';

		// FILINGFLAG is '0' only for status '0'; every other status sets '1'.
		if ('0' != (char)bProcStatus) {
			szFilingFlag = '1';
		}

		// The status character is written into the SQL text rather than bound, so these strings
		// change with each call.
		String szUpdateProcStatusApprFolder =	new StringBuffer()
		.append("update APPRFOLDER set transferyear = '', procstatus = '")
		.append(new Character((char)bProcStatus).toString()).append("' ")
		.append("where fldrid in (select fldrid from fldroffsprs where parfldrid = ?)").toString();

		String szUpdateFilingFlagApprFolder	=
		new StringBuffer().append("update APPRFOLDER set filingflag = '")
		.append(szFilingFlag).append("' where fldrid = ?").toString();

		String szUpdateApproval	=
		new StringBuffer().append("update APPROVAL set DocRegStatus = '")
				.append(new Character((char)bProcStatus).toString()).append("' ")
		.append("where apprid in (select fldrmbrid from FLDRMBR2 fm2, FLDROFFSPRS fo ")
		.append("where fm2.fldrid = fo.fldrid and fo.parfldrid = ?)").toString();


		//1. 자식폴더 ID 찾기
    	if((pstmt=tm.getPreparedStatement("select fo.fldrid from FLDROFFSPRS fo, APPRFOLDER afd where fo.fldrid = afd.fldrid and fo.parfldrid = ? order by afd.volumeseq desc")) == null)
    	{
			logger.error("[AnsiApprFldrDAO.updateApprProcFilingStatus] is Failed ");
			return 3000;
		}

    	try
    	{

    		DAOUtil.set(pstmt, 1, fldrID);

			result = pstmt.executeQuery();

			while(result.next()){
	        	arrayRecieveFldrIDParamList.add(result.getString(1));
			}

			// An empty child list returns 3000 before any update is queued.
			if (0 == arrayRecieveFldrIDParamList.size()) {
				logger.error("[AnsiApprFldrDAO.updateApprProcFilingStatus] is Failed - RESULTSET NOT EXIST");
				return 3000;
			}

    		//	만일 결재전 문서로 바뀔 경우는 sub folder에 대한 처리를 하지않는다.
    		if('0' == (char)bProcStatus) {
    			String szTmpFldrID = (String)arrayRecieveFldrIDParamList.get(0);
    			arrayRecieveFldrIDParamList.clear();
    			arrayRecieveFldrIDParamList.add(szTmpFldrID);
    		}
			//2. APPRFOLDER Table의 PROCSTATUS 의 상태를 변경한다 - volumveFLAG
			rc = tm.addTransaction(szUpdateProcStatusApprFolder,  arrayParamList);
			// Each step stops the method on a non-zero rc, so later updates are not queued after a
			// failure.
			if (rc != 0) {
				EL.DisplayErrorCode(rc, "Update ProcStatus Error", "[AnsiApprFldrDAO.updateApprProcFilingStatus]");
				return rc;
			}

			// 3. APPRFOLDER Table의 FILINGFLAG 의 상태를 변경한다 - BOOK FLAG
			rc = tm.addTransaction(szUpdateFilingFlagApprFolder,  arrayRecieveFldrIDParamList);
			if (rc != 0) {
				EL.DisplayErrorCode(rc, "Update FilingFlage Error", "[AnsiApprFldrDAO.updateApprProcFilingStatus]");
				return rc;
			}

			// 4. APPROVAL Table의 DocRegStatus 의 상태를 변경한다 - DOCLIST
			rc = tm.addTransaction(szUpdateApproval,  arrayParamList);
			if (rc != 0) {
				EL.DisplayErrorCode(rc, "Update approval Error", "[AnsiApprFldrDAO.updateApprProcFilingStatus]");
				return rc;
			}
    	}
    	catch(SQLException e)
    	{
			logger.error("[AnsiApprFldrDAO.updateApprProcFilingStatus] SQLException(" + e.getErrorCode() + "," + e.getMessage() + ")");
			return (20000 + e.getErrorCode());
    	} catch (Exception e) {
			logger.error("[AnsiApprFldrDAO.updateApprProcFilingStatus] is failed ", e);
			rc = 3000;
    	}
    	finally
    	{
    		tm.closeConnection(result,pstmt);
    	}

		if (logger.isDebugEnabled())
			logger.debug("[AnsiApprFldrDAO.updateApprProcFilingStatus] End  rc = "+rc);

		return rc;
    }

    /**
     * 결재 Folder 와 그 아래 프로세스 상태를 변경한다
     *
     * @param	tm				트렌젝션 관리자
     * @param	fldrID			결재 Folder ID
     * @param	bProcStatus		변경하고자 하는 프로세스 상태
     * @return	정상처리의 경우 0 그외의 값인 경우 에러코드
     */
	public int updateApprProcConfirmStatus(TManagerIF tm,HS_ID fldrID,  byte bProcStatus) {
		if (logger.isDebugEnabled())
			logger.debug("[AnsiApprFldrDAO.updateApprProcConfirmStatus] Start fldrID = "+fldrID +" szProcStatus = "+ bProcStatus);

		ArrayList           	arrayParamList	= new ArrayList(2);

        arrayParamList.add(new Character((char)bProcStatus).toString());
        arrayParamList.add(fldrID.toString());

		ArrayList           	arrayParamList2	= new ArrayList(2);
        arrayParamList2.add("0000"); // docYear
        arrayParamList2.add(fldrID.toString());

		int rc = 3000;

		//1. APPRFOLDER Table의 PROCSTATUS 의 상태를 변경한다
		rc = tm.addTransaction("update apprfolder set procstatus = ? where fldrid in (select fldrid from fldroffsprs where parfldrid = ?)",  arrayParamList);
		// APPROVAL is updated only when the folder status update returned 0.
		if (rc == 0) {
			//2. APPROVAL Table의 DocRegStatus 의 상태를 변경한다 - DOCLIST
			rc = tm.addTransaction("update approval set DocRegStatus = ? where apprid in (select fldrmbrid from fldrmbr2 fm2, fldroffsprs fo where fm2.fldrid = fo.fldrid and fo.parfldrid = ?)",  arrayParamList);
		}
		if (logger.isDebugEnabled()) {
			logger.debug("[AnsiApprFldrDAO.updateApprProcConfirmStatus] End  rc = "+rc);
		}
		return rc;
    }

	//	---------------------------------------------------------------------------------------------------- [아카이버]

    /**
     * Make the SET part of an UPDATE SQL string from the attributes set in afi
     *
     *
     * @param	afi			결재 Folder Info
     * @param	sbSqlAttr	SQL string to append to
     * @param	aParam		parameter list to append to
     * @return	0
     */
	protected int makeUpdateAttrSql(ApprFldrInfo afi, StringBuffer sbSqlAttr, ArrayList aParam) {
		int rc = 0;
        int nTableID = afi.getTableID();

        // 1. make SQLSting
		for(int cid = 0; cid < TableAttr.tableAttr[nTableID].length; cid++) {
			if(afi.bs.get(cid)) {
				sbSqlAttr.append(" afd.").append(TableAttr.tableAttr[nTableID][cid][1]);
				sbSqlAttr.append(",");

				aParam.add(afi.getParamValue(cid));
			}
		}

		//2. Query에서 마지막 ','을 제거한다.
		if(sbSqlAttr.length() > 0 && (sbSqlAttr.charAt(sbSqlAttr.length()-1) == ',')) {
			sbSqlAttr.deleteCharAt(sbSqlAttr.length()-1);
		}

		return rc;
	}

}
