/*
 * Command-line entry that passes one or two arguments to a remote service for LDIF file analysis
 * and turns the result into the process exit status. The constructor prints the inherited server
 * id, host and port, then points the DsaStub at a TCP connection to that host and port. main packs
 * the arguments into an ObjectHolder and calls getFileAnalysis, which reads the status back from a
 * ReturnCode.
 */
package com.hs.gw.service.org.ctrl;

import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.frmwk.hnet.ReturnCode;
import com.hs.frmwk.hrmi.TcpConnectionSource;
import com.hs.gw.common.tools.CapiTool;
import com.hs.gw.homs.services.client.DsaStub;
import com.hs.gw.util.ApprString;

import java.util.ArrayList;

public class Ora2LdifTool extends CapiTool
{
    DsaStub dsa = new DsaStub();
    Integer nThreadCnt  = null;

    static int ARGS_COUNT_ERROR =       1;
    static int NUMBER_FORMAT_ERROR =    2;
    static int ID_TYPE_ERROR =          3;

    public Ora2LdifTool()
    {
        System.out.println(">server id   : " + nSvrID);
        System.out.println(">server ip   : " + szHostIP);
        System.out.println(">server port : " + nPort);
        System.out.println("");
        
        dsa.setConnectionSource(new TcpConnectionSource(szHostIP, nPort));
    }


    public int printUsage(int errCode)
    {
        // Index 0 is empty, so errCode 1 (ARGS_COUNT_ERROR) prints the localized othermsg1 text;
        // the method always returns 3000, a non-zero failure code.
        String[] errString = {"", ApprString.getString("othermsg1")};

        System.out.println("");
        System.out.println(errString[errCode]);

        return 3000;
    }


    public int getFileAnalysis(ObjectHolder obj)
    {
        ReturnCode re = new ReturnCode();
        // The remote call reports its status through re, not a return value: 0 is success, and any
        // other value goes back to main unchanged.
        dsa.getFileAnalysis(obj, re);

        if(re.getValue() != 0)
        {
            System.out.println("Ldif file analysis and db insert and db delete error !!!!" );
        }

        return re.getValue();
    }


    public static void main(String[] args) 
    {        
        Ora2LdifTool oraTool = new Ora2LdifTool(); 
        int rc = 3000;   
       
        // Zero or more than two arguments print the usage text, and main then exits with 3000.
        if (args.length < 1 || args.length > 2)
        {
             rc = oraTool.printUsage(ARGS_COUNT_ERROR);
        }
        else            // Process
        {
            try
            {
                ArrayList arr = new ArrayList();

                System.out.println("args.length:"+args.length);
    
                for(int i = 0; i < args.length; i++)
                {
                    arr.add(i,args[i]);
                }
    
                ObjectHolder obj = new ObjectHolder(arr);
                
                rc = oraTool.getFileAnalysis(obj);
                
            }
            catch (Exception ex)
            {
                // An exception leaves rc at its initial 3000, so the process still exits with a
                // failure status.
                ex.printStackTrace();
            }
        }
        // Only a non-zero code calls System.exit; on 0 main simply returns.
        if (rc != 0)
            System.exit(rc);
    }
}
