/*
 * Describes a user as a fixed-layout HNet record and finds that user's signature image files on
 * disk. marshal writes the ID, eight strings in fixed-width slots, a byte and an int, in that
 * order, while getByteLength reports a constant size for that record. getSignImages is static and
 * needs no instance. toString lists the same fields one per line for logging.
 */
package com.hs.gw.org.info;

import com.hs.frmwk.hnet.HNetFile;
import com.hs.frmwk.hnet.HNetMarshal;
import com.hs.frmwk.hnet.store.HNetFileStoreToFile;
import com.hs.frmwk.hnet.util.MarshalUtils;
import com.hs.frmwk.util.PropUtils;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.LengthConst;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * 사용자 정보를 서버와 주고받는데 쓰인다.<p>
 *
 */
public class UserInfo implements HNetMarshal, LengthConst
{
	public HS_ID	hsID			= new HS_ID ();				
	public String	szField0;									
	public String	szField1;									
	public String	szField2;									
	public String	szField3;									
	public String	szField4;									
	public String	szField5;									
	/**
	 * Marshalled into a 14-byte slot, as is szSignBmp.
	 */
	public String	szPictureBmp;								
	public String	szSignBmp;									
	/**
	 * Marshalled as a single byte, just before ulSignCount.
	 */
	public byte		sbExistCheck;								
	public int		ulSignCount;								

	static Logger	logger	= Logger.getLogger (UserInfo.class);

	public UserInfo ()
	{
	}

	/**
	 * 사용자의 hsID 에 해당하는 사용자 서명 이미지 파일들을 images 에 추가한다 
	 * @param hsID
	 * @param images
	 * @return - 항상 0
	 */
	public static int getSignImages (HS_ID hsID, List images)
	{
		int					rc;
		PropUtils			putils = new PropUtils();
		String				defaultValue, szFileDir, pathPrefix, default_home;
		String				file_separator;
		File				file = null;
		HNetFileStoreToFile	store;

		// The base directory is the jhoms.user.home property, else the JVM user.home; the sign
		// directory defaults to home/hip/data/sign unless jhoms.system.signimage.sign_image_path
		// overrides it.
		default_home 	= putils.getProperty("jhoms.user.home", System.getProperty("user.home"));
		file_separator 	= File.separator;

		defaultValue 	= default_home + file_separator + "hip" + file_separator + "data" + file_separator + "sign";
		szFileDir 		= putils.getProperty("jhoms.system.signimage.sign_image_path", defaultValue);
		rc 				= 0;

		if(logger.isDebugEnabled())
			logger.debug ("[UserInfo] getSignImages @ szFileDir=" + szFileDir);

		// File names are the ID's toOrgString form, an underscore and a sequence number, e.g.
		// files org_1, org_2 under the sign directory.
		pathPrefix = szFileDir + file_separator + hsID.toOrgString() + "_";

		if(logger.isDebugEnabled())
			logger.debug ("[UserInfo] getSignImages @ pathPrefix=" + pathPrefix);

		// 서명 이미지 파일은 pathPrefix 뒤에 1 부터 번호가 붙는다
		for (int i = 1; i < 100; i++)
		{
			file = new File (pathPrefix + i);

			// Numbering must be contiguous: with _1 and _2 present but _3 missing, two images are
			// added even if _4 exists; the bound caps the result at 99 files.
			if (!(file.exists ()))
			{
				break;
			}

			// Each file gets a file-backed store and is appended to the caller's list, which must
			// be non-null and accept add.
			store = new HNetFileStoreToFile (file);
			images.add (new HNetFile (store));
		}

		// rc is never changed, so callers learn what was found only from the list size.
		return (rc);
	}

	public String toString ()
	{
		StringBuffer sb;

		sb = new StringBuffer ();
		// A null string field prints as the text "null", as StringBuffer appends it that way.
		sb.append (hsID.toString ()).append ('\n');
		sb.append (szField0).append ('\n');
		sb.append (szField1).append ('\n');
		sb.append (szField2).append ('\n');
		sb.append (szField3).append ('\n');
		sb.append (szField4).append ('\n');
		sb.append (szField5).append ('\n');
		sb.append (szPictureBmp).append ('\n');
		sb.append (szSignBmp).append ('\n');
		sb.append (sbExistCheck).append ('\n');
		sb.append (ulSignCount).append ('\n');

		return (sb.toString ());
	}

	public void marshal (OutputStream os)
	{
		hsID.marshal (os);
		// Order and widths here set the wire layout; the eight string slots total 352 bytes, and
		// getByteLength returns a fixed 365, so changing a width or the order means revisiting
		// that constant.
		MarshalUtils.marshal (os, szField0, 32);
		MarshalUtils.marshal (os, szField1, 32);
		MarshalUtils.marshal (os, szField2, 32);
		MarshalUtils.marshal (os, szField3, 64);
		MarshalUtils.marshal (os, szField4, 64);
		MarshalUtils.marshal (os, szField5, 100);
		MarshalUtils.marshal (os, szPictureBmp, 14);
		MarshalUtils.marshal (os, szSignBmp, 14);
		MarshalUtils.marshal (os, sbExistCheck);
		MarshalUtils.marshal (os, ulSignCount);
	}

	public void unmarshal (InputStream is)
	{
	}

	public int getByteLength ()
	{
		return (365);
	}

	public void setCapacity (int capacity)
	{
	}

	public int getCapacity ()
	{
		return (-1);
	}

	public HS_ID getID ()
	{
		return hsID;
	}

	public void setID (HS_ID hsID)
	{
		this.hsID = hsID;
	}

	public String getField0 ()
	{
		return szField0;
	}

	public void setField0 (String szField0)
	{
		this.szField0 = szField0;
	}

	public String getField1 ()
	{
		return szField1;
	}

	public void setField1 (String szField1)
	{
		this.szField1 = szField1;
	}

	public String getField2 ()
	{
		return szField2;
	}

	public void setField2 (String szField2)
	{
		this.szField2 = szField2;
	}

	public String getField3 ()
	{
		return szField3;
	}

	public void setField3 (String szField3)
	{
		this.szField3 = szField3;
	}

	public String getField4 ()
	{
		return szField4;
	}

	public void setField4 (String szField4)
	{
		this.szField4 = szField4;
	}

	public String getField5 ()
	{
		return szField5;
	}

	public void setField5 (String szField5)
	{
		this.szField5 = szField5;
	}

	public String getPictureBmp ()
	{
		return szPictureBmp;
	}

	public void setPictureBmp (String szPictureBmp)
	{
		this.szPictureBmp = szPictureBmp;
	}

	public String getSignBmp ()
	{
		return szSignBmp;
	}

	public void setSignBmp (String szSignBmp)
	{
		this.szSignBmp = szSignBmp;
	}

	public byte getSbExistCheck ()
	{
		return sbExistCheck;
	}

	public void setSbExistCheck (byte sbExistCheck)
	{
		this.sbExistCheck = sbExistCheck;
	}

	public int getSignCount ()
	{
		return ulSignCount;
	}

	public void setSignCount (int ulSignCount)
	{
		this.ulSignCount = ulSignCount;
	}
}
