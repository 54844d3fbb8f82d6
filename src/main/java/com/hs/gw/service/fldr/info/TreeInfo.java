/*
 * Holds the criteria and results of a folder-tree request and converts them to and from a byte
 * stream. The criteria are user, department and owner ids, tree and application type, year,
 * subtree root and excluded application types; the results are a list of TreeNodeInfo nodes.
 * marshal and unmarshal handle the fields in one fixed order, with each list preceded by its size,
 * and getByteLength predicts the length of that stream. set and setQuery copy another instance
 * into this one, appending to the lists the constructor creates. isBookmark and getViewUserID use
 * the tree type to decide which user id applies to viewing.
 */
package com.hs.gw.service.fldr.info;

import com.hs.frmwk.hnet.HNetMarshal;
import com.hs.frmwk.hnet.util.MarshalUtils;
import com.hs.gw.common.DumpPublisher;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.LengthConst;
import com.hs.gw.service.fldr.consts.FldrCid;
import com.hs.gw.service.fldr.consts.FldrConst;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import org.apache.log4j.Logger;

public class TreeInfo implements FldrCid, FldrConst, LengthConst, HNetMarshal {
    static Logger logger = Logger.getLogger(FldrInfo.class);

    public HS_ID         hsUserID     = null;     // UserID        
    public HS_ID         hsDeptID     = null;     // DeptID        
    public HS_ID         hsOwnUserID  = null;     // Owner UserID  
    public HS_ID         hsOwnDeptID  = null;     // Owner DeptID  
    /**
     * isBookmark and getViewUserID branch on this value; the constructor sets it to 1.
     */
    public int           nTreeType    = 0;        // TreeType (4: bookmark)
    public int           nApplType    = 0;        // Application Type
    /**
     * set restores "9999" when the copied year is null; marshal writes it in an 11-wide slot.
     */
    public String        szYear       = null;     // year, "9999" by default
    /**
     * The constructor starts it at a fixed id; set and setQuery share the source object, and
     * unmarshal overwrites it in place.
     */
    public HS_ID         hsSubRootID  = null;     // query에 의해 return되는 node에 대한 제일 윗 node
    /**
     * Holds TreeNodeInfo objects; marshal casts every entry, so any other type throws
     * ClassCastException.
     */
    public ArrayList     aTreeNode    = null;     
    /**
     * Entries must be Integer, because marshal casts and unboxes each one; unmarshal appends new
     * Integer entries.
     */
    public ArrayList     aExcludeAppl = null;     // application types to exclude
    /**
     * The constructor, set and setQuery leave it untouched; marshal and unmarshal carry it in a
     * 20-wide slot.
     */
    public String        szWhereFrom  = null;
    public int           applID       = 0;

    /**
     * Creates empty ids and lists so that set, setQuery and unmarshal can append and read in place
     * without null checks; both type fields start at 1.
     */
    public TreeInfo()
    {
        hsUserID        = new HS_ID();
        hsDeptID        = new HS_ID();
        hsOwnUserID     = new HS_ID();
        hsOwnDeptID     = new HS_ID();
        nTreeType       = 1;
        nApplType       = 1;
        szYear          = "9999";
        hsSubRootID     = new HS_ID("00000000000000000001");
        aTreeNode       = new ArrayList();
        aExcludeAppl    = new ArrayList();
    }
    
    /**
     * Ids are shared by reference, not cloned, while list entries are appended to this object's
     * own lists, so calling set twice or after unmarshal leaves duplicate entries. szWhereFrom is
     * not copied, and a null ti or a null list inside it throws NullPointerException.
     */
    public void set(TreeInfo ti)
    {
        hsUserID     = ti.hsUserID      ;
        hsDeptID     = ti.hsDeptID      ;
        hsOwnUserID  = ti.hsOwnUserID   ;
        hsOwnDeptID  = ti.hsOwnDeptID   ;
        nTreeType    = ti.nTreeType     ;
        nApplType    = ti.nApplType     ;
        szYear       = ti.szYear        ;
        hsSubRootID  = ti.hsSubRootID   ;
        for(int i = 0; i < ti.aTreeNode.size(); i++)
        	aTreeNode.add(ti.aTreeNode.get(i));
        for(int i = 0; i < ti.aExcludeAppl.size(); i++)
        	aExcludeAppl.add(ti.aExcludeAppl.get(i));
        applID          =   ti.applID;
        
        // Checked after the copy so that a source with a null year still leaves "9999" here.
        if ( szYear == null )
        	szYear = "9999";

        logger.debug ("Set TreeInfo = " + toString());
    }

    /**
     * Does the same copy as set, except that tree nodes are skipped, nothing is logged and a null
     * year stays null.
     */
    public void setQuery(TreeInfo ti)
    {
        hsUserID     = ti.hsUserID      ;
        hsDeptID     = ti.hsDeptID      ;
        hsOwnUserID  = ti.hsOwnUserID   ;
        hsOwnDeptID  = ti.hsOwnDeptID   ;
        nTreeType    = ti.nTreeType     ;
        nApplType    = ti.nApplType     ;
        szYear       = ti.szYear        ;
        hsSubRootID  = ti.hsSubRootID   ;
        for(int i = 0; i < ti.aExcludeAppl.size(); i++)
        	aExcludeAppl.add(ti.aExcludeAppl.get(i));
        applID          =   ti.applID;
    }

    public boolean isBookmark()
    {
        if ( nTreeType == 4 )
            return true;
        
        return false;
    }

    /**
     * For a bookmark tree (type 4) returns this object's own hsUserID; for any other type returns
     * a new HS_ID(0,0) on each call.
     */
    public HS_ID getViewUserID()
    {
        if ( isBookmark() )
            return hsUserID;
        
        return new HS_ID(0,0);
    }

	/**
	 * The write order must match unmarshal exactly, and any change in order or slot width must be
	 * mirrored there and in getByteLength. Example: with one tree node and excluded types 2 and 5,
	 * the stream ends with count 1, the node, count 2, then 2 and 5.
	 */
	public void marshal( OutputStream out ) 
	{
	    MarshalUtils.marshal( out, hsUserID     );
	    MarshalUtils.marshal( out, hsDeptID     );
	    MarshalUtils.marshal( out, hsOwnUserID  );
	    MarshalUtils.marshal( out, hsOwnDeptID  );
	    MarshalUtils.marshal( out, nTreeType    );
	    MarshalUtils.marshal( out, nApplType    );
	    MarshalUtils.marshal( out, szYear     ,11);
	    MarshalUtils.marshal( out, hsSubRootID  );
	    MarshalUtils.marshal( out, szWhereFrom, 20);
	    MarshalUtils.marshal( out, applID);
	    MarshalUtils.marshal( out, aTreeNode.size());
        for ( int i=0; i < aTreeNode.size(); i++ )
        {
        	TreeNodeInfo tni = (TreeNodeInfo)aTreeNode.get(i);
        	MarshalUtils.marshal( out,tni );
        }
        MarshalUtils.marshal( out, aExcludeAppl.size());
        for ( int i=0; i < aExcludeAppl.size(); i++ )
        {
        	Integer nExAppl = (Integer)aExcludeAppl.get(i);
        	MarshalUtils.marshal( out,nExAppl.intValue() );
        }
        
	}

    /**
     * The five HS_ID fields must be non-null, as the constructor leaves them, because they are
     * filled in place. Lists are appended to, so reading into a reused object keeps its old nodes,
     * and a count of zero or less adds nothing.
     */
    public void unmarshal( InputStream in )
    {
        hsUserID.    unmarshal( in );
        hsDeptID.    unmarshal( in );
        hsOwnUserID. unmarshal( in );
        hsOwnDeptID. unmarshal( in );
        nTreeType    = MarshalUtils.unmarshalInt( in );
        nApplType    = MarshalUtils.unmarshalInt( in );
        szYear       = MarshalUtils.unmarshalString( in ,11);
        hsSubRootID. unmarshal( in );
        szWhereFrom  = MarshalUtils.unmarshalString( in ,20); 
        applID       = MarshalUtils.unmarshalInt( in );
	    int cnt      = MarshalUtils.unmarshalInt( in );
	    for( int i=0; i<cnt; i++ ) {
	        TreeNodeInfo tni = new TreeNodeInfo( );
	        tni.unmarshal( in );
	        aTreeNode.add(tni);
	    }
	    cnt          = MarshalUtils.unmarshalInt( in );
	    int nExAppl = 0;
	    for( int i=0; i<cnt; i++ ) {
	    	nExAppl      = MarshalUtils.unmarshalInt( in );
	        aExcludeAppl.add(new Integer(nExAppl));
	    }
	    	
    }
    
    /**
     * 91 is the fixed part that marshal writes around the lists; to it are added each node's own
     * length and 4 bytes per excluded type. Example: two nodes of 300 bytes and three excluded
     * types give 91 + 600 + 12 = 703.
     */
    public int getByteLength()
    {
    	int nByteLen = 91;
    	for (int i=0; i < aTreeNode.size(); i++ )
    		nByteLen += ((TreeNodeInfo)aTreeNode.get(i)).getByteLength();
    	nByteLen += aExcludeAppl.size()*4;	
    	return nByteLen;
    }

	/**
	 * Capacity is not tracked: the setter ignores its argument and getCapacity returns -1.
	 */
	public void setCapacity(int capacity) {
		
	}
	public int getCapacity() { return -1; };
	
    /**
     * Delegates the text form to DumpPublisher; set logs this text on every call.
     */
    public String toString()
    {
        return DumpPublisher.dumpToStringBuffer(this).toString();
    }

    public String toString(String szLabel)
    {
        // Frames the dump between a labelled banner and an "eof" banner, each ending in a newline.
        return "___" + szLabel + "_________________________________________\n" + toString() + "___eof " + szLabel + "_____________________________________\n";
    }

    /**
     * @return  hsUserID를 반환합니다.
     * @uml.property   name="hsUserID"
     */
    public HS_ID getUserID() {
        return hsUserID;
    }
    /**
     * @param hsUserID  hsUserID를 설정합니다.
     * @uml.property   name="hsUserID"
     */
    public void setUserID(HS_ID hsUserID) {
        this.hsUserID = hsUserID;
    }
    /**
     * @return  hsDeptID를 반환합니다.
     * @uml.property   name="hsDeptID"
     */
    public HS_ID getDeptID() {
        return hsDeptID;
    }
    /**
     * @param hsDeptID  hsDeptID를 설정합니다.
     * @uml.property   name="hsDeptID"
     */
    public void setDeptID(HS_ID hsDeptID) {
        this.hsDeptID = hsDeptID;
    }
    /**
     * @return  hsOwnUserID를 반환합니다.
     * @uml.property   name="hsOwnUserID"
     */
    public HS_ID getOwnUserID() {
        return hsOwnUserID;
    }
    /**
     * @param hsOwnUserID  hsOwnUserID를 설정합니다.
     * @uml.property   name="hsOwnUserID"
     */
    public void setOwnUserID(HS_ID hsOwnUserID) {
        this.hsOwnUserID = hsOwnUserID;
    }
    /**
     * @return  hsOwnDeptID를 반환합니다.
     * @uml.property   name="hsOwnDeptID"
     */
    public HS_ID getOwnDeptID() {
        return hsOwnDeptID;
    }
    /**
     * @param hsOwnDeptID  hsOwnDeptID를 설정합니다.
     * @uml.property   name="hsOwnDeptID"
     */
    public void setOwnDeptID(HS_ID hsOwnDeptID) {
        this.hsOwnDeptID = hsOwnDeptID;
    }
    /**
     * @return  nTreeType를 반환합니다.
     * @uml.property   name="nTreeType"
     */
    public int getTreeType() {
        return nTreeType;
    }
    /**
     * @param nTreeType  nTreeType를 설정합니다.
     * @uml.property   name="nTreeType"
     */
    public void setTreeType(int nTreeType) {
        this.nTreeType = nTreeType;
    }
    /**
     * @return  nApplType를 반환합니다.
     * @uml.property   name="nApplType"
     */
    public int getApplType() {
        return nApplType;
    }
    /**
     * @param nApplType  nApplType를 설정합니다.
     * @uml.property   name="nApplType"
     */
    public void setApplType(int nApplType) {
        this.nApplType = nApplType;
    }
    /**
     * @return  szYear를 반환합니다.
     * @uml.property   name="szYear"
     */
    public String getYear() {
        return szYear;
    }
    /**
     * @param szYear  szYear를 설정합니다.
     * @uml.property   name="szYear"
     */
    public void setYear(String szYear) {
        this.szYear = szYear;
    }
    /**
     * @return  hsSubRootID를 반환합니다.
     * @uml.property   name="hsSubRootID"
     */
    public HS_ID getSubRootID() {
        return hsSubRootID;
    }
    /**
     * @param hsSubRootID  hsSubRootID를 설정합니다.
     * @uml.property   name="hsSubRootID"
     */
    public void setSubRootID(HS_ID hsSubRootID) {
        this.hsSubRootID = hsSubRootID;
    }
    /**
     * @return  aTreeNode를 반환합니다.
     * @uml.property   name="aTreeNode"
     */
    public ArrayList getTreeNode() {
        return aTreeNode;
    }
    /**
     * @param aTreeNode  aTreeNode를 설정합니다.
     * @uml.property   name="aTreeNode"
     */
    public void setTreeNode(ArrayList aTreeNode) {
        // Replaces the list reference itself, so later set or unmarshal calls append into the list
        // passed here.
        this.aTreeNode = aTreeNode;
    }
    /**
     * @return  aExcludeAppl를 반환합니다.
     * @uml.property   name="aExcludeAppl"
     */
    public ArrayList getExcludeAppl() {
        return aExcludeAppl;
    }
    /**
     * @param aExcludeAppl  aExcludeAppl를 설정합니다.
     * @uml.property   name="aExcludeAppl"
     */
    public void setExcludeAppl(ArrayList aExcludeAppl) {
        // Entries of the new list must be Integer for marshal to succeed.
        this.aExcludeAppl = aExcludeAppl;
    }
    /**
     * @return  szWhereFrom를 반환합니다.
     * @uml.property   name="szWhereFrom"
     */
    public String getWhereFrom() {
        return szWhereFrom;
    }
    /**
     * @param szWhereFrom  szWhereFrom를 설정합니다.
     * @uml.property   name="szWhereFrom"
     */
    public void setWhereFrom(String szWhereFrom) {
        this.szWhereFrom = szWhereFrom;
    }
    
    /**
     * @return  applID를 반환합니다.
     * @uml.property   name="applID"
     */
    public int getApplID() {
        return applID;
    }
    /**
     * @param applID  applID를 설정합니다.
     * @uml.property   name="applID"
     */
    public void setApplID(int applID) {
        this.applID = applID;
    }
}
