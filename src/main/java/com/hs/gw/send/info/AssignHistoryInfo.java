/*
 * Holds one assignment record for a document: who handed it over, to whom, with both department
 * names and a comment, tagged with table ID 25. Callers fill it through setDocumentID,
 * setAssignorInfo, setAssigneeInfo and setAssignComment. The class exposes its columns through
 * getDeclaredFields and maps each column index to a bindable value through getParamValue. The name
 * list, the 11-bit BitSet and the switch cases share one order, so index 3 is szAssignorName in
 * each of them.
 */
package com.hs.gw.send.info;

import com.hs.frmwk.util.ClassUtils;
import com.hs.gw.common.BizObj;
import com.hs.gw.common.HDDate;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.TableAttr;
import com.hs.gw.org.info.User;
import com.hs.gw.send.consts.AssignHistoryCid;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.BitSet;

public class AssignHistoryInfo  extends BizObj
	implements Serializable, AssignHistoryCid, TableAttr
{
	static final long serialVersionUID = 6005002000L;
	/**
	 * Position n here is the field that getParamValue(n) returns, from hsDocumentID at 0 to
	 * szAssignComment at 10.
	 */
	private static final String[] decFNames = {
		"hsDocumentID",
		"tAssignDate",
		"hsAssignorID",
		"szAssignorName",
		"hsAssignorDeptID",
		"szAssignorDeptName",
		"hsAssigneeID",
		"szAssigneeName",
		"hsAssigneeDeptID",
		"szAssigneeDeptName",
		"szAssignComment",
	};
	/**
	 * Resolved once in the static block below and shared by every instance.
	 */
	private static Field[] decFields = null;
	public HS_ID		hsDocumentID;
	public HDDate		tAssignDate;
	public HS_ID		hsAssignorID;
	public String		szAssignorName;
	public HS_ID		hsAssignorDeptID;
	public String		szAssignorDeptName;
	public HS_ID		hsAssigneeID;
	public String		szAssigneeName;
	public HS_ID		hsAssigneeDeptID;
	public String		szAssigneeDeptName;
	public String		szAssignComment;
	
	/**
	 * Copied from the User objects but left out of decFNames and getParamValue, so they are not
	 * columns.
	 */
	private int ulAssignorServerID;
	private int ulAssigneeServerID;

	static {
		try {
			decFields = ClassUtils.getFields(AssignHistoryInfo.class, decFNames);
		} catch (Exception e) {
			// decFields stays null if the lookup fails
		}
	}

	/**
	 * Returns the shared static array itself, so a change to it affects every instance; it is null
	 * when the static lookup failed.
	 */
	public Field[] getDeclaredFields()
	{
		return decFields;
	}

	//------------------------------------------------------------
	// Constructor
	//------------------------------------------------------------
	public AssignHistoryInfo()
	{
		super();
		// One bit for each of the 11 entries in decFNames; bs comes from BizObj.
		bs = new BitSet(11);

		// Every reference field starts non-null, so getParamValue can call toString or toSqlDate
		// straight away.
		hsDocumentID = new HS_ID();
		tAssignDate = new HDDate();
		hsAssignorID = new HS_ID();
		szAssignorName = "";
		hsAssignorDeptID = new HS_ID();
		szAssignorDeptName = "";
		hsAssigneeID = new HS_ID();
		szAssigneeName = "";
		hsAssigneeDeptID = new HS_ID();
		szAssigneeDeptName = "";
		szAssignComment = "";

		setTableID(25);
	}

	//------------------------------------------------------------
	// setAssignorInfo
	//------------------------------------------------------------
	public void setAssignorInfo(User user)
	{
		// Keeps the User's own objects rather than new ones, so these fields share them with that
		// User; a null user throws NullPointerException.
		hsAssignorID = user.hsID;
		szAssignorName = user.szNodeName;
		hsAssignorDeptID = user.hsDID;
		szAssignorDeptName = user.szDeptName;
		ulAssignorServerID = user.ulServerID;
	}

	//------------------------------------------------------------
	// setAssigneeInfo
	//------------------------------------------------------------
	public void setAssigneeInfo(User user)
	{
		hsAssigneeID = user.hsID;
		szAssigneeName = user.szNodeName;
		hsAssigneeDeptID = user.hsDID;
		szAssigneeDeptName = user.szDeptName;
		ulAssigneeServerID = user.ulServerID;
	}

	//------------------------------------------------------------
	// setAssignComment
	//------------------------------------------------------------
	public void setAssignComment(String comment)
	{
		szAssignComment = comment;
	}

	//------------------------------------------------------------
	// setDocumentID
	//------------------------------------------------------------
	public void setDocumentID(HS_ID hsSendID)
	{
		hsDocumentID = hsSendID;
	}

	//------------------------------------------------------------
	// getParamValue
	//------------------------------------------------------------
	public Object getParamValue(int nCID)
	{
		// IDs go out as strings, the date as a SQL date and text unchanged. A null ID set through
		// a setter throws here, while a null string comes back as null. Any index outside 0 to 10
		// gives an empty string, e.g. getParamValue(11) returns "".
		Object o = null;
		switch(nCID) {
		case 0:
			o = hsDocumentID.toString();
			break;
		case 1:
			o = tAssignDate.toSqlDate();
			break;
		case 2:
			o = hsAssignorID.toString();
			break;
		case 3:
			o = szAssignorName;
			break;
		case 4:
			o = hsAssignorDeptID.toString();
			break;
		case 5:
			o = szAssignorDeptName;
			break;
		case 6:
			o = hsAssigneeID.toString();
			break;
		case 7:
			o = szAssigneeName;
			break;
		case 8:
			o = hsAssigneeDeptID.toString();
			break;
		case 9:
			o = szAssigneeDeptName;
			break;
		case 10:
			o = szAssignComment;
			break;
		default:
			o = "";
		}
		return o;
	}
}
