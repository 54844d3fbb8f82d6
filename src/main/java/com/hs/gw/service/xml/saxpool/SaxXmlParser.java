/*
 * Wraps an XMLReader and forwards every XMLReader call to it, adding one behaviour:
 * parse(InputSource) hands the wrapper back to its SaxParserPool when it finishes. The pool is
 * supplied through setPool after construction, as the factory does for each object it makes. Until
 * then makeReusable only logs a warning.
 */
package com.hs.gw.service.xml.saxpool;

import java.io.IOException;

import org.apache.commons.pool.ObjectPool;
import org.apache.log4j.Logger;
import org.xml.sax.ContentHandler;
import org.xml.sax.DTDHandler;
import org.xml.sax.EntityResolver;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;
import org.xml.sax.XMLReader;

public class SaxXmlParser implements XMLReader, SaxParserReusable {
    static Logger logger = Logger.getLogger(SaxXmlParser.class);
    
    public SaxXmlParser(XMLReader reader){
        this.reader = reader;
    }

    /**
     * Only a SaxParserPool is accepted. Any other pool, including null, is logged and leaves the
     * current pool field unchanged.
     */
    public void setPool(ObjectPool pool){
        if( pool instanceof SaxParserPool )
            this.pool = (SaxParserPool)pool;
        else
            logger.error("[SaxXmlParser.setPool()] Pool is not a subclass of 'SaxParserPool'");
    }
    
    
    /**
     * Handlers and features are set on the wrapped reader itself, so the pooled wrapper carries
     * them into its next borrow unless the next borrower replaces them.
     */
    public void setContentHandler(ContentHandler contentHandler){
        reader.setContentHandler(contentHandler);
    }
    
    public void setErrorHandler(ErrorHandler errorHandler){
        reader.setErrorHandler(errorHandler);
        
    }
    
    /**
     * SaxXmlParser.parse() wrapper
     *
     */
    public void parse(InputSource is) throws java.io.IOException, SAXException{
        //////////////////////////////////////////////////////////////////////////
        // Actual parsing is done here
        //////////////////////////////////////////////////////////////////////////
        
        try{
            // The catch clauses rethrow the same exception. makeReusable in the finally block runs
            // whether parsing succeeds or throws.
            reader.parse(is);
        }catch( SAXException se){
            throw se;
        }catch( java.io.IOException ioex ){
            throw ioex;            
        }finally{
            //////////////////////////////////////////////////////////////////////////
            // after parsing xml, the parser is return to a pool from which is borrow
            //////////////////////////////////////////////////////////////////////////
            makeReusable();
        }
    }
    
    /**
     * The wrapper itself is returned, not the wrapped reader, because the pool tracks the objects
     * its factory created. Once it is returned, the pool may lend this same wrapper to another
     * borrower. A null pool or a failed returnObject is caught and only logged, so callers never
     * see an exception from here.
     */
    public void makeReusable(){
        try{
            pool.returnObject(this);
            if ( logger.isDebugEnabled())
                logger.debug("[SaxXmlParser.makeReusable()] Current Pool Status : \n\t" + pool.toString() );
        }catch(Exception ex){
            logger.warn("[SaxXmlParser.makeReuable()] Pool is NULL or Fail to Pool.returnObject()");
        }
    }
    
    /**
     * Returns the current content handler.
     *
     * @return the current content handler, or null if none has been registered.
     * @see #setContentHandler
     */
    public ContentHandler getContentHandler(){
        return reader.getContentHandler();
    }
    
    public DTDHandler getDTDHandler(){
        return reader.getDTDHandler();
    }
    
    public EntityResolver getEntityResolver(){
        return reader.getEntityResolver();
    }
    
    public ErrorHandler getErrorHandler(){
        return reader.getErrorHandler();
    }
    
    public boolean getFeature(String name)
        throws SAXNotRecognizedException, SAXNotSupportedException{
            return reader.getFeature(name);
    }
    
    public Object getProperty(String name)
        throws SAXNotRecognizedException, SAXNotSupportedException{
            return reader.getProperty(name);
    }
    
    public void parse(String systemId)
        throws IOException, SAXException{
            reader.parse(systemId);
    }
    
    public void setDTDHandler(DTDHandler handler){
        reader.setDTDHandler(handler);
    }
    
    public void setEntityResolver(EntityResolver resolver){
        reader.setEntityResolver(resolver);
    }
    
    public void setFeature(String name, boolean value)
        throws SAXNotRecognizedException, SAXNotSupportedException{
            reader.setFeature(name, value);
    }
    
    public void setProperty(String name, Object value)
        throws SAXNotRecognizedException, SAXNotSupportedException{
            reader.setProperty(name, value);
    }
    
    /**
     * The constructor supplies this reader once, and every XMLReader method delegates to it.
     */
    private XMLReader reader;
    /**
     * This stays null until setPool receives a SaxParserPool.
     */
    private SaxParserPool   pool;
}
