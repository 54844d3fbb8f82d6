/*
 * Collects the people to notify about approval events, then writes them out as a notification file
 * and as per-receiver SMS XML files. Callers fill hNotifyList either through add, which picks a
 * NotifyIF implementation by process kind, or through setNotifyInfo with ready NotifyInfo entries.
 * send then enriches the entries for the local server, hands the map to NotifyFile and writes
 * hSupplementaryList. getNotifyInfo returns the other servers' entries, so receivers are split by
 * nSvrID.
 */
package com.hs.gw.service.notify.ctrl;

import com.hs.frmwk.hrmi.ConnectionSourceRepository;
import com.hs.frmwk.util.PropUtils;
import com.hs.gw.GWConstants;
import com.hs.gw.appr.consts.ApprConst;
import com.hs.gw.appr.info.ApprovalInfo;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.InitProperty;
import com.hs.gw.common.log.EL;
import com.hs.gw.service.notify.bizproc.NotifyFile;
import com.hs.gw.service.notify.consts.NotifyConst;
import com.hs.gw.service.notify.info.NotifyInfo;
import com.hs.gw.service.tmanager.TManagerFactory;
import com.hs.gw.service.tmanager.TManagerIF;
import com.hs.gw.util.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.apache.log4j.Logger;

public class Notify implements ApprConst, NotifyConst
{
	/**
	 * Map of NotifyInfo values, keyed by receiver id string when filled by setNotifyInfo. It is
	 * created lazily by add or setNotifyInfo, and the NotifyIF implementations add to it.
	 */
	public HashMap hNotifyList						= null;
	/**
	 * Each value is a HashMap read for the keys id, doctype, title, sendername, senderphone,
	 * receivername and receiverphone. Only the five-argument add creates it, so after only the
	 * ApprovalInfo overload it stays null and send writes no SMS files.
	 */
	public HashMap hSupplementaryList				= null;
	
	/**
	 * Kept from the last add call; send falls back to TManagerFactory while it is still null.
	 */
	TManagerIF  tm									= null;
	NotifyIF nt										= null;
	
	HS_ID hsSenderID								= null;
	
	static Logger logger							= Logger.getLogger(Notify.class.getName());
	
	//공람자를 저장해 두는 곳.
	private HS_ID hsExaminerID	= null;

	public Notify()
	{
		super() ;
	}
	
	/**
	 * Overload for callers that already hold the ApprovalInfo. Only process kind 8 does anything,
	 * building a SendNotify directly; any other kind returns 0 with nothing added.
	 */
	public int add(TManagerIF tm, int nProcKind, HS_ID hsApprID, HS_ID hsSenderID, ApprovalInfo ai, Object obj)
	{
		int rc = 0 ;
		
		this.tm = tm;
		this.hsSenderID = hsSenderID;
		
		if(hNotifyList == null) {
			hNotifyList	= new HashMap() ;
		}
		
		if (8 == nProcKind) {
	        NotifyIF notify = new SendNotify();
	        rc = notify.add(tm, hsApprID, hsSenderID, ai, nProcKind, obj, hNotifyList);
	    }
		
	    return rc ;
	}

	
	/**
	 * Records tm and the sender, creates both maps if needed and dispatches to the implementation
	 * from NotifyFactory. The overload depends on the kind: 9 passes hsSenderID in the approval-id
	 * slot, 10 passes both ids, and every other kind passes only hsApprID. For example, kind 5
	 * calls an ExamNotify with (tm, hsApprID, 5, obj, hNotifyList).
	 */
	public int add(TManagerIF tm, int nProcKind, HS_ID hsApprID, HS_ID hsSenderID, Object obj)
    {
    	if(logger.isDebugEnabled())
    	{
    		logger.debug("[Notify.add(5)] START, nProcKind = " + nProcKind + ", hsApprID = " + hsApprID + ", hsSenderID = " + hsSenderID);
    	}
    	
        int rc = 0 ;
        NotifyIF notify = null;
        
        try
        {
        	this.tm = tm;
        	this.hsSenderID = hsSenderID;
        	if(hNotifyList == null) {
        		hNotifyList	= new HashMap() ;
            }
        	if(hSupplementaryList == null) {
        		hSupplementaryList = new HashMap();
            }
        	
        	notify = NotifyFactory(nProcKind);
        }
        catch(Exception e)
        {
        	EL.DisplayErrorCode(rc, "[Notify] Notify add exception occurred.", "[Notify.add(5)]", e);
            // A setup failure sets rc to 3000, so the isSuccess check below skips dispatch.
            rc = 3000 ;
        }
        
        if (GWConstants.isSuccess(rc))
        {
            if (9 != nProcKind) {
                if(10 != nProcKind ) {
                	rc = notify.add(tm, hsApprID, nProcKind, obj, hNotifyList);
                } else {
                	rc = notify.add(tm, hsApprID, hsSenderID, nProcKind, obj, hNotifyList);
                }
            }
            else {
                rc = notify.add(tm, hsSenderID, nProcKind, obj, hNotifyList);
            }
        }
        notify = null ;

    	if(logger.isDebugEnabled())
    	{
    		logger.debug("[Notify.add(5)] END, rc = " + rc);
    	}
        return rc ;
    }
	
	/**
	 * Maps kinds 1 to 14 onto four implementations; kinds that share a class are told apart
	 * through the nProcKind passed to add. Any other kind gives null.
	 */
	private NotifyIF NotifyFactory(int nProcKind)
	{
		switch(nProcKind) 
		{
        	case 1              : return new ApprovalNotify();
        	case 2              : return new ApprovalNotify();
        	case 3              : return new ApprovalNotify();
        	case 4              : return new ApprovalNotify();
        	
        	case 5              : return new ExamNotify();
        	case 6              : return new ExamNotify();
        	case 7              : return new ExamNotify();
        	
        	case 8              : return new SendNotify();
        	
        	case 9              : return new AssignNotify();
        	
        	case 10             : return new PublicListNotify();
        	case 11             : return new ExamNotify();
        	case 12             : return new ApprovalNotify();
        	case 13             : return new SendNotify();
        	case 14             : return new SendNotify();
        	
        	default             : return null ;
		}
	}
	
	/**
	 * Writes everything queued so far. A false Sanction/bSendNotify profile flag (default true)
	 * turns off all output. The notification file step and the SMS step run independently: a null
	 * hNotifyList skips only the first. rc is not returned.
	 */
	@SuppressWarnings("unchecked")
	public void send()
	{
		
		if(logger.isDebugEnabled())
		{
			logger.debug("[Notify.send] START, hsSenderID = " + hsSenderID);
		}
		
		int rc = 3000;
		
		if (!InitProperty.getProfileBool("Sanction", "bSendNotify", true)) {
			return ;
		}
		
		if(hNotifyList !=null) {
			
			if(null == tm) {
		        tm =TManagerFactory.getInstance();
			}
			
			// Runs before generateNotifyFile so that local entries carry their extra data into the
			// file; it returns 0 in every case.
			rc = getAdditiopnalInfo();

			if(GWConstants.isSuccess(rc))
			{
				NotifyFile	nf = new NotifyFile() ;
				rc = nf.generateNotifyFile(hsSenderID, hNotifyList);
			}
		}
		
		if(hSupplementaryList !=null)
		{
			rc = createSupplementaryFile();
		}
		
		if(logger.isDebugEnabled())
		{
			logger.debug("[Notify.send] END");
		}
	}
	
	/**
	 * SMS 전송용 XML 파일을 수신 건마다 생성한다.
	 */
	@SuppressWarnings("unchecked")
	private int createSupplementaryFile()
	{
		if(logger.isDebugEnabled()) {
			logger.debug("[Notify.createSupplementaryFile] START");
		}
		
		int rc = 0 ;
		String xmlpath = "";
		
		// When sms.xmlpath is absent from jhoms.properties, files go to sms/data under the user's
		// home directory.
		PropUtils pu = new PropUtils("${jhoms.home}/conf/jhoms.properties");
		xmlpath = pu.getProperty("sms.xmlpath");
		
		if (xmlpath == null) {
			xmlpath = FileUtils.adjustPathname(System.getProperty("user.home")) + "/sms/data/";
		}

		if(logger.isDebugEnabled()) {
			logger.debug("[Notify.createSupplementaryFile] XMLPATH = " + xmlpath);
		}
		
		String szKey	= null;
		Iterator it		= hSupplementaryList.keySet().iterator();
		FileOutputStream	 fos	= null;
		
		while(it.hasNext())
		{
			try {
				szKey = (String)it.next() ;
				HashMap sms = (HashMap)hSupplementaryList.get(szKey);
							             
							// Files are named by the entry's id, so id 1234 with the default path
							// gives .../sms/data/1234.xml. Two entries with the same id write to
							// one file, and the one written last wins.
							String path = FileUtils.concatenatePathname(xmlpath, sms.get("id") + ".xml");
							
							if(logger.isDebugEnabled()) {
								logger.debug("[Notify.createSupplementaryFile] SMS XML FILE = " + path);
							}
							
							File fp = new File(path);
							fos = new FileOutputStream(fp);
							
							// Text is encoded as UTF-8 to match the encoding declared in the
							// header.
							fos.write(new String("<?xml version='1.0' encoding='utf-8'?>\n").getBytes("UTF-8"));
							fos.write(new String("<SMS>\n").getBytes("UTF-8"));
							fos.write(new String("<doc-type>" + escapeXml(sms.get("doctype")) + "</doc-type>\n").getBytes("UTF-8"));
							fos.write(new String("<id>" + escapeXml(sms.get("id")) + "</id>\n").getBytes("UTF-8"));
							fos.write(new String("<title>" + escapeXml(sms.get("title")) + "</title>\n").getBytes("UTF-8"));
							fos.write(new String("<sender>\n").getBytes("UTF-8"));
							fos.write(new String("<name>" + escapeXml(sms.get("sendername")) + "</name>\n").getBytes("UTF-8"));
							fos.write(new String("<phone>" + escapeXml(sms.get("senderphone")) + "</phone>\n").getBytes("UTF-8"));
							fos.write(new String("</sender>\n").getBytes("UTF-8"));
							fos.write(new String("<receiver>\n").getBytes("UTF-8"));
							fos.write(new String("<name>" + escapeXml(sms.get("receivername")) + "</name>\n").getBytes("UTF-8"));
							fos.write(new String("<phone>" + escapeXml(sms.get("receiverphone")) + "</phone>\n").getBytes("UTF-8"));
							fos.write(new String("</receiver>\n").getBytes("UTF-8"));
							fos.write(new String("</SMS>\n").getBytes("UTF-8"));
													
			    } catch(Exception e) {
			    	// An exception ends the loop: files already written stay, the remaining
			    	// entries are skipped, and the method returns 3000.
			    	rc = 3000;
			    	EL.DisplayErrorCode(rc, "Exception occurred.", "[Notify.createSupplementaryFile]", e);
			    	break;
			    } finally {
					if(null != fos ) {
						try {
							fos.close();
						}catch(IOException e1) {
							e1.printStackTrace() ;
						}
					}
				 }
		}
		
		if(logger.isDebugEnabled())
		{
			logger.debug("[Notify.createSupplementaryFile] END, rc = " + rc);
		}
		
		return rc;
	}
	
	// XML 요소 값에 들어갈 특수문자를 이스케이프한다.
	private static String escapeXml(Object value)
	{
		// String.valueOf turns a missing value into the text "null" rather than failing. Each of
		// the five XML special characters becomes its entity, so "A&B <x>" becomes "A&amp;B
		// &lt;x&gt;".
		String s = String.valueOf(value);
		StringBuffer sb = new StringBuffer(s.length());
		for(int i=0;i<s.length();i++)
		{
			char c = s.charAt(i);
			switch(c)
			{
				case '&'  : sb.append("&amp;"); break;
				case '<'  : sb.append("&lt;"); break;
				case '>'  : sb.append("&gt;"); break;
				case '\'' : sb.append("&apos;"); break;
				case '"'  : sb.append("&quot;"); break;
				default   : sb.append(c);
			}
		}
		return sb.toString();
	}
	
	
	/**
	 * Calls NotifyInfo.getAdditionalInfo with the current tm for each entry on the local server
	 * and leaves other servers' entries for getNotifyInfo. An exception stops the loop, leaving
	 * the later entries without their extra data.
	 */
	private int getAdditiopnalInfo()
	{
		if(logger.isDebugEnabled())
		{
			logger.debug("[Notify.getAdditiopnalInfo] START");
		}
		
		int rc = 0 ;
		NotifyInfo notiInfo = null;
		String szKey= "";
		Iterator iter = null ;
		
		iter = hNotifyList.keySet().iterator() ;
	    
		
		if(logger.isDebugEnabled())
		{
			logger.debug("[Notify.getAdditiopnalInfo] this.hNotifyList.size() = " + hNotifyList.size());
			logger.debug("[Notify.getAdditiopnalInfo] ConnectionSourceRepository.getLocalServerId() = " + ConnectionSourceRepository.getLocalServerId());
		}
		
		while(iter.hasNext())
		{
			try
			{
				szKey = (String) iter.next() ;
				notiInfo = (NotifyInfo)hNotifyList.get(szKey) ;

				if(logger.isDebugEnabled())
				{
					logger.debug("[Notify.getAdditiopnalInfo] notiInfo.szReceiveUser = " + notiInfo.szReceiveUser);
					logger.debug("[Notify.getAdditiopnalInfo] notiInfo.nSvrID = " + notiInfo.nSvrID);
				}
				
				if(notiInfo.nSvrID == ConnectionSourceRepository.getLocalServerId())	// 자신의 서버 수신자만 처리
				{
					rc = notiInfo.getAdditionalInfo(tm) ;
				}
			}
			catch(Exception e)
			{
				EL.DisplayErrorCode(rc, "[Notify] Exception occurred.", "[Notify.getAdditionalInfo]", e);
				break ;
			}
		}
		
		if(logger.isDebugEnabled())
		{
			logger.debug("[Notify.getAdditiopnalInfo] END");
		}
		
		return 0 ;
	}
	
	/**
	 * A later entry for the same receiver id replaces an earlier one. A null list still leaves an
	 * empty map, and every element must be a NotifyInfo.
	 */
	public void setNotifyInfo(ArrayList hNotifyList)
	{
		if(this.hNotifyList == null) {
			this.hNotifyList = new HashMap();
		}
		
		if(null == hNotifyList) {
			return;
		}
		
		int nCount = hNotifyList.size();
		NotifyInfo ni ;
		for(int i=0;i<nCount;i++)
		{
			ni = (NotifyInfo)hNotifyList.get(i) ;
			this.hNotifyList.put(ni.hsReceiverUserID.toString(), ni) ;
		}
	}
	
	/**
	 * Returns the entries whose nSvrID differs from the local server, the counterpart of the
	 * local-only work in getAdditiopnalInfo. With no map it returns null, not an empty list.
	 */
	public ArrayList getNotifyInfo(int nSvrID)
	{
		if(logger.isDebugEnabled())
		{
			logger.debug("getNotifyInfo is Start");
		}
		ArrayList aNotifyList = new ArrayList() ;
		NotifyInfo ni = null ;
		if(hNotifyList == null)
		{
		    logger.warn("this.hNotifyList is null");
		    return null;
		}
		Iterator iter = hNotifyList.values().iterator();
		while(iter.hasNext())
		{
			if(logger.isDebugEnabled())
			{
				logger.debug("add NotifyInfo...");
			}
			ni = (NotifyInfo)iter.next();
			if(ni.nSvrID != ConnectionSourceRepository.getLocalServerId())	/* 자신의 서버가 아니면 리스트에 추가... */
			{
				aNotifyList.add(ni);
			}
		}

		if(logger.isDebugEnabled())
		{
			logger.debug("getNotifyInfo is End");
		}
		return aNotifyList ;
	}
	
	public void setExaminerID(HS_ID hs_id)
	{
		this.hsExaminerID = hs_id;
	}
	
}
