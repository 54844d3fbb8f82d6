/*
 * Builds the relative link that opens an approval document from a notification. getURL fills a
 * ten-slot MessageFormat template from NotifyInfo fields, then appends query parameters:
 * MENUMASKLIST always, and the signer, approval and application parameters only when their values
 * are non-zero. Send-list parameters are added only for a sanction status of "1" with process kind
 * 8. The CLTAPP value comes from getClentApplicationType, which maps the sanction status and
 * process kind to a small code.
 */
package com.hs.gw.service.notify.bizproc;

import com.hs.gw.service.notify.consts.ClickAndViewConst;
import com.hs.gw.service.notify.consts.NotifyConst;
import com.hs.gw.service.notify.info.NotifyInfo;

import java.text.MessageFormat;

import org.apache.log4j.Logger;

public class ClickAndView
	implements NotifyConst, ClickAndViewConst
{
	/**
	 * The Class object is looked up once through loadClass and cached in clickAndViewClass, which
	 * is still null when this initializer runs because it has no initializer of its own.
	 */
	static Logger logger = Logger.getLogger(ClickAndView.clickAndViewClass == null ? (clickAndViewClass = loadClass("com.hs.gw.service.notify.bizproc.ClickAndView")) : ClickAndView.clickAndViewClass);
	public static final MessageFormat mfURL = new MessageFormat("/handydocs/confhtml/hcltex.jsp?USS={0}&USU={1}&APPRIDLIST={2}&APPRDEPTID={3}&APPRIDXID={4}&CLTAPP={5}&APPRSTATUSLIST={6}&WORDTYPE={7}&WEBIP={8}&DOCINFOIDX={9}");

	
	
	
	public ClickAndView()
	{
	}
	
	public String getURL(NotifyInfo ni)
	{
		// The last template slot receives "1" only when nPasswordFlag is 1, and an empty string
		// otherwise.
		String fPass = "";
		if (ni.nPasswordFlag == 1) {
			fPass = "1";
		}
		
		// Arguments follow the template's slot order {0} to {9}; the approval ID and the
		// department ID are written in their dotted string form.
		Object args[] = new Object[] { new Integer(ni.hsReceiverUserID.ulSupID).toString(), new Integer(ni.hsReceiverUserID.ulID).toString(), ni.hsApprID.toString('.'), ni.hsReceiverDeptID.toString('.'), ni.hsApprID.toString('.'), new Integer(getClentApplicationType(ni)).toString(), new Integer(ni.nApprovalStatus).toString(), new Character(ni.cWordType), "", fPass };
		String url = mfURL.format(args).toString();
		
		url = (new StringBuffer()).append(url).append("&MENUMASKLIST=").append(ni.szMenuMask).toString();
		
		// 전자결재 sub-system
		if (ni.nSignerType != 0) {
			url = (new StringBuffer()).append(url).append("&SIGNERTYPELIST=").append(ni.nSignerType).toString();
		}
		if (ni.nApprovalType != 0)
			url = (new StringBuffer()).append(url).append("&APPRTYPELIST=").append(ni.nApprovalType).toString();
		if (ni.nApplID != 0)
			url = (new StringBuffer()).append(url).append("&APPLID=").append(ni.nApplID).toString();
		// With sanction status "1" and process kind 8, the sender ID list is appended along with a
		// fixed SENDTYPELIST of 2.
		if (isNotyReadyAndSendProcess(ni))
		{
			url = (new StringBuffer()).append(url).append("&SENDIDLIST=").append(ni.getHsSendID().toString('.')).toString();
			url = (new StringBuffer()).append(url).append("&SENDTYPELIST=2").toString();
		}
		if (logger.isDebugEnabled())
			logger.debug((new StringBuffer()).append("[ClickAndView.getURL] url = ").append(url).toString());
		return url;
	}
	
	private boolean isNotyReadyAndSendProcess(NotifyInfo ni)
	{
		if ("1".equals(ni.szSancStatus)
		 && 8 == ni.nProcKind)
			return true;
		else
			return false;
	}
	
	/**
	 * Integer.parseInt throws NumberFormatException when szSancStatus is null or not numeric, and
	 * getURL passes that on to its caller. For example, status "1" with process kind 1 gives 1
	 * when nSignerType is 4112 and 3 otherwise; with kind 10 it gives 1, with kind 8 it gives 9,
	 * and any other kind gives 5.
	 */
	private int getClentApplicationType(NotifyInfo ni)
	{
		switch (Integer.parseInt(ni.szSancStatus))
		{
			case 1:
				if (ni.nProcKind == 1) {
					if (4112 == ni.nSignerType)
						return 1;
					return 3;
				}
				if (ni.nProcKind == 10)
					return 1;
				if (8 == ni.nProcKind)
					return 9;
				else
					return 5;

			case 3:
			case 4:
			case 2:
				return 1;

			// The char constants '\005' and '\006' equal the ints 5 and 6, so statuses 2 through 6
			// all give 1 and any other status gives 0.
			case '\005': 
			case '\006': 
				return 1;
			
			default:
				break;
		}

		return 0;
	}
	
	/**
	 * A missing class is rethrown as a NoClassDefFoundError, with the ClassNotFoundException
	 * attached as its cause.
	 */
	static Class loadClass(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch (ClassNotFoundException e)
		{
			throw (NoClassDefFoundError)(new NoClassDefFoundError()).initCause(e);
		}
	}

	static Class clickAndViewClass;
}
