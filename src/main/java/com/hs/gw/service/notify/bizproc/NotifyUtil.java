/*
 * Helpers for the notification service that pick which logged-in user and PC address should
 * receive a notice, read a user's notify setting, find a user's department, and build
 * length-prefixed byte packets. Each org lookup goes through the org DAO with a TManager from
 * TManagerFactory. A found Login is turned into a dotted address string: getAddrByLogin does this
 * for removeAdditionOfficer, and getLoginAddr builds the same format inline. The pack helpers
 * append to a caller-owned ByteArrayOutputStream, so the order of calls sets the order of fields
 * in the packet.
 */
package com.hs.gw.service.notify.bizproc;

import com.hs.frmwk.hnet.BooleanHolder;
import com.hs.gw.GWConstants;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.dao.DAOFactory;
import com.hs.gw.common.log.EL;
import com.hs.gw.org.dao.OrgFindDAOIF;
import com.hs.gw.org.info.Login;
import com.hs.gw.org.info.User;
import com.hs.gw.service.notify.consts.ClickAndViewConst;
import com.hs.gw.service.notify.info.NotifyInfo;
import com.hs.gw.service.tmanager.TManagerFactory;
import com.hs.gw.service.tmanager.TManagerIF;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.log4j.Logger;

public class NotifyUtil {

    //===========================================================
    // Attributes
    //-----------------------------------------------------------

	static Logger logger = Logger.getLogger(NotifyUtil.class);
	
    //===========================================================
    // Method
    //-----------------------------------------------------------
	   
    public static Map removeAdditionOfficer( HashMap hNotifyList )
    {
        // The result reuses the input keys. An entry is left out when its receiver was already
        // recorded by an earlier entry, or when it has gyumjik users but none of them is logged
        // in.
        Map hResult = new HashMap(hNotifyList.size());
        Iterator iter = hNotifyList.keySet().iterator();

        // Semicolon-joined IDs already handled, e.g. "" then "A" then "A;B". The skip test below
        // is a plain substring search on this string.
        String removeIDs = "";
        
        NotifyInfo notiInfo = null;
        String szKey = "";
        TManagerIF tm = TManagerFactory.getInstance();
        OrgFindDAOIF orgDao = DAOFactory.getDAOFactory().getOrgFindDAO();
        ArrayList users = null;
        while (iter.hasNext())
        {
            szKey = (String) iter.next();
            notiInfo = (NotifyInfo) hNotifyList.get(szKey);
            
            // The receiver was covered by an earlier entry's user list, so this entry is dropped
            // from the result.
            if (removeIDs.indexOf(notiInfo.hsReceiverUserID.toString()) >= 0)
            {
                continue;
            }
   
            users = new ArrayList();
        
            // A return of 0 from getLogin is treated as a found login throughout this class.
            orgDao.getGyumjikUserByUserID(tm, notiInfo.hsReceiverUserID, users);
          
            // Users are tried in list order and the first one with a login rewrites this entry.
            // Every listed user ID is recorded whether or not it is logged in, so later entries
            // for any of them are skipped.
            if (users.size() > 0)
            {
                Iterator it = users.iterator();
                User user = null;
                Login login = null;
                boolean bFoundLoginUser = false;
                
                while (it.hasNext())
                {
                    user = (User) it.next();
                    
                    if ( !bFoundLoginUser )
                    {
                        login = new Login();
                
	                    // One Login object per attempt, filled by getLogin only when it returns 0.
	                    if (orgDao.getLogin(tm, user.hsID, login) == 0)
	                    {
	                        notiInfo.szIP = getAddrByLogin(login);
	                        // szNoReturnClicknViewURL is "no", which replaces whatever URL the
	                        // entry carried.
	                        notiInfo.szUrl = ClickAndViewConst.szNoReturnClicknViewURL;
	                        
	                        notiInfo.hsReceiverUserID = user.hsID;
	                        notiInfo.hsReceiverDeptID = user.hsDID;
	                        notiInfo.szReceiveUser = user.szNodeName;
	                        // Position then name with one space, e.g. position P and name N give
	                        // "P N".
	                        notiInfo.szDecisionUser = (new StringBuffer()).append(user.szPositionName).append(" ").append(user.szNodeName).toString();
	                        
	                        hResult.put(szKey, notiInfo);
	                        bFoundLoginUser = true;
	                    }
                    }
                    
    	            // A separator is added only before a second or later ID, so the string never
    	            // starts with ';'.
    	            if (removeIDs.length() > 0)
    	            {
    	                removeIDs = (new StringBuffer()).append(removeIDs).append(";").toString();
    	            }    
    	            
    	            removeIDs = (new StringBuffer()).append(removeIDs).append(user.hsID.toString()).toString();
                }
            }
            else
            {
                // With no gyumjik users, the receiver is recorded and the entry is kept unchanged,
                // with no address lookup.
                if (removeIDs.length() > 0)
                {
                    removeIDs = (new StringBuffer()).append(removeIDs).append(";").toString();
                }
                removeIDs = (new StringBuffer()).append(removeIDs).append(notiInfo.hsReceiverUserID.toString()).toString();
                
                hResult.put(szKey, notiInfo);
            }
        }

        return hResult;
    }
    
    private static String getAddrByLogin(Login login)
    {
        StringBuffer sb = new StringBuffer(20);
        
        sb.append(0xFF & login.ubNET).append('.').append(0xFF & login.ubHOST).append('.').append(0xFF & login.ubLH).append('.').append(0xFF & login.ubIMPNO);

        return sb.toString(); 
    }
    
    /**
     * 보고수신통보대상 수신자가 PC가 On 된 로그인 사용자인지 찾기 (부서순환 보직 포함)
     * 사용자의 로그인 여부 확인
     *
     * @param  notiInfo 알림정보 
     */
    public static int getLoginAddr(NotifyInfo notiInfo) 
    {
        // The receiver's own login is tried first and, on failure, the first logged-in gyumjik
        // user. The return is the rc of the last getLogin call, so 0 means an address was set in
        // szIP. With an empty user list it is the receiver's own failed rc, and szIP is left as it
        // was.
        int          rc  = 3000;
        // This single Login is reused for every getLogin call below.
        Login        login = new Login();
        TManagerIF   tm = TManagerFactory.getInstance();
        OrgFindDAOIF orgDao = DAOFactory.getDAOFactory().getOrgFindDAO();
        
        if (logger.isDebugEnabled())
        {
            logger.debug((new StringBuffer()).append("[NotifyUtil.getLoginAddr] Start hsReceiverUserID = ").append(notiInfo.hsReceiverUserID).toString());
        }
        
        rc = orgDao.getLogin(tm, notiInfo.hsReceiverUserID, login);
        
        if (rc == 0)
        {
            notiInfo.szIP = getAddrByLogin(login);
        }
        else
        {
            ArrayList users = new ArrayList();
            
            orgDao.getGyumjikUserByUserID(tm, notiInfo.hsReceiverUserID, users );
            
            StringBuffer sbs = new StringBuffer();
            // The URL is set to "no" whenever the list is non-empty, even if no user in it turns
            // out to be logged in.
            if( users.size() > 0)
            {
                //사용자가 로그인 되어 있지 않다면 알림의 URL 부분 초기화
                notiInfo.szUrl = ClickAndViewConst.szNoReturnClicknViewURL;
                
                for( int i=0; i < users.size() ; i++)
                {
                    User user = (User) users.get(i);
                                       
                    rc = orgDao.getLogin(tm, user.hsID, login);
                    if (rc == 0)
                    {
                        // 현재는 로그인 사용자를 하나만 가능하도록 되어 있음
                        notiInfo.szIP = sbs.append(0xFF & login.ubNET).append('.').append(0xFF & login.ubHOST).append('.').append(0xFF & login.ubLH).append('.').append(0xFF & login.ubIMPNO).toString();
                        
                        if (logger.isDebugEnabled())
                    	{
                    		logger.debug((new StringBuffer()).append("[NotifyUtil] user.szNodeName(online)=").append( user.szNodeName).append(", set=").append(notiInfo.szIP).toString());
                    	}
                        
                        break;
                    }
                }
            }
        }
        
        if (logger.isDebugEnabled())
        {
        	logger.debug((new StringBuffer()).append("[NotifyUtil.getLoginAddr] END, notify to online user, ip=").append(notiInfo.szIP).toString());
        }
        
        return rc;
    }
    
    
    /**
     * 통보 설정 여부 조회.
     *
     * @param  tm TManager 인터페이스
     * @param  szSancStatus 결재 진행 단계 값
     * @param  hsUserID 사용자 ID 값
     * @param  bHolder 조회한 값을 치환해주기 위한 boolean 객체
     * @return 결과값
     */
    public static int getUserNotifySet(TManagerIF tm, String szSancStatus, HS_ID hsUserID, BooleanHolder bHolder)
    {
        if (logger.isDebugEnabled())
        {
        	logger.debug((new StringBuffer()).append("[NotifyUtil.getUserNotifySet] START, szSancStatus = ").append(szSancStatus).append(", hsUserID = ").append(hsUserID).toString());
        }
        
        // bHolder is written only when the DAO call succeeds and NOTY_TYPE is not "0". In every
        // other case it keeps the value the caller passed in. It becomes true only when the entry
        // stored under szSancStatus equals "1".
        int rc = 3000;
        
        try
        {
	    	OrgFindDAOIF orgDao = DAOFactory.getDAOFactory().getOrgFindDAO();
	    	HashMap      notifyset = new HashMap();
	    	
	    	rc = orgDao.getUserNotifySet(tm, hsUserID, notifyset);
	    	
	    	// Failure is logged through EL and its rc is returned; the holder is untouched.
	    	if  ( GWConstants.isSuccess(rc))
	    	{
	    	    if ( ! "0".equals(notifyset.get("NOTY_TYPE")) )
	    	    {
	    	        bHolder.setValue ( "1".equals(notifyset.get(szSancStatus) ) );
	    	    }
	    	}
	    	else
	    	{
	    	    EL.DisplayErrorCode( rc, (new StringBuffer()).append("orgDao.getUserNotifySet() is failed. hsUserID = ").append(hsUserID).toString(), "[NotifyUtil.getUserNotifySet]");
	    	}
	    		    	
	    	orgDao = null;
	    	notifyset = null;
        }
        catch (Exception e)
        {
        	// Any exception is logged rather than rethrown, and rc is reset to 3000.
        	rc = 3000;
        	
            EL.DisplayErrorCode(rc, "Exception occurred.", "[NotifyUtil.getUserNotifySet]", e);
        }
        
        if (logger.isDebugEnabled())
        {
            logger.debug((new StringBuffer()).append("[NotifyUtil.getUserNotifySet] END, rc = ").append(rc).append(", bHolder.getValue() = ").append(bHolder.getValue()).toString());
        }

        return rc;
    }
    
    /**
     * 사용자 ID로 부서 정보 조회하기
     *
     * @param  hsUserID 사용자 ID
     * @return 부서 ID
     */
    public static HS_ID getDeptID(HS_ID hsUserID, TManagerIF tm)
    {
        // When getUser fails, the freshly constructed HS_ID is returned, so callers get a value
        // either way.
        int rc = 3000;
        HS_ID  hsDeptID = new HS_ID();
        User user = new User();
        
        OrgFindDAOIF  orgDao = DAOFactory.getDAOFactory().getOrgFindDAO();
        rc = orgDao.getUser( tm, hsUserID, user);
        if (rc == 0)
        {
            hsDeptID = user.hsDID;
        }
        
        return hsDeptID;
    }
    
	/**
	 * Writes one length byte followed by the encoded bytes. When szData is null and bPadding is
	 * set, a single 0 byte stands in as a zero length; without bPadding nothing is written.
	 */
	public static void packDataWrite( ByteArrayOutputStream baos , String szData , String szEncodingType, boolean bPadding) throws Exception
	{
		try{
			 // 패딩 (Padding)
			 if (szData != null || "".equals(szData))
		     {
		    	 // The length counts bytes in szEncodingType, not chars, and keeps only its low 8
		    	 // bits, e.g. 300 bytes write a length byte of 44.
		    	 baos.write(paddingDataSize(szData , szEncodingType));
		    	 // 문자열의 사이즈만큼 data 셋팅
		    	 baos.write(szData.getBytes(szEncodingType), 0, szData.getBytes(szEncodingType).length);
		     }
			 else
			 {
				 if (bPadding)
				 {
					 baos.write(0);
				 }
			 }				 
		}catch(Exception e)
		{
			throw e;
		}
	}

	// 패딩사이즈를 얻어온다.
	public static byte paddingDataSize(String szData, String encodeType) throws Exception {
		// 특정 Encoding Type일 경우
		Integer temp = new Integer(szData.getBytes(encodeType).length);
	    // byteValue keeps the low 8 bits, e.g. 200 becomes -56 as a byte, and baos.write emits it
	    // as 200.
	    return temp.byteValue();
	}

	/**
	 * Two-byte big-endian length of the platform-default encoding, e.g. 300 bytes give {1, 44}. At
	 * 65536 or more the high byte wraps to 0.
	 */
	public static byte[] paddingDataSizes(String szData) throws Exception
	{
	     byte[] byteSize = new byte[2];
	     Integer temp = new Integer(szData.getBytes().length);
		 byteSize[0] = new Integer(temp.intValue() / 256).byteValue();
		 byteSize[1] = new Integer(temp.intValue() % 256).byteValue();
		 return byteSize;
	}

	/**
	 * Same two-byte big-endian length as paddingDataSizes, taken directly from the array length.
	 */
	public static byte[] paddingDataSizesCV(byte[] bzData) throws Exception
	{
	     byte[] byteSize = new byte[2];
	     Integer temp = new Integer((bzData.length));
	     byteSize[0] = new Integer(temp.intValue() / 256).byteValue();
	     byteSize[1] = new Integer(temp.intValue() % 256).byteValue();
	     return byteSize;
	}
	
	/**
	 * Two-byte length followed by the raw bytes. A null array with bPadding writes two zero bytes,
	 * which is a length of 0, and without bPadding writes nothing.
	 */
	public static void packDataWriteCVData( ByteArrayOutputStream baos , byte[] bzData , String szEncodingType, boolean bPadding) throws Exception
	{
		try{
			 // 패딩 (Padding)
		     if (bzData != null) 
		     {
		    	 baos.write(paddingDataSizesCV(bzData),0,2);
				 // 문자열의 사이즈만큼 data 셋팅
		    	 baos.write(bzData, 0, bzData.length);
		     }
		     else
		     {
		    	 if (bPadding)
				 {
					 baos.write(0);
					 baos.write(0);
				 }
		     }
		}catch(Exception e)
		{
			throw e;
		}
	}
	
	// ClickView byte 생성
	// nType : ClickView Type(KSC5601), szUrl : ClickView URL
	public static byte[] getClicknViewData (String nType, String szUrl)
	{
		// Layout: the first 3 bytes of nType, one byte with the function-name length, the function
		// name, then the URL with no length prefix. A null or empty URL returns null before
		// anything is built.
		ByteArrayOutputStream baos = null; 

		try{
			
			if (szUrl == null || szUrl.length()<= 0)
			{
				return null;
			}
			
			// KSC5601 is the Korean charset used for every field in this packet.
			String szIOEncType = "KSC5601";
			String cvFuncName = ClickAndViewConst.szNotifyClicknViewFunctionName;
			
			baos = new ByteArrayOutputStream();
			
			// 구분자 (3 byte)
			baos.write(nType.getBytes(szIOEncType), 0, 3);
			
			// 함수명길이
			baos.write(new Integer(cvFuncName.length()).byteValue());
			
			// 함수명 
			baos.write(cvFuncName.getBytes(szIOEncType), 0, cvFuncName.length());
			
			// URL
			baos.write(szUrl.getBytes(szIOEncType), 0, szUrl.getBytes(szIOEncType).length);
			
			if (logger.isDebugEnabled())
	        {
	            logger.debug((new StringBuffer()).append("[NotifyUtil] getClicknViewData=").append(baos.toString()).toString());
	        }
			
		}catch(Exception e)
		{
		}
		
		return baos.toByteArray();
	}
}
