/*
 * Command-line tool that turns options into a StatisticQueryInfo and runs StatisticCtrl on it in
 * process mode 1. main calls initialize first. initialize parses the options with jargs into this
 * object's fields, and validateOptions then maps '-t' through hmStatisticType to a code from 101
 * to 107. It also checks the department and both dates and copies them into qinfo. makeReport then
 * hands qinfo to a StatisticCtrl built on the inherited tm. qinfo is filled only by the
 * constructor and validateOptions, so makeReport relies on initialize having returned success.
 */
package com.hs.gw.statistics.ctrl;

import com.hs.gw.common.HDDate;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.tools.Tool;
import com.hs.gw.statistics.info.StatisticQueryInfo;

import jargs.gnu.CmdLineParser;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.log4j.Logger;

public class StatisticTool extends Tool {
	static Logger logger = Logger.getLogger(StatisticTool.class);

	protected static int MSG_SUCCESS_SUCCESS = 0;
	/**
	 * This has the same value as StatisticCtrl's fallback code.
	 */
	protected static int MSG_FAILURE_FAILURE = 3000;
		
	/**
	 * initialize returns only these three nonzero codes, and getErrorMessage turns each of them
	 * into a message.
	 */
	protected static final int MSG_DISPLAY_HELP = 100;
	protected static final int MSG_INVALID_CMD = 101;
	protected static final int MSG_LACK_INVALID_OPTIONS = 102;

	public String szStatisticType = "";
	public HS_ID hsDeptID = new HS_ID();
	public String sSubFolder = "Y";
	/**
	 * initialize replaces both fields with the '-s' and '-e' values, which are null when an option
	 * is absent.
	 */
	public String szSYear = String.valueOf(new HDDate().getFullYear());
	public String szEYear = String.valueOf(new HDDate().getFullYear());
	public StatisticQueryInfo qinfo = new StatisticQueryInfo();

	public static HashMap hmStatisticType = null;

	// maps the '-t' option value to its statistic type
	static {
		// Every value put here must have a case in validateOptions' switch, or that type would
		// pass without its department and dates being copied. For example, '-t ds' maps to 103.
		if (null == hmStatisticType)
			hmStatisticType = new HashMap();
		hmStatisticType.put("ae", new Integer(101));
		hmStatisticType.put("ap", new Integer(102));
		hmStatisticType.put("ds", new Integer(103));
		hmStatisticType.put("dr", new Integer(104));
		hmStatisticType.put("dt", new Integer(105));
		hmStatisticType.put("eu", new Integer(106));
		hmStatisticType.put("et", new Integer(107));
	}

	//####################
	// MAIN
	//####################
	public static void main(String[] args) throws Exception {
		int rc = MSG_SUCCESS_SUCCESS;
		// The constructor has already set process mode 1, so StatisticCtrl will write through
		// getPrinterWriter.
		StatisticTool tool = new StatisticTool();
		
		// makeReport runs only after options validate; any nonzero code, including the help
		// request, goes to printUsage instead. A nonzero code of makeReport becomes the exit
		// status.
		if ((rc = tool.initialize(args)) == MSG_SUCCESS_SUCCESS) {
			
			if ((rc = tool.makeReport()) == MSG_SUCCESS_SUCCESS) {
			}
			else
				System.exit(rc);
		}
		else
			printUsage(rc);
		
	}
	
	/**
	 * The usage text follows the message for rc; for example, code 101 prints the list of valid
	 * '-t' values first.
	 */
	private static void printUsage(int rc) {
		System.out.println(getErrorMessage(rc));
		System.out.println(" Usage: StatisticTool -t <ae|ap|ds|dr|dt|eu|et> -d <deptid> -s <YYYYMMDD> -e <YYYYMMDD> [-f <Y|N>]");
		System.out.println("        StatisticTool -h");
		System.out.println("   -t, --type      ae e-approval count, ap approvals by position, ds documents sent, dr documents received,");
		System.out.println("                   dt average handling time, eu e-approval usage rate, et e-document processing rate");
		System.out.println("   -d, --deptid    department id, e.g. 65537.1");
		System.out.println("   -f, --subfolder Y or N");
		System.out.println("   -s, --fromdate  first day, YYYYMMDD");
		System.out.println("   -e, --todate    last day, YYYYMMDD");
	}
	
	private static String getErrorMessage(int rc) {
		String szMessage = "";
		// Any other code gives an empty message.
		switch (rc) {
			case MSG_DISPLAY_HELP :
				szMessage = "[StatisticTool] HELP ---------------------------------------------";
				break;
			case MSG_INVALID_CMD :
				szMessage = "[StatisticTool] -t Option에 가능한 값은 [ae|ap|ds|dr|dt|eu|et] 입니다. ";
				break;
			case MSG_LACK_INVALID_OPTIONS :
				szMessage = "[StatisticTool] 필요한 Option이 존재하지 않거나, Option값이 부정확합니다.";
				break;
		}
		return szMessage;
	}
	
	//=================================
	// SETTINGS AS IN-PARAMETERS
	//=================================
	
	public StatisticTool() {
	
		this.qinfo.setProcessMode(1);
		
	}

	public void setStatisticType(String szType) { this.szStatisticType = szType; }
	
	public void setDeptID(String szDeptID) { this.hsDeptID.set(szDeptID); }
	
	public void setSubFolder(String sSubFolder) { this.sSubFolder = sSubFolder; }

	public void setSYear(String szSYear) { this.szSYear = szSYear; }

	public void setEYear(String szEYear) { this.szEYear = szEYear; }

	//====================================================================
	// REPORT GENERATION
	//====================================================================
	
	/**
	 * Parses the command-line options and validates them.
	 * Returns MSG_DISPLAY_HELP when '-h' is given.
	 */
	public int initialize(String[] args) throws Exception {

		int rc = MSG_SUCCESS_SUCCESS;
		
		CmdLineParser parser = new CmdLineParser();
		CmdLineParser.Option
					help = parser.addBooleanOption('h', "help"),
					type = parser.addStringOption('t', "type"),
					deptid = parser.addStringOption('d', "deptid"),
					subfolder = parser.addStringOption('f', "subfolder"),
					fromdate = parser.addStringOption('s', "fromdate"),
					todate = parser.addStringOption('e', "todate");

		// parse throws on an unknown option or a bad value, and the exception leaves through main.
		parser.parse(args);
		
		// The value is null when '-h' is absent, so both the null check and the value test are
		// needed.
		Boolean bObjHelp = (Boolean) parser.getOptionValue(help);
		if (null != bObjHelp && bObjHelp.booleanValue() == true) {
			rc = MSG_DISPLAY_HELP;
		}
		else {
			
			// getOptionValue returns null for any option that was not given; validateOptions
			// rejects a missing type or date.
			setStatisticType((String) parser.getOptionValue(type));
			setDeptID((String) parser.getOptionValue(deptid));
			// A missing '-f' sets sSubFolder to null, replacing the "Y" default; a null value is
			// not copied into qinfo.
			setSubFolder((String) parser.getOptionValue(subfolder));
			setSYear((String) parser.getOptionValue(fromdate));
			setEYear((String) parser.getOptionValue(todate));

			if (logger.isDebugEnabled()) {
				logger.debug("[StatisticTool.initialize()] IN-PARAMETERS -----------------------"
								+ "\n\t- StatisticType\t[" + (null != this.szStatisticType ? this.szStatisticType : "_NULL_") + "]"
								+ "\n\t- DeptID\t\t[" + this.hsDeptID.toString('.') + "]"
								+ "\n\t- SubFolder\t\t[" + this.sSubFolder + "]"
								+ "\n\t- FromDate\t[" + (null != this.szSYear ? this.szSYear : "_NULL_") + "]"
								+ "\n\t- ToDate\t\t[" + (null != this.szEYear ? this.szEYear : "_NULL_") + "]"
										+ "\n----------------------------------------------------------------"
									);
			}

			if ((rc = validateOptions()) != MSG_SUCCESS_SUCCESS) {
				logger.error("[StatisticTool.initialize()] Invalid Option (--validateOptions--)");
				return rc;
			}
		}

		return rc;
	}
	
	/**
	 * Checks run in order: '-t' is present, '-t' is in hmStatisticType, then a department is set
	 * and both dates pass isNullDate. For example, '-t xx' stops at the second check with
	 * MSG_INVALID_CMD.
	 */
	protected int validateOptions() {
		int rc = MSG_SUCCESS_SUCCESS;
		
		if (isNull(this.szStatisticType)) {
			logger.error("[StatisticTool.validateOptions()] >> NO '-t' Option");
			return MSG_LACK_INVALID_OPTIONS;
		}
		else {
			Integer iStatisticType = (Integer)hmStatisticType.get(this.szStatisticType);
			if (null == iStatisticType) {
				logger.error("[ReportTool.validateOptions()] >> NOT VALID '-t' Option ("+this.szStatisticType+")");
				return MSG_INVALID_CMD;
			}
			
			this.qinfo.setStatisticType(iStatisticType.intValue());
			if (logger.isDebugEnabled())
				logger.debug("[StatisticTool.validateOptions()] >> Report Type ("+this.qinfo.getStatisticType()+")");

			// The cases cover every code in hmStatisticType, so any type that got past the lookup
			// reaches the department and date checks.
			switch (this.qinfo.getStatisticType()) {
				
				case 101:
				case 102:
				case 103:
				case 104:
				case 105:
				case 106:
				case 107:
					
					if (this.hsDeptID.isNullID() || isNullDate(this.szSYear) || isNullDate(this.szEYear)) {
						if (logger.isDebugEnabled())
							logger.debug("[StatisticTool.validateOptions()] >> INVALID OPTION (Given Statistic Type ["+this.qinfo.getStatisticType()+"])");
						return MSG_LACK_INVALID_OPTIONS;
					}
					else {
						rc = MSG_SUCCESS_SUCCESS;
						// Values are copied into qinfo only after every check has passed; a
						// rejected run leaves qinfo as the constructor set it.
						this.qinfo.hsDeptID.set(this.hsDeptID);
						this.qinfo.szSYear = this.szSYear;
						this.qinfo.szEYear = this.szEYear;
						// A missing '-f' therefore keeps whatever sSubFolder qinfo already holds.
						if (null != this.sSubFolder)
							this.qinfo.sSubFolder = this.sSubFolder;
						
						if (logger.isDebugEnabled()) {
							logger.debug("\n[StatisticTool.validateOptions()] >> Statistic Type ("+this.qinfo.getStatisticType()+")"
										+ "\n\t- DeptID\t[" + this.qinfo.hsDeptID.toString('.') + "]"
										+ "\n\t- SubFolder\t[" + this.qinfo.sSubFolder + "]"
										+ "\n\t- FromDate\t[" + this.qinfo.szSYear + "]"
										+ "\n\t- ToDate [" + this.qinfo.szEYear + "]"
											);
						}
					}
					break;
			}
			
		}
		
		return rc;
	}
	
	public int makeReport() {
		int rc = MSG_SUCCESS_SUCCESS;
		
		// The list is passed down to generateStatisticCtrl; makeReport itself uses only the return
		// code.
		ArrayList aStatisticListInfo = new ArrayList();
		StatisticCtrl ctrl = new StatisticCtrl(this.tm);
		rc = ctrl.generateStatisticCtrl(qinfo, aStatisticListInfo);
		
		return rc;
	}

	// a date must be given as YYYYMMDD
	private boolean isNullDate(String szDate) {
		// Only the length is checked: "abcdefgh" passes and "1234567" fails.
		return isNull(szDate) || szDate.length() != 8;
	}
	
	private boolean isNull(String szStr) {
		// An empty string counts as missing, the same as null.
		return szStr == null || "".equals(szStr);
	}
    
}
