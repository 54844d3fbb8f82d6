/*
 * An Avalon-configured service that keeps one SaxParserPool per instance and lends its parsers
 * through getParser. configure must run first to create the pool from min-size, max-size and
 * default-sax-parser. Whenever a borrow fails, getParser returns a new standalone Xerces parser
 * instead, with external entity loading turned off.
 */
package com.hs.gw.service.xml.saxpool;

import org.apache.avalon.framework.configuration.Configurable;
import org.apache.avalon.framework.configuration.Configuration;
import org.apache.avalon.framework.configuration.ConfigurationException;
import org.apache.log4j.Logger;
import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class SaxPoolManager implements SaxParserPoolService, Configurable{
    static Logger logger = Logger.getLogger(SaxPoolManager.class);
    
    public SaxPoolManager(){
    }
    
    public void configure( Configuration configuration ) throws org.apache.avalon.framework.configuration.ConfigurationException{
        // Only the first configure call builds the pool; later calls leave the existing pool and
        // its settings untouched.
        if( null == this.pool ){
            int l_min, l_max;
            int nMinSize                = configuration.getChild("min-size").getValueAsInteger(1);
            int nMaxSize                = configuration.getChild("max-size").getValueAsInteger(1);
            String defaultSaxParserImpl     = configuration.getChild("default-sax-parser").getValue(DefaultSaxPoolFactory.DEFAULT_SAX_PARSER);
            Class clsDefaultSaxParser = null;
            
            
            l_min            = ( nMinSize < 1) ?  1: nMinSize;
            // A max below 1 becomes 1, and a max below the min becomes min + 1, so min-size 5 with
            // max-size 3 gives l_max 6. If both children are missing, both values default to 1.
            l_max            = ( nMaxSize < 1) ?  1: (nMaxSize < nMinSize) ? nMinSize + 1 : nMaxSize;
            
           	try{
	            // The pool is created without a factory because the factory needs the pool
	            // reference to hand to each wrapper; setFactory then closes the loop.
	            pool 				= new SaxParserPool( null, l_min, l_max );
	            DefaultSaxPoolFactory factory 	= new DefaultSaxPoolFactory(pool, defaultSaxParserImpl );
	            pool.setFactory( factory );
	            
	                       
	        }catch( Exception e ){
	            logger.warn("[SaxPoolManager.configure()] Fail to initialize a sax-pool", e);
	            throw new ConfigurationException("Error configuring SaxPoolService", e);
	        }
        }
    }
    
    public XMLReader getParser(){
        Object o = null;
        
        try {                
            // The pool fails rather than waits when every parser is lent out. So an exhausted
            // pool, like a closed or never-configured one, throws here and leads to the fallback
            // below.
            o = (XMLReader)pool.borrowObject();
            if ( logger.isDebugEnabled())
                logger.debug("[SaxPoolManager.getParser()] Current Pool Status : \n\t" + pool.toString() );
            
        }catch( Exception ex){
            o = null;
            logger.warn("[SaxPoolManager.getParser()] Fail to borrow a SaxXmlParser from the pool");
        }
        
        // This branch is reached whenever the borrow threw. The caller then receives a plain
        // SAXParser, which does not implement SaxParserReusable.
        if( null == o ){
            // in this case, create a SAXParser on demand. It is not returned to the pool,
            // so it is left to the GC once the caller is done with it.
            SAXParser parser = new SAXParser();
            disableExternalEntities(parser);
            o = (XMLReader)parser;
            if ( logger.isDebugEnabled())
                logger.debug("[SaxPoolManager.getParser()] create a SAXParser instead of tossing a object from the pool");
        }
        
        return (XMLReader)o;
    }
    
    /**
     * This is the same per-feature loop as the factory's: an unsupported feature is logged and the
     * remaining ones are still set.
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
                logger.warn("[SaxPoolManager] feature not supported [" + features[i] + "]", se);
            }
        }
    }
    
    /**
     * The pool stays null until configure succeeds; getParser treats the resulting exception as a
     * failed borrow.
     */
    protected SaxParserPool pool = null;
}
