package com.hs.gw.service.idmgr;

import com.hs.frmwk.hnet.IntHolder;
import com.hs.gw.service.tmanager.TManagerIF;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

public class InformixIDMgrDAO extends AnsiIDMgrDAO {
    private static String SQL_ADDID =
            "update IDTABLE set LAST_ID = LAST_ID + ? where ID_KIND = ? and ID_FORMAT = ?";

    // for addID method
    private static String SQL_EXIST =
            "select count(LAST_ID) cnt from IDTABLE where ID_KIND = ? and ID_FORMAT = ?";
    
    private static String SQL_INSERT_TEMPTABLE = "insert into IDTEMPTABLE(ID_KIND, ID_FORMAT, CUR_ID, CREATEDATE, LOCKFLAG) values (?,?,?,CURRENT YEAR TO SECOND,'N')";
    /**
     * Only temp rows created more than an hour ago are returned.
     */
    private static String SQL_SELECTIDFROMTEMP = "select CUR_ID ID from IDTEMPTABLE where ID_KIND = ? and ID_FORMAT = ? and CREATEDATE < (CURRENT YEAR TO SECOND - INTERVAL(1) HOUR TO HOUR)";
    private static String SQL_TEMPTABLE_LOCKING = "update IDTEMPTABLE set LOCKFLAG = 'Y' where CREATEDATE < (CURRENT YEAR TO SECOND - INTERVAL(1) HOUR TO HOUR)";
    private static String SQL_DELETE_TEMPTABLE = "delete from IDTEMPTABLE where ID_KIND = ? and ID_FORMAT = ? and CUR_ID = ?";
    
    
    public InformixIDMgrDAO()
    {
    }

    /**
     *
     * @param tm TManagerIF
     * @param nIDKind  int
     * @param nIDCnt  int
     * @param IDFormat  String
     * @param recCnt  IntHolder
     * @return int
     */
    public int addID(TManagerIF tm, int nIDKind, int nIDCnt, String IDFormat, IntHolder recCnt)
    {
        // addID method에서 insert가 아니고 row perfecth없이 update를 하기 때문에
        // select를 한 다음에 해당 row이 있을 경우만 update를 한다.
        int rc = 3000;

        // Informix updates the row without fetching it first, so the row is counted beforehand. A
        // count of 0 returns rc 0 with recCnt 0, and the caller then inserts.
        if ((rc = getCount(tm, nIDKind, IDFormat, recCnt)) == 0)
        {
            if (recCnt.getValue() == 0)
            {
                // id info no exist
                return rc;
            }
            ArrayList parm = null;
            try
            {
                parm = new ArrayList(3);
                parm.add(new Integer(nIDCnt));
                parm.add(new Integer(nIDKind));
                parm.add(IDFormat);
    
                if ((rc = tm.openConnection()) == 0)
                {
                    // The update count overwrites recCnt, so the caller sees the rows updated
                    // rather than the rows counted; the result of execute is returned as rc.
                    if ((rc = tm.execute(SQL_ADDID, parm, recCnt)) == 0)
                    {
                    }
                    // The connection is closed right after the update, both here and in getCount,
                    // so the count and the update are separate round trips.
                    tm.closeConnection();
                }
            }
            catch (Exception e)
            {
                rc = 3000;
                logger.error("[AnsiIDMgrDAO] addID error : " + e.getMessage());
            }
        }
        return rc;
    }

    /**
     *
     * IDTABLE에 해당 ID 정보의 레코드 수를 recCnt에 담는다.
     * @param tm TManagerIF
     * @param nIDKind int
     * @param IDFormat String
     * @param recCnt IntHolder
     * @return int
     *
     */
    private  int getCount(TManagerIF tm, int nIDKind, String IDFormat, IntHolder recCnt) {
        int     rc = 0;
        ResultSet rs = null;
        PreparedStatement stmt = null;

        if ((rc = tm.openConnection()) == 0) {
            stmt = tm.prepareStatement(SQL_EXIST);
            if (stmt == null) {
                tm.closeConnection();
                rc = 3000;
            } else {
                try {
                    stmt.setInt(1, nIDKind);
                    stmt.setString(2, IDFormat);
                    rs = stmt.executeQuery();
                    // count() always returns one row, so the else branch stays as a fallback.
                    if (rs.next()) {
                        recCnt.setValue(rs.getInt(1));
                        rc = 0;
                    }
                    else
                    {
                        recCnt.setValue(0);
                    }
                }
                catch (SQLException e)
                {
                    // A SQL failure comes back as 20000 plus the driver error code, which keeps it
                    // apart from the generic 3000.
                    rc = 20000 + e.getErrorCode();
                    logger.error("Cannot select ID!", e);
                }
                finally
                {
                    tm.closeConnection(rs, stmt);
                }
            }
        }
        return rc;
    }
}
