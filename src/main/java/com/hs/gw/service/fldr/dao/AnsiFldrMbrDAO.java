package com.hs.gw.service.fldr.dao;

import com.hs.gw.appr.bizproc.ApprUtil;
import com.hs.gw.common.HDDate;
import com.hs.gw.common.HS_ID;
import com.hs.gw.service.fldr.bizproc.FldrMngUtil;
import com.hs.gw.service.fldr.consts.FldrConst;
import com.hs.gw.service.tmanager.TManagerIF;

import java.text.MessageFormat;
import java.util.ArrayList;

import org.apache.log4j.Logger;

/**
 * 
 * 설명 :
 * 기능 : fldrmbr 테이블을 삭제&추가를 해주는 클래스입니다.
 * 
 */
public class AnsiFldrMbrDAO implements FldrMbrDAOIF, FldrConst {
	
	/** 로거객체변수 */
	static Logger logger = Logger.getLogger(AnsiFldrMbrDAO.class);
		
	/** 폴더를 복사할때 기존에 존재하는 문서를 정리한다. */
	public static String SQL_BEFORE_COPY_FLDRMBR = new StringBuffer()
		.append("delete from {0} where (fldrid, fldrmbrid) in ")
		.append(" (select ?, fm.FLDRMBRID ")
		.append("\tfrom {0} fm ")
		.append("\twhere fm.FLDRID = ?)").toString();
		
	/** 폴더를 복사하기 위한 SQL */
	public static String SQL_COPY_FLDRMBR = new StringBuffer()
		.append("insert into {0} (FLDRID,FLDRMBRID,INDEXDATE) ")
		.append(" (select ?, fm.FLDRMBRID, fm.INDEXDATE ")
		.append("\tfrom {0} fm ")
		.append("\twhere fm.FLDRID = ?)").toString();
	
	/** 개인 공개 및 조직 공개 접수문서에 대해 열독시간이 지난 문서를 삭제한다 */
	public static String sqlDeletePublicReading = 
	 "delete from {0}  where (FLDRID, FLDRMBRID) in "
	+ " ( select fd.FLDRID, pt.APPRID from FOLDER fd, PARTICIPANT pt "
	+ " where fd.APPLID = {1} and fd.OWNERID = pt.SIGNERID and pt.LINETYPE = ''3'' "
	+ " and pt.DUEDATE <= ? ) ";
	
	
	/**
	 * 
	* @param tm 트랜잭션
	* @param nApplType 
	* 	문서종류
	* @param hsFldrID
	* 	추가할 폴더ID
	* @param hsFldrMbrID
	* 	추가할 문서파일ID
	* @return rc
	* 		리턴값
	* <pre>
	* 
	* 1. 메소드명 : insert
	* 설명 :
	* 기능 : 폴더와 폴더문서ID를 추가한다.
	* </pre>
	 */
	public int insert(TManagerIF tm, int nApplID, int nApplType, HS_ID hsFldrID, HS_ID hsFldrMbrID, HDDate tIndexDate ) {
			
		// The target table comes from FldrMngUtil.getFldrmbrTableName for the type and id. Only
		// insert and insertRefile return the result of addTransaction; the other methods queue
		// their statement and return 0.
		int rc = 3000;

		/* 폴더와 문서를 삽입한다.*/
		StringBuffer sbSql = new StringBuffer(200);
		
		ArrayList parm = new ArrayList(3);

		// (1) 폴더와 폴더문서ID를 추가함.
		sbSql.append("insert into ").append(FldrMngUtil.getFldrmbrTableName(nApplType, nApplID))
			.append(" (FLDRID,FLDRMBRID,INDEXDATE) ")
			.append("values (?,?,?)");

		parm.add(hsFldrID.toString());
		parm.add(hsFldrMbrID.toString());
		// INDEXDATE is bound as a SQL date from HDDate.
		parm.add(tIndexDate.toSqlDate());
		if (logger.isDebugEnabled()) {
		    logger.debug("SQL ] " + sbSql);
		    for (int index = 0; index < 3; index++) {
		        logger.debug("PARAM ] " + parm.get(index));
		    }
		}
		rc = tm.addTransaction(sbSql.toString(), parm);
					
		return rc;
	}
	
	/**
	 * 
	 * 
	* @param tm 트랜잭션
	* @param nApplID
	* 	신청서ID
	* @param nApplType
	* 	문서종류
	* @param hsFldrID
	* 	폴더ID1
	* @param hsFldrMbrID
	* 	폴더문서ID1
	* @param hsOldFldrID
	* 	삭제 원본 폴더ID
	* @return
	* <pre>
	* 
	* 1. 메소드명 : insertRefile
	* 설명 :
	* 기능 : 문서를 재분류한다.
	* </pre>
	 */
	public int insertRefile(TManagerIF tm, int nApplID, int nApplType, HS_ID hsFldrID, HS_ID hsFldrMbrID, HS_ID hsOldFldrID) {
			
		int rc = 3000;

		/* 폴더와 문서를 삽입한다.*/
		StringBuffer sbSql = new StringBuffer(200);
		
		ArrayList parm = new ArrayList(3);

		// (1) 폴더와 폴더문서ID를 추가함.
		sbSql.append("insert into ").append(FldrMngUtil.getFldrmbrTableName(nApplType, nApplID))
			.append(" (FLDRID,FLDRMBRID,INDEXDATE) ")					
			.append(" select ?,?, indexdate from ").append(FldrMngUtil.getFldrmbrTableName(nApplType, nApplID))
			.append(" where fldrid = ? and fldrmbrid=?");

		parm.add(hsFldrID.toString());
		parm.add(hsFldrMbrID.toString());
		// The four values fill the placeholders in order: new folder, member, old folder, member.
		parm.add(hsOldFldrID.toString());
		parm.add(hsFldrMbrID.toString());
		if (logger.isDebugEnabled()) {
		    logger.debug("SQL ] " + sbSql);
		    for (int index = 0; index < 3; index++) {
		        logger.debug("PARAM ] " + parm.get(index));
		    }
		}
		rc = tm.addTransaction(sbSql.toString(), parm);
					
		return rc;
	}
	
	/**
	 * 
	 * 
	* @param tm
	* @param nApplType
	* @return
	* <pre>
	* 
	* 1. 메소드명 : delete
	* 설명 :
	* 기능 : 
	* 		전체FldrMbrDAOIF.delete()
	* </pre>
	 */
	public int delete(TManagerIF tm, int nApplID, int nApplType, HS_ID hsFldrID, HS_ID hsFldrMbrID) {
			
		int rc = 3000;

		/* 폴더와 문서를 삭제한다.*/
		StringBuffer sbSql = new StringBuffer(200);
		
		ArrayList parm = new ArrayList(2);

		// (1) 폴더와 폴더문서ID를 삭제함.
		sbSql.append(" delete from ").append(FldrMngUtil.getFldrmbrTableName(nApplType, nApplID))
			.append(" where FLDRID=? and FLDRMBRID=?");

		parm.add(hsFldrID.toString());
		parm.add(hsFldrMbrID.toString());
		
		tm.addTransaction(sbSql.toString(), parm);
		
		rc = 0;
		
		return rc;
	}

	/**
	 * 
	 * 
	* @param tm
	* @param nApplType
	* @return
	* <pre>
	* 
	* 1. 메소드명 : delete
	* 설명 :
	* 기능 : 
	* 		전체FldrMbrDAOIF.delete()
	* </pre>
	 */
	public int delete(TManagerIF tm, int nApplID, int nApplType, HS_ID hsFldrID, String sFldrMbrID ) {
			
		int rc = 3000;

		/* 폴더와 문서를 삭제한다.*/
		StringBuffer sbSql = new StringBuffer();
		
		ArrayList parm = new ArrayList();

		// (1) 폴더와 폴더문서ID를 삭제함.
		parm.add(hsFldrID.toString());
		
		// sFldrMbrID is a comma-separated list. Each entry becomes its own bind parameter after
		// the folder id, so the placeholder count follows the list length.
		sbSql.append(" delete from ").append(FldrMngUtil.getFldrmbrTableName(nApplType, nApplID))
			.append(" where FLDRID=? and FLDRMBRID in (");
		appendInList(sbSql, parm, sFldrMbrID);
		sbSql.append(")");

		logger.info("[AnsiFldrMbrDAO] (delete) SQL " + sbSql.toString());
		
		tm.addTransaction(sbSql.toString(), parm);
		
		rc = 0;
		
		return rc;
	}
	
	/**
	 * 
	 * 
	* @param tm
	* @param nApplType
	* @return
	* <pre>
	* 
	* 1. 메소드명 : delete
	* 설명 :
	* 기능 : 
	* 		전체FldrMbrDAOIF.delete()
	* </pre>
	 */
	public int delete(TManagerIF tm, int nApplID, int nApplType, HS_ID hsFldrMbrID) {
			
		int rc = 3000;

		/* 폴더와 문서를 삭제한다.*/
		StringBuffer sbSql = new StringBuffer(200);
		// Removes the member from every folder that belongs to nApplID, not from one folder only.
		ArrayList parm = new ArrayList(2);

		// (1) 폴더문서ID로 연결된 폴더와 문서정보를 삭제함.
		sbSql.append("delete from ").append(FldrMngUtil.getFldrmbrTableName(nApplType, nApplID))
			.append(" where FLDRID in (select FLDRID from FOLDER where APPLID = ?)")
			.append(" and FLDRMBRID=?");

		parm.add(new Integer(nApplID));
		parm.add(hsFldrMbrID.toString());

		tm.addTransaction(sbSql.toString(), parm);
		
		rc = 0;
		
		return rc;
	}

	/**
	 * 
	 * 
	* @param tm
	* @param nApplType
	* @return
	* <pre>
	* 
	* 1. 메소드명 : update
	* 설명 :
	* 기능 : 
	* 		지정한 문서들을 새 폴더로 옮긴다.
	* </pre>
	 */
	public int update(TManagerIF tm, int nApplID, int nApplType, HS_ID hsFldrID, HS_ID hsNewFldrID, String sFldrMbrID ) {
			
		int rc = 3000;

		/* 문서의 폴더를 수정한다.*/
		StringBuffer sbSql = new StringBuffer();
		
		ArrayList parm = new ArrayList();

		// (1) 폴더문서ID의 폴더를 변경함.
		parm.add(hsNewFldrID.toString());
		parm.add(hsFldrID.toString());		
		
		sbSql.append("update ").append(FldrMngUtil.getFldrmbrTableName(nApplType, nApplID)).append(" set FLDRID = ? ")
			.append(" where FLDRID=? and FLDRMBRID in (");
		appendInList(sbSql, parm, sFldrMbrID);
		sbSql.append(")");
		
		logger.info("[AnsiFldrMbrDAO] (update) SQL " + sbSql.toString());
		
		tm.addTransaction(sbSql.toString(), parm);
		
		rc = 0;
		return rc;
	}

	/**
	 * 
	 * 
	* @param tm
	* @param nApplType
	* @return
	* <pre>
	* 
	* 1. 메소드명 : update
	* 설명 :
	* 기능 : 
	* 		폴더문서의 INDEXDATE를 수정한다.
	* </pre>
	 */
	public int update(TManagerIF tm, int nApplID, int nApplType, HS_ID hsFldrID, HS_ID hsFldrMbrID, HDDate tIndexDate ) {
			
		int rc = 3000;

		/* 폴더문서의 INDEXDATE를 수정한다.*/
		StringBuffer sbSql = new StringBuffer(200);
		
		ArrayList parm = new ArrayList(3);

		// (1) 폴더와 폴더문서ID에 해당하는 INDEXDATE를 변경함.
		sbSql.append("update ").append(FldrMngUtil.getFldrmbrTableName(nApplType, nApplID))
			.append(" set INDEXDATE = ? ")
			.append(" where FLDRID=? and FLDRMBRID=?");

		parm.add(tIndexDate.toSqlDate());
		parm.add(hsFldrID.toString());
		parm.add(hsFldrMbrID.toString());		
		
		tm.addTransaction(sbSql.toString(), parm);
		
		rc = 0;
		
		return rc;
	}

	/**
	 * 
	* @param tm
	* @param nApplID
	* @param nApplType
	* 	문서종류
	* @param hsFldrMbrID
	* 	문서ID
	* @return rc 
	* 		리턴값
	* <pre>
	* 
	* 1. 메소드명 : deleteFldrMbrByFldrMbrID
	* 설명 : 
	* 기능 : FLDRMBR테이블에서 문서ID에 해당하는 데이테를 삭제한다.
	* </pre>
	 */
	public int deleteFldrMbrByFldrMbrID(TManagerIF tm, int nApplID, int nApplType, HS_ID hsFldrMbrID) {
			
		int rc = 3000;

		/* FLDRMBR테이블에서 문서ID에 해당하는 데이테를 삭제한다*/		
		StringBuffer sbSql = new StringBuffer(100);	
	
		ArrayList parm = new ArrayList(1);
		
		// (1) FLDRMBR테이블에서 문서ID에 해당하는 데이테를 삭제한다
		sbSql.append("delete from ").append(FldrMngUtil.getFldrmbrTableName(nApplType, nApplID))
			.append(" where FLDRMBRID=?");
		
		parm.add(hsFldrMbrID.toString());		
	
		tm.addTransaction(sbSql.toString(), parm);
	
		rc = 0;
		
		return rc;
	}
	
	/**
	 * 
	* @param tm
	* @param nApplID
	* @param hsFldrMbrID
	* @param hsOwnerID
	* @return	
	* 		리턴값
	* <pre>
	* 
	* 1. 메소드명 : deleteDeptFldrMbrByOwnerID
	* 설명 :
	* 기능 : 
	*		FLDRMBR2테이블에서 소유자의 폴더에 있는 문서정보를 삭제한다.
	* </pre>
	 */
	public int deleteDeptFldrMbrByOwnerID(TManagerIF tm, int nApplID, 
			HS_ID hsFldrMbrID, HS_ID hsOwnerID) {
	
		int rc = 3000;
	
		/* FLDRMBR2테이블에서 소유자의 폴더에 있는 문서정보를 삭제한다.*/		
		StringBuffer sbSql = new StringBuffer(100);	
	
		ArrayList parm = new ArrayList(3);
		
		// The table is fixed as FLDRMBR2 here, whatever the type, and only folders owned by
		// hsOwnerID under nApplID are affected.
		sbSql.append(" delete from FLDRMBR2 ");
		sbSql.append(" where FLDRMBRID=? and FLDRID in ( ");
		sbSql.append("     \t\t\tselect FLDRID from FOLDER where APPLID=? and OWNERID=?) ");
		
		parm.add(hsFldrMbrID.toString());
		parm.add(new Integer(nApplID));
		parm.add(hsOwnerID.toString());
	
		tm.addTransaction(sbSql.toString(), parm);
	
		rc = 0;
		
		return rc;
	}

	/**
	 * 
	 * 
	 * * @param tm 트랜잭션
	* @param nApplType 
	* 	문서종류
	* @param hsFldrID
	* 	대상 폴더ID
	* @return rc
	* 		리턴값
	* <pre>
	* 
	* 1. 메소드명 : deleteFldrMbrByIndexDate
	* 설명 :
	* 기능 : 폴더에서 INDEXDATE가 가장 오래된 문서를 삭제한다.
	* </pre>
	 */
	public int deleteFldrMbrByIndexDate(TManagerIF tm, int nApplID, int nApplType, HS_ID hsFldrID ) {
			
		int rc = 3000;

		/* 폴더와 문서를 삭제한다.*/
		StringBuffer sbSql = new StringBuffer(100);
		
		ArrayList parm = new ArrayList(1);
		
		// Every row in the folder whose INDEXDATE equals the minimum is deleted, so ties remove
		// more than one document. On an empty folder the minimum is null and nothing matches.
		sbSql
			.append("delete from ").append(FldrMngUtil.getFldrmbrTableName(nApplType, nApplID))
			.append(" where INDEXDATE = (select min(INDEXDATE) from ").append(FldrMngUtil.getFldrmbrTableName(nApplType, nApplID))
			.append(" where FLDRID = ?)").append(" and  FLDRID = ? ");
				
		parm.add(hsFldrID.toString());
		parm.add(hsFldrID.toString());
		
		tm.addTransaction(sbSql.toString(), parm);
		
		rc = 0;
		
		return rc;
	}
	
    /** {@inheritDoc} */
    public int copyFldrMbr(TManagerIF tm, int nApplID, int nApplType, HS_ID hsSrcFldrID, HS_ID hsTargetFldrID) {
        // The same list (target, then source) serves both statements, each of which binds target
        // first. The delete runs first so that members already in the target are not inserted
        // twice.
        ArrayList param = new ArrayList(2);
        param.add(hsTargetFldrID.toString());
        param.add(hsSrcFldrID.toString());
        tm.addTransaction(MessageFormat.format(SQL_BEFORE_COPY_FLDRMBR, FldrMngUtil.getFldrmbrTableName(nApplType, nApplID)), param);
        tm.addTransaction(MessageFormat.format(SQL_COPY_FLDRMBR, FldrMngUtil.getFldrmbrTableName(nApplType, nApplID)), param);
        return 0;
    }
    
	/**
	 * 
	 * 
	 * 
	* @param tm
	* @param tDueDate
	* @return
	* <pre>
	* 
	* 1. 메소드명 : delete
	* 설명 : 
	* 기능 : 
	* 		열독기한이 지난 공개 접수문서를 폴더에서 삭제한다.
	* </pre>
	 */
	public int delete(TManagerIF tm, HDDate tDueDate ) {
		if (logger.isDebugEnabled()) {
			logger.debug("delete dueDate =" + tDueDate);	
		}
		
		int rc = 3000;

		/* 폴더와 문서를 삭제한다.*/
		ArrayList param = new ArrayList(1);

		param.add(tDueDate.toSqlDate());
		// The default is 3010. It switches to 3020 when the public-list complete folder is not in
		// use. The table name is always taken for type 2 and 3010, whichever id is chosen.
		String applid = String.valueOf(3010);
		if(!ApprUtil.usePublicListCompleteFolder()) {
			// 조직공개문서 담기 폴더의 사용 안함 설정시 개인공개 폴더의 지정열람자를 정리한다.
			applid = String.valueOf(3020);
		}

		// In sqlDeletePublicReading, MessageFormat turns ''3'' into '3'. applid is placed into the
		// text as a literal, and only the due date is bound. Rows whose DUEDATE is on or before it
		// are removed.
		tm.addTransaction(MessageFormat.format(sqlDeletePublicReading, 
				FldrMngUtil.getFldrmbrTableName(2, 3010), applid), param);
	
		rc = 0;
		
		if (logger.isDebugEnabled()) {
			logger.debug("updateApprovalDocAttr End rc =" + rc);
		}
		return rc;
	}
	
	/**
	 * 
	 * 
	* @param nApplID
	* @param nApplType
	* @param hsFldrID
	* <pre>
	* 
	* 1. 메소드명 : deleteByFldrID
	* 설명 : 
	* 기능 : 폴더아이디로 데이터를 삭제한다.
	* </pre>
	 */
	private static void appendInList(StringBuffer sbSql, ArrayList parm, String sList) {
		// Example: "'a', 'b''c'" gives the items a and b'c and appends "?,?". Quotes are stripped
		// only when the trimmed item both starts and ends with one, and doubled quotes inside are
		// collapsed. An empty string still yields one "?" bound to "".
		String[] items = sList.split(",");
		for (int i = 0; i < items.length; i++) {
			String item = items[i].trim();
			if (item.length() >= 2 && item.charAt(0) == '\'' && item.charAt(item.length() - 1) == '\'') {
				item = item.substring(1, item.length() - 1).replaceAll("''", "'");
			}
			// Commas go only between placeholders, so the IN list stays well formed for any count.
			if (i > 0) {
				sbSql.append(",");
			}
			sbSql.append("?");
			parm.add(item);
		}
	}

	public int deleteByFldrID(TManagerIF tm, int nApplID, int nApplType, HS_ID hsFldrID) {
			
		int rc = 3000;

		/* 폴더와 문서를 삭제한다.*/
		StringBuffer sbSql = new StringBuffer(200);
		
		ArrayList parm = new ArrayList(2);

		// (1) 폴더ID에 해당하는 폴더문서를 삭제함.
		sbSql.append("delete from ").append(FldrMngUtil.getFldrmbrTableName(nApplType, nApplID))
			.append(" where FLDRID=?");

		parm.add(hsFldrID.toString());
		
		tm.addTransaction(sbSql.toString(), parm);
		
		rc = 0;
		
		return rc;
	}
}
