/*
 * A static counterpart of SaxPoolManager. One class-wide SaxParserPool is built when the class is
 * initialized, with a fixed size of MIN_POOL_SIZE and the default Xerces parser. getParser lends
 * from it and falls back to a new standalone parser when borrowing fails. dispose closes the
 * shared pool for every caller.
 */
package com.hs.gw.service.xml.saxpool;

import org.apache.log4j.Logger;
import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class SaxPoolProvider {
    static Logger logger = Logger.getLogger(SaxPoolProvider.class);
    
    public SaxPoolProvider(){
    }
    
    /**
     * Every caller of getParser shares this one pool.
     */
    static protected SaxParserPool pool = null;
    public static final int MIN_POOL_SIZE = 10;
    /**
     * With equal bounds the pool's cap is 10 active parsers; the l_max formula leaves 10 unchanged
     * because max is not below min.
     */
    public static final int MAX_POOL_SIZE = MIN_POOL_SIZE;
    
    static{
        // This runs once during class initialization, so pool is always null here. A failure is
        // only logged, and getParser keeps working through its fallback.
        if( null == pool ){
            int nMinSize                = MIN_POOL_SIZE;
            int nMaxSize                = MAX_POOL_SIZE;
            
            String defaultSaxParserImpl     = DefaultSaxPoolFactory.DEFAULT_SAX_PARSER;
            Class clsDefaultSaxParser = null;
            int l_min, l_max;
            
            l_min            = ( nMinSize < 1) ?  1: nMinSize;
            l_max            = ( nMaxSize < 1) ?  1: (nMaxSize < nMinSize) ? nMinSize + 1 : nMaxSize;
            
           	try{
	            pool 				= new SaxParserPool( null, l_min, l_max );
	            DefaultSaxPoolFactory factory 	= new DefaultSaxPoolFactory(pool, defaultSaxParserImpl );
	            pool.setFactory( factory );
	            
	        }catch( Exception e ){
	            logger.warn("[SaxPoolProvider - static section] Fail to initialize a sax-pool", e);
	        }
        }
    }
    
    public static XMLReader getParser(){
        Object o = null;
        
        try {                
            // With the fail-when-exhausted setting, an eleventh concurrent borrow throws instead
            // of blocking. Borrows after dispose or after a failed static setup also throw.
            o = (XMLReader)pool.borrowObject();
            if ( logger.isDebugEnabled())
                logger.debug("[SaxPoolProvider.getParser()] Current Pool Status : \n\t" + pool.toString() );
            
        }catch( Exception ex){
            logger.warn("[SaxPoolProvider.getParser()] Fail to borrow a SaxXmlParser from the pool");
        }
        
        // The replacement parser is not a SaxXmlParser, so it does not implement
        // SaxParserReusable.
        if( null == o ){
            // in this case, create a SAXParser on demand. However, it won't be reused so it would 
            // have memory garbage and it need to be collected by GC.
            SAXParser parser = new SAXParser();
            disableExternalEntities(parser);
            o = (XMLReader)parser;
            if ( logger.isDebugEnabled())
                logger.debug("[SaxPoolProvider.getParser()] create a SAXParser instead of tossing a object from the pool");
        }
        
        return (XMLReader)o;
    }
    
    private static void disableExternalEntities(XMLReader parser){
        String[] features = {
            "http://xml.org/sax/features/external-general-entities",
            "http://xml.org/sax/features/external-parameter-entities",
            "http://apache.org/xml/features/nonvalidating/load-external-dtd" };
        for( int i = 0; i < features.length; i++ ){
            try{
                parser.setFeature(features[i], false);
            }catch( SAXException se ){
                logger.warn("[SaxPoolProvider] feature not supported [" + features[i] + "]", se);
            }
        }
    }
    
    /**
     * This closes the shared pool for the whole class. Later getParser calls still return parsers,
     * but each is a new standalone one.
     */
    public static void dispose(){
        try{
            pool.close();
        }catch(Exception ex){
            logger.warn("[SaxPoolProvider.dispose()] Fail to close the pool", ex);
        }
    }
}
