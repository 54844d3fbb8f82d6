package com.hs.gw.common.dao;

import bsh.EvalError;
import bsh.Interpreter;

import com.hs.frmwk.hnet.IntHolder;
import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hrmi.ConnectionSourceRepository;
import com.hs.frmwk.shell.Shell;
import com.hs.gw.common.HS_ID;
import com.hs.gw.homs.services.client.DAOServiceStub;
import com.hs.gw.org.dao.OrgFindDAOIF;
import com.hs.gw.org.info.Dept;
import com.hs.gw.service.fldr.info.FldrInfo;
import com.hs.gw.service.tmanager.TManagerFactory;
import com.hs.gw.service.tmanager.TManagerIF;

import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.ArrayList;

import javax.naming.InitialContext;

import org.apache.log4j.Logger;

/**
 * 비지니스 계층의 Object에서 Generic 하게 DAO 객체를 사용할 수 있도록 한다.
 * 쉘을 실행하여 DAO를 동적으로 처리한다.
 *
 */
public class DAO {
	/**
	 * 쉘 실행기
	 */
	private static Shell shell = null;
    static Logger logger = Logger.getLogger(DAO.class);

    //-------------------------------------------------------------------
    // public 메소드
    //-------------------------------------------------------------------
    /**
	 * 비지니스 계층의 객체에서 Remote Call 로 DAO를 실행하기 위한다.
	 *  - 서버ID 를 이용하여 자신의 서버인지 판별하여 타서버일 때 원격 호출한다.
	 * 
	 * @param tm - TManager
	 * @param nSvrID - Server ID
	 * @param szClassName - 클래스명
	 * @param szMethodName - 메소드명
	 * @param aInParm - 입력 파라미터
	 * @param aOutParm - 출력 파라미터(결과는 여기에 들어가게 된다.)
	 * 
	 * @return result - 0:success 3000:fail
	 */
    public int executeDAO( TManagerIF tm
    					, int nSvrID
    					, String szClassName
    					, String szMethodName
    					, ArrayList aInParm
    					, ArrayList aOutParm
    					) {
		if(logger.isDebugEnabled()) {
		    logger.debug(new StringBuffer()
		    .append("[DAO] eecuteDAO Start(")
		    .append(szClassName)
		    .append('.')
		    .append(szMethodName)
		    .append(')').toString());
		}

    	// Every path starts from the failure code 3000, so a branch that sets nothing else reports
    	// failure; 0 is the only success value any branch returns.
    	int rc = 3000;

    	// A call is run in this process only when the server ID equals the local server ID; any
    	// other value, including an ID no server has, goes through the remote stub.
    	if(isSameSvr(nSvrID)) {
    		rc = execute(tm, szClassName, szMethodName, aInParm, aOutParm);
    	}
    	else {
    		//다른 서버를 원격 액세스
    		ReturnCode orc = null;
    		DAOServiceStub stub = null;
    		ObjectHolder ohOutParm = null;
    		try {
    			// A fresh ReturnCode, stub and holder are built for each call, so nothing from an
    			// earlier remote call is reused here.
    			orc = new ReturnCode();
    			stub  = new DAOServiceStub();
    			ohOutParm = new ObjectHolder();
    			// The input list is wrapped in an ObjectHolder for the stub; the remote status
    			// comes back in orc and the remote output in ohOutParm.
    			stub.execute(szClassName, szMethodName, new ObjectHolder(aInParm), orc, ohOutParm);
    			// The remote status is passed back as is, so a nonzero code from the other server
    			// is returned unchanged rather than turned into 3000.
    			rc = orc.getValue();
    			// The output holder is read only when the remote status is 0; on any other status
    			// its content is ignored.
    			if(rc == 0) {
    				ArrayList aRemoteOut = (ArrayList)ohOutParm.getValue();
    				if(aRemoteOut != null)
    					aOutParm.addAll(aRemoteOut);
    			}
    		}catch(Exception e) {
    			// Any exception from building the stub or from the remote call becomes 3000; only
    			// the message text is logged, not the stack trace.
    			rc = 3000;
    			logger.error(new StringBuffer()
    			.append("[DAO] executeDAO error : ")
    			.append(e.getMessage())
                .toString());
    		}finally {
    			orc = null;
    			stub = null;
    		}
    	}
    	
    	return rc;
    }
 
    /**
	 * 비지니스 계층의 객체에서 Remote Call 로 DAO를 실행하기 위한다.
	 *  - 부서ID 를 이용하여 자신의 서버인지 판별하여 타서버일 때 원격 호출한다.
	 * 
	 * @param tm - TManager
     * @param hsDeptID - 부서ID
	 * @param szClassName - 클래스명
	 * @param szMethodName - 메소드명
	 * @param aInParm - 입력 파라미터
	 * @param aOutParm - 출력 파라미터(결과는 여기에 들어가게 된다.)
	 * 
	 * @return result - 0:success 3000:fail
	 */
    public int executeDAO( TManagerIF tm
                        , HS_ID hsDeptID
                        , String szClassName
                        , String szMethodName
                        , ArrayList aInParm
                        , ArrayList aOutParm
                        ) {
        if(logger.isDebugEnabled()) {
            logger.debug(new StringBuffer()
            .append("[DAO] eecuteDAO Start(")
            .append(szClassName)
            .append('.')
            .append(szMethodName)
            .append(')').toString());
        }

        // Stays 3000 unless the department lookup and the routed call both finish without
        // throwing.
        int rc = 3000;
    	Dept dept = null;

    	try {
    		// The Dept is filled in by getDept; only its ulServerID is used, to pick the server
    		// that runs the DAO.
    		dept = new Dept();
            OrgFindDAOIF dao = DAOFactory.getDAOFactory().getOrgFindDAO();
    		// A nonzero result from the department lookup is returned as is, and the DAO call is
    		// then skipped.
    		rc = dao.getDept(tm, hsDeptID, dept);        
    		if(rc == 0)
    			rc = executeDAO(tm, dept.ulServerID, szClassName, szMethodName, aInParm, aOutParm);
    	}catch(Exception e) {
			// Exceptions from the factory or the lookup also end as 3000; a null factory returned
			// for an unknown database type surfaces here as an exception.
			rc = 3000;
			logger.error(new StringBuffer()
			.append("[DAO] executeDAO error :")
			.append(e.getMessage())
            .toString());
    	}finally {
            dept = null;
	    }
		
		return rc;
    }
    

	/**
	 * Local 상태로 DAO 객체를 호출한다.
	 * 
	 * @param tm - TManager
	 * @param szClassName - 클래스명
	 * @param szMethodName - 메소드명
	 * @param aInParm - 입력 파라미터
	 * @param aOutParm - 출력 파라미터(결과는 여기에 들어가게 된다.)
	 * @return result - 0:success 3000:fail
	 */
    public int execute(TManagerIF tm
                        , String szClassName
                        , String szMethodName
                        , ArrayList aInParm
                        , ArrayList aOutParm
	                    ) {
        if(logger.isDebugEnabled()) {
            logger.debug(new StringBuffer()
            .append("[DAO] execute Start(")
            .append(szClassName)
            .append('.')
            .append(szMethodName)
            .append(')').toString());
        }        

    	int rc = 3000;
    	
        // The shell is looked up once through JNDI under the name "shell" and kept in a static
        // field, so every later call in this JVM reuses it.
        if(null == shell) {
            try {
                InitialContext context = new InitialContext();
                shell = (Shell)context.lookup("shell");
                rc = 0;                
            }catch(Exception e) {
                logger.warn(
                        "Cannot lookup shell from initial context!", e);
                // If the lookup fails, the field stays null, so the next call tries the lookup
                // again.
                rc = 3000;
            }
        }
        else {
            rc = 0;
        }
    	
    	if(0 != rc) return rc;
    	
    	// Each call gets its own interpreter from the shared shell, so the variables set below are
    	// not seen by other calls.
    	Interpreter interpreter = shell.getNewInterpreter();
    	IntHolder inrc = new IntHolder();
        // The script is expected to write its result into inrc; if it never does, the call reports
        // 3000.
        inrc.setValue(3000);

        try {
            // These variable names are the contract with dao.bsh: the script reads the class name,
            // method name, TManager and input list and fills aOutParm, so renaming one here means
            // changing the script too.
            interpreter.set("szClassName", szClassName);
            interpreter.set("szMethodName", szMethodName);
            interpreter.set("tm", tm);
            interpreter.set("inrc", inrc);
            interpreter.set("aInParm", aInParm); //in
            interpreter.set("aOutParm", aOutParm); //out
            // The script path is user.home followed by "/hoffice/shscript/dao.bsh", with a
            // separator added between them.
            interpreter.source(new StringBuffer()
                    .append(System.getProperty("user.home"))
                        .append("/hoffice/shscript/dao.bsh")
                    .toString()
                    );
            // The variables are unset only after the script runs without throwing; when an
            // IOException or EvalError is raised, these lines are skipped.
            interpreter.unset("szClassName");
            interpreter.unset("szMethodName");
            interpreter.unset("tm");
            interpreter.unset("inrc");
            interpreter.unset("aInParm");
            interpreter.unset("aOutParm");
            
            // The script's result is returned unchanged, so any value it stores in inrc reaches
            // the caller.
            rc = inrc.getValue();	//rc 0:success 3000:fail
        }catch(IOException e) {
            logger.error(new StringBuffer()
            .append("[DAO] execute Cannot open shell file!")
            .append(e.getMessage())
            .toString());

            // The parameter lists are logged through their toString, so large lists make long log
            // lines.
            logger.error(new StringBuffer()
            .append("[DAO] execute error : ")
            .append(szClassName).append(".").append(szMethodName)
            .append(":").append(aInParm)
            .append(":").append(aOutParm)
            .toString());
    		rc = 3000;         
        } catch (EvalError e) {
            logger.error(new StringBuffer()
            .append("[DAO] execute Cannot execute shell!")
            .append(e.getMessage())
            .toString());

            logger.error(new StringBuffer()
            .append("[DAO] execute error : ")
            .append(szClassName).append(".").append(szMethodName)
            .append(":").append(aInParm)
            .append(":").append(aOutParm)
            .toString());
    		rc = 3000;
        }
        
        if( logger.isDebugEnabled() )
            logger.debug(new StringBuffer( "[DAO] execute End : " ).append(rc).toString());
        
		return rc;
    }

    //-------------------------------------------------------------------
    // private 메소드 
    //-------------------------------------------------------------------    

    /**
     * 내부적으로 사용될 함수로
     * 자신의 서버인지 판단한다.
     * 
	 * @param nSvrID - Server ID
	 * 
	 * @return boolean - true:자신  false:타서버
     */
    private boolean isSameSvr(int nSvrID) {
    	// The local ID is read on every call, not cached here.
    	if(nSvrID == ConnectionSourceRepository.getLocalServerId()) return true;
    	return false;
    }    
    

	/**
	 * Local 상태에서 Test 한다.
	 * 
	 * @param args
	 * 
	 * @throws Exception
	 */
    public static void main(String[] args) throws Exception {
    	int rc = 3000;     
        Connection conn=null;
    	try{
    		Class.forName("oracle.jdbc.driver.OracleDriver");
    	}catch(Exception ex){
    	}

    	conn = DriverManager.getConnection("jdbc:oracle:thin:@127.0.0.1:1521:ora816","jhoms","PASSWORD");    	

        TManagerIF tm = TManagerFactory.getInstance();
        tm.setConnection(conn);
// The test below uses variable names (className, inParm, outParm) that differ from the ones
// execute sets, because it sources a different script file.
System.out.println("Start");    	
    	Interpreter i = new Interpreter();
    	ArrayList inParm = new ArrayList();
    	ArrayList outParm = new ArrayList();
    	FldrInfo fi = new FldrInfo();
    	fi.hsFldrID.set("00001131010000000379");
    	inParm.add(fi);
    	
    	IntHolder inrc = new IntHolder();
        inrc.setValue(3000);
    	
        i.set("className", "FldrFind");
        i.set("methodName", "getFldrInfoTest");
        i.set("tm", tm);
        i.set("inrc", inrc);
        i.set("inParm", inParm);
        i.set("outParm", outParm);
        i.source("F:/v60/JHOMS-PHOENIX/src/java/com/hs/gw/common/dao/services/test/psk.bsh");
        
        i.unset("className");
        i.unset("methodName");
        i.unset("tm");
        i.unset("inrc");
        i.unset("inParm");
        i.unset("outParm");
// This assumes the test script puts a FldrInfo at index 0; an empty output list throws
// IndexOutOfBoundsException.
System.out.println("dao last return value : " + (FldrInfo)outParm.get(0));        
System.out.println("dao last return value(rc) : " + inrc.getValue());        
        
        conn.close();
    }    
    
}
