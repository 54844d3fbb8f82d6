/*
 * Collects relay status records that have not yet been mailed for a date range and sends each
 * drafter one digest mail. processSendMail fills a list through the find DAO, groups it by
 * drafter, and calls makeMailContents and then sendMail for each drafter. makeMailContents
 * regroups a drafter's records by send day, and getApprovalContents regroups each day's records by
 * approval ID to write the text. Every grouping step uses getResolveList, which picks its key
 * through getKey. The TManagerIF held in tm is obtained once per instance and is only passed on to
 * the DAO.
 */
package com.hs.gw.send.ctrl;

import com.hs.gw.common.HDDate;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.dao.DAOFactory;
import com.hs.gw.common.log.EL;
import com.hs.gw.send.info.SendRelayStatusMailInfo;
import com.hs.gw.service.tmanager.TManagerFactory;
import com.hs.gw.service.tmanager.TManagerIF;
import com.hs.gw.util.ApprString;
import com.hs.gw.util.RMMailSender;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.apache.log4j.Logger;

public class SendRelayStatusMail {
	static Logger logger = Logger.getLogger(SendRelayStatusMail.class);
	private TManagerIF tm		= TManagerFactory.getInstance();

	public void processSendMail(HDDate tStartDate, HDDate tEndDate) throws Exception {
		logger.info("[SendRelayStatusMail.processSendMail] START. tStartDate:" + tStartDate.toString() + ", tEndDate:" + tEndDate.toString());
		ArrayList sniList = new ArrayList();
		// The DAO fills sniList. Any nonzero rc is only logged, so no mail is sent for that run.
		int rc = DAOFactory.getDAOFactory().getSendFindDAO().getNotYetSendInfo(this.tm, tStartDate, tEndDate, sniList);

		if(0 != rc) {
			logger.info("[SendRelayStatusMail.processSendMail] getNotYetSendInfo is faild. rc:" + rc);
		} else {
			if(0 == sniList.size()) {
				logger.info("[SendRelayStatusMail.processSendMail] SendNotifyInfoList size is 0.");
			} else {
				try {
					// Resolver 0 keys records by the drafter's toOrgString, so each map key is the
					// recipient string later passed to sendMail.
					HashMap recivers = getResolveList(sniList, 0);
					StringBuffer content = new StringBuffer();

					Iterator iter = recivers.keySet().iterator();
					while(iter.hasNext()) {
						String hsDrafterID = (String)iter.next();
						// Each drafter gets a freshly built buffer, so the empty buffer created
						// above is simply replaced.
						content = makeMailContents(hsDrafterID, (ArrayList)recivers.get(hsDrafterID));
						sendMail(hsDrafterID, content);
					}

					content = null;
					recivers = null;
				} catch (Exception e) {
					EL.DisplayErrorCode(3000, "exception occured while process send mail.", "[SendRelayStatusMail.processSendMail]", e);
				}

			}
		}

		logger.info("[SendRelayStatusMail.processSendMail] END.");
	}

	/**
	 * resolvedType에 따라 데이터를 분해 한다.
	 * @param list	분해 해야하는 List
	 * @param resolver	0 - 기안자(1인)
	 * 					1 - 날짜
	 * 					2 - APPRID
	 */
	public HashMap getResolveList(ArrayList list, int resolver) {
		// HashMap keys come back in no particular order, so the drafters, days and approvals in a
		// mail are not sorted.
		HashMap map = new HashMap();
		String key = "";

		Iterator iter = list.iterator();
		while(iter.hasNext()) {
			ArrayList subList = new ArrayList();
			SendRelayStatusMailInfo sni = (SendRelayStatusMailInfo)iter.next();

			key = getKey(resolver, sni);
			// An existing group list is reused, so records keep their input order within a group.
			// For example, records keyed A, B, A give {A:[r1,r3], B:[r2]}.
			if(map.containsKey(key)) {
				subList = (ArrayList)map.get(key);
			}

			subList.add(sni);
			// For a key that already exists this put stores the same list object again, so it
			// changes nothing.
			map.put(key, subList);
		}
		
		return map;
	}

	private String getKey(int resolveType, SendRelayStatusMailInfo sni) {
		String key = null;
		
		// Any other resolveType leaves key null, and HashMap accepts null as a key, so all such
		// records fall into a single group.
		switch (resolveType) {
		case 0:	//기안자 조합(1인)
			key = sni.hsDrafterID.toOrgString();
			break;
		case 1:	//날짜
			// Formatting to day precision puts records sent at different times on the same day
			// into one group.
			key = sni.tSendDate.toString("YYYY-MM-DD");
			break;
		case 2:	// APPRID
			key = sni.hsApprID.toString();
			break;
		default:
			break;
		}
		return key;
	}

	/**
	 * hsDrafterID 대방의 내용을 작성한다.
	 */
	public StringBuffer makeMailContents(String hsDrafterID, ArrayList list) {
		if(logger.isDebugEnabled()) {
			logger.debug("[SendRelayStatusMail.makeMailContents] START. hsDrafterID:" + hsDrafterID);
		}

		HashMap sendDateMap = getResolveList(list, 1);	// 날짜별로 분해 한다.

		StringBuffer content = new StringBuffer();
		String tSendDate = null;

		Iterator iter = sendDateMap.keySet().iterator();
		while(iter.hasNext()) {
			tSendDate = (String)iter.next();
			// Each day section opens with the day in square brackets on its own line, followed by
			// that day's approval blocks.
			content.append("[").append(tSendDate).append("]\n");	// 날짜 겁집된다. 줄변경 \n
			content.append(getApprovalContents((ArrayList)sendDateMap.get(tSendDate)));
		}

		sendDateMap = null;

		if(logger.isDebugEnabled()) {
			logger.debug("[SendRelayStatusMail.makeMailContents] END. content:" + content.toString());
		}
		
		return content;
	}

	/**
	 * 결재별로 분해 하고 그 내용을 구성한다.
	 */
	private StringBuffer getApprovalContents(ArrayList list) {
		HashMap approvalMap			= new HashMap();
		ArrayList approvalList		= new ArrayList();
		SendRelayStatusMailInfo sni	= new SendRelayStatusMailInfo();
		StringBuffer content		= new StringBuffer();

		// This is the third level of grouping: drafter, then day, then approval ID.
		approvalMap = getResolveList(list, 2);	// APPRID로 분해
		
		Iterator iter = approvalMap.keySet().iterator();
		while(iter.hasNext()) {
			String hsApprID = (String)iter.next();
			approvalList = (ArrayList)approvalMap.get(hsApprID);

			// The registration number and title are read from the first record only, because every
			// record in the group shares the same approval ID.
			sni = (SendRelayStatusMailInfo)approvalList.get(0);
			
			content.append("-").append(ApprString.getString("apprmsg4")).append(" : ").append(sni.szRegNo).append("\n");
			content.append("-").append(ApprString.getString("apprmsg5")).append(" : ").append(sni.szTitle).append("\n");
			content.append("-").append(ApprString.getString("apprmsg12")).append(" : ");
			
			Iterator iterator = approvalList.iterator();
			while(iterator.hasNext()) {
				sni = (SendRelayStatusMailInfo)iterator.next();
				// All receivers of one approval go on a single line, each as name(status) followed
				// by a space.
				content.append(sni.szRecName).append("(").append(sni.getRecDocStatusString()).append(") ");
			}
			
			// A blank line separates one approval block from the next.
			content.append("\n\n");
		}
		approvalMap	= null;
		approvalList= null;
		sni			= null;
		
		return content;
	}

	/**
	 * hsDrafterID에게 메일을 발송한다.
	 * @param hsDrafterID	수신자
	 * @param content	메일내용
	 */
	public void sendMail(String hsDrafterID, StringBuffer content) {
		if(logger.isDebugEnabled()) {
			logger.debug("[SendRelayStatusMail.sendMail] START. hsDrafterID:" + hsDrafterID);
		}

		String subject = ApprString.getString("apprmsg13");
		String[] receivers = { hsDrafterID };
		// The mail always goes out under the fixed sender HS_ID(1,1).
		HS_ID SenderId = new HS_ID(1,1);
		RMMailSender sender = new RMMailSender();

		sender.setSenderId(SenderId.toOrgString());
		sender.setToList(receivers);
		sender.setSubject(subject);
		// The body is the fixed intro message, a blank line, and then the digest built by
		// makeMailContents.
		sender.setContent(ApprString.getString("apprmsg14") + "\n\n" + content.toString());

		try {
			sender.send();
		} catch (IOException e) {
			EL.DisplayErrorCode(3000, "exception occured while sending RMMail.", "[SendRelayStatusMail.sendMail]", e);
		}

		if(logger.isDebugEnabled()) {
			logger.debug("[SendRelayStatusMail.sendMail] END. ");
		}
	}
}
