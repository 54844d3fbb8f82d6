/*
 * Reads and writes approval form rows in the APPRFORM table through a caller-supplied TManagerIF,
 * which provides the connection and takes the write statements. Read methods build a SELECT, bind
 * the key and pass the ResultSet to one of two fetchFormInfo overloads, which use setFormInfo to
 * copy rows into FormInfo objects by column position. ResultSet and statement are released through
 * tm.closeConnection in finally. Write methods run no SQL themselves: setParam turns a FormInfo
 * into an ordered parameter list, and the statement text and list are handed to tm.addTransaction.
 * Results are int codes: 0 for success, 20000 plus the driver error code for SQLException, 3000
 * for other failures, and 5 when row fetching fails inside a read.
 */
package com.hs.gw.form.dao;

import com.hs.frmwk.hnet.ShortHolder;
import com.hs.gw.common.CommonConst;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.dao.util.DAOUtil;
import com.hs.gw.common.log.EL;
import com.hs.gw.form.info.FormInfo;
import com.hs.gw.service.fldr.bizproc.FldrMngUtil;
import com.hs.gw.service.fldr.consts.FldrConst;
import com.hs.gw.service.tmanager.TManagerIF;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import org.apache.log4j.Logger;

public class AnsiFormDAO implements FormDAOIF, FldrConst, CommonConst {

    static Logger logger = Logger.getLogger(AnsiFormDAO.class);
    /**
     * Column list for the INSERT in addForm. setParam adds values in exactly this order, so
     * reordering either one alone would bind values to the wrong columns. It differs from the
     * SELECT lists below, which put VERSION second.
     */
    public static StringBuffer sbSQLColsAPPRFORM = new StringBuffer()
            .append(" FORMID, FORMNAME, GROUPNAME,VERSION, DESCRIPTION,")
            .append(" DEPTID, TYPE1, TYPE2, TYPE3, TYPE4,")
            .append(" ENFORCEFORMID, ACCEPTFORMID, AUDITFORMID, AGREEFORMID,  DISPLAYORDER ");

    /**
     * Get Number of Forms
     */
    public int getFormCount(TManagerIF tm, ShortHolder shCount) {
        int rc = 0;
        StringBuffer sbSql = new StringBuffer(200);
        sbSql.append("select count(FORMID) cnt from APPRFORM");

        Connection cn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;

        try {
            cn = tm.getConnection();
            stmt = cn.prepareStatement(sbSql.toString());
            rs = stmt.executeQuery();
            // shCount receives the count narrowed to a short by getShort; if no row comes back, rc
            // becomes 3000 and shCount keeps its previous value.
            if (false != rs.next()) {
                shCount.setValue(rs.getShort("cnt"));
            } else {
                rc = 3000;
            }
        }
        catch (SQLException e) {
            // The driver error code is offset by 20000, so a vendor code of 942 becomes 20942,
            // which keeps SQL failures apart from the 3000 and 5 codes.
            rc = 20000 + e.getErrorCode();
            logger.error("Cannot get form count!", e);
            return rc;
        }
        finally {
            // Only rs and stmt are passed; cn is not closed here, so its lifetime stays with tm.
            tm.closeConnection(rs, stmt);
        }
        return rc;
    }

    /**
     * Get All Form List
     */
    public int getAllFormList(TManagerIF tm, ArrayList formList) {

        int rc = 0;

        StringBuffer sbSql = new StringBuffer(200);
        sbSql.append("select FORMID, VERSION,GROUPNAME,FORMNAME,DESCRIPTION,")
                .append("DEPTID,TYPE1, TYPE2, TYPE3, TYPE4,")
                .append(" ENFORCEFORMID, ACCEPTFORMID, AUDITFORMID, AGREEFORMID, DISPLAYORDER ")
                .append(" from APPRFORM")
                .append(" order by formname ");

        Connection cn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;

        if (logger.isDebugEnabled())
            logger.debug("[getAllFormList] sbSql.toString() :" + sbSql.toString());
        try {
            cn = tm.getConnection();
            stmt = cn.prepareStatement(sbSql.toString());
            rs = stmt.executeQuery();
            // Appends one FormInfo per row to formList in FORMNAME order; entries already in
            // formList are kept ahead of them.
            rc = fetchFormInfo(rs, formList);

            // Any nonzero code from the fetch, including a 20000-range SQL code, is reported as 5;
            // the detailed code is only logged inside fetchFormInfo.
            if (0 != rc)
                rc = 5;
        }
        catch (SQLException e) {
            rc = 20000 + e.getErrorCode();
            logger.error("Cannot get form count!", e);
            return rc;
        }
        finally {
            tm.closeConnection(rs, stmt);
        }

        return rc;
    }

    public int getFormInfo(TManagerIF tm, HS_ID hsFormID, FormInfo formInfo) {
        int rc = 0;
        StringBuffer sbSql = new StringBuffer(200);
        sbSql.append("select FORMID,VERSION,GROUPNAME,FORMNAME,DESCRIPTION,DEPTID,TYPE1,TYPE2,TYPE3,TYPE4,")
                .append("ENFORCEFORMID,ACCEPTFORMID,AUDITFORMID,AGREEFORMID,DISPLAYORDER")
                .append(" from APPRFORM a")
                .append(" where a.FORMID =? order by DISPLAYORDER ");

        Connection cn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;

        try {
            cn = tm.getConnection();
            stmt = cn.prepareStatement(sbSql.toString());
            // FORMID is bound as the HS_ID's string form, the same form setParam writes.
            stmt.setString(1, hsFormID.toString());
            rs = stmt.executeQuery();
            // Only the first row is copied. If no form has this ID, rc stays 0 and formInfo keeps
            // its prior values, so the return code alone does not show "not found".
            rc = fetchFormInfo(rs, formInfo);
            if (0 != rc) {
                rc = 5;
            }
        }
        catch (SQLException e) {
            rc = 20000 + e.getErrorCode();
            EL.DisplayErrorCode(rc, "SQLException occurred. hsFormID = " + hsFormID, "[AnsiFormDAO.getFormInfo]", e);
            return rc;
        }
        catch (Exception e) {
            rc = 3000;
            EL.DisplayErrorCode(rc, "Exception occurred. hsFormID = " + hsFormID, "[AnsiFormDAO.getFormInfo]", e);
            return rc;
        }
        finally {
            tm.closeConnection(rs, stmt);
        }
        return rc;
    }

    public int getFormInfo(TManagerIF tm, String szFormName, String szGroupName, FormInfo formInfo) {
        int rc = 0;
        StringBuffer sbSql = new StringBuffer(200);
        // Joins each form to its folder membership rows and drops folders whose applid is '1010'.
        // A form filed in several qualifying folders yields one row per folder, and fetchFormInfo
        // keeps only the first.
        sbSql.append("select af.FORMID, af.VERSION, af.GROUPNAME, af.FORMNAME, af.DESCRIPTION")
                .append(", af.DEPTID, af.TYPE1, af.TYPE2, af.TYPE3, af.TYPE4")
                .append(", af.ENFORCEFORMID, af.ACCEPTFORMID, af.AUDITFORMID, af.AGREEFORMID, af.DISPLAYORDER")
                .append(" from APPRFORM af, FLDRMBR fm, FOLDER f")
                .append(" where f.applid != '1010' and fm.fldrid = f.fldrid and af.formid = fm.fldrmbrid and af.FORMNAME=? ")
                .append(" and af.GROUPNAME=? ")
                .append(" order by DISPLAYORDER ");

        Connection cn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;

        try {
            cn = tm.getConnection();
            stmt = cn.prepareStatement(sbSql.toString());
            stmt.setString(1, szFormName);
            stmt.setString(2, szGroupName);
            rs = stmt.executeQuery();
            // szGroupName narrows the lookup to that group. When several forms in the group
            // share the name, the one with the lowest DISPLAYORDER wins.
            rc = fetchFormInfo(rs, formInfo);
            if (0 != rc) {
                rc = 5;
            }
        }
        catch (SQLException e) {
            rc = 20000 + e.getErrorCode();
            EL.DisplayErrorCode(rc, "SQLException occurred. szFormName = " + szFormName, "[AnsiFormDAO.getFormInfo(4)]", e);
            return rc;
        }
        catch (Exception e) {
            rc = 3000;
            EL.DisplayErrorCode(rc, "Exception occurred. szFormName = " + szFormName, "[AnsiFormDAO.getFormInfo(4)]", e);
            return rc;
        }
        finally {
            tm.closeConnection(rs, stmt);
        }
        return rc;
    }

    /**
     * 获取文件夹中的表单
     */
    public int getFormList(TManagerIF tm, HS_ID hsFldrID, ArrayList afmi) {

        int rc = 0;
        StringBuffer sbSql = new StringBuffer(200);
        sbSql.append("select FORMID,VERSION,GROUPNAME,FORMNAME,DESCRIPTION,DEPTID,TYPE1,TYPE2,TYPE3,TYPE4,")
                .append("ENFORCEFORMID,ACCEPTFORMID,AUDITFORMID,AGREEFORMID,DISPLAYORDER")
                .append("  from APPRFORM a,")
                .append(FldrMngUtil.getFldrmbrTableName(0, 0)).append(" b")
                .append(" where a.FORMID = b.FLDRMBRID and b.FLDRID=?")
                .append(" order by a.DISPLAYORDER");

        Connection cn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;

        try {
            cn = tm.getConnection();
            stmt = cn.prepareStatement(sbSql.toString());
            stmt.setString(1, hsFldrID.toString());
            rs = stmt.executeQuery();
            // Rows arrive in DISPLAYORDER, so afmi gains the folder's forms in display order after
            // any entries it already held.
            rc = fetchFormInfo(rs, afmi);
            if (0 != rc) {
                rc = 5;
            }

        }
        catch (SQLException e) {
            rc = 20000 + e.getErrorCode();
            EL.DisplayErrorCode(rc, "SQLException occurred. hsFldrID = " + hsFldrID, "[AnsiFormDAO.getFormList]", e);
            return rc;
        }
        catch (Exception e) {
            rc = 3000;
            EL.DisplayErrorCode(rc, "Exception occurred. hsFldrID = " + hsFldrID, "[AnsiFormDAO.getFormList]", e);
            return rc;
        }
        finally {
            tm.closeConnection(rs, stmt);
        }
        return rc;
    }

    /**
     * Add a New Form
     */
    public int addForm(TManagerIF tm, FormInfo formInfo) {

        int rc = 0;

        if (logger.isDebugEnabled()) {
            logger.debug("[AnsiFormDAO] addForm is Start");
        }

        try {
            StringBuffer sbSql = new StringBuffer(200);
            // 拼装sql语句
            sbSql.append("insert into apprform (").append(sbSQLColsAPPRFORM)
                    .append(") values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");

            // setParam fills 15 values in sbSQLColsAPPRFORM order, and the statement reaches
            // tm.addTransaction only when it returns 0, so a partly filled list is never
            // submitted.
            ArrayList param = new ArrayList(10);
            // 设置参数值
            if ((rc = setParam(formInfo, param)) == 0) {
                // 处理为事务处理
                tm.addTransaction(sbSql.toString(), param);
            }

        }
        catch (Exception e) {
            // Failures from setParam or addTransaction map to 3000; this one is logged at debug
            // level, while modifyForm logs at error level.
            logger.debug("[AnsiFormDAO.addForm]error", e);
            rc = 3000;
        }

        if (logger.isDebugEnabled()) {
            logger.debug("[AnsiFormDAO] addForm is End rc=" + rc);
        }

        // A 0 here only means setParam and addTransaction returned normally; this method itself
        // writes nothing to the database.
        return rc;
    }

    /**
     * Modify Form
     */
    public int modifyForm(TManagerIF tm, FormInfo formInfo) {

        int rc = 0;

        if (logger.isDebugEnabled()) {
            logger.debug("[AnsiFormDAO] modifyForm is Start");
        }

        StringBuffer sbSql = new StringBuffer(200);
        sbSql.append("update apprform set formid=?,formname=?,groupname=?,version=?,description=?")
                .append(",deptid=?,type1=?,type2=?,type3=?,type4=?")
                .append(",EnforceFormID=?,AcceptFormID=?,AuditFormID=?,AgreeFormID=?,DISPLAYORDER=?")
                .append(" where formid=?");

        try {
            // The capacity is only a hint; the list ends with 16 values: the 15 from setParam for
            // the SET clause, then the form ID again for the WHERE clause.
            ArrayList param = new ArrayList(11);
            if ((rc = setParam(formInfo, param)) == 0) {
                // The WHERE key is the same hsFormID that SET writes to formid, so the row's ID is
                // rewritten with its own value and this method cannot change a form's ID.
                param.add(formInfo.hsFormID.toString());
                tm.addTransaction(sbSql.toString(), param);
            }

        }
        catch (Exception e) {
            rc = 3000;
            logger.error("[AnsiFormDAO.modifyForm]error", e);
        }

        if (logger.isDebugEnabled()) {
            logger.debug("[AnsiFormDAO] modifyForm is End rc=" + rc);
        }

        return rc;
    }

    public int deleteForm(TManagerIF tm, HS_ID hsFormID) {
        int rc = 0;

        if (logger.isDebugEnabled()) {
            logger.debug("[AnsiFormDAO.deleteForm] START, hsFormID = " + hsFormID);
        }

        try {
            StringBuffer sbSql = new StringBuffer(200);

            sbSql.append("delete from apprform where formid=?");
            ArrayList param = new ArrayList(1);

            // A null hsFormID throws here and yields 3000 before anything is passed to tm.
            param.add(hsFormID.toString());

            // This statement removes only the APPRFORM row; folder membership rows that refer to
            // the form are not touched by it.
            tm.addTransaction(sbSql.toString(), param);

        }
        catch (Exception e) {
            rc = 3000;
            EL.DisplayErrorCode(rc, "Exception occurred.", "[AnsiFormDAO.deleteForm]", e);
        }

        if (logger.isDebugEnabled()) {
            logger.debug("[AnsiFormDAO.deleteForm] END, rc = " + rc);
        }

        return rc;
    }

    public int getSQLForGetList(int nApplID, StringBuffer sbSql) {
        int rc = 0;

        return rc;
    }

    /**
     * Appends, in the order of sbSQLColsAPPRFORM and modifyForm's SET clause, the ID, name, group,
     * version, description, department, four type numbers, four linked form IDs and display order,
     * boxing int fields as Integer. If any HS_ID field is null its toString throws, rc becomes
     * 3000 and param is left partly filled, so callers must discard the list on a nonzero code.
     */
    public int setParam(FormInfo formInfo, ArrayList param) {

        int rc = 0;

        try {
            param.add(formInfo.hsFormID.toString());
            param.add(formInfo.szFormName);
            param.add(formInfo.szGroupName);
            param.add(new Integer(formInfo.nMsgVersion));
            param.add(formInfo.szDescription);
            param.add(formInfo.hsDeptID.toString());
            param.add(new Integer(formInfo.nType1));
            param.add(new Integer(formInfo.nType2));
            param.add(new Integer(formInfo.nType3));
            param.add(new Integer(formInfo.nType4));
            param.add(formInfo.hsEnforceFormID.toString());
            param.add(formInfo.hsAcceptFormID.toString());
            param.add(formInfo.hsAuditFormID.toString());
            param.add(formInfo.hsAgreeFormID.toString());
            param.add(new Integer(formInfo.nDisplayOrder));
        }
        catch (Exception e) {
            logger.error("[AnsiFormDAO.setParam]error", e);
            rc = 3000;
        }

        return rc;
    }

    /**
     * Reads by column position, not name, so it relies on the SELECT order used by every read in
     * this class: 1 FORMID, 2 VERSION, 3 GROUPNAME, 4 FORMNAME, then the rest as in
     * sbSQLColsAPPRFORM. The cursor must already be on a row, and a failure part-way leaves
     * formInfo with only the fields set before it.
     */
    public int setFormInfo(ResultSet rs, FormInfo formInfo) {

        int rc = 0;

        try {
            formInfo.hsFormID = DAOUtil.getHS_ID(rs, 1);
            formInfo.nMsgVersion = DAOUtil.getInt(rs, 2);
            formInfo.szGroupName = DAOUtil.getString(rs, 3);
            formInfo.szFormName = DAOUtil.getString(rs, 4);
            formInfo.szDescription = DAOUtil.getString(rs, 5);
            formInfo.hsDeptID = DAOUtil.getHS_ID(rs, 6);
            formInfo.nType1 = DAOUtil.getInt(rs, 7);
            formInfo.nType2 = DAOUtil.getInt(rs, 8);
            formInfo.nType3 = DAOUtil.getInt(rs, 9);
            formInfo.nType4 = DAOUtil.getInt(rs, 10);
            formInfo.hsEnforceFormID = DAOUtil.getHS_ID(rs, 11);
            formInfo.hsAcceptFormID = DAOUtil.getHS_ID(rs, 12);
            formInfo.hsAuditFormID = DAOUtil.getHS_ID(rs, 13);
            formInfo.hsAgreeFormID = DAOUtil.getHS_ID(rs, 14);
            formInfo.nDisplayOrder = DAOUtil.getInt(rs, 15);

        }
        catch (SQLException e) {
            rc = 20000 + e.getErrorCode();
            EL.DisplayErrorCode(rc, "SQLException occurred.", "[AnsiFormDAO.setFormInfo]", e);
        }
        catch (Exception e) {
            rc = 3000;
            EL.DisplayErrorCode(rc, "Exception occurred.", "[AnsiFormDAO.setFormInfo]", e);
        }
        return rc;
    }

    /**
     * Advances to the first row only; an empty ResultSet returns 0 with formInfo untouched, and
     * any further rows are ignored.
     */
    public int fetchFormInfo(ResultSet rs, FormInfo formInfo) {

        int rc = 0;

        try {
            if (rs.next()) {
                rc = setFormInfo(rs, formInfo);
                if (0 != rc)
                    return rc;

            }
        }
        catch (SQLException e) {
            rc = 20000 + e.getErrorCode();
            EL.DisplayErrorCode(rc, "SQLException occurred.", "[AnsiFormDAO.fetchFormInfo]", e);
        }

        return rc;

    }

    /**
     * Appends a new FormInfo per row without clearing afmi first. A SQLException from rs.next
     * stops the loop, leaves the rows already added in afmi and returns 20000 plus the driver
     * code.
     */
    public int fetchFormInfo(ResultSet rs, ArrayList afmi) {

        int rc = 0;
        try {
            while (rs.next()) {
                FormInfo fmiBuffer = new FormInfo();
                setFormInfo(rs, fmiBuffer);

                afmi.add(fmiBuffer);
            }

        }
        catch (SQLException e) {
            rc = 20000 + e.getErrorCode();
            EL.DisplayErrorCode(rc, "SQLException occurred.", "[AnsiFormDAO.fetchFormInfo(2)]", e);
        }
        catch (Exception e) {
            rc = 3000;
            EL.DisplayErrorCode(rc, "Exception occurred.", "[AnsiFormDAO.fetchFormInfo(2)]", e);
        }

        return rc;

    }

}
