package com.hs.gw.service.idmgr;

import com.hs.frmwk.hnet.IntHolder;
import com.hs.frmwk.hrmi.ConnectionSourceRepository;
import com.hs.gw.common.CommonConst;
import com.hs.gw.common.HDDate;
import com.hs.gw.common.dao.DAOFactory;
import com.hs.gw.service.tmanager.TManagerFactory;
import com.hs.gw.service.tmanager.TManagerIF;

import java.sql.Connection;
import java.sql.DriverManager;

import org.apache.log4j.Logger;

/**
 * 업무    :  CM(Common Module)/ID관리
 * 설명    :  GW에서 유일하게 식별할 수 있는 ID 발생하는 클래스
 * <pre>
 * ID Manager를 통하여 DB컨넥션을 얻은 후 insert, update가 포함된 트랜잭션이 이루어 질 경우
 * 항상 commit or rollback이 이루어 져야 이중,삼중 트랜잭션에 의하 IDTABLE이 LOCKING되는 것을 방지 할 수 있음
 * </pre>
 */


public class IDManager implements IDConst, CommonConst {
    static Logger logger = Logger.getLogger(IDManager.class);

    /**
     * IDInfo에 담아 요청하면 이 함수가 IDInfo에 발급된 ID 정보를 채운다.
     *
     * commit이나 rollback을 내부에서 처리하게 됨
     *
     * @param idinfo
     * @return error code
     */
    public static int getID(IDInfo idinfo) {
        int rc = 0;
        TManagerIF tm = null;
        try {
            tm = TManagerFactory.getInstance();
            // The three-argument overload is reached with bCommit false, so only the commit or
            // rollback below ends the transaction.
            if ((rc = getID(tm, idinfo)) ==  0) {
                tm.commit();
            } else {
                tm.rollback();
            }
            tm.closeConnection();
            tm = null;
        } catch (Exception e) {
            // Any exception, including one from commit or rollback, is reported as 3000, and the
            // transaction is then rolled back and the connection closed here.
            rc = 3000;
            try {
                if (tm != null) {
                    tm.rollback();
                    tm.closeConnection();
                }
            } catch (Exception ce) {
            }
            tm = null;
        } finally {
            // Clearing the reference again here does nothing more; the connection is closed on
            // the normal path or in the catch block above.
            tm = null;
        }
        return rc;
    }

    /**
     * 호출자가 넘긴 tm으로 ID를 발급한다. commit/rollback은 호출자가 처리한다.
     * @param tm tm
     * @param idinfo idinfo
     * @return int
     */
    public static int getID(TManagerIF tm, IDInfo idinfo) {
        return getID(tm, idinfo, false);
    }
    
    /**
     * 호출자가 넘긴 tm으로 ID를 발급한다.
     * bCommit이 true이면 성공 시 tm.exeTransaction()을 실행한다.
     * @param tm tm
     * @param idinfo idinfo
     * @param bCommit bCommit
     * @return int
     */
    public static int getID(TManagerIF tm, IDInfo idinfo, boolean bCommit) {
        if (logger.isDebugEnabled())
            logger.debug("IDManager getID Started!!!");
        
        int rc = 3000;

        // The local server id is always written before the kind is checked, even for kinds that
        // issue no ID.
        idinfo.nSvrID = ConnectionSourceRepository.getLocalServerId();

        // An nIDKind not listed here leaves rc at 3000, so the call fails without touching the
        // tables.
        switch (idinfo.nIDKind) {
        case 1:
        case 14:
            idinfo.szIDFormat = "0";
            rc = getHSID(tm, idinfo);
            break;

        case 2:
            idinfo.szIDFormat = "0";
            rc = getHSID(tm, idinfo);
            // Multiplying by 100 leaves the last two digits free, so kind 2 yields values like
            // 100, 200, 300. checkMaxID caps kind 2 at 4999999, which keeps the product at or
            // below 499999900 and inside int range.
            idinfo.hsID.ulID = idinfo.hsID.ulID * 100;
            break;

        case 3:
            rc = getHSID(tm, idinfo);
            // Kind 3 is also scaled by 100 but has a cap of 99999999, so its product can reach
            // 9999999900, which does not fit in an int.
            idinfo.hsID.ulID = idinfo.hsID.ulID * 100;
            break;

        case 4:
            rc = getHSID(tm, idinfo);
            break;

        case 5:
        case 6:
        case 7:
        case 9:
        case 10:
        case 11:
        case 12:
        case 13:
        case 15:
        case 16:
        case 17:
            rc = getUlID(tm, idinfo);
            break;

        case 8:
            idinfo.szIDFormat = "0";
            rc = getUlID(tm, idinfo);
            break;
        }
        if (logger.isDebugEnabled())
            logger.debug("IDManager getID End!!! : " + rc);

        // The transaction is run only after a successful issue, and its return code replaces rc.
        if (rc == 0 && bCommit){
        	 rc = tm.exeTransaction();
			if (rc != 0) {
				logger.error("IDManager : tm.exeTransaction Fail ");
			}
        }
        return rc;
    }
    
    /**
     * temp 테이블로부터 id를 가져온다.
     * @param tm tm
     * @param idinfo idinfo
     * @return int
     */
    public static int getIDFromTempTable(TManagerIF tm, IDInfo idinfo) {
        if (logger.isDebugEnabled())
            logger.debug("IDManager getIDFromTempTable Started!!!");
        
        int rc = 3000;
        // Holds the CUR_ID read from IDTEMPTABLE; both ulID and nID are set only when the select
        // succeeds.
        IntHolder inhTempID = new IntHolder(0);

        IDMgrDAOIF dao = DAOFactory.getDAOFactory().getIDMgrDAO();
        // IDTEMPTABLE 테이블에서 ID정보 추출
        rc = dao.selectIDFromTempTable(tm,
                                       idinfo.nIDKind,
                                       idinfo.szIDFormat,
                                       inhTempID);
        if(rc == 0) {
            idinfo.hsID.ulID = inhTempID.getValue();
            idinfo.nID = inhTempID.getValue();
        }

        if (logger.isDebugEnabled())
            logger.debug("IDManager getIDFromTempTable End!!! : " + rc);
        
        return rc;        
    }
    
    /**
    *
    * method 설명 : temp table에 id 추가
    * @param tm  TManagerIF tm
    * @param idinfo IDInfo idinfo
    * @return int
    */
    public static int insertIDToTempTable(TManagerIF tm, IDInfo idinfo) {
        if (logger.isDebugEnabled())
            logger.debug("IDManager insertIDToTempTable Started!!!");
        
        int rc = 3000;

        IDMgrDAOIF dao = DAOFactory.getDAOFactory().getIDMgrDAO();
        // IDTEMPTABLE 테이블에 ID정보 추가
        rc = dao.insertIDToTempTable(tm,
                                       idinfo.nIDKind,
                                       idinfo.szIDFormat,
                                       idinfo.nID);
        
        if(rc != 0) 
            logger.error("IDManager insertIDToTempTable error");

        if (logger.isDebugEnabled())
            logger.debug("IDManager insertIDToTempTable End!!! : " + rc);
        
        return rc;        
    }
    
    /**
    *
    * method 설명 : 임시 테이블(IDTEMPTABLE)에서 해당 CUR_ID 레코드를 삭제한다.
    * @param tm TManagerIF tm
    * @param idinfo IDInfo idinfo
    * @return int
    */
    public static int deleteIDFromTempTable(TManagerIF tm, IDInfo idinfo) {
        if (logger.isDebugEnabled())
            logger.debug("IDManager deleteIDFromTempTable Started!!!");
        
        int rc = 3000;

        IDMgrDAOIF dao = DAOFactory.getDAOFactory().getIDMgrDAO();
        // IDTEMPTABLE 테이블에 ID정보 삭제
        rc = dao.deleteIDFromTempTable(tm,
                                       idinfo.nIDKind,
                                       idinfo.szIDFormat,
                                       idinfo.nID);
        
        if(rc != 0) 
            logger.error("IDManager deleteIDFromTempTable error");

        if (logger.isDebugEnabled())
            logger.debug("IDManager deleteIDFromTempTable End!!! : " + rc);
        
        return rc;        
    }
    
    
    /**
     * This produces the two-part HS_ID. The upper part comes from server and date, and the lower
     * part from IDTABLE.
     */
    private static int getHSID(TManagerIF tm, IDInfo idinfo) {
        if (logger.isDebugEnabled())
            logger.debug("IDManager getID Started!!!");
        
        int rc = 3000;

        getSupID(idinfo);

        // 저위 ID를 가져온다.
        rc = getUlID(tm, idinfo);

        if (logger.isDebugEnabled())
            logger.debug("IDManager getID End!!! : " + rc);
        
        return rc;
    }

    /**
     * ulSupID is built as server id * 100000 + (year - 100) * 1000 + days. For example, server 3,
     * a year value of 124 and day 45 give 300000 + 24000 + 45 = 324045, so the year part must stay
     * below 100 and days below 1000.
     */
    private static void getSupID(IDInfo idinfo) {
        int nTmpSvrID = idinfo.nSvrID * 100000;
        int nYear = 0;
        int nDays = 0;

        HDDate date = new HDDate();

        nYear = (date.getYear() - 100) * 1000;
        nDays = date.getDays();

        idinfo.hsID.ulSupID = nTmpSvrID + nYear + nDays;
    }

    /**
     * addID raises LAST_ID by nIDCnt first, then the new LAST_ID is read back. The issued block is
     * [LAST_ID - nIDCnt + 1, LAST_ID]; for example, LAST_ID 10 and a count of 3 give 8, 9 and 10.
     */
    private static int getUlID(TManagerIF tm, IDInfo idinfo) {
        if (logger.isDebugEnabled())
            logger.debug("IDManager getLowerID Started!!!");
        
        int rc = 3000;
        IntHolder inhRecNo = new IntHolder(0);
        IntHolder inhUlID = new IntHolder(0);

        IDMgrDAOIF dao = DAOFactory.getDAOFactory().getIDMgrDAO();
        rc = dao.addID(tm,
                       idinfo.nIDKind,
                       idinfo.nIDCnt,
                       idinfo.szIDFormat,
                       inhRecNo);

        if (rc == 0) {
            // Exactly one updated row means the kind and format already exist. Any other count,
            // including 0, creates a new row whose LAST_ID is nIDCnt, so the first block starts at
            // 1.
            if (inhRecNo.getValue() == 1) {
                rc = dao.selectID(tm,
                        idinfo.nIDKind,
                        idinfo.szIDFormat,
                        inhUlID);

                if (rc == 0) {
                    rc = checkMaxID(tm, idinfo, dao, inhUlID);
                }
            } else {
                rc = dao.insert(tm,
                        idinfo.nIDKind,
                        idinfo.szIDFormat,
                        idinfo.nIDCnt);

                // After insert, the result is taken to be nIDCnt regardless of rc, and rc from
                // insert is passed back unchanged.
                inhUlID.setValue(idinfo.nIDCnt);
            }

            // When checkMaxID has wrapped the value to nIDCnt, this becomes 1.
            idinfo.hsID.ulID = inhUlID.getValue() - idinfo.nIDCnt + 1;
            idinfo.nID = inhUlID.getValue() - idinfo.nIDCnt + 1;
        }
        if (logger.isDebugEnabled())
            logger.debug("IDManager getUlID End!!! : " + rc);
        
        return rc;
    }

    // 가져온 아이디가 최대값을 넘어 서는지 여부를 체크한다.
    private static int checkMaxID(TManagerIF tm, IDInfo idinfo, IDMgrDAOIF dao, IntHolder inhUlID) {
        if (logger.isDebugEnabled())
            logger.debug("IDManager getLowerID Started!!!");
        
        int rc = 0;
        int nMAXID = 0;

        switch (idinfo.nIDKind) {
        case 1:
            nMAXID = 99999999;
            break;

        case 2:
            nMAXID = 4999999;
            break;

        case 3:
            nMAXID = 99999999;
            break;

        case 4:
            nMAXID = 99999999;
            break;

        case 5:
            nMAXID = 99999999;
            break;

        case 6:
            nMAXID = 99999999;
            break;

        case 7:
            nMAXID = 99999999;
            break;

        case 8:
            nMAXID = 99999999;
            break;

        case 9:
            nMAXID = 99999999;
            break;

        case 10:
            nMAXID = 99999999;
            break;

        case 11:
            nMAXID = 99999999;
            break;

        case 13:
            nMAXID = 99999999;
            break;

        default:
            nMAXID = 99999999;
            break;
        }

        // The reset happens only when the value is strictly greater than the limit; the limit
        // itself is still issued.
        if (inhUlID.getValue() > nMAXID) {
            rc = dao.initializeID(tm, idinfo.nIDKind, idinfo.szIDFormat, idinfo.nIDCnt);
            inhUlID.setValue(idinfo.nIDCnt);
        }

        if (logger.isDebugEnabled())
            logger.debug("IDManager getID ID : " + inhUlID.getValue());
        
        if (logger.isDebugEnabled())
            logger.debug("IDManager getID End!!! : " + rc);
        
        return rc;
    }

    public static void main(String args[]) throws Exception {
        int rc = 3000;

        TManagerIF tm = TManagerFactory.getInstance();

        Connection conn = null;
        try {
            Class.forName("oracle.jdbc.driver.OracleDriver");
        } catch(Exception ex) {

        }
        conn = DriverManager.getConnection(
                         "jdbc:oracle:thin:@127.0.0.1:1521:PSK",
                         "jhoms", "<db-password>");
        tm.setConnection(conn);

        int nIDCnt = 1;

        IDInfo idinfo = new IDInfo(2, "psk3", nIDCnt);

        if ( (rc = getID(tm, idinfo)) == 0) {
            System.out.println("SVRID-->" + idinfo.nSvrID);
            System.out.println("HS_ID-->" + idinfo.hsID.toString());
        }
    }
}
