/*
 * Holds one user document record in public fields and reads or writes them by integer column id.
 * The setAttr overloads write one field and pass the id to BITSET, getParamValue reads a field
 * back as a string, boxed number or SQL date, and getDeclaredFields returns the reflected Field
 * objects named in decFNames. Ids 0 to 9 follow the order of decFNames. The eleventh name,
 * szOwnerName, has no id in either switch, so it is reached only through set, the public field or
 * the reflected list.
 */
package com.hs.gw.userfldr.info;

import com.hs.frmwk.util.ClassUtils;
import com.hs.gw.common.BizObj;
import com.hs.gw.common.HDDate;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.TableAttr;
import com.hs.gw.service.fldr.consts.FldrCid;

import java.io.Serializable;
import java.lang.reflect.Field;

import org.apache.log4j.Logger;

public class UserDocumentInfo extends BizObj implements Serializable, TableAttr, FldrCid
{
	static final long serialVersionUID = 6005002000L;
	static Logger logger = Logger.getLogger(UserDocumentInfo.class);
	
	/**
	 * Field names in column-id order: positions 0 to 9 are the CIDs that setAttr and getParamValue
	 * switch on.
	 */
	private static final String[] decFNames = {
         "hsDocInfoID","szTitle","nApplType","szRemark","nDocCnt","nTotalSize","hsOwnerID","tCreDate","cWordType","cAttachFlag","szOwnerName"
    }; 
    private static Field[] decFields = null;
    
    static 
    {
        // If ClassUtils.getFields throws, the exception is dropped and decFields stays null, so
        // getDeclaredFields then returns null.
        try { decFields = ClassUtils.getFields(UserDocumentInfo.class, decFNames); } catch (Exception e){ }
    }
    
    public Field[] getDeclaredFields()
    {
        return decFields;
    }
    
    /**
     * Starts non-null so setAttr case 0 can call hsDocInfoID.set without a null check; set() below
     * replaces this instance with the caller's own.
     */
    public HS_ID 	hsDocInfoID 	= new HS_ID();
	public String szTitle;
	public int nApplType;
	public String szRemark;
	public int nDocCnt;
	public long nTotalSize;
	public HS_ID 	hsOwnerID 		= new HS_ID();
    public HDDate tCreDate;
    public byte cWordType;
    public byte cAttachFlag;
    public String szOwnerName;

    /**
     * A new object has an empty remark, zero size, a fresh HDDate and cAttachFlag 0, while title
     * and owner name stay null.
     */
    public UserDocumentInfo()
    {
		nTotalSize = 0;
		szRemark = "";
        tCreDate = new HDDate();
        cAttachFlag = 0;
    }

    public void setAttr(int CID, HS_ID value)
    {
        // The CID reaches BITSET before the switch, so ids that no case of this overload handles
        // are passed to it too; the same holds for every setAttr overload.
        BITSET(CID);
        switch (CID)
        {
        		case 0 :
                                hsDocInfoID.set(value);
                                break;		
				case 6 :
                                hsOwnerID.set(value);
                                break;	                             
    		}
    }

    public void setAttr(int CID, int value)
    {
        BITSET(CID);
        switch (CID)
        {
				case 2 :
                           nApplType = (short)value;
                           break;
				case 4 :
                           nDocCnt = (short)value;
                           break;
				               
    		}
    }
    
    public void setAttr(int CID, long value)
    {
        BITSET(CID);
        switch (CID)
        {
				case 5 :
                           nTotalSize = value;
                           break;
                             
    		}
    }
    
    public void setAttr(int CID, String value)
    {
        BITSET(CID);
        switch (CID)
        {
				case 1 :
                           szTitle = value;
                           break;
				case 3 :
                           szRemark = value;
                           break;
				
    		}
    }
    
    public void setAttr(int CID, HDDate value)
    {
        BITSET(CID);
        switch (CID)
        {
				case 7 :
                           tCreDate = value;
                           break;
				
    		}
    }
    
    public void setAttr(int CID, byte value)
    {
        BITSET(CID);
        switch (CID)
        {
				case 8 :
                           cWordType = value;
                           break;
				case 9 :
                           cAttachFlag = value;
                           break;

				
    		}
    }
    
	/**
	 * Assigns all eleven fields directly and never calls BITSET; szOwnerName comes before
	 * cAttachFlag here, unlike the field order, and the HS_ID arguments become the object's own
	 * instances.
	 */
	public void set
		(
    		HS_ID 	hsDocInfoID,
			String szTitle,
			int nApplType,
			String szRemark,
			int nDocCnt,
			long nTotalSize,
			HS_ID 	hsOwnerID,
    		HDDate tCreDate,
		    byte cWordType,
		    String szOwnerName,
		    byte cAttachFlag
		)
	{
		
		this.hsDocInfoID = hsDocInfoID;
		this.szTitle = szTitle;
		this.nApplType = nApplType;
		this.szRemark = szRemark;
		this.nDocCnt = nDocCnt;
		this.nTotalSize = nTotalSize;
		this.hsOwnerID = hsOwnerID;
		this.tCreDate = tCreDate;
		this.cWordType = cWordType;
		this.szOwnerName = szOwnerName;
		this.cAttachFlag = cAttachFlag;
	}

    /**
     * Ids 0 and 6 come back as HS_ID strings, 2, 4 and 5 as boxed numbers, 7 through toSqlDate,
     * and 8 and 9 as signed decimal strings (a byte of -1 gives "-1"); any other id, including
     * szOwnerName's position 10, gives null.
     */
    public Object getParamValue(int CID)
    {
        switch (CID)
        {
        		case 0 :
                           return hsDocInfoID.toString();
				case 1 :
                           return szTitle;
				case 2 :
                           return new Integer(nApplType);
				case 3 :
                           return szRemark;
				case 4 :
                           return new Integer(nDocCnt);
				case 5 :
                           return new Long(nTotalSize);
				case 6 :
                           return hsOwnerID.toString();
    		    case 7 :
                           return tCreDate.toSqlDate();
				case 8 :
                           return new Integer(cWordType).toString();
				case 9 :
                           return new Integer(cAttachFlag).toString();

            default  :
                      return null;
                
    		}
    }
}
