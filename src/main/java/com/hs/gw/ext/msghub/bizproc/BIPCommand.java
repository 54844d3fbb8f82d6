package com.hs.gw.ext.msghub.bizproc;

import com.ct.common.CTFlow;
import com.hs.bip.client.InvokeBTSyncWithPool;
import com.hs.gw.appr.info.MHErrorInfo;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;
import org.w3c.dom.Element;

/**
 *	BIP에 연결해 서비스를 실행해 주는 커맨드 
 */  
public class BIPCommand {
	static Logger logger = Logger.getLogger(BIPCommand.class);
	
	private String result;
	
	public String getResult() {
		return result;
	}

	
	/**
	 * @param inflow				실행하고자 하는 Bizlet을 호출할 때 필요한 data
	 * @param executePackage		실행하고자 하는 Bizlet이 있는 package명
	 * @param info					실행의 결과로 발생한 에러의 정보
	 * @return
	 */
	public CTFlow excute(CTFlow inflow, String executePackage, MHErrorInfo info) throws Exception  {
		// A null info is replaced by a local object, so the caller only sees the error fields when
		// it passes a non-null info.
		logger.debug("BIPCommand.execute START info="+info);
		if (info == null) info = new MHErrorInfo();
		InvokeBTSyncWithPool invoker = new InvokeBTSyncWithPool(executePackage, inflow);
		CTFlow resCf = invoker.call();
		
		//에러가 발생시 
		/* 
		errLocation  : 에러가 발생한 Location
		errCode		 : 에러 코드(에러가 발생한 class명, 에러가 발생한 메쏘드명등)
		errMessage 	 : 에러 메시지(Exception이 발생한 경우에는 발생한 에러에 대한 설명)
		*/
		getErrorData(resCf, info);
		 	
		logger.debug("BIPCommand.execute START info="+info);
		//에러가 발생하면 
		if( !(info.getErrorMessage() == null || "".equals(info.getErrorMessage())) ) {
			String convertedErrCode = getErrorCode(info.getErrorMessage());
			//에러코드를 변경 
			info.setErrorCode(convertedErrCode);
		} else {		//에러가 없으면 
			//에러코드를 0으로 설정:  BIP 는 에러가 없을 경우 에러코드가 리턴이 되지 않는다.  
			info.setErrorCode("0");
			
		}
		logger.debug("BIPCommand.execute END info="+info+" "+(info==null));
		return resCf;
	}
	
	/**
	 * @param ctFlow MH가 요청한 Transaction에 대한 결과
	 * @param info	에러가 발생했다면 에러 관련데이터 정보
	 * @return
	 */
	private MHErrorInfo getErrorData(CTFlow ctFlow, MHErrorInfo info) {
		//errLocation
		String xpath = "/CTFlow/errLocation";
		// Each field is overwritten only when its element exists in the response. Newlines are
		// stripped so the single-line patterns in getErrorCode can match the whole message.
		Element target = ctFlow.getElementByXPath(xpath);
		if(target != null){
			String errLocation = ctFlow.getElementTextValueByXPath(xpath).replaceAll("\\n", "");
			logger.error("BIPCommand.getErrorData errLocation="+errLocation);
			info.setErrorLocation(errLocation);
		}
		
		//errCode
		xpath = "/CTFlow/errCode";
		target = ctFlow.getElementByXPath(xpath);
		if(target != null){
			String errCode = ctFlow.getElementTextValueByXPath(xpath).replaceAll("\\n", "");
			logger.error("BIPCommand.getErrorData errCode="+errCode);
			info.setErrorCode(errCode);
		}
		
		//errMessage
		xpath = "/CTFlow/errMessage";
		target = ctFlow.getElementByXPath(xpath);
		if(target != null){
			String errorMsg = ctFlow.getElementTextValueByXPath(xpath).replaceAll("\\n", "");
			logger.error("BIPCommand.getErrorData errorMsg="+errorMsg);
			info.setErrorMessage(errorMsg);
		}
		
		return info;
	}

	
	/**
	 * @param errorMsg	BIP가 리턴한 에러 메시지:
	 *  Test_List is null[SVA.SVC.EXC.1000]	-> 141000
	 *  java.sql.SQLException: ... [Oracle]ORA-01400: ... -> 301400
	 * @return	convertedErrCode:
	 */
	public String getErrorCode(String errorMsg) {
		// The Oracle pattern is tried first, so a message carrying both forms yields the Oracle
		// code. For example "...[Oracle]ORA-01400..." gives "3" + "01400" = "301400". matches()
		// must cover the whole string, and '.' does not cross line breaks.
		Pattern p = Pattern.compile(".*\\[Oracle\\]ORA-(\\d+).*");
		Matcher m = p.matcher(errorMsg);
		if(m.matches()) {
			return "3" + m.group(1);
		}
		p = Pattern.compile(".*(SVA\\.\\w+\\.\\w+)\\.(\\d+).*");
		m = p.matcher(errorMsg);
		// "SVA.SVC.EXC.1000" gives "1" + "4" + "1000" = "141000". An unlisted category adds
		// nothing, so "SVA.ABC.EXC.12" gives "112".
		return m.matches() ? "1" +getCodeCate(m.group(1)) + m.group(2) : null;
	}
	
	public String getCodeCate(String cate) {
		HashMap map = new HashMap();
		map.put("SVA.LOG.EXC", "1");
		map.put("SVA.ENG.EXC", "2");
		map.put("SVA.DBG.EXC", "3");
		map.put("SVA.SVC.EXC", "4");
		map.put("SVA.JNDI.EXC", "5");
		map.put("SVA.REPO.EXC", "6");
		map.put("SVA.START.EXC", "7");
		// Unknown categories map to "" rather than null, so the code is still built without a
		// category digit.
		if(map.get(cate) == null) return "";
		return map.get(cate).toString();
	}
	

}
