/*
 * Command-line tool that asks a remote folder service to build folders for everything, one
 * department or one user. The constructor points a FldrMsgStub at the server ip and port held in
 * the inherited CapiTool fields, and prints them first. main parses -h, -b, -d and -u, always
 * builds the tool, and then either prints usage or runs buildFldrs with the parsed option values.
 */
package com.hs.gw.service.fldr.ctrl;

import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hrmi.TcpConnectionSource;
import com.hs.gw.common.HS_ID;
import com.hs.gw.common.tools.CapiTool;
import com.hs.gw.homs.services.client.FldrMsgStub;
import com.hs.gw.service.fldr.consts.FldrConst;

import jargs.gnu.CmdLineParser;

public class FldrCapiTool5163 extends CapiTool implements FldrConst 
{
	FldrMsgStub fldrStub = new FldrMsgStub();
	
	public FldrCapiTool5163()
	{
		System.out.println(">server id   : " + nSvrID);
		System.out.println(">server ip   : " + szHostIP);
		System.out.println(">server port : " + nPort);
		System.out.println("");
		
		// Every FldrCreate call in buildFldrs goes through this TCP connection source, so it must
		// be set before any build.
		fldrStub.setConnectionSource(new TcpConnectionSource(szHostIP,nPort));
	}
	
	public void printUsage()
	{
		System.out.println("");
		System.out.println(" Usage:                                                     ");
		System.out.println("   [1] 폴더시스템 빌드 : fldrtool2.sh -b all                   ");
		System.out.println("                         fldrtool.sh -b dept   [-d <부서id>]");
		System.out.println("                         fldrtool.sh -b user   [-u <사용자id>]");
		System.out.println("");
	}
	
	/**
	 * Picks a FldrCreate mode and owner ID from szOpt: "all" uses mode 1 with owner (1,1); "dept"
	 * with a dept id uses mode 2 and supID 0x10001; "user" with a user id uses mode 3 and supID 1.
	 * For example, "-b dept -d 42" sends mode 2 with owner ID 42. Any other option, or a missing
	 * id, sends nothing. A non-numeric id makes parseInt throw.
	 */
	public int buildFldrs( String szOpt, String szDeptID, String szUserID )
	{
		ReturnCode objRc = new ReturnCode();
		HS_ID hsOwnerID = new HS_ID(1,1);
		
		if( szOpt.equals("all") )     
			fldrStub.FldrCreate(1,hsOwnerID,objRc);
		else if(   szOpt.equals("dept")   
				&& szDeptID != null    )
		{
			hsOwnerID.ulSupID = 0x10001;
			hsOwnerID.ulID    = Integer.parseInt(szDeptID);
			fldrStub.FldrCreate(2,hsOwnerID,objRc);
		}
		else if(   szOpt.equals("user")   
				&& szUserID != null    )
		{
			hsOwnerID.ulSupID = 1;
			hsOwnerID.ulID    = Integer.parseInt(szUserID);
			fldrStub.FldrCreate(3,hsOwnerID,objRc);					
		}
		
		return objRc.getValue();			
	}
	
	public static void main(String[] args)
	{
		CmdLineParser parser = new CmdLineParser();
		CmdLineParser.Option help = parser.addBooleanOption('h',"help");
		CmdLineParser.Option build = parser.addStringOption('b',"build");
		CmdLineParser.Option dept = parser.addStringOption('d',"dept-id");
		CmdLineParser.Option user = parser.addStringOption('u',"user-id");
		try
		{
			// A parse error is swallowed, so the tool goes on with whatever option values the
			// parser then returns.
			parser.parse(args);
		}
		catch(Exception e){}
		
		Boolean bHelp     = (Boolean)parser.getOptionValue(help);
		String szBuild    = (String)parser.getOptionValue(build);
		String szDeptID   = (String)parser.getOptionValue(dept);
		String szUserID   = (String)parser.getOptionValue(user);
		
		// Built before the help check, so the server details are printed even for -h, and when
		// neither -h nor -b is given.
		FldrCapiTool5163 fct = new FldrCapiTool5163();
		if( bHelp != null && bHelp.booleanValue() ) 
		{
			fct.printUsage();
			return;
		} 
		else if( szBuild != null ) 
		{
			// A nonzero return code of the build becomes the process exit status.
			int rc = fct.buildFldrs(szBuild,szDeptID,szUserID);
			if( rc != 0 )
				System.exit(rc);
			return;
		} 
	}
}
