/*
 * Stores and reads a form's event rows in the formevent table, and keeps numbered copies of them
 * in formevent_history. The write methods build SQL text and an ordered parameter list and pass
 * both to the transaction manager's addTransaction. The read methods take a connection from the
 * same manager, run a prepared statement and release it with closeConnection in a finally block.
 * Failures are logged through EL.DisplayErrorCode and returned as int codes: 3000 for general
 * exceptions, and, where SQLException is caught separately, 20000 plus the driver's error code.
 */
package com.hs.gw.form.dao;

import com.hs.frmwk.hnet.HNetMarshalArrayList;
import com.hs.frmwk.hnet.IntHolder;
import com.hs.gw.common.CommonConst;
import com.hs.gw.common.HDDate;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.dao.util.DAOUtil;
import com.hs.gw.common.log.EL;
import com.hs.gw.form.info.FormEventInfo;
import com.hs.gw.service.fldr.consts.FldrConst;
import com.hs.gw.service.tmanager.TManagerIF;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class AnsiFormEventDAO implements FormEventDAOIF, FldrConst, CommonConst {
    /**
     * Shared by all instances. Each debug message is built only after isDebugEnabled, so no string
     * building happens when debug logging is off.
     */
    static Logger          logger = Logger.getLogger(AnsiFormEventDAO.class);

    /*
     * (non-Javadoc)
     *
     * @see com.hs.gw.form.dao.FormEventDAOIF#addFormEvent(com.hs.gw.service.tmanager.TManagerIF, com.hs.gw.common.HS_ID, com.hs.gw.form.info.FormEventInfo)
     */
    public int addFormEvent(TManagerIF tm, HS_ID formID, FormEventInfo formEventInfo) {
        int rc = 0;

        if (logger.isDebugEnabled()) {
            logger.debug(new StringBuffer(1024).append("[AnsiFormDAO.addFormEvent] is Start. formID: ").append(formID).append(", formEventInfo.eventid: ").append(formEventInfo.eventID)
                    .append(", formEventInfo.executepackage: ").append(formEventInfo.executePackage).toString());
        }

        try {
            // The column order here sets the parameter order below: formid, eventid,
            // executepackage, otherinfo, syncflag.
            String sbSql = "insert into formevent (formid, eventid, executepackage, otherinfo, syncflag ) values(?, ?, ?, ?, ?)";

            ArrayList param = new ArrayList(5);

            // formID is bound as its string form, the same form every formid query in this class
            // uses.
            param.add(formID.toString());
            param.add(new Integer(formEventInfo.eventID));
            param.add(formEventInfo.executePackage);
            param.add(formEventInfo.otherInfo);
            // syncFlag is a byte; casting it to char and calling toString stores it as a
            // one-character string, e.g. 49 becomes "1".
            param.add(new Character((char) formEventInfo.syncFlag).toString());
            // rc is whatever addTransaction reports, so a non-zero code from the manager passes
            // straight to the caller.
            rc = tm.addTransaction(sbSql, param);

        }
        catch (Exception e) {
            // Any exception raised inside the try becomes 3000 and is logged, not rethrown.
            rc = 3000;
            EL.DisplayErrorCode(rc, "addFormEvent Exception ocurred.", "[AnsiFormDAO.addFormEvent]", e);
        }

        if (logger.isDebugEnabled()) {
            logger.debug(new StringBuffer().append("[AnsiFormDAO.addFormEvent] is End rc= ").append(rc).toString());
        }

        return rc;
    }

    /* Modify Form Event */
    public int modifyFormEvent(TManagerIF tm, HS_ID formID, FormEventInfo formeventinfo) {
        int rc = 0;

        if (logger.isDebugEnabled()) {
            logger.debug("[AnsiFormEventDAO.ModifyFormEvent] is Start");
        }

        // The first five placeholders are the SET values and the last two are the WHERE key.
        // Because formid and eventid are set to the values they are matched on, only
        // executepackage, otherinfo and syncflag really change, and only an existing row for that
        // form and event is touched.
        String sql = "update formevent set formid=?, eventid=?, executepackage=?, otherinfo=?, syncflag =? where formid=? and eventid=?";

        try {

            ArrayList param = new ArrayList(6);

            param.add(formID.toString());
            param.add(new Integer(formeventinfo.eventID));
            param.add(formeventinfo.executePackage);
            param.add(formeventinfo.otherInfo);
            param.add(new Character((char) formeventinfo.syncFlag).toString());
            // These two entries bind the WHERE clause, so they must stay last to match the
            // placeholder order.
            param.add(formID.toString());
            param.add(new Integer(formeventinfo.eventID));
            rc = tm.addTransaction(sql, param);

        }
        catch (Exception e) {
            rc = 3000;
            EL.DisplayErrorCode(rc, "addFormEvent Exception ocurred.", "[AnsiFormEventDAO.ModifyFormEvent.java]", e);
        }

        if (logger.isDebugEnabled()) {
            logger.debug(new StringBuffer().append("[AnsiFormEventDAO.ModifyFormEvent] is End rc=").append(rc).toString());
        }

        return rc;
    }

    public int deleteFormEvent(TManagerIF tm, HS_ID formID) {
        int rc = 0;

        if (logger.isDebugEnabled()) {
            logger.debug("[AnsiFormDAO.deleteFormEvent] is Start");
        }

        try {
            // Removes every event row of the form at once; there is no delete for a single event.
            String sbSql = "delete from formevent where formid = ?";
            ArrayList param = new ArrayList(1);

            param.add(formID.toString());
            // Only an exception sets rc here; the code from addTransaction is not kept, so the
            // method returns 0 whenever nothing is thrown.
            tm.addTransaction(sbSql, param);

        }
        catch (Exception e) {
            rc = 3000;
            EL.DisplayErrorCode(rc, "deleteFormEvent Exception ocurred.", "[AnsiFormDAO.deleteFormEvent]", e);
        }

        if (logger.isDebugEnabled()) {
            logger.debug(new StringBuffer().append("[AnsiFormDAO.deleteFormEvent] is End rc= ").append(rc).toString());
        }

        return rc;
    }

    /**
     * Puts the next history version number for the form into version: one more than the highest
     * stored version, or 1 when the form has no history.
     */
    public int getMaxVersionOfForm(TManagerIF tm, HS_ID formID, IntHolder version) {

        if (logger.isDebugEnabled()) {
            logger.debug(new StringBuffer().append("[AnsiEventDAO.getCheckedEventID]Start! hsID: ").append(formID.toString()).toString());
        }

        int rc = 0;

        // Builds "select <fn>(max(version),0)+1 ver from formevent_history where formid = ?", with
        // <fn> taken from DAOUtil.getNVLSql. For example, stored versions 1, 2 and 3 give 4; no
        // rows makes max null, which becomes 0, giving 1.
        String sql = (new StringBuffer()).append("select ").append(DAOUtil.getNVLSql()).append("(max(version),0)+1 ver from ").append(
                "formevent").append("_history where formid = ?").toString();
        ResultSet rs = null;
        PreparedStatement stmt = null;

        try {
            Connection cn = tm.getConnection();
            stmt = cn.prepareStatement(sql);
            stmt.setString(1, formID.toString());
            rs = stmt.executeQuery();

            if (logger.isDebugEnabled()) {
                logger.debug("loop start");
            }

            // An aggregate without GROUP BY returns one row even when nothing matches, so this
            // branch normally runs; on any failure version keeps its previous value.
            if (rs.next()) {
                version.setValue(rs.getInt("ver"));
            }

            if (logger.isDebugEnabled()) {
                logger.debug("loop end");
            }

        }
        catch (SQLException e) {
            // For example, a driver error code of 1 gives 20001.
            rc = 20000 + e.getErrorCode();
            EL.DisplayErrorCode(rc, "Exception occurred.", "[AnsiEventDAO.getFormEventInfo]", e);
        }
        catch (Exception e) {
            rc = 3000;
            EL.DisplayErrorCode(rc, "Exception occurred.", "[AnsiEventDAO.getFormEventInfo]", e);
        }
        finally {
            // Releases the result set and statement through tm on every path, including after an
            // error.
            tm.closeConnection(rs, stmt);
        }

        if (logger.isDebugEnabled()) {
            logger.debug(new StringBuffer().append("[AnsiEventDAO.getCheckedEventID]End! rc: ").append(rc).toString());
        }

        return rc;
    }

    /**
     * Records a copy of one event under a version the caller supplies, for example the number from
     * getMaxVersionOfForm; this method does not compute the version itself.
     */
    public int addFormEventHistory(TManagerIF tm, HS_ID formID, FormEventInfo formEventInfo, int version) {
        int rc = 0;

        if (logger.isDebugEnabled()) {
            logger.debug(new StringBuffer().append("[AnsiFormDAO.addFormEventHistory] is Start. formID: ").append(formID).append("evnetID: ").append(formEventInfo.eventID).append(
                    "executePackage :").append(formEventInfo.executePackage).toString());
        }

        try {
            String sbSql = " insert into formevent_history (formid, eventid, executepackage, otherinfo, syncflag, version, regdate ) values(?, ?, ?, ?, ?, ? , ?)";

            ArrayList param = new ArrayList(7);

            param.add(formID.toString());
            param.add(new Integer(formEventInfo.eventID));
            param.add(formEventInfo.executePackage);
            param.add(formEventInfo.otherInfo);
            param.add(new Character((char) formEventInfo.syncFlag).toString());
            param.add(new Integer(version));
            // regdate comes from a new HDDate created at call time and converted with toSqlDate.
            param.add(new HDDate().toSqlDate());
            rc = tm.addTransaction(sbSql, param);

        }
        catch (Exception e) {
            rc = 3000;
            EL.DisplayErrorCode(rc, "addFormEvent Exception ocurred.", "[AnsiFormDAO.addFormEvent]", e);
        }

        if (logger.isDebugEnabled()) {
            logger.debug(new StringBuffer().append("[AnsiFormDAO.addFormEventHistory] is End rc= ").append(rc).toString());
        }

        return rc;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.hs.gw.form.dao.FormEventDAOIF#getFormEventInfo(com.hs.gw.service.tmanager.TManagerIF, com.hs.gw.common.HS_ID, com.hs.frmwk.hnet.HNetMarshalArrayList)
     */
    public int getFormEventInfo(TManagerIF tm, HS_ID hsID, HNetMarshalArrayList formEventList) {

        if (logger.isDebugEnabled()) {
            logger.debug(new StringBuffer().append("[AnsiEventDAO.getCheckedEventID]Start! hsID: ").append(hsID.toString()).toString());
        }

        int rc = 0;

        // Filters only by formid and has no ORDER BY, so rows arrive in whatever order the
        // database returns them.
        String SQL_GET_FORM_EVENTINFO = "select eventid, syncflag, executepackage, otherinfo from formevent where formid = ?";
        ResultSet rs = null;
        PreparedStatement stmt = null;

        try {
            Connection cn = tm.getConnection();
            stmt = cn.prepareStatement(SQL_GET_FORM_EVENTINFO);

            if (logger.isDebugEnabled()) {
                logger.debug(new StringBuffer().append("[AnsiEventDAO.getCheckedEventID] SQL_GET_FORM_EVENTINFO ").append(SQL_GET_FORM_EVENTINFO).toString());
            }

            stmt.setString(1, hsID.toString());

            if (logger.isDebugEnabled()) {
                logger.debug(new StringBuffer().append("[AnsiEventDAO.getCheckedEventID] hsID.toString() =").append(hsID.toString()).append(" hsID.toOrgString()").append(
                        hsID.toOrgString()).toString());
            }

            rs = stmt.executeQuery();

            if (logger.isDebugEnabled()) {
                logger.debug("loop start");
            }

            FormEventInfo formEventInfo = null;

            // Each row gets its own FormEventInfo, filled by setFormEventInfo and appended. The
            // list is not cleared first, so earlier entries stay ahead of the new ones, and zero
            // rows leave the list unchanged.
            while (rs.next()) {
                formEventInfo = new FormEventInfo();
                setFormEventInfo(rs, formEventInfo);
                formEventList.add(formEventInfo);

            }
            formEventInfo = null;

            if (logger.isDebugEnabled()) {
                logger.debug("loop end");
            }

            if ((formEventList != null) && logger.isDebugEnabled()) {
                logger.debug(new StringBuffer().append("[AnsiEventDAO.getFormEventInfo]formEventList.size: ").append(formEventList.size()).toString());
            }

        }
        catch (SQLException e) {
            rc = 20000 + e.getErrorCode();
            EL.DisplayErrorCode(rc, "Exception occurred.", "[AnsiEventDAO.getFormEventInfo]", e);
        }
        catch (Exception e) {
            rc = 3000;
            EL.DisplayErrorCode(rc, "Exception occurred.", "[AnsiEventDAO.getFormEventInfo]", e);
        }
        finally {
            tm.closeConnection(rs, stmt);
        }

        if (logger.isDebugEnabled()) {
            logger.debug(new StringBuffer().append("[AnsiEventDAO.getCheckedEventID]End! rc: ").append(rc).toString());
        }

        return rc;
    }

    /**
     * Same query, mapping and error codes as the HNetMarshalArrayList overload, but it fills any
     * java.util.List.
     */
    public int getFormEventInfo(TManagerIF tm, HS_ID hsID, List formEventList) {

        if (logger.isDebugEnabled()) {
            logger.debug(new StringBuffer().append("[AnsiEventDAO.getCheckedEventID]Start! hsID: ").append(hsID.toString()).toString());
        }

        int rc = 0;

        String SQL_GET_FORM_EVENTINFO = "select eventid, syncflag, executepackage, otherinfo from formevent where formid = ?";
        ResultSet rs = null;
        PreparedStatement stmt = null;

        try {
            Connection cn = tm.getConnection();
            stmt = cn.prepareStatement(SQL_GET_FORM_EVENTINFO);

            if (logger.isDebugEnabled()) {
                logger.debug(new StringBuffer().append("[AnsiEventDAO.getCheckedEventID] SQL_GET_FORM_EVENTINFO ").append(SQL_GET_FORM_EVENTINFO).toString());
            }

            stmt.setString(1, hsID.toString());

            if (logger.isDebugEnabled()) {
                logger.debug(new StringBuffer().append("[AnsiEventDAO.getCheckedEventID] hsID.toString() =").append(hsID.toString()).append(" hsID.toOrgString()").append(
                        hsID.toOrgString()).toString());
            }

            rs = stmt.executeQuery();

            if (logger.isDebugEnabled()) {
                logger.debug("loop start");
            }

            FormEventInfo formEventInfo = null;

            while (rs.next()) {
                formEventInfo = new FormEventInfo();
                setFormEventInfo(rs, formEventInfo);
                formEventList.add(formEventInfo);

            }
            formEventInfo = null;

            if (logger.isDebugEnabled()) {
                logger.debug("loop end");
            }

            if ((formEventList != null) && logger.isDebugEnabled()) {
                logger.debug(new StringBuffer().append("[AnsiEventDAO.getFormEventInfo]formEventList.size: ").append(formEventList.size()).toString());
            }

        }
        catch (SQLException e) {
            rc = 20000 + e.getErrorCode();
            EL.DisplayErrorCode(rc, "Exception occurred.", "[AnsiEventDAO.getFormEventInfo]", e);
        }
        catch (Exception e) {
            rc = 3000;
            EL.DisplayErrorCode(rc, "Exception occurred.", "[AnsiEventDAO.getFormEventInfo]", e);
        }
        finally {
            tm.closeConnection(rs, stmt);
        }

        if (logger.isDebugEnabled()) {
            logger.debug(new StringBuffer().append("[AnsiEventDAO.getCheckedEventID]End! rc: ").append(rc).toString());
        }

        return rc;
    }

    /**
     * Copies eventid, syncflag, executepackage and otherinfo from the current row, so rs must
     * already be positioned by next(); other fields of formEventInfo are left untouched.
     */
    public int setFormEventInfo(ResultSet rs, FormEventInfo formEventInfo) {
        int rc = 0;
        try {
            formEventInfo.eventID = DAOUtil.getInt(rs, "eventid");
            formEventInfo.syncFlag = DAOUtil.getByte(rs, "syncflag");
            formEventInfo.executePackage = DAOUtil.getString(rs, "executepackage");
            formEventInfo.otherInfo = DAOUtil.getString(rs, "otherinfo");
        }
        catch (SQLException e) {
            // Fields assigned before the failure keep their new values; the code is 20000 plus the
            // driver code here, or 3000 for other exceptions.
            rc = 20000 + e.getErrorCode();
            EL.DisplayErrorCode(rc, "SQLException occurred.", "[AnsiFormDAO.setFormEventInfo]", e);
        }
        catch (Exception e1) {
            rc = 3000;
            EL.DisplayErrorCode(rc, "Exception occurred.", "[AnsiFormDAO.setFormEventInfo]", e1);
        }

        return rc;
    }
}
