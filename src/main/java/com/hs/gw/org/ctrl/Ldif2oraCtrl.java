/*
 * Loads organization-unit entries from a text file under the user's hoffice/ldif directory into
 * the UCORG2 table through the Ldif2ora DAOs. The constructor reads the arguments from the holder
 * and sets the file path and the append or remove mode, and fileAnalysis must be called afterwards
 * to do the load. Lines are read into the public fields, and at each blank line the entry becomes
 * a UCORG2Info with a running id. It is then inserted and committed in batches on one transaction
 * manager connection. Unless -a is given, the table is emptied first.
 */
package com.hs.gw.org.ctrl;

import com.hs.frmwk.hnet.ObjectHolder;
import com.hs.gw.common.dao.DAOFactory;
import com.hs.gw.org.dao.Ldif2oraDAOIF;
import com.hs.gw.org.dao.Ldif2oraFindDAOIF;
import com.hs.gw.org.info.UCORG2Info;
import com.hs.gw.service.tmanager.TManagerFactory;
import com.hs.gw.service.tmanager.TManagerIF;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

import org.apache.log4j.Logger;

public class Ldif2oraCtrl{

    /**
     * Set from a "-a" flag; when true, existing rows are kept instead of being deleted before the
     * load.
     */
    public boolean append = false;
    public boolean remove = false;
    /**
     * Holds the argument count, or 0 once the arguments are rejected, in which case fileAnalysis
     * returns 3000 without reading the file.
     */
    public int value = 0;
    public String hsID = null;
    /**
     * Attributes of the entry being read; they persist between lines and are reset after each
     * entry is stored.
     */
    public String szOuFullName = null;
    public String szOuName = null;
    public String szTopOuCode = null;
    public String szOuCode = null;
    public String szParentOuCode = null;
    public String uwOuLevel = null;
    public String uwOuOrder = null;
    public String fOuSendOutDoc = null;
    public String fOuReceiveDoc = null;
    public String szUcChiefTitle = null;
    public String szOuSMTPAddr = null;
    public String szOuDocRecSymbol = null;  
    /**
     * Trimmed DN line of the current entry, passed as the last UCORG2Info argument.
     */
    public String szDn = null;
    public String szFirstArg = null;
    public String szFilePath = null;


	  /**
	   * Last attribute name and value parsed, kept as fields so the error log can report the name.
	   */
	  String name = null;
	  String text = null;
    UCORG2Info info = null;



    static Logger logger = Logger.getLogger(Ldif2oraCtrl.class);





  /**
   * The holder value must be a list of string arguments. With one argument it is the file name;
   * with two, the first is a flag and the second the file name. For example, ["-a", "org.ldif"]
   * gives user.home/hoffice/ldif/org.ldif in append mode.
   */
  public Ldif2oraCtrl(ObjectHolder holder){
        ArrayList arrList = (ArrayList)holder.getValue();
        value = arrList.size();
        szFirstArg = (String) arrList.get(0);

        if(value == 1){
            szFilePath = System.getProperty("user.home") + "/hoffice/ldif/" + szFirstArg;
	          logger.debug("[Ldif2oraCtrl] fileName:"+szFilePath);
        }else{
            if(value == 2){
                szFilePath = System.getProperty("user.home") + "/hoffice/ldif/" + (String) arrList.get(1);
	              logger.debug("[Ldif2oraCtrl] fileName:"+szFilePath);
            }
        }

        if(value == 1||value == 2){
            if (szFirstArg.equals("-a")){
                append = true;
            }else{
                if (szFirstArg.equals("-r")){
                    remove = true;
                }else{
                    // A single argument that is not a flag is a plain file name, so value stays 1;
                    // a two-argument call with any other flag is rejected.
                    if(value == 1){
                    }else{
                        logger.debug("[Ldif2oraCtrl] System error!!!");
                        value = 0;
                    }
                }
            }
        }else{
            logger.debug("[Ldif2oraCtrl] System error!!!");
            value = 0;
        }
  }



	/**
	 * Gives "" for null and the trimmed text otherwise, so absent attributes are stored as empty
	 * strings.
	 */
	public static String replaceNull(String target)
	{
		if (target == null)
		{
			return "";
		}
		return target.trim();
	}

	/**
	 * Like replaceNull but gives "0" for null so the result can go straight to Integer.parseInt;
	 * non-numeric text still makes parseInt throw.
	 */
	public static String replaceNullInt(String target)
	{
		if (target == null)
		{
			return "0";
		}
		return target.trim();
	}

	/**
	 * Compares canonical paths, which resolve ".." and symbolic links, and requires a separator
	 * after the base, so the base itself or a sibling such as ldif2 does not match. For example,
	 * target /h/hoffice/ldif/../x resolves to /h/hoffice/x and gives false.
	 */
	private static boolean isInsideBase(File base, File target) throws IOException
	{
		String basePath = base.getCanonicalPath();
		String targetPath = target.getCanonicalPath();
		return targetPath.startsWith(basePath + File.separator);
	}



        /**
         * On a completed load, returns the result of the last commit. It returns the
         * openConnection code if that is non-zero, 3000 for rejected arguments, a path outside the
         * ldif directory or any exception, and -1 when clearing the table or reading the max id
         * fails.
         */
        public int fileAnalysis(){

	        int rc = 3000;
        	TManagerIF tm = TManagerFactory.getInstance();
        	Ldif2oraDAOIF oraDAO = DAOFactory.getDAOFactory().getLdif2oraDAO();
        	Ldif2oraFindDAOIF oraFindDAO = DAOFactory.getDAOFactory().getLdif2oraFindDAO();

          File tmpFile = null;


	  String line = null;

	  String fileName = null;
	  StringBuffer lines = new StringBuffer();

	  boolean bEnd = true;

	  BufferedReader br = null;




          int MaxID = 0;


	  // Defaults for the optional attributes, restored after every entry, so an entry that omits
	  // them gets level 0, order 999 and both flags "0".
	  uwOuLevel = "0";
	  uwOuOrder = "999";
	  fOuSendOutDoc = "0";
	  fOuReceiveDoc = "0";




        	try{


			rc = tm.openConnection();
			if (rc != 0){ return(rc);}

      if (value == 0){ return 3000; }

			if (!isInsideBase(new File(System.getProperty("user.home") + "/hoffice/ldif/"), new File(szFilePath))){
			      logger.debug("[Ldif2oraCtrl] file open error:"+szFilePath);
			      return 3000;
			}

			br = new BufferedReader(new FileReader(szFilePath));

			if(!remove&&br == null){
			      logger.debug("[Ldif2oraCtrl] file open error:"+szFilePath);
			      return 3000;
                        }

                        // Without -a, the table is cleared before loading, so the file replaces
                        // its contents.
                        if (!append){
			      rc = oraDAO.deleteUCORG2();
			      if (rc == -1){ return rc; }
			if (remove){
                        }

                        }


	      MaxID = oraFindDAO.selectUCORG2MaxID();

	      logger.debug("[Ldif2oraCtrl] maxid:"+MaxID);

	      // A max id of 100 stops the load here and returns the current rc; a result of -1
	      // marks a failed lookup and is returned as the result.
	      if (MaxID == 100){ return rc; }

	      if (MaxID == -1){ return MaxID; }

                // Ids continue from one above the highest existing id; a max of 57 gives the first
                // entry 58.
                MaxID = MaxID + 1;

	      logger.debug("[Ldif2oraCtrl] maxid:"+MaxID);

	      // line number within the current entry; the first line is its DN
	      int readCount = 1;

	      // number of lines read for the current entry
	      int p = 0;

	      // number of entries processed
	      int k = 0;

	      // Each pass reads one line; bEnd turns false only at end of file or at a blank line with
	      // no entry pending.
	      while (bEnd){
	              line = br.readLine();

	              // End of file closes a pending entry as a blank line would; the next read gives
	              // null again and commits.
	              if (null==line && p != 0){ line = ""; }

	              // With no entry pending, end of file commits what remains and ends the loop, and
	              // the commit result becomes the return code.
	              if (null==line){

                              rc = tm.exeTransaction();

                              bEnd = false;

		      }else{
	        	             if(line.trim().length() != 0){

	        	             	 // Once the DN has been read, each further non-blank line is an
	        	             	 // attribute of the form name=value.
	        	             	 if (readCount != 1){

			                         p++;
			                         readCount++;

			                         name = null;
			                         text = null;

			          	         // Splits on '=' and keeps only the first two tokens, so
			          	         // "OUCODE=A1=B" sets the code to "A1", and "OUCODE" with no '='
			          	         // gives an empty value.
			          	         StringTokenizer st = new StringTokenizer(line.trim(),"=");


			                         if (st.hasMoreElements()){

			                                 name = replaceNull(st.nextToken());
			                                 try {
			                                         text = replaceNull(st.nextToken());
			                                       } catch (NoSuchElementException exp) {
			                                         text = "";
			                                       }

			                                 // Names are matched ignoring case and unknown names
			                                 // are ignored; each match moves on to the next line.
			                                 if ("UCORGFULLNAME".equalsIgnoreCase(name)){
			                                             szOuFullName = text;


								         continue;
			                                 }

			                                 if (("OU".equalsIgnoreCase(name))||("ORGANIZATIONALUNITNAME".equalsIgnoreCase(name))){
			                                           	     szOuName = text;


							                 continue;
			                                 }

						 if ("TOPOUCODE".equalsIgnoreCase(name)){

			                                        szTopOuCode = text;


								                continue;
			                                 }

			                                 if ("OUCODE".equalsIgnoreCase(name)){
			                                                     szOuCode = text;


								         continue;
			                                 }

			                                 if ("PARENTOUCODE".equalsIgnoreCase(name)){
			                                                     szParentOuCode = text;


								         continue;
			                                 }


						         if ("OULEVEL".equalsIgnoreCase(name)){
			                                                     uwOuLevel = text;


								         continue;
			                                 }


						         if ("OUORDER".equalsIgnoreCase(name)){
			                                                     uwOuOrder = text;


								         continue;
			                                 }



						         // Only "Y", in any case, sets the flag to "1"; any other value,
						         // including empty, gives "0".
						         if ("OUSENDOUTDOCUMENTYN".equalsIgnoreCase(name)){

						                     if ("Y".equalsIgnoreCase(text))
						                     {
			                                                     fOuSendOutDoc = "1";


									 continue;
                                                             }else{
			                                                     fOuSendOutDoc = "0";


									 continue;
						                     }

			                                 }

						         if ("OURECEIVEDOCUMENTYN".equalsIgnoreCase(name)){

						                     if ("Y".equalsIgnoreCase(text))
						                     {
			                                                     fOuReceiveDoc = "1";


									 continue;
                                                             }else{
			                                                     fOuReceiveDoc = "0";


									 continue;
						                     }

			                                 }


						         if ("UCCHIEFTITLE".equalsIgnoreCase(name)){
			                                                     szUcChiefTitle = text;


								         continue;
			                                 }

						         if ("OUSMTPADDRESS".equalsIgnoreCase(name)){
			                                                     szOuSMTPAddr = text;


								         continue;
			                                 }

						         if ("OUDOCUMENTRECIPIENTSYMBOL".equalsIgnoreCase(name)){
			                                                     szOuDocRecSymbol = text;
			                                 }

			                        }

			                 }else{

	        	             		 // The first non-blank line of an entry is taken whole as its
	        	             		 // DN, without splitting.
	        	             		 szDn = line.trim();

                                                 line = null;

                                                 readCount++;

                                                 p++;

				      }

	        	             	 }else{

			              	       // A blank line with lines pending ends the current entry.
			              	       if (p != 0){

				         		       // An entry without OUCODE is not inserted, but it still
				         		       // uses up an id, because MaxID is advanced below
				         		       // regardless.
				         		       if (szOuCode != null){

				         		       // Level and order are parsed here; a non-numeric value
				         		       // throws NumberFormatException, which reaches the catch
				         		       // below and ends the load with 3000.
				         		       info = new
				        			UCORG2Info(MaxID, replaceNull(szOuFullName),
				        			replaceNull(szOuName),
							replaceNull(szTopOuCode),
				        			szOuCode,
							replaceNull(szParentOuCode),
							Integer.parseInt(replaceNullInt(uwOuLevel)),
							Integer.parseInt(replaceNullInt(uwOuOrder)),
							replaceNull(fOuSendOutDoc),
							replaceNull(fOuReceiveDoc),
							replaceNull(szUcChiefTitle),
							replaceNull(szOuSMTPAddr),
							replaceNull(szOuDocRecSymbol),
				        			szDn
				        			);


					        		 oraDAO.insertUCORG2(tm, info);

				         		       }

					 // Resetting to 1 makes the next non-blank line the DN of a new entry.
					 readCount = 1;

					 logger.debug("[Ldif2oraCtrl] tran maxid:"+MaxID);
					 logger.debug("[Ldif2oraCtrl] p:"+p);

					 // k counts the entries before this one, so a commit follows the 1st, 101st,
					 // 201st entry and so on; later entries are committed when the loop ends.
					 if (k%100 == 0){

					 	        rc = tm.exeTransaction();

					 }


					 // Clears the attributes so nothing carries over into the next entry.
					 szOuFullName = null;
			          	 szOuName = null;
			          	 szTopOuCode = null;
			          	 szOuCode = null;
			          	 szParentOuCode = null;
				 uwOuLevel = "0";
				 uwOuOrder = "999";
			         	 fOuSendOutDoc = "0";
			          	 fOuReceiveDoc = "0";
			         	 szUcChiefTitle = null;
			         	 szOuSMTPAddr = null;
			       		 szOuDocRecSymbol = null;


					 MaxID = MaxID + 1;

					 k++;

					 info = null;

					 p = 0;

			              	       }else{

                                                 // Commits the remainder at an early stop.
                                                 rc = tm.exeTransaction();

                                                 // A blank line with nothing pending, such as a
                                                 // second blank line in a row or one at the top of
                                                 // the file, stops the load even if more entries
                                                 // follow.
                                                 bEnd = false;

                                               }

	        	             	 }

	 	     }

             	      }

            } catch(Exception e){

         	       // Any exception from reading, parsing or the DAOs sets the result to 3000.
         	       rc = 3000;

    	           	  // Here value is the argument count, logged with the last attribute name
    	           	  // read.
    	           	  logger.debug("[Ldif2oraCtrl] insertUCORG2->"+name+":"+value);

    		  logger.error("[Ldif2oraCtrl] insertUCORG2 or file open error !!! SQLException:",e);

        	} finally{


        		 // The connection is closed before the reader, so it is closed even when the
        		 // reader was never opened; errors from either close are ignored.
        		 try{

        		     tm.closeConnection();
        		     br.close();

        		 } catch(Exception e){}

					 }
             return rc;
       }



        public static void main(String args[]){
        }
}
