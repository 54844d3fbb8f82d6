/*
 * Chooses and builds the TManagerIF implementation used for file and transaction handling. A
 * static block reads the usewasdbconnection system property once at class load; when it is true,
 * mode 8 (the WAS file implementation) is forced and a user home profile value is fetched.
 * getInstance() either instantiates a class registered through setExternalManager, or reads the
 * file save mode property (default 1) and passes it to getInstance(int). That method maps modes 1,
 * 2, 4 and 8 to implementations and registers every mode except 8 with the current ManagedThread
 * for disposal.
 */
package com.hs.gw.service.tmanager;

import com.hs.frmwk.datasource.ManagedConnection;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.server.thread.ManagedThread;
import com.hs.frmwk.util.PropUtils;
import com.hs.gw.TaskFailException;
import com.hs.gw.common.CommonConst;
import com.hs.gw.common.HS_ID;
import com.hs.gw.homs.services.client.SysStub;

import org.apache.log4j.Logger;

/**
 * 역	할 : TManager Interface를 생성
 */


public class TManagerFactory implements CommonConst{
	
	
	static Logger logger = Logger.getLogger(ManagedConnection.class);

    /**
     * When set, both getInstance overloads ignore the file mode and return a new instance of this
     * class instead.
     */
    private static Class externalManager    = null;
	
	//was_DB 사용여부 변수
	private static boolean useWasDB = false;
	
	//사용자 home 경로
	private static String szUserHome = null;
	
	static{
		try{
			String sProp=System.getProperty("usewasdbconnection");
			// Any value other than true or false leaves useWasDB at its default of false, and an
			// exception from the profile lookup also resets it to false.
			if("true".equalsIgnoreCase(sProp))
			{
				useWasDB = true;
				//user home 경로 조회
				SysStub ss=new SysStub();
				ReturnCode rc=new ReturnCode();
				StringBuffer szResult=new StringBuffer();
				ss.OnGetProfileString(new HS_ID(), new StringBuffer("user"), new StringBuffer("home"), new StringBuffer(""), new StringBuffer(""), rc, szResult);
				szUserHome = szResult.toString();
				szResult = null;
				rc = null;
				ss = null;
			}
			else if("false".equalsIgnoreCase(sProp))
			{
				useWasDB = false;
			}
			sProp = null;
		}catch(Exception e){
			useWasDB = false;
		}
		finally{
			if(logger.isDebugEnabled()){
	           	logger.debug("[TManagerFactory] =================================================");
	          	logger.debug("[TManagerFactory] Check useWasDB = "+useWasDB);
	            logger.debug("[TManagerFactory] =================================================");
			}
		}
	}
	
	/**
	 * 역 할 :<br>
	 * 외부에서 확장하여 사용하도록 하기 위해 TManagerIF Class를 미리 지정한다.
	 * @param tm
	 */
	public static void setExternalManager(Class tm) {
		externalManager = tm;
	}

	/**
	 * 역		할 :  Tmanager를 생성하거나 생성한 Tmanager를 반환한다.
	 * @return	TManagerIF - 생성한 Tmanager Interface 객체 
	 */
	public static TManagerIF getInstance()
	{
		PropUtils putils = new PropUtils();
		if(null != externalManager){
			try {
				// newInstance needs an accessible no-argument constructor and a type implementing
				// TManagerIF; any failure is rethrown as TaskFailException.
				return (TManagerIF)externalManager.newInstance();
			} catch (Exception e) {
				e.printStackTrace();
				throw new TaskFailException(e);
			}
		}
		int nFileMode = putils.getIntProperty("jhoms.system.file_save_mode", 1);
		if(useWasDB)
		{
			// Overrides the property, so a configured mode of 2 still yields the WAS file
			// implementation.
			nFileMode = 8;
			
			if(logger.isDebugEnabled()){
	  			logger.debug("[TManagerFactory] getInstance - " +"FILE_MODE["+nFileMode+"]");
	  		}
		}
		TManagerIF tm = getInstance(nFileMode);
		// Null comes from the default branch, for example a configured mode of 3.
		if(tm == null){
			throw new TaskFailException(4006,
					"Can not create TManager");
		}
		return tm;
	}

	/**
	 * 역		할 :  파일모드에 따른 Tmanager를 생성하거나 생성한 Tmanager를 반환한다.
	 * @param	nFileMode - 파일상태
	 * @return	TManagerIF - 생성한 Tmanager Interface 객체 
	 */
    public static TManagerIF getInstance(int nFileMode)
    {
    	if(null != externalManager){	
    		// No loop results, because the no-argument getInstance returns through externalManager
    		// before it can call back here.
    		return getInstance();
    	}

        TManagerIF tm = null;

        switch (nFileMode) {
        	case 1: 	tm = new TManagerFileImpl(); 			break;
        	case 2: 	tm = new TManagerDBImpl(); 				break;
        	case 4: 	tm = new TManagerEncriptedFileImpl();	break;
        	case 8: 	tm = new TManagerWASFileImpl();
        		if(logger.isDebugEnabled()){
        			logger.debug("[TManagerFactory] getInstance-FILE_MODE=WAS_FILE_MODE");
        		}
        		break;
        	default: 	tm = null;
        }

		// Mode 8 managers are never registered. On a thread that is not a ManagedThread the cast
		// fails and the error is only logged, so the manager is still returned.
		if(nFileMode != 8){
	        try {
	            ManagedThread mt = (ManagedThread)Thread.currentThread();
	            mt.addDisposable(new ManagedTManager(tm));          
	        } catch (Exception de) {
	        	de.printStackTrace();
		            logger.error("[TManagerFactory] cannot add disposable to thread context." + de);
	        }
		}

	    return tm;
    }

}
