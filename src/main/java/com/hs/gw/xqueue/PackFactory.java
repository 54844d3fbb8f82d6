/*
 * Chooses the Pack implementation that writes packed and notification XML, first by send method
 * and then, if that gives none, by draft source. Send method '1' and draft source '5' both give
 * EducationPack or OfficePack according to a profile flag read on each call; send method '3' and
 * draft source '2' give LDAPPack. Other combinations are logged as errors and yield null.
 */
package com.hs.gw.xqueue;

import com.hs.gw.common.InitProperty;

import org.apache.log4j.Logger;

public class PackFactory {
    static Logger logger = Logger.getLogger(
			(com.hs.gw.xqueue.PackFactory.packFactoryClass == null) ? (com.hs.gw.xqueue.PackFactory.packFactoryClass = classForName("com.hs.gw.xqueue.PackFactory")) : com.hs.gw.xqueue.PackFactory.packFactoryClass);
	static Class packFactoryClass;
	
    private PackFactory() {
    }
    
    public static Pack getInstance() {
        return null;
    }
    
    /**
     * Returns null for any send method other than '1' or '3', which lets the public overload try
     * the draft source.
     */
    private static Pack getInstance(byte sendmethod) {
        Pack pack = null;
        switch (sendmethod) {
        case (byte) '1':	// 오피스 직접
        	if (isEducationSite())
        		pack = new EducationPack();
        	else
        		pack = new OfficePack();
            break;
 
        case (byte) '3':    // LDAP 직접 
            pack = new LDAPPack();
            break;            
        }
        return pack;
    }
    
    private static boolean isEducationSite()
    {
    	// Reads the Sanction profile key UseRelayFileNameFormat, defaulting to false, so the
    	// office Pack is used when the key is absent.
    	return InitProperty.getProfileBool("Sanction", "UseRelayFileNameFormat", false);
    }    
    
    public static Pack getInstance(byte sendmethod, byte draftsrc) 
    {
        if (logger.isDebugEnabled())
            logger.debug("[PackFactory.getInstance] draftsrc:" + draftsrc + ", sendmethod:" + sendmethod);            
        
    	// Send method takes priority; the draft source is consulted only when it yields no Pack.
    	Pack pack = getInstance(sendmethod);
    	if (null == pack) {
	        switch (draftsrc) {
	        case (byte)'5':
	        	if (isEducationSite())
	        		pack = new EducationPack();
	        	else
	        		pack = new OfficePack();
	            break;
	        case (byte)'2':
	            pack = new LDAPPack();
	            break;
            // Callers receive null in this case and must check for it.
            default:
                logger.error("[PackFactory.getInstance] incorrect type. draftsrc:" + draftsrc + ", sendmethod:" + sendmethod);       
                break;	            
	        }
    	}
    	
        return pack;
    }

    static Class classForName(String name) {
		try { return Class.forName(name); }
		catch (ClassNotFoundException e) { 
			throw (NoClassDefFoundError)(new NoClassDefFoundError().initCause(e));
		}	
    }	
}
