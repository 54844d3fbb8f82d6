package com.hs.gw.service.xml.saxpool;

import org.apache.commons.pool.PoolableObjectFactory;
import org.apache.commons.pool.impl.GenericObjectPool;
import org.apache.log4j.Logger;

/**
 * Only maxActive and whenExhaustedAction are applied from the config. nMin is accepted but ignored.
 */
public class SaxParserPool extends GenericObjectPool {
    static Logger logger = Logger.getLogger(SaxParserPool.class);
    
    public SaxParserPool(PoolableObjectFactory factory, int nMin, int nMax){
        super(factory);
        
        // Every other setting comes from the GenericObjectPool.Config defaults, which replace
        // whatever setConfig had before.
        GenericObjectPool.Config config = new GenericObjectPool.Config();		
        config.maxActive  = nMax;
        config.whenExhaustedAction = GenericObjectPool.WHEN_EXHAUSTED_FAIL;
        setConfig(config);
    }
}
