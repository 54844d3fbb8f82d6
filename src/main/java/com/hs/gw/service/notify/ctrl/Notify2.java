/*
 * Runnable form of Notify: add queues receivers, and run writes only the notification file, with
 * no SMS output and no profile switch. run first drops the additional officers from the map, then
 * enriches the local-server entries and passes the map to NotifyFile. add and run share
 * hNotifyList and tm without locking.
 */
package com.hs.gw.service.notify.ctrl;

import com.hs.frmwk.hrmi.ConnectionSourceRepository;
import com.hs.gw.appr.consts.ApprConst;
import com.hs.gw.common.HS_ID;
import com.hs.gw.service.notify.bizproc.NotifyFile;
import com.hs.gw.service.notify.bizproc.NotifyUtil;
import com.hs.gw.service.notify.consts.NotifyConst;
import com.hs.gw.service.notify.info.NotifyInfo;
import com.hs.gw.service.tmanager.TManagerFactory;
import com.hs.gw.service.tmanager.TManagerIF;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.apache.log4j.Logger;

public class Notify2 implements ApprConst, NotifyConst, Runnable 
{
	/**
	 * NotifyInfo values keyed by receiver id string when filled by setNotifyInfo.
	 * getAdditiopnalInfo replaces it with the map returned by NotifyUtil.removeAdditionOfficer.
	 */
	public HashMap hNotifyList						= null;
	
	TManagerIF  tm									= null;
	NotifyIF nt										= null;
	
	HS_ID hsSenderID								= null;
	
	static Logger logger							= Logger.getLogger(Notify.class.getName());
	
	public Notify2()
	{
		super() ;
	}
	
	/**
	 * Every kind goes through the five-argument overload with hsApprID, unlike Notify, where kinds
	 * 9 and 10 use other overloads. A setup failure sets rc to 3000 and skips dispatch.
	 */
	public int add(TManagerIF tm, int nProcKind, HS_ID hsApprID, HS_ID hsSenderID, Object obj)
    {
    	if(logger.isDebugEnabled())
    	{
    		logger.debug("[Notify] addNotify Start: " + hsApprID + " ProcKind=" + nProcKind + " hsSenderID=" + hsSenderID + " obj=" + obj);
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
        	
        	notify = NotifyFactory(nProcKind);
        }
        catch(Exception e)
        {
        	logger.error("Notify add Error : " + e.getMessage());
            rc = 3000 ;
        }
        
        if (rc == 0)
        {
        	rc = notify.add(tm, hsApprID, nProcKind, obj, hNotifyList);
        }
        notify = null ;

    	if(logger.isDebugEnabled())
    	{
    		logger.debug("[Notify] addNotify End: " + hsApprID + " rc=" + rc);
    	}
        return rc ;
    }

	/**
	 * Same mapping as Notify for kinds 1 to 11, except that 9 gives SendNotify; kinds 12 to 14 and
	 * any others give null.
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
        	
        	case 9              : return new SendNotify();
        	
        	case 10             : return new PublicListNotify();
        	case 11             : return new ExamNotify();
        	
        	default             : return null ;
		}
	}
	
	/**
	 * Same flow as Notify.send without its profile check or SMS files; the result is only logged.
	 */
	@SuppressWarnings("unchecked")
	public void run()
	{
		int rc = 3000;
		if(logger.isDebugEnabled())
		{
			logger.debug("Notify send Start!!!");
		}
		if(hNotifyList !=null)
		{
			if(null == tm)
			{
		        tm =TManagerFactory.getInstance();
			}
			if (( rc = getAdditiopnalInfo() ) == 0)
			{
				NotifyFile	nf = new NotifyFile() ;
				rc = nf.generateNotifyFile(hsSenderID, hNotifyList);
			}
		}
		if(logger.isDebugEnabled())
		{
			logger.debug("Notify send End rc=" + rc);
		}
	}
	
	private int getAdditiopnalInfo()
	{
		if(logger.isDebugEnabled())
		{
			logger.debug("getAdditiopnalInfo Start!!!");
		}
		int rc = 0 ;
		NotifyInfo notiInfo = null;
		String szKey= "";
		Iterator iter = null ;
		
		// 추가 담당자를 알림 대상에서 제외시킨다.
		hNotifyList = (HashMap)NotifyUtil.removeAdditionOfficer(hNotifyList);
		
		// Iterating the filtered map means the removed officers get no extra data, and the map
		// later given to NotifyFile no longer holds them.
		iter = hNotifyList.keySet().iterator() ;
	    
		while(iter.hasNext())
		{
			try
			{
				szKey = (String) iter.next() ;
				notiInfo = (NotifyInfo)hNotifyList.get(szKey) ;
				
				if(notiInfo.nSvrID == ConnectionSourceRepository.getLocalServerId())	// 자신의 서버 수신자만 처리
				{
					rc = notiInfo.getAdditionalInfo(tm) ;
				}
			}
			catch(Exception e)
			{
			    e.printStackTrace();
				break ;
			}
		}
		// Returns 0 whatever the per-entry results or exceptions, so the rc == 0 check in run
		// always passes.
		return 0 ;
	}
	
	/**
	 * Keyed by receiver id string; a duplicate receiver keeps the last entry, and a null list
	 * leaves an empty map.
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
		for(int i=0;i<nCount;i++)
		{
			NotifyInfo ni = (NotifyInfo)hNotifyList.get(i) ;
			this.hNotifyList.put(ni.hsReceiverUserID.toString(), ni) ;
		}
	}
	
	/**
	 * nSvrID 0 selects every entry; any other value selects the entries for that server.
	 * hNotifyList must already exist, set by add or setNotifyInfo, since it is read without a null
	 * check.
	 */
	public ArrayList getNotifyInfo(int nSvrID)
	{
		logger.debug("getNotifyInfo is Start");
		ArrayList aNotifyList = new ArrayList() ;
		NotifyInfo ni = null ;
		Iterator iter = hNotifyList.values().iterator();
		
		while(iter.hasNext())
		{
			logger.debug("add NotifyInfo...");
			ni = (NotifyInfo)iter.next();
			if(nSvrID == 0)
			{
				logger.debug("add NotifyInfo...1");
				aNotifyList.add(ni);
			}
			else
			{
				if(ni.nSvrID == nSvrID)
				{
					logger.debug("add NotifyInfo...2");
					aNotifyList.add(ni);
				}
			}
		}

		logger.debug("getNotifyInfo is End");
		return aNotifyList ;
	}
	
}
