/*
 * Command-line tool that asks the approval server, through an ApprMsgStub over TCP, to delete the
 * public documents listed in its usage text for a given due date. main parses -h, -p and -d with
 * jargs and builds the tool, which prints the server ID, host and port inherited from CapiTool and
 * binds the stub to that host and port. Only -p del triggers the delete; any other -p value does
 * nothing.
 */
package com.hs.gw.appr.ctrl;

import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hrmi.TcpConnectionSource;
import com.hs.gw.common.HDDate;
import com.hs.gw.common.tools.CapiTool;
import com.hs.gw.homs.services.client.ApprMsgStub;

import jargs.gnu.CmdLineParser;

public class ApprTool extends CapiTool
{
	/**
	 * Created during field initialisation, so it already exists when the constructor sets its
	 * connection source.
	 */
	ApprMsgStub apprStub = new ApprMsgStub();

	/**
	 * Constructor of ApprTool
	 */
	public ApprTool()
	{
		System.out.println("***************************************");
		System.out.println("ServerID : " + nSvrID);
		System.out.println("Host : " + szHostIP);
		System.out.println("Port : " + nPort);
		System.out.println("***************************************");

		apprStub.setConnectionSource(new TcpConnectionSource(szHostIP, nPort));
	}

	/**
	 * printUsage
	 */
	public void printUsage()
	{
		System.out.println("");
		System.out.println(" Usage:                                                    ");
		System.out.println("   [1] 공람문서 삭제   : apprtool.sh -p del                ");
		System.out.println("                         apprtool.sh -p del -d YYYYMMDD    ");
		System.out.println("");
	}

	/**
	 * deletePublicDoc
	 * 
	 * @param tDueDate
	 * @return int
	 */
	public int deletePublicDoc(HDDate tDueDate)
	{
		int rc = 0;
		ReturnCode objRc = new ReturnCode();
		// The server's result comes back in objRc; a nonzero value is printed to the console.
		objRc.init( false );

		apprStub.deletePublicDoc(tDueDate, objRc);
		if(objRc.getValue() != 0)
		{
			System.out.println("ERR>> deletePublicDoc Fail rc(" + objRc.getValue() + ")");
		}

		return rc;
	}

	public static void main(String[] args)
	{
		CmdLineParser parser = new CmdLineParser();
		CmdLineParser.Option _help    = parser.addBooleanOption('h', "help");
		CmdLineParser.Option _public  = parser.addStringOption('p', "deletePublic");
		CmdLineParser.Option _date    = parser.addStringOption('d', "date");

		try
		{
			parser.parse(args);
		}
		catch(Exception e)
		{
		}

		Boolean bHelp    = (Boolean)parser.getOptionValue(_help);
		String szPublic  = (String)parser.getOptionValue(_public);
		String szDate    = (String)parser.getOptionValue(_date);

		// Built before the help check, so the server banner prints even for -h.
		ApprTool at = new ApprTool();

		if(bHelp != null && bHelp)
		{
			at.printUsage();
			return;
		}

		if(null != szPublic && !"".equals(szPublic))
		{
			if("del".equals(szPublic))
			{
				HDDate tDueDate = null;

				// The date is read from fixed YYYYMMDD digit positions; characters past the eighth
				// are ignored, and a shorter or non-numeric string throws, which prints the format
				// hint and exits with -1.
				if(null != szDate && !"".equals(szDate))
				{
					try
					{
						int nYear = Integer.parseInt(szDate.substring(0, 4));
						int nMonth = Integer.parseInt(szDate.substring(4, 6));
						int nDate = Integer.parseInt(szDate.substring(6, 8));

						// The values passed are the year minus 1900 and the month minus 1, so
						// month digits 03 become 2.
						tDueDate = new HDDate(nYear - 1900, nMonth - 1, nDate);
					}
					catch(Exception e)
					{
						System.out.println("invalid date format : YYYYMMDD ");
						System.exit(-1);
					}
				}
				else
				{
					// Without -d, a default-constructed HDDate is passed instead.
					tDueDate = new HDDate();
				}

				at.deletePublicDoc(tDueDate);
			}
		}
	}
}
