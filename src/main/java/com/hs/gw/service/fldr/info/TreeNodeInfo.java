/*
 * Represents one node of a folder tree: its folder data, folder permissions and position in the
 * view (parent id, depth and sibling order). TreeInfo stores these as its node list and writes
 * them in a fixed field order. marshal, unmarshal and getByteLength must stay in step, because the
 * enclosing TreeInfo length adds up getByteLength over its nodes.
 */
package com.hs.gw.service.fldr.info;

import com.hs.frmwk.hnet.HNetMarshal;
import com.hs.frmwk.hnet.util.MarshalUtils;
import com.hs.frmwk.util.ClassUtils;
import com.hs.gw.cabinet.fldr.info.ApprFldrInfo;
import com.hs.gw.common.BizObj;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.LengthConst;
import com.hs.gw.service.fldr.consts.FldrCid;
import com.hs.gw.service.fldr.consts.FldrConst;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;

public class TreeNodeInfo extends BizObj implements LengthConst, FldrCid, FldrConst, HNetMarshal {

    public FldrInfo     fldrInfo  = null;      
    public FldrAuthInfo fldrAuthInfo = null;
    /**
     * The constructor never creates it, marshal skips it and decFNames leaves it out, so it stays
     * null unless assigned.
     */
    public ApprFldrInfo afldrInfo = null;   //Appr
    public HS_ID        hsViewParID = null;
    public short        uwViewDepth = 0;
    public int          ulViewSibSeq= 0;
    public String       szRemark    = null;
    public String       szBizUnitCD = null;

    private static final String[] decFNames = new String[] {
    "fldrInfo", "fldrAuthInfo", "hsViewParID", "uwViewDepth", "ulViewSibSeq", "szRemark", "szBizUnitCD"
    };
    private static Field[] decFields = null;
    
    static {
        try {
            // Resolved once at class load; if the lookup fails, the exception is dropped and
            // getDeclaredFields returns null.
            decFields = ClassUtils.getFields( TreeNodeInfo.class , decFNames );
        } catch( Exception ex ) {
        }
    }
    
    public Field[] getDeclaredFields() {
        return decFields;
    }
    
    public TreeNodeInfo()
	{
        fldrInfo     = new FldrInfo( );
        fldrAuthInfo = new FldrAuthInfo( );
        hsViewParID  = new HS_ID();
        szRemark     = "";
        szBizUnitCD  = "";
	}

    public void marshal( OutputStream out ) 
    {
    	MarshalUtils.marshal( out, fldrInfo );
    	MarshalUtils.marshal( out, fldrAuthInfo );
    	MarshalUtils.marshal( out, hsViewParID );
    	MarshalUtils.marshal( out, uwViewDepth );
    	MarshalUtils.marshal( out, ulViewSibSeq );
    	MarshalUtils.marshal( out, szRemark   	,41);
    	MarshalUtils.marshal( out, szBizUnitCD	, 8);
    }
    
    public void unmarshal( InputStream in )
    {
    	fldrInfo.unmarshal( in );
    	fldrAuthInfo.unmarshal( in );
    	hsViewParID.unmarshal( in );
    	uwViewDepth = MarshalUtils.unmarshalShort( in );
    	ulViewSibSeq= MarshalUtils.unmarshalInt( in );
    	szRemark    = MarshalUtils.unmarshalString( in ,41);  
    	szBizUnitCD = MarshalUtils.unmarshalString( in , 8);  
    }

    /**
     * 41 and 8 match the string widths and 2 the short; the remaining 12 cover hsViewParID and the
     * int ulViewSibSeq.
     */
    public int getByteLength() {
    	return  fldrInfo.getByteLength() +
    	fldrAuthInfo.getByteLength() +
    	12 +
    	2 +
    	41 +
    	8 ;
    }

	public void setCapacity(int capacity) {
		
	}
	public int getCapacity() { return -1; };

}
