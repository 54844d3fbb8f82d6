/*
 * Describes one document recipient by ID, type code, name and login URI, plus a one-byte package
 * type. It can be built from a Member, written to and read from a stream in a fixed field order,
 * compared, and classified by type code through the RecType predicates. Their sets overlap, so
 * type 2 is both a department and a symbol type. The package type is held as a digit character
 * code, so 48, 49 and 50 stand for '0', '1' and '2'.
 */
package com.hs.gw.send.info;

import com.hs.frmwk.hnet.HNetMarshal;
import com.hs.frmwk.hnet.util.MarshalUtils;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.LengthConst;
import com.hs.gw.org.info.Member;
import com.hs.gw.util.ApprString;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;

public class Recipient
	implements HNetMarshal, LengthConst, Serializable
{
	static final long serialVersionUID = 6005002000L;
	public HS_ID  hsRecID; //Recipient ID
	public short  uwRecType; //Recipient Type
	public String szRecName; //Recipient Name

	public String szURI; //Recipient LoginAccount

	/**
	 * Holds 48 by default, 49 for a pub document and 50 for an office document, as the predicates
	 * below test.
	 */
	private byte  cPackType;   //Package Type

	public Recipient() {
		hsRecID    = new HS_ID();
		szRecName = "";
		szURI = "";
		setPackType((byte) 48);
	}
	
	public Recipient(Member member, short uwRecType) {
		hsRecID    = member.hsMemberID;
		this.uwRecType = uwRecType;
		szRecName = member.szMemberName;
		szURI = member.szMemberCode;
		setPackType(member.ulFlag);
	}

	public Recipient(Member member) {
		hsRecID    = member.hsMemberID;
		this.uwRecType = member.uwMemberType;
		szRecName = member.szMemberName;
		szURI = member.szMemberCode;
		setPackType(member.ulFlag);
	}

	/**
	 * Writes ID, type, name, URI and package type in this order, each string at a width of 128;
	 * unmarshal must read the same fields in the same order.
	 */
	public void marshal(OutputStream out)
	{
		hsRecID.marshal(out);
		MarshalUtils.marshal(out, uwRecType);
		MarshalUtils.marshal(out, szRecName, 128);
		MarshalUtils.marshal(out, szURI, 128);
		MarshalUtils.marshal(out, cPackType);
	}


	public void unmarshal(InputStream in)
	{
		hsRecID.unmarshal(in);
		uwRecType = MarshalUtils.unmarshalShort(in);
		szRecName = MarshalUtils.unmarshalString(in, 128);
		szURI = MarshalUtils.unmarshalString(in, 128);
		cPackType = MarshalUtils.unmarshalByte(in);
	}


	/**
	 * Equal when type, ID and name all match, checked in that order. URI and package type are
	 * ignored, and a null argument throws NullPointerException.
	 */
	public boolean equal(Recipient r)
	{
		if(uwRecType != r.uwRecType) return false;
		else {
			if(!hsRecID.equals(r.hsRecID)) return false;
			else return szRecName.equals(r.szRecName);
		}
	}


	public void setCapacity(int capacity) {}
	public int getCapacity()
	{
		return -1;
	}
	public int getByteLength()
	{
		// fixed marshalled size in bytes
		return 266;
	}

	/**
	 * Maps a type code to a localized label through ApprString; 6 and any unlisted code return
	 * null.
	 */
	static public String getTypeToString(short rectype)
	{
		switch(rectype)
		{
			case 1:return ApprString.getString("rectype_dept");
			case 2:return ApprString.getString("rectype_deptsymbol");
			case 3:return ApprString.getString("rectype_manual");
			case 4:return ApprString.getString("rectype_deptgroup");
			case 5:return ApprString.getString("rectype_ldap");
			case 7:return ApprString.getString("rectype_ioc");
			case 8:return ApprString.getString("rectype_email");
			case 9:return ApprString.getString("rectype_fax");
			case 10:return ApprString.getString("rectype_iocgroup");
			case 11:return ApprString.getString("rectype_iocsymbol");
			case 12:return ApprString.getString("rectype_ldapsymbol");
			case 13:return ApprString.getString("rectype_manualgroup");
			case 14:return ApprString.getString("rectype_unifiedgroup");
			default: return null;
		}

	}
	public String toString()
	{
		StringBuffer str = new StringBuffer();
		str.append(" [RecID:").append( hsRecID);
		str.append(", RecName:").append( szRecName);
		// A code without a label prints as null followed by the number, e.g. ", RecType:null(6)".
		str.append(", RecType:").append( getTypeToString(uwRecType));
		str.append("(").append(uwRecType).append(")");
		str.append(", URI:").append( szURI);
		str.append(", PacKType:").append( getPackType());
		str.append("]");
		return str.toString();
	}

	public boolean isDeptRecType() {
		return ((1 == uwRecType)
				|| (4 == uwRecType)
				|| (2 == uwRecType)
				);
	}
	public boolean isExternalRecType() {
		return ((3 == uwRecType)
				|| (13 == uwRecType)
				);
	}
	public boolean isOfficeRecType() {
		return ((7 == uwRecType) ||
				(10 == uwRecType)  ||
				(11 == uwRecType) );
	}
	/**
	 * Type 6 counts here as LDAP and as a group, though getTypeToString has no label for it.
	 */
	public boolean isLDAPRecType() {
		return ((5 == uwRecType) ||
				(6 == uwRecType)   ||
				(12 == uwRecType)  );
	}
	public boolean isDoNotSupportRecType() {
		return ((8 == uwRecType) ||
				(9 == uwRecType) );
		
	}
	public boolean isSymbolRecType() {
		return ((2 == uwRecType) ||
                (12 == uwRecType) ||
                (11 == uwRecType))
                ;
	}
	public boolean isDeptSymbolRecType() {
		return ( (2 == uwRecType) );

	}
	public boolean isGroupRecType() {
		return ((4 == uwRecType)
				|| (13 == uwRecType)
				|| (6 == uwRecType)
				|| (10 == uwRecType)
				|| (14 == uwRecType)
				);
	}
	public boolean isBasicRecType() {
		return ( (1 == uwRecType)
				|| (3 == uwRecType)
				|| (5 == uwRecType)
				|| (7 == uwRecType)
				);
	}
	/**
	 * Includes 11, which isOfficeRecType also accepts, along with 12.
	 */
	public boolean isLDAPSymbolRecType () {
		return (uwRecType == 11 || uwRecType == 12 );
	}
	public void setPackType(byte cPackType) {
		this.cPackType = cPackType;
	}
	/**
	 * Example: setPackType(2) stores 50, so isOfficeDocType is true; setPackType(1) stores 49, the
	 * pub type.
	 */
	public void setPackType(int ulPackType)
	{
		// stored as the digit character code ('0' + value)
		this.cPackType = (byte)(ulPackType + 48);
	}
	public byte getPackType() {
		return cPackType;
	}
	public boolean isPubDocType() {
		return (49 == cPackType);
	}
	public boolean isOfficeDocType() {
		return (50 == cPackType);
	}
	public void setPackTypeByOfficeDoc() {
		setPackType((byte) 50);
	}
	public void setPackTypeByPubDoc() {
		setPackType((byte) 49);
	}
	/**
	 * Prints 0, 0, 48, 48 and then true, because casting '0' to byte and assigning it directly
	 * both give 48.
	 */
	public static void main(String[] args) {
		int i = 0;
		byte b = (byte)i;
		byte c = (byte)'0' ;
		byte d= '0';
		System.out.println(i+", "+b+", "+c+", "+d);    
		System.out.println(c == d);
	}
}
