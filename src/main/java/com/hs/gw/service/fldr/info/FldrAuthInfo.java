/*
 * Holds one folder permission grant: which folder, who granted it, which person or unit receives
 * it, and a one-character flag for each right (management, folder, member list, member, approval
 * document and five application rights). Rights travel as a 24-character string of comma-separated
 * groups. getAuthString builds that string, either from another instance or from a numbered
 * preset, and setAuth or setAttrAuth unpack it by fixed position. Each field also has a numeric
 * CID equal to its index in decFNames; setAttr, getParamValue and setUnion use these CIDs, and
 * setAttr marks each CID it is given through BITSET. marshal and unmarshal write and read the
 * fields in that same CID order.
 */
package com.hs.gw.service.fldr.info;

import com.hs.frmwk.hnet.HNetMarshal;
import com.hs.frmwk.hnet.util.MarshalUtils;
import com.hs.frmwk.util.ClassUtils;
import com.hs.gw.common.BizObj;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.LengthConst;
import com.hs.gw.service.fldr.consts.FldrAuthConst;
import com.hs.gw.service.fldr.consts.FldrCid;
import com.hs.gw.service.fldr.consts.FldrConst;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.lang.reflect.Field;

import org.apache.log4j.Logger;

public class FldrAuthInfo extends BizObj implements LengthConst, FldrCid, FldrConst, FldrAuthConst, HNetMarshal, Serializable {
	
	/**
	 * Changing this value stops previously serialized instances from deserializing.
	 */
	static final long serialVersionUID = 6005002000L;

	static Logger logger = Logger.getLogger(FldrAuthInfo.class);
 
	
	/**
	 * Field names indexed by CID: position 0 is hsFldrID, 4 is cAuthMng and 22 is cAppAuth5. This
	 * matches the cases of setAttr and getParamValue and the order of marshal.
	 */
	private static final String[] decFNames =
	{
	    "hsFldrID",
	    "cGranter",
	    "hsAuthPerson",
	    "cAuthUnit",
	    "cAuthMng",
	    "cFldrView",
	    "cFldrCreate",
	    "cFldrModify",
	    "cFldrDelete",
	    "cMbrListView",
	    "cMbrView",
	    "cMbrCreate",
	    "cMbrModify",
	    "cMbrDelete",
	    "cDocView",
	    "cDocCreate",
	    "cDocModify",
	    "cDocDelete",
	    "cAppAuth1",
	    "cAppAuth2",
	    "cAppAuth3",
	    "cAppAuth4",
	    "cAppAuth5" };

	    /**
	     * Shared by all instances and filled once by the static block below. It stays null if the
	     * lookup throws, because the exception is swallowed.
	     */
	    private static Field[] decFields = null;

	    static {
	        try {
				decFields = ClassUtils.getFields(FldrAuthInfo.class, decFNames);
	        }
	        catch (Exception ignore) {
	        }
	    }
	/**
	 * Returns the shared array itself, so callers get null when the static lookup failed.
	 */
	public Field[] getDeclaredFields() {
	    return decFields;
	}
	
	/**
	 * 폴더 고유식별자
	 */
	public HS_ID hsFldrID;
	
	/**
	 * 폴더 권한 부여자
	 */
	public byte cGranter		= '0';
	/**
	 * 권한 부여 받는 사원
	 */
	public HS_ID hsAuthPerson;
	/**
	 * 권한 부여 받는 부서
	 */
	public byte cAuthUnit		= '0';
	/**
	 * 관리권한여부
	 */
	public byte cAuthMng		= '0';
	/**
	 * 폴더보기
	 */
	public byte cFldrView		= '0';
	/**
	 * 폴더등록
	 */
	public byte cFldrCreate		= '0';
	/**
	 * 폴더수정
	 */
	public byte cFldrModify		= '0';
	/**
	 * 폴더삭제
	 */
	public byte cFldrDelete		= '0';
	/**
	 * 문서목록 보기
	 */
	public byte cMbrListView	= '0';
	/**
	 * 문서보기
	 */
	public byte cMbrView		= '0';
	/**
	 * 문서등록
	 */
	public byte cMbrCreate		= '0';
	/**
	 * 문서수정
	 */
	public byte cMbrModify		= '0';
	/**
	 * 문서삭제
	 */
	public byte cMbrDelete		= '0';
	/**
	 * 결재문서보기
	 */
	public byte cDocView		= '0';
	/**
	 * 결재문서생성
	 */
	public byte cDocCreate		= '0';
	/**
	 * 결재문서수정
	 */
	public byte cDocModify		= '0';
	/**
	 * 결재문서삭제
	 */
	public byte cDocDelete		= '0';
	/**
	 * 응용 권한 1
	 */
	public byte cAppAuth1		= '0';
	/**
	 * 응용 권한 2
	 */
	public byte cAppAuth2		= '0';
	/**
	 * 응용 권한 3
	 */
	public byte cAppAuth3		= '0';
	/**
	 * 응용 권한 4
	 */
	public byte cAppAuth4		= '0';
	/**
	 * 응용 권한 5
	 */
	public byte cAppAuth5		= '0';
	

	/**
	 * constructor
	 */
	public FldrAuthInfo() {
		// nTableID is inherited from BizObj. It is set here, and both other constructors run this
		// one first.
		nTableID		=	9;
		// Both IDs are created here because set and unmarshal copy into these existing objects
		// rather than replacing them.
		hsFldrID		=	new HS_ID();
		cGranter		=	'2';
		cAuthUnit		=	'0';
		hsAuthPerson	=	new HS_ID();
		setAuth("0,0000,0,0000,0000,00000");
	}

	/**
	 * Copies aAuth through set, so its rights pass through setAttrAuth and CIDs 4 to 22 get
	 * marked. A null aAuth throws NullPointerException at aAuth.hsFldrID.
	 */
	public FldrAuthInfo(FldrAuthInfo aAuth) {		
		this();
		
		set(aAuth.hsFldrID, aAuth.cGranter, aAuth.cAuthUnit, aAuth.hsAuthPerson, getAuthString(aAuth) );
	}

    /**
     * For an nAuthType outside 1 to 7, getAuthString returns null and set returns 3000, which is
     * discarded. The object then keeps the defaults from this(): empty IDs, granter '2' and every
     * right '0'.
     */
    public FldrAuthInfo(HS_ID hsFldrID, byte cGranter, byte cAuthUnit, HS_ID hsAuthPerson, int nAuthType) {
		this();
		
		set(hsFldrID, cGranter, cAuthUnit, hsAuthPerson, getAuthString(nAuthType));
	}
	
	/**
	 * Returns 0, or 3000 when getAuthString yields null. getAuthString reads only aAuth's fields,
	 * not this object's.
	 */
	public int set(FldrAuthInfo aAuth) {
		return set(aAuth.hsFldrID, aAuth.cGranter, aAuth.cAuthUnit, aAuth.hsAuthPerson, getAuthString(aAuth));
	}
	
	/**
	 * Returns 3000 without touching any field when szAuth is null, otherwise 0. Both IDs are
	 * copied into the existing objects with HS_ID.set, and cGranter and cAuthUnit are assigned
	 * directly, so none of these four get a CID bit; only the rights go through setAttr. szAuth
	 * must follow the 24-character layout of getAuthString.
	 */
	public int set(HS_ID hsFldrID, byte cGranter, byte cAuthUnit, HS_ID hsAuthPerson, String szAuth) {
		if( szAuth == null ) {
			logger.error("[FLDR] (FldrAuthInfo.set) szAuth is null " );
			return 3000;
		}

		this.hsFldrID.set(hsFldrID);
		this.cGranter		=	cGranter;
		this.cAuthUnit		=	cAuthUnit;
		this.hsAuthPerson.set(hsAuthPerson);
		
		setAttrAuth(szAuth);

		return 0;
	}
	
	public int set(HS_ID hsFldrID, byte cGranter, byte cAuthUnit, HS_ID hsAuthPerson, int nAuthType) {
		return set(hsFldrID, cGranter, cAuthUnit, hsAuthPerson, getAuthString(nAuthType));
	}

	/**
	 * Takes the larger of the two values for each right. Example: own cMbrView '1' and aAuth's '2'
	 * give max 2, stored as '0'+2 = '2'. The IDs, granter and unit stay unchanged. A flag that is
	 * not a digit makes parseDouble throw NumberFormatException, and a null aAuth throws
	 * NullPointerException.
	 */
	public void setUnion(FldrAuthInfo aAuth) {	
		//-------------------------------------------------
		// 기존 권한과 새로운 권한을 비교하여 필드마다 가장 큰 권한을 남김.
		//  0:null, 1:읽기, 2:쓰기, ...
		//-------------------------------------------------
		int max = 0;		
		// The loop covers CIDs 4 to 22, ending at cAppAuth5. CIDs 0 to 3 hold the IDs, the granter
		// and the unit flag.
		for(int i=4 ; i < 23; i++ ) {
			max = (int)Math.max( Double.parseDouble((String)getParamValue(i)), Double.parseDouble((String)aAuth.getParamValue(i)));			
			setAttr(i,(byte)('0'+max));
		}	
	}
	
    /**
     * Layout by index: 0 management, 1 comma, 2-5 folder view/create/modify/delete, 6 comma, 7
     * member list, 8 comma, 9-12 member view/create/modify/delete, 13 comma, 14-17 approval
     * document view/create/modify/delete, 18 comma, 19-23 application rights 1-5. That is 24
     * characters in all.
     */
    public String getAuthString(FldrAuthInfo aAuth) {
		if( aAuth == null ) return null;

		StringBuffer szAuth = new StringBuffer();

		szAuth.append((char)aAuth.cAuthMng);
		szAuth.append(",");
		szAuth.append((char)aAuth.cFldrView);
		szAuth.append((char)aAuth.cFldrCreate);
		szAuth.append((char)aAuth.cFldrModify);
		szAuth.append((char)aAuth.cFldrDelete);
		szAuth.append(",");
		szAuth.append((char)aAuth.cMbrListView);
		szAuth.append(",");
		szAuth.append((char)aAuth.cMbrView);
		szAuth.append((char)aAuth.cMbrCreate);
		szAuth.append((char)aAuth.cMbrModify);
		szAuth.append((char)aAuth.cMbrDelete);
		szAuth.append(",");
		szAuth.append((char)aAuth.cDocView);
		szAuth.append((char)aAuth.cDocCreate);
		szAuth.append((char)aAuth.cDocModify);
		szAuth.append((char)aAuth.cDocDelete);
		szAuth.append(",");
		szAuth.append((char)aAuth.cAppAuth1);
		szAuth.append((char)aAuth.cAppAuth2);
		szAuth.append((char)aAuth.cAppAuth3);
		szAuth.append((char)aAuth.cAppAuth4);
		szAuth.append((char)aAuth.cAppAuth5);
		
		return szAuth.toString();
	}
	
    /**
     * Presets written as rights strings in the getAuthString layout. Example: type 3 gives
     * "0,1000,0,0000,0000,00000", so after unpacking only cFldrView is '1'. Any other type is
     * logged and yields null, which set turns into result 3000.
     */
    public String getAuthString(int nAuthType) {
		String szAuth = null;

		//	                    0          1         2          3         4      
		// 	                    01234567890123456789012345678901234567890123456
		switch(nAuthType) {
		case 1:	szAuth = "1,1111,1,1111,1111,11111"; break;
		case 2:	szAuth = "1,1111,0,0000,0000,00000"; break;
		case 3:	szAuth = "0,1000,0,0000,0000,00000"; break;
		case 4:	szAuth = "0,1000,1,0000,0000,00000"; break;
		case 5:	szAuth = "0,1000,1,1111,1111,00000"; break;
		case 6:	szAuth = "0,1000,1,1000,1000,00000"; break;
		case 7:	szAuth = "0,1000,1,1110,1110,00000"; break;
		default:
			logger.error("[FLDR] (FldrAuthInfo.set) Undefine Auth Type(" + nAuthType + ")" );
			return null;
		}
		return szAuth;
	}

    /**
     * Unpacks by the same fixed indexes as setAttrAuth but assigns the fields directly, so no CID
     * bit is marked. The commas at 1, 6, 8, 13 and 18 are skipped. A string shorter than 24
     * characters throws StringIndexOutOfBoundsException, and a null one throws
     * NullPointerException.
     */
    public void setAuth(String szAuth) {	
		
		cAuthMng		= (byte)(szAuth.charAt(0));
		cFldrView		= (byte)(szAuth.charAt(2));
		cFldrCreate		= (byte)(szAuth.charAt(3));
		cFldrModify		= (byte)(szAuth.charAt(4));
		cFldrDelete		= (byte)(szAuth.charAt(5));
		cMbrListView	= (byte)(szAuth.charAt(7));
		cMbrView		= (byte)(szAuth.charAt(9));
		cMbrCreate		= (byte)(szAuth.charAt(10));
		cMbrModify		= (byte)(szAuth.charAt(11));
		cMbrDelete		= (byte)(szAuth.charAt(12));			
		cDocView		= (byte)(szAuth.charAt(14));
		cDocCreate		= (byte)(szAuth.charAt(15));
		cDocModify		= (byte)(szAuth.charAt(16));
		cDocDelete		= (byte)(szAuth.charAt(17));
        cAppAuth1		= (byte)(szAuth.charAt(19));
        cAppAuth2		= (byte)(szAuth.charAt(20));
        cAppAuth3		= (byte)(szAuth.charAt(21));
        cAppAuth4		= (byte)(szAuth.charAt(22));
        cAppAuth5		= (byte)(szAuth.charAt(23));
        
        if( logger.isDebugEnabled() ) {
		}
	}
	
    /**
     * Unlike setAuth, each value goes through setAttr, so CIDs 4 to 22 are all marked even when a
     * value does not change.
     */
    public void setAttrAuth(String szAuth) {
		
		setAttr(4, 		(byte)(szAuth.charAt(0)));
		setAttr(5, 		(byte)(szAuth.charAt(2)));
		setAttr(6, 		(byte)(szAuth.charAt(3)));
		setAttr(7, 		(byte)(szAuth.charAt(4)));
		setAttr(8, 		(byte)(szAuth.charAt(5)));
		setAttr(9, 		(byte)(szAuth.charAt(7)));
		setAttr(10,		(byte)(szAuth.charAt(9)));
		setAttr(11, 	(byte)(szAuth.charAt(10)));
		setAttr(12, 	(byte)(szAuth.charAt(11)));
		setAttr(13, 	(byte)(szAuth.charAt(12)));			
		setAttr(14,		(byte)(szAuth.charAt(14)));
		setAttr(15, 	(byte)(szAuth.charAt(15)));
		setAttr(16, 	(byte)(szAuth.charAt(16)));
		setAttr(17, 	(byte)(szAuth.charAt(17)));
        setAttr(18,		(byte)(szAuth.charAt(19)));
        setAttr(19,		(byte)(szAuth.charAt(20)));
        setAttr(20,		(byte)(szAuth.charAt(21)));
        setAttr(21,		(byte)(szAuth.charAt(22)));
        setAttr(22,		(byte)(szAuth.charAt(23)));
        
        if( logger.isDebugEnabled() ) {
		}
	}

   	/**
   	 * BITSET is called before the switch. A CID of 0, 2, 3 or any number without a case is still
   	 * marked, but no field changes. cAuthUnit at CID 3 cannot be set through this method.
   	 */
   	public void setAttr(int CID, byte value) {
		BITSET(CID);
		switch(CID) {	
			case 1:		cGranter		= value; break;	
			case 4:		cAuthMng 		= value; break;
			case 5:		cFldrView		= value; break;
			case 6: 	cFldrCreate 	= value; break;
			case 7: 	cFldrModify 	= value; break;
			case 8: 	cFldrDelete 	= value; break;
			case 9:		cMbrListView	= value; break;
			case 10:	cMbrView		= value; break;
			case 11:	cMbrCreate		= value; break;
			case 12:	cMbrModify		= value; break;
			case 13:	cMbrDelete		= value; break;
			case 14:	cDocView 		= value; break;
			case 15:	cDocCreate		= value; break;
			case 16:	cDocModify 		= value; break;
			case 17:	cDocDelete		= value; break;
			case 18:	cAppAuth1		= value; break;
			case 19:	cAppAuth2		= value; break;
			case 20:	cAppAuth3		= value; break;
			case 21:	cAppAuth4		= value; break;
			case 22:	cAppAuth5		= value; break;
			default:
				break;
		}
	}

    /**
     * Returns a one-character String for each byte flag, and the toString of an HS_ID for CIDs 0
     * and 2; setUnion relies on this to parse rights as numbers. Any CID outside 0 to 22 gives
     * null.
     */
    public Object getParamValue(int CID) {
		switch(CID) {
		case 0:		return hsFldrID.toString();
		case 1:		return new Character((char)cGranter).toString();
		case 2:		return hsAuthPerson.toString();
		case 3:		return new Character((char)cAuthUnit).toString();
		case 4:		return new Character((char)cAuthMng).toString();
		case 5: 	return new Character((char)cFldrView).toString();
		case 6:		return new Character((char)cFldrCreate).toString();
		case 7: 	return new Character((char)cFldrModify).toString();
		case 8:  	return new Character((char)cFldrDelete).toString();
		case 9:		return new Character((char)cMbrListView).toString();
		case 10:	return new Character((char)cMbrView).toString();
		case 11:	return new Character((char)cMbrCreate).toString();
		case 12:	return new Character((char)cMbrModify).toString();
		case 13:	return new Character((char)cMbrDelete).toString();
		case 14:	return new Character((char)cDocView).toString();
		case 15:	return new Character((char)cDocCreate).toString();
		case 16:	return new Character((char)cDocModify).toString();
		case 17:	return new Character((char)cDocDelete).toString();
		case 18:	return new Character((char)cAppAuth1).toString();
		case 19:	return new Character((char)cAppAuth2).toString();
		case 20:	return new Character((char)cAppAuth3).toString();
		case 21:	return new Character((char)cAppAuth4).toString();
		case 22:	return new Character((char)cAppAuth5).toString();
		}
		return null;
	}

	
	/*--------------------------------------------------------------------------------------
	 * Marshal, Unmarshal 
	 --------------------------------------------------------------------------------------*/
	public void marshal(OutputStream out) {
		// Writes the fields in CID order. unmarshal reads them back in exactly this order, so the
		// two methods and getByteLength must change together.
		MarshalUtils.marshal(out, hsFldrID);
		MarshalUtils.marshal(out, cGranter);
		MarshalUtils.marshal(out, hsAuthPerson);
		MarshalUtils.marshal(out, cAuthUnit);
		MarshalUtils.marshal(out, cAuthMng);
		MarshalUtils.marshal(out, cFldrView);
		MarshalUtils.marshal(out, cFldrCreate);
		MarshalUtils.marshal(out, cFldrModify);
		MarshalUtils.marshal(out, cFldrDelete);
		MarshalUtils.marshal(out, cMbrListView);
		MarshalUtils.marshal(out, cMbrView);
		MarshalUtils.marshal(out, cMbrCreate);
		MarshalUtils.marshal(out, cMbrModify);
		MarshalUtils.marshal(out, cMbrDelete);
		MarshalUtils.marshal(out, cDocView);
		MarshalUtils.marshal(out, cDocCreate);
		MarshalUtils.marshal(out, cDocModify);
		MarshalUtils.marshal(out, cDocDelete);
		MarshalUtils.marshal(out, cAppAuth1);
		MarshalUtils.marshal(out, cAppAuth2);
		MarshalUtils.marshal(out, cAppAuth3);
		MarshalUtils.marshal(out, cAppAuth4);
		MarshalUtils.marshal(out, cAppAuth5);

        if( logger.isDebugEnabled() ) {
		}
	}
	
	public void unmarshal(InputStream in) {
		// Reads into the HS_ID objects made by the constructor, so those must exist. The field
		// order mirrors marshal.
		hsFldrID.unmarshal(in);
		cGranter 		= MarshalUtils.unmarshalByte(in);
		hsAuthPerson.unmarshal(in);
		cAuthUnit		= MarshalUtils.unmarshalByte(in);
		cAuthMng		= MarshalUtils.unmarshalByte(in);
		cFldrView		= MarshalUtils.unmarshalByte(in);
		cFldrCreate		= MarshalUtils.unmarshalByte(in);
		cFldrModify		= MarshalUtils.unmarshalByte(in);
		cFldrDelete		= MarshalUtils.unmarshalByte(in);
		cMbrListView	= MarshalUtils.unmarshalByte(in);
		cMbrView		= MarshalUtils.unmarshalByte(in);
		cMbrCreate		= MarshalUtils.unmarshalByte(in);
		cMbrModify		= MarshalUtils.unmarshalByte(in);
		cMbrDelete		= MarshalUtils.unmarshalByte(in);
		cDocView		= MarshalUtils.unmarshalByte(in);
		cDocCreate		= MarshalUtils.unmarshalByte(in);
		cDocModify		= MarshalUtils.unmarshalByte(in);
		cDocDelete		= MarshalUtils.unmarshalByte(in);
		cAppAuth1		= MarshalUtils.unmarshalByte(in);
		cAppAuth2		= MarshalUtils.unmarshalByte(in);
		cAppAuth3		= MarshalUtils.unmarshalByte(in);
		cAppAuth4		= MarshalUtils.unmarshalByte(in);
		cAppAuth5		= MarshalUtils.unmarshalByte(in);

        if( logger.isDebugEnabled() ) {
		}
	}

	public int getByteLength() {
		// The fixed size reported for one marshalled instance; it has to match what marshal
		// writes.
		return 37;
	}

	/**
	 * A fixed-size record has no capacity: setting it is ignored and -1 is reported.
	 */
	public void setCapacity(int capacity) {}

	public int getCapacity() { return -1; }
	
}
