/*
 * Runs a zip code lookup through the DAO and packs the rows into a temporary file attached to an
 * HNetFile. getZipCodeList fills the caller's list first and calls setZipCodeFile only when the
 * lookup returns zero. Each row becomes a code field of length 8 followed by an address field of
 * length 256. An empty list gets an empty store instead of a file. Either way the file is marked
 * for deletion after marshalling.
 */
package com.hs.gw.service.zipcode;

import com.hs.frmwk.hnet.HNetFile;
import com.hs.frmwk.hnet.store.EmptyHNetFileStore;
import com.hs.frmwk.hnet.store.HNetFileStoreToFile;
import com.hs.frmwk.hnet.transport.HNetTransport;
import com.hs.frmwk.util.IOUtils;
import com.hs.gw.common.dao.DAOFactory;
import com.hs.gw.service.tmanager.TManagerIF;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.apache.log4j.Logger;

public class ZipCodeList {
    /**
     * Resolves the class through loadClass on first use and stores it in zipCodeListClass; that
     * field has no initializer, so the stored value survives class initialization.
     */
    static Logger logger = Logger.getLogger(ZipCodeList.zipCodeListClass == null ? (ZipCodeList.zipCodeListClass = loadClass("com.hs.gw.service.zipcode.ZipCodeList")) : ZipCodeList.zipCodeListClass);

    static Class zipCodeListClass;
    
    /**
     * A non-zero DAO code is returned as is and leaves zipFile untouched; otherwise the result is
     * setZipCodeFile's code.
     */
    public static int getZipCodeList(TManagerIF tm, HNetTransport transport,
    								ZipCodeInfo zipCode, ArrayList aAddressList,
                                    HNetFile zipFile) {

    	int rc = 0;
        if(logger.isDebugEnabled())
            logger.debug("getZipCodeList Start");

        rc = DAOFactory.getDAOFactory().getZipCodeFindDAOIF().getZipCodeList(tm, zipCode, aAddressList);
		if( rc == 0 ) {
			rc = setZipCodeFile(transport, aAddressList, zipFile); 
		}

        if(logger.isDebugEnabled())
            logger.debug("getZipCodeList End rc = " + rc);

        return rc;
    }
    
    public static int setZipCodeFile(HNetTransport transport, ArrayList aAddressList, HNetFile zipFile) {

    	int	rc = 0;
    	
    	if(logger.isDebugEnabled())
    		logger.debug("setZipCodeFile Start");

        FileOutputStream  fs = null;
        BufferedOutputStream bs = null;
        
    	try {        	
        	if (aAddressList.size() > 0) {
        		File zip = IOUtils.createTempFile("zip", "tmp");
        		
        		fs = new FileOutputStream(zip);
        		bs = new BufferedOutputStream(fs);
        		for (int i = 0; i < aAddressList.size(); i++) {
        			AddressInfo ai = (AddressInfo)aAddressList.get(i);
        			// The code is trimmed before writing, but the address is written untrimmed.
        			IOUtils.writeCStyleString (bs, ai.szCode.trim(), 8);
        			IOUtils.writeCStyleString (bs, ai.szAddress, 256);
        		}
        		// Closing here flushes the buffer before the file is handed to the store, and
        		// nulling the streams keeps finally from closing them a second time.
        		bs.close(); bs = null;
        		fs.close(); fs = null;
        		
        		zipFile.setFileStore(new HNetFileStoreToFile(zip));
        	}
        	else {
        		zipFile.setFileStore(new EmptyHNetFileStore());
        	}
        	// Reached only when nothing threw, so after a failure the file keeps whatever store it
        	// had before.
        	zipFile.setDeleteAfterMarshal(true);
        }
        catch (Exception e) {
        	// Failures are only logged and rc stays 0.
        	logger.error(" setZipCodeFile Exception", e);
        }
        finally {
        	if (null != bs) try { bs.close(); } catch (Exception e) {}
        	if (null != fs) try { fs.close(); } catch (Exception e) {}
        }
        
        if(logger.isDebugEnabled())
            logger.debug("setZipCodeFile End rc = " + rc);

    	return rc;
    }

    /**
     * A missing class becomes a NoClassDefFoundError with the original exception as its cause.
     */
    static Class loadClass(String className) {
        try {
            try {
                return Class.forName(className);
            }
            catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError().initCause(e);
            }
        }
        catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * The unchecked cast lets any Throwable escape undeclared; the return type lets callers write
     * throw rethrow(t).
     */
    private static <T extends Throwable> RuntimeException rethrow(final Throwable t) throws T {
        throw (T) t;
    }
}
