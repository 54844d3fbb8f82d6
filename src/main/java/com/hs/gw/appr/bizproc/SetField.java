/*
 * Writes a value into one field of a BizObj by position and then marks that position on the
 * object. Each setAttr overload takes the nCID-th entry of classObj.getDeclaredFields() and stores
 * the value through java.lang.reflect.Field. The boolean, int, short and byte overloads use the
 * matching primitive setter, and the String, HS_ID and HDDate overloads go through setObjectValue.
 * Each overload then calls setInnerAttr, and only a null field array returns 3000 early.
 */
package com.hs.gw.appr.bizproc;

import com.hs.gw.common.BizObj;
import com.hs.gw.common.HDDate;
import com.hs.gw.common.HS_ID;

import java.lang.reflect.Field;

import org.apache.log4j.Logger;

public class SetField
{
    static Logger logger = Logger.getLogger(SetField.class);

    /**
     * nCID indexes the declared-field array, so it must match the field's position and type. An
     * out-of-range index or a type the setter rejects throws inside the try and is only logged,
     * and the method still goes on to setInnerAttr. The int, short and byte overloads follow the
     * same steps.
     */
    public static int setAttr(BizObj classObj, int nCID, boolean bValue)
    {
        try {
            Field[] fieldlist = classObj.getDeclaredFields();
            if(null == fieldlist)
                return 3000;

            fieldlist[nCID].setBoolean(classObj, bValue);
        }
        catch (Exception e)
        {
            logger.error("[SetField] boolean setAttr is failed", e);
        }

        return(setInnerAttr(classObj, nCID));
    }

    public static int setAttr(BizObj classObj, int nCID, int nValue)
    {
        try {
            Field[] fieldlist = classObj.getDeclaredFields();
            if(null == fieldlist)
                return 3000;

            fieldlist[nCID].setInt(classObj, nValue);
        }
        catch (Exception e)
        {
            logger.error("[SetField] int setAttr is failed", e);
        }

        return(setInnerAttr(classObj, nCID));
    }

    public static int setAttr(BizObj classObj, int nCID, short uwValue)
    {
        try {
            Field[] fieldlist = classObj.getDeclaredFields();
            if(null == fieldlist)
                return 3000;

            fieldlist[nCID].setShort(classObj, uwValue);
        }
        catch (Exception e)
        {
            logger.error("[SetField] short setAttr is failed", e);
        }

        return(setInnerAttr(classObj, nCID));
    }

    public static int setAttr(BizObj classObj, int nCID, byte nValue)
    {
        try {
            Field[] fieldlist = classObj.getDeclaredFields();
            if(null == fieldlist)
                return 3000;

            fieldlist[nCID].setByte(classObj, nValue);
        }
        catch (Exception e)
        {
            logger.error("[SetField] byte setAttr is failed", e);
        }

        return(setInnerAttr(classObj, nCID));
    }

    /**
     * The code returned by setObjectValue is not used, so the result is setInnerAttr's 0 even when
     * the store failed; the HS_ID and HDDate overloads behave the same way.
     */
    public static int setAttr(BizObj classObj, int nCID, String szValue)
    {
        setObjectValue(classObj, nCID, szValue);

        return(setInnerAttr(classObj, nCID));
    }

    public static int setAttr(BizObj classObj, int nCID, HS_ID hsValue)
    {
        setObjectValue(classObj, nCID, hsValue);

        return(setInnerAttr(classObj, nCID));
    }

    public static int setAttr(BizObj classObj, int nCID, HDDate tValue)
    {
        setObjectValue(classObj, nCID, tValue);

        return(setInnerAttr(classObj, nCID));
    }

    /**
     * Returns 0 on success and 3000 both for a null field array and for any exception from
     * indexing or Field.set, such as a value whose type does not match the field.
     */
    public static int setObjectValue(BizObj classObj, int nCID, Object valueObj)
    {
        Field[] fieldlist = null;
        int rc = 0;
        try {
            fieldlist = classObj.getDeclaredFields();
            if(null == fieldlist)
                return 3000;

            fieldlist[nCID].set(classObj, valueObj);
        }
        catch (Exception e) {
            rc = 3000;
            logger.error("[SetField.setObjectValue] setAttr is failed", e);
        }
        return(rc);
    }

    /**
     * Calls classObj.setAttr(nCID) unconditionally and returns 0; every setAttr overload finishes
     * here.
     */
    public static int setInnerAttr(BizObj classObj, int nCID)
    {
        classObj.setAttr(nCID);
        return(0);
    }
}
