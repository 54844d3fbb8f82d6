/*
 * Runs one statistic query through ApprStatisticMgr and, in process modes 1 and 3, writes the
 * result as a document through a PrinterIF. generateStatisticCtrl first has the manager fill a
 * department list. It then builds a writer and a printer for modes 1 and 3. For each known
 * statistic type it opens the document and writes the header row from that type's info class. A
 * fresh ApprStatisticMgr then writes the data through the same printer and writer, and the
 * document is closed and the writer flushed. The private helpers must run in the order open,
 * header, data, close.
 */
package com.hs.gw.statistics.ctrl;

import com.hs.gw.common.HDDate;
import com.hs.gw.common.publish.PrinterIF;
import com.hs.gw.service.tmanager.TManagerFactory;
import com.hs.gw.service.tmanager.TManagerIF;
import com.hs.gw.statistics.bizproc.ApprStatisticMgr;
import com.hs.gw.statistics.bizproc.StatisticUtil;
import com.hs.gw.statistics.info.AbstractStatisticInfo;
import com.hs.gw.statistics.info.AllDocTreatInfo;
import com.hs.gw.statistics.info.ApprElecCountInfo;
import com.hs.gw.statistics.info.DocAvgTimeInfo;
import com.hs.gw.statistics.info.DocRecCountInfo;
import com.hs.gw.statistics.info.DocSendCountInfo;
import com.hs.gw.statistics.info.ElecApprUseInfo;
import com.hs.gw.statistics.info.ElecDocTreatInfo;
import com.hs.gw.statistics.info.GeneralDocInfo;
import com.hs.gw.statistics.info.InternalDocInfo;
import com.hs.gw.statistics.info.PosApprCountInfo;
import com.hs.gw.statistics.info.StatisticInfoFactory;
import com.hs.gw.statistics.info.StatisticQueryInfo;
import com.hs.gw.statistics.info.SugiInfoWithLDAP;

import java.io.PrintWriter;
import java.util.ArrayList;

import org.apache.log4j.Logger;

public class StatisticCtrl {
	static Logger logger = Logger.getLogger(StatisticCtrl.class);
	/**
	 * Handed to every ApprStatisticMgr this class creates.
	 */
	protected TManagerIF tm;
	protected HDDate hdTimeStamp;

	public StatisticCtrl() {
		// The no-argument constructor leaves hdTimeStamp null; only the other constructor sets it.
		this.tm = TManagerFactory.getInstance();
	}

	public StatisticCtrl(TManagerIF tm) {
		// StatisticTool uses this constructor and passes the tm field it inherits from Tool.
		this.tm = tm;
		this.hdTimeStamp = new HDDate();
	}

	/**
	 * Builds the statistic selected by the query's statistic type.
	 * In process modes 1 and 3 the result is also written out as CSV.
	 */
	public int generateStatisticCtrl(StatisticQueryInfo qinfo, ArrayList aStatisticListInfo) {

		// The 3000 start value is replaced at once by getDeptLst. Every case of the switch then
		// overwrites it again, so the caller gets the code from getCommStatisticLst, or 3000 for
		// an unknown type.
		int rc = 3000;
		ApprStatisticMgr apprStatisticMgr = new ApprStatisticMgr(this.tm, qinfo);
		ArrayList aDeptList = new ArrayList();
		rc = apprStatisticMgr.getDeptLst(qinfo, aDeptList);

		logger.debug("StatisticCtrl StatisticQueryInfo : " + qinfo);
		// Both stay null in any process mode other than 1 or 3, and getCommStatisticLst is then
		// called with null printer and writer.
		PrinterIF printer = null;
		PrintWriter writer = null;

		// StatisticTool always sets mode 1, so command-line runs take this branch. Mode 3 instead
		// builds its writer from the query.
		if (qinfo.nProcessMode == 1) {
			writer = apprStatisticMgr.getPrinterWriter();
			// getPrintIF is given the still-null printer and the new writer; the printer it
			// returns is the one that all later open, header and close calls use.
			printer = apprStatisticMgr.getPrintIF(printer, writer);
		}
		else if (qinfo.nProcessMode == 3) {
			writer = apprStatisticMgr.getWebPrinterWriter(qinfo);
			printer = apprStatisticMgr.getPrintIF(printer, writer);
		}

		// Every known case follows the same steps: open, header, data through a new manager, then
		// close and flush. Only the class that writes the header row differs between cases.
		switch (qinfo.getStatisticType()) {

		case StatisticUtil.RTYPE_STATIS_APPRCOUNT:
			if (qinfo.nProcessMode == 1 || qinfo.nProcessMode == 3) {
				ApprElecCountInfo info = new ApprElecCountInfo();
				// Opening must come before the header, because the header is written inside the
				// block that openCSVPrinter opens.
				openCSVPrinter(printer);
				setCSVHeader(info, printer);
			}
			// This replaces the manager from the department-list step with a new one built from
			// the same tm and qinfo.
			apprStatisticMgr = new ApprStatisticMgr(this.tm, qinfo);
			// The if body is empty; the assignment only keeps the return code in rc.
			if ((rc = apprStatisticMgr.getCommStatisticLst(printer, writer, aStatisticListInfo)) == 0) {
			}
			if (qinfo.nProcessMode == 1 || qinfo.nProcessMode == 3) {
				closeCSVPrinter(printer);
				// The flush runs after the closing calls so that their output reaches the writer's
				// target as well. The writer itself is not closed here.
				writer.flush();
			}
			break;

		case StatisticUtil.RTYPE_STATIS_POSAPPRCOUNT:
			if (qinfo.nProcessMode == 1 || qinfo.nProcessMode == 3) {
				PosApprCountInfo info = new PosApprCountInfo();
				logger.debug("qinfo.szPrintFilePath -->" + qinfo.szPrintFilePath);
				openCSVPrinter(printer);
				setCSVHeader(info, printer);
			}
			apprStatisticMgr = new ApprStatisticMgr(this.tm, qinfo);
			if ((rc = apprStatisticMgr.getCommStatisticLst(printer, writer, aStatisticListInfo)) == 0) {
			}
			if (qinfo.nProcessMode == 1 || qinfo.nProcessMode == 3) {
				closeCSVPrinter(printer);
				writer.flush();
			}
			break;

		case StatisticUtil.RTYPE_STATIS_DOCSENDCOUNT:
			if (qinfo.nProcessMode == 1 || qinfo.nProcessMode == 3) {
				DocSendCountInfo info = new DocSendCountInfo();
				openCSVPrinter(printer);
				setCSVHeader(info, printer);
			}
			apprStatisticMgr = new ApprStatisticMgr(this.tm, qinfo);
			if ((rc = apprStatisticMgr.getCommStatisticLst(printer, writer, aStatisticListInfo)) == 0) {
			}
			if (qinfo.nProcessMode == 1 || qinfo.nProcessMode == 3) {
				closeCSVPrinter(printer);
				writer.flush();
			}
			break;

		case StatisticUtil.RTYPE_STATIS_DOCRECCOUNT:
			if (qinfo.nProcessMode == 1 || qinfo.nProcessMode == 3) {
				DocRecCountInfo info = new DocRecCountInfo();
				openCSVPrinter(printer);
				setCSVHeader(info, printer);
			}
			apprStatisticMgr = new ApprStatisticMgr(this.tm, qinfo);
			if ((rc = apprStatisticMgr.getCommStatisticLst(printer, writer, aStatisticListInfo)) == 0) {
			}
			if (qinfo.nProcessMode == 1 || qinfo.nProcessMode == 3) {
				closeCSVPrinter(printer);
				writer.flush();
			}
			break;

		case StatisticUtil.RTYPE_STATIS_DOCAVGTIME:
			if (qinfo.nProcessMode == 1 || qinfo.nProcessMode == 3) {
				DocAvgTimeInfo info = new DocAvgTimeInfo();
				openCSVPrinter(printer);
				setCSVHeader(info, printer);
			}
			apprStatisticMgr = new ApprStatisticMgr(this.tm, qinfo);
			if ((rc = apprStatisticMgr.getCommStatisticLst(printer, writer, aStatisticListInfo)) == 0) {
			}
			if (qinfo.nProcessMode == 1 || qinfo.nProcessMode == 3) {
				closeCSVPrinter(printer);
				writer.flush();
			}
			break;

		case StatisticUtil.RTYPE_STATIS_ELECAPPRUSE: // 전자결재 사용율
			if (qinfo.nProcessMode == 1 || qinfo.nProcessMode == 3) {
				ElecApprUseInfo info = new ElecApprUseInfo();
				openCSVPrinter(printer);
				setCSVHeader(info, printer);
			}
			apprStatisticMgr = new ApprStatisticMgr(this.tm, qinfo);
			if ((rc = apprStatisticMgr.getCommStatisticLst(printer, writer, aStatisticListInfo)) == 0) {
			}
			if (qinfo.nProcessMode == 1 || qinfo.nProcessMode == 3) {
				closeCSVPrinter(printer);
				writer.flush();
			}
			break;

		case StatisticUtil.RTYPE_STATIS_ELECDOCTREAT: // 전자문서 처리율
			if (qinfo.nProcessMode == 1 || qinfo.nProcessMode == 3) {
				ElecDocTreatInfo info = new ElecDocTreatInfo();
				openCSVPrinter(printer);
				setCSVHeader(info, printer);
			}
			apprStatisticMgr = new ApprStatisticMgr(this.tm, qinfo);
			if ((rc = apprStatisticMgr.getCommStatisticLst(printer, writer, aStatisticListInfo)) == 0) {
			}
			if (qinfo.nProcessMode == 1 || qinfo.nProcessMode == 3) {
				closeCSVPrinter(printer);
				writer.flush();
			}
			break;

		case StatisticUtil.RTYPE_STATIS_ALLDOCTREAT:
			if (qinfo.nProcessMode == 1 || qinfo.nProcessMode == 3) {
				AllDocTreatInfo info = new AllDocTreatInfo();
				openCSVPrinter(printer);
				setCSVHeader(info, printer);
			}
			apprStatisticMgr = new ApprStatisticMgr(this.tm, qinfo);
			if ((rc = apprStatisticMgr.getCommStatisticLst(printer, writer, aStatisticListInfo)) == 0) {
			}
			if (qinfo.nProcessMode == 1 || qinfo.nProcessMode == 3) {
				closeCSVPrinter(printer);
				writer.flush();
			}
			break;
			
		case StatisticUtil.RTYPE_STATIS_SUGIWITHLDAP:
			if (qinfo.nProcessMode == 1 || qinfo.nProcessMode == 3) {
				SugiInfoWithLDAP info = new SugiInfoWithLDAP();
				openCSVPrinter(printer);
				setCSVHeader(info, printer);
			}
			apprStatisticMgr = new ApprStatisticMgr(this.tm, qinfo);
			if ((rc = apprStatisticMgr.getCommStatisticLst(printer, writer, aStatisticListInfo)) == 0) {
			}
			if (qinfo.nProcessMode == 1 || qinfo.nProcessMode == 3) {
				closeCSVPrinter(printer);
				writer.flush();
			}
			break;

		case StatisticUtil.RTYPE_STATIS_INTERNALDOC:
			if (qinfo.nProcessMode == 1 || qinfo.nProcessMode == 3) {
				InternalDocInfo info = new InternalDocInfo();
				openCSVPrinter(printer);
				setCSVHeader(info, printer);
			}
			apprStatisticMgr = new ApprStatisticMgr(this.tm, qinfo);
			if ((rc = apprStatisticMgr.getCommStatisticLst(printer, writer, aStatisticListInfo)) == 0) {
			}
			if (qinfo.nProcessMode == 1 || qinfo.nProcessMode == 3) {
				closeCSVPrinter(printer);
				writer.flush();
			}
			break;

		case StatisticUtil.RTYPE_STATIS_GENDERALDOC:
			if (qinfo.nProcessMode == 1 || qinfo.nProcessMode == 3) {
				// Unlike the other header classes here, this one is built from the query's
				// approvalTypes.
				GeneralDocInfo info = new GeneralDocInfo(qinfo.approvalTypes);
				openCSVPrinter(printer);
				setCSVHeader(info, printer);
			}
			apprStatisticMgr = new ApprStatisticMgr(this.tm, qinfo);
			rc = apprStatisticMgr.getCommStatisticLst(printer, writer, aStatisticListInfo);
			if (qinfo.nProcessMode == 1 || qinfo.nProcessMode == 3) {
				closeCSVPrinter(printer);
				writer.flush();
			}
			break;

		// the info class for these types comes from StatisticInfoFactory
		case StatisticUtil.RTYPE_STATIS_IMPOSSIBLE:
		case StatisticUtil.RTYPE_STATIS_KUKBANG_304:
		case StatisticUtil.RTYPE_STATIS_KUKBANG_305:
		case StatisticUtil.RTYPE_STATIS_KUKBANG_306:
		case StatisticUtil.RTYPE_STATIS_KUKBANG_307:
		case StatisticUtil.RTYPE_STATIS_KUKBANG_308:
		case StatisticUtil.RTYPE_STATIS_INFO_401:
		case StatisticUtil.RTYPE_STATIS_INFO_402:
			if (qinfo.nProcessMode == 1 || qinfo.nProcessMode == 3) {
				// One factory call serves all eight types, so the header class depends on what
				// instantiate reads from qinfo.
				AbstractStatisticInfo info = StatisticInfoFactory.instantiate(qinfo);
				logger.debug("qinfo.szPrintFilePath -->" + qinfo.szPrintFilePath);
				openCSVPrinter(printer);
				setCSVHeader(info, printer);
			}
			apprStatisticMgr = new ApprStatisticMgr(this.tm, qinfo);
			rc = apprStatisticMgr.getCommStatisticLst(printer, writer, aStatisticListInfo);
			if (qinfo.nProcessMode == 1 || qinfo.nProcessMode == 3) {
				closeCSVPrinter(printer);
				writer.flush();
			}
			break;
			
		default:
			// The log shows the nStatisticType field, while the switch tests the value returned by
			// getStatisticType().
			logger.error("[Statistic] (generateStatisticCtrl) Unknown StatisticType(" + qinfo.nStatisticType + ")");
			// In modes 1 and 3 the writer was already created, but for an unknown type nothing is
			// written to it and it is not flushed.
			rc = 3000;
			break;
		}

		return rc;
	}

	private void setCSVHeader(AbstractStatisticInfo info, PrinterIF printer) {
		// The true flag is what makes serialize write the header; the data rows are written later
		// by getCommStatisticLst.
		info.serialize(printer, true);
	}

	/**
	 * The document is opened with an empty head, then the body and a bordered block;
	 * closeCSVPrinter closes these in reverse order.
	 */
	private void openCSVPrinter(PrinterIF printer) {
		printer.openDoc();
		printer.openHead();
		printer.closeHead();
		printer.openBody();
		printer.openBlock(PrinterIF.PRINT_OPT_BORDER);
	}

	private void closeCSVPrinter(PrinterIF printer) {
		printer.closeBlock();
		printer.closeBody();
		printer.closeDoc();
	}
}
