/*
 * Builds the pooled parsers for a commons-pool ObjectPool. The constructor resolves a SAX parser
 * class and the SaxXmlParser wrapper constructor once, and makeObject then creates a fresh parser,
 * turns off external entity loading on it and wraps it. Each wrapper is given the pool passed to
 * the constructor so it can return itself after parsing. Setup failures do not throw; they clear
 * isInitialized, and makeObject throws later instead. The pool's validate, activate, passivate and
 * destroy hooks do nothing.
 */
package com.hs.gw.service.xml.saxpool;

import java.lang.reflect.Constructor;

import org.apache.commons.pool.ObjectPool;
import org.apache.commons.pool.PoolableObjectFactory;
import org.apache.log4j.Logger;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class DefaultSaxPoolFactory implements PoolableObjectFactory {
    
    static Logger logger = Logger.getLogger(DefaultSaxPoolFactory.class);
    
    //////////////////////////////////////////////////////////////////////////
    // Constants
    //////////////////////////////////////////////////////////////////////////    
    public static final String DEFAULT_SAX_PARSER = "org.apache.xerces.parsers.SAXParser";
    public static final String DEFAULT_SAX_PARSER_WRAPPER = "com.hs.gw.service.xml.saxpool.SaxXmlParser";
    public static final String EX_NOT_INITIALIZED_FACTORY = "Fail to initialize SaxPoolFactory";
    public static final String EX_NOT_SUITABLE_POOL_TYPE = "Pool doesn't not follow the suitable format";
    
    
    /**
     * Classes are resolved through the current thread's context class loader. A null or empty
     * saxPaserImplStr, or one that cannot be loaded, falls back to DEFAULT_SAX_PARSER. If that
     * also fails, or no pool is given, the factory stays unusable.
     */
    public DefaultSaxPoolFactory(ObjectPool aPool, String saxPaserImplStr){
        ClassLoader cl = Thread.currentThread().getContextClassLoader();
        
        try{
            saxParserClass = (null != saxPaserImplStr && saxPaserImplStr.length() > 0) ? cl.loadClass(saxPaserImplStr) : cl.loadClass(DEFAULT_SAX_PARSER);
            isInitialized = true;
            
        }catch( ClassNotFoundException cnfe){
            // the requested parser is not available; fall back to the default one
            try{
                saxParserClass = cl.loadClass(DEFAULT_SAX_PARSER);
                isInitialized = true;
            }catch( ClassNotFoundException cnfe1){
                // Both lookups failed, so makeObject will refuse to build parsers.
                logger.warn("[DefaultSaxPoolFactory] constructor : fail to initailize[" + saxPaserImplStr + "][" + DEFAULT_SAX_PARSER + "]", cnfe1);
                saxParserClass = null;
                isInitialized = false;
            }
            
        }
        
        if( isInitialized){
        	try{
        	    // One instance is created and discarded only to check its type. A class without a
        	    // public no-argument constructor goes to the catch below, and one that is not an
        	    // XMLReader goes to the else branch; either way the factory is left uninitialized.
        	    if ( saxParserClass.newInstance() instanceof XMLReader ){
        	        saxParserClassWrapper = cl.loadClass(DEFAULT_SAX_PARSER_WRAPPER);
        	        Class[] paramTypes  = new Class[1];
        	        paramTypes[0] = org.xml.sax.XMLReader.class;
        	        
        	        // The constructor is cached so makeObject can wrap each parser without
        	        // repeating the reflective lookup. A wrapper with no public XMLReader
        	        // constructor throws here and is caught below.
        	        wrapperConstructor = saxParserClassWrapper.getConstructor(paramTypes);
        	    }else{
        			isInitialized = false;
        	    }
        	}catch(Exception ex){
        	    saxParserClassWrapper = null;
        	    isInitialized = false;
        	}
        }
        if( isInitialized ){
            // Without a pool the wrappers could never return themselves, so a null pool disables
            // the factory.
            if( null == aPool ){
                logger.error("[DefaultSaxPoolFactory] constructor : the pool passed as a parameter is NULL");
                isInitialized = false;
            }else{
                pool    =    aPool;
            }
        }
    }
    
    /**
     * Each call builds a new parser instance rather than reusing one, so no two pooled objects
     * share a parser.
     */
    public Object makeObject() throws Exception {
        XMLReader   reader = null;
        
        
        if( isInitialized ){
            Object[] params                = new Object[1];
	        XMLReader parser    = (XMLReader)this.saxParserClass.newInstance();
	        // This runs before wrapping, so the settings are in place before the pool ever hands
	        // this parser out.
	        disableExternalEntities(parser);
	        params[0]           = parser;
	
	        reader 				= (XMLReader)wrapperConstructor.newInstance(params);
	        
	        // The pool is attached after construction because the wrapper constructor takes only
	        // the reader. A wrapper class not derived from SaxXmlParser is rejected, and the pool
	        // receives no object.
	        if( reader instanceof SaxXmlParser){
	            ((SaxXmlParser)reader).setPool(this.pool);
	        }else{
	            logger.error("[DefaultSaxPoolFactory.makeObject()] NOT instanceof SaxXmlParser");
	            throw new Exception(EX_NOT_SUITABLE_POOL_TYPE);
	        }
	        
        }else{
            logger.error("[DefaultSaxPoolFactory.makeObject()] NOT Initialized DefaultSaxPoolFactory");
            throw new Exception(EX_NOT_INITIALIZED_FACTORY);
        }
        
        return reader;
    }
    
    /**
     * This always returns true, so the pool never discards an idle parser as invalid.
     */
    public boolean validateObject(Object obj) {
        return true;
    }
    
    /**
     * Each feature is set separately, and a SAXException for one is only logged. A parser that
     * does not recognise one feature still gets the others switched off.
     */
    private static void disableExternalEntities(XMLReader parser){
        String[] features = {
            "http://xml.org/sax/features/external-general-entities",
            "http://xml.org/sax/features/external-parameter-entities",
            "http://apache.org/xml/features/nonvalidating/load-external-dtd" };
        for( int i = 0; i < features.length; i++ ){
            try{
                parser.setFeature(features[i], false);
            }catch( SAXException se ){
                logger.warn("[DefaultSaxPoolFactory] feature not supported [" + features[i] + "]", se);
            }
        }
    }
    
    public void destroyObject(Object obj) throws Exception {
    }
    
    public void activateObject(Object obj) throws Exception {
    }
    
    public void passivateObject(Object obj) throws Exception {
    }
    
    /**
     * The constructor sets this and makeObject checks it. It is true only when both classes
     * resolved, the wrapper constructor was found and a pool was supplied.
     */
    protected boolean isInitialized = false;
    protected Class saxParserClass 	= null;
    protected Class saxParserClassWrapper 	= null;
    protected Constructor wrapperConstructor		= null;
    protected ObjectPool pool 				= null;
}
