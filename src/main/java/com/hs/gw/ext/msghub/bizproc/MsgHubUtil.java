package com.hs.gw.ext.msghub.bizproc;

import com.hs.frmwk.xml.dom.Element;
import com.hs.frmwk.xml.dom.Parser;
import com.hs.frmwk.xml.dom.ParserImpl;
import com.hs.frmwk.xml.dom.Serializer;
import com.hs.frmwk.xml.dom.SerializerImpl;
import com.hs.frmwk.xml.dom.util.DOMUtil;
import com.hs.frmwk.xml.dom.util.XPathUtil;
import com.hs.gw.TaskFailException;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

import org.apache.log4j.Logger;
import org.apache.xerces.dom.DocumentImpl;
import org.w3c.dom.Document;

/*
 * HOX와 CTFlow를 상호변환 하거나 HOX 두개를 merge 한다.
 */
public class MsgHubUtil {
	static Logger logger = Logger.getLogger(MsgHubUtil.class);
  
	
	private static Element getDocument(String filename) throws FileNotFoundException {
		Parser p = new ParserImpl();
		p.parse(new FileInputStream(filename));
		Element root  = p.getDocumentElement();
		return root;
	}
	
	/**
	 * hox 파일을 CTFlow 엘리먼트로 감싼 CTFlow XML 파일로 변환한다.
	 * @param infilename
	 * @param outfilename
	 */
	public static void hox2ctflow(String infilename, String outfilename) throws Exception {
		Element root = getDocument(infilename);
		// The namespace declarations are removed so the hox root is written inside CTFlow without
		// them.
		root.removeAttribute("xmlns:xsi");
		root.removeAttribute("xmlns");
		
		FileOutputStream fos = new FileOutputStream(outfilename);
		Document doc = new DocumentImpl();
		org.w3c.dom.Element flowElement = doc.createElement("CTFlow");
		Element el = DOMUtil.convertElement(flowElement, false);
		el.addChild(root);
		doc.appendChild(flowElement);
		Serializer ser = new SerializerImpl();
		ser.serialize(fos, el);
		fos.close();
	}

	/**
	 * flow file to hox
	 * @param infilename
	 * @param outfilename
	 */
	public static void ctflow2hox(String infilename, String outfilename) throws Exception {
		Element root = getDocument(infilename);
		FileOutputStream fos = new FileOutputStream(outfilename);
		Serializer ser = new SerializerImpl();
		// Only the first child of the CTFlow root is written. Any further children are dropped.
		ser.serialize(fos, root.childAt(0));
		fos.close();
	}
	
	/**
	 * infilename의 mhInfo를 outfilename의 mhInfo로 바꾸어 merge.xml로 저장한다.
	 * @param infilename
	 * @param outfilename
	 */
	public static void merge(String infilename, String outfilename) throws Exception {
		Element root_in = getDocument(infilename);
		Element root_out  = getDocument(outfilename);
		
		Element[] elm = XPathUtil.selectElements(root_in, "/hox/mhInfo");
		Element[] elm2 = XPathUtil.selectElements(root_out, "/hox/mhInfo");
		
		// Every mhInfo of the input is removed before the other file's mhInfo elements are added.
		// This leaves no duplicates.
		for(int i=0; i < elm.length; i++){
			elm[i].getParent().removeChild(elm[i]);
		}
		
		int size = elm2.length;
		for(int i=0; i < size;i++){
			// The replacement mhInfo is appended as the last child of the root, so its position
			// among siblings can change.
			root_in.addChild(elm2[i]);
		}
		
		// The result always goes to merge.xml in the working directory. outfilename is only read.
		FileOutputStream fos = new FileOutputStream("merge.xml");
		Serializer ser = new SerializerImpl();
		ser.serialize(fos, root_in);
		fos.close();
	}
	

	/**
	 * Hox에서 이벤트코드를 읽어오는 메소드.
	 * @param hoxRoot		hox object
	 * @return eventCode	이벤트 아이디
	 * @throws TaskFailException 
	 */
	public static String getEventId(Element hoxRoot) {
		if(hoxRoot == null){
			// A null root is rejected with code 1013 rather than returning an empty id.
			throw new TaskFailException(1013, "[HoxDomUtil] modifyHox @ can not parse hox : ");
		}	
		String xpath = "/hox/mhInfo/eventID";
		Element[] suspects = XPathUtil.selectElements(hoxRoot, xpath);
		String eventCode = "";
		
		if(suspects != null) {
			// When several eventID elements exist, the last one wins. When none exist, "" is
			// returned.
			for(int i=0; i < suspects.length; i++){
				eventCode =suspects[i].getText();
			}
		}
		
		return eventCode;
	}
	
	/**
	 *	Hox 에서 mhInfo의 key값에 해당하는 값을 리턴 한다. : MIS연동 시나리오에서 사용되기 위해
	 * @param hoxRoot		hox object
	 * @return value	 mhInfo의 key 값
	 * @throws TaskFailException 
	 */
	public static String getMISKey(Element hoxRoot) {
		if(hoxRoot == null){
			throw new TaskFailException(1013, "[HoxDomUtil] modifyHox @ can not parse hox : ");
		}
		String xpath = "/hox/mhInfo/key";
		Element  elm = XPathUtil.selectSingleElement(hoxRoot, xpath);
		logger.debug(xpath + " suspects       :" + elm);
		// An absent key element yields "" rather than null.
		String value = "";
		 
		if(elm != null) {
			value = elm.getText();
		}
		
		return value; 
	}

	/**
	 * XML에서 Form Id 읽어오는 메소드.
	 * @param hoxRoot Hox Root
	 * @return formID
	 * @throws TaskFailException 
	 */
	public static String getFormId(Element hoxRoot) {
		if(hoxRoot == null){
			throw new TaskFailException(1013, "[HoxDomUtil] modifyHox @ can not parse hox : ");
		}
		String xpath = "/hox/mhInfo/mhDocInfo/formInfo/formID";
		Element  elm = XPathUtil.selectSingleElement(hoxRoot, xpath);
		// An absent formID yields "" rather than null.
		String formID = "";
		if(elm != null) {
			formID = elm.getText();
		}
		
		return formID; 
	}
	
	/**
	 * 파일에 정의된 내용이 MSG HUB를 사용하고 있는 파일인지를 체크 한다.
	 **/
	public static boolean checkMsgHub(Element hoxRoot){
		if(hoxRoot == null){
			throw new TaskFailException(1013, "[HoxDomUtil] checkMsgHub @ can not parse hox : ");
		}
		String approvalFlag_xpath = "/hox/mhInfo/mhDocInfo/approvalFlag";
		String templateFlag_xpath = "/hox/mhInfo/mhDocInfo/formInfo/templateFlag";
	    
		Element elment 	= XPathUtil.selectSingleElement(hoxRoot, approvalFlag_xpath);
		Element telment	= XPathUtil.selectSingleElement(hoxRoot, templateFlag_xpath);
		
		boolean isMsgHub 		= false;
		boolean approvalFlag 	= false;
		boolean templateFlag	= false;
		
		// Plain substring checks are used, so a flag text that merely contains the marker counts.
		// Either flag alone is enough for the file to be treated as MSG HUB.
		if(elment != null && (elment.getText().indexOf("apprflag_msghub") > -1)){
			approvalFlag = true;
		}
		
		if(telment != null && (telment.getText().indexOf("tmplflag_linkagedoc") > -1)){
			templateFlag = true;
		}
		if(approvalFlag || templateFlag){
			isMsgHub = true;
		}
		return isMsgHub;
	}
	
	/**
	 * 개별 커맨드에서 SQLCommand를 사용하고 있는지를 체크 한다.
	 * @param root Hox Root
	 * @return check boolean value
	 * @throws TaskFailException 
	 */
	public static boolean checkSQLAdaptor(Element root) {
		//"/hox/mhInfo/actionInfos/actionInfo/cellGroups/cellGroup/SQL"의 statement 
		String xpath = "/hox/mhInfo/actionInfos/actionInfo/cellGroups/cellGroup/SQL";
		Element[] suspects = XPathUtil.selectElements(root, xpath);
		int sqlCount = 0;
		boolean useSqlAdaptor = false;
		
		// A null selection is treated as an XPath failure with code 1013. An empty array simply
		// yields false.
		if(suspects == null){
			throw new TaskFailException(1013, "XPath error!! xpath = " + xpath);
		}
		
		for(int i=0; i < suspects.length; i++) {
			Element statement =suspects[i].getChild("statement");
			logger.debug("statement     :" +statement);
			// SQL elements without a statement child are not counted. One statement is enough to
			// return true.
			if(statement != null){
				sqlCount++;
			}
			
		}

		if(sqlCount > 0){
			useSqlAdaptor = true;
		}
		
		if(logger.isDebugEnabled())
		{
			logger.debug("[MsgHubUtil] useSqlAdaptor " +useSqlAdaptor);
		}
		return useSqlAdaptor;
	}
	
	/**
	 * Command의 타입을 로그로 남긴다.
	 * @param root Hox Root
	 * @return 항상 null
	 * @throws TaskFailException 
	 */
	public static String getCallType(Element root) {
		//"/hox/mhInfo/actionInfos/actionInfo/CMDs/CMD"의 type
		String xpath = "/hox/mhInfo/actionInfos/actionInfo/CMDs/CMD";
		Element[] suspects = XPathUtil.selectElements(root, xpath);
		
		if(suspects == null){
			throw new TaskFailException(1013, "XPath error!! xpath = " + xpath);
		}
		
		for(int i=0; i < suspects.length; i++) {
			// Every CMD must have a type child. The loop only logs the types, and the method
			// always returns null.
			String type =suspects[i].getChild("type").getText();
			logger.debug("type     :" + type);
		}

		return null;
	}
	
	/**
	 * HOX 파일에서 actionInfo 객체의 갯수를 계산해 리턴한다.
	 * @param hoxRoot
	 * @return
	 */
	public static int countActionInfos(Element hoxRoot) {
		String xpath = "/hox/mhInfo/actionInfos/actionInfo";
		if(hoxRoot == null){
			logger.error("hoxRoot is null");
			throw new TaskFailException(1013, "XPath error!! xpath = " + xpath);
		}
		Element[] elment  = XPathUtil.selectElements(hoxRoot, xpath);
		logger.debug("elment : " + elment );
		// A null selection counts as zero actionInfo elements.
		return  elment == null ? 0 : elment.length;
	}
	


}
