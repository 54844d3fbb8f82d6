package com.hs.gw.homs.services.server.bizproc;

/**
 * ServiceIF
 */
public interface ServiceIF {
    /**
     * 辑厚胶 角青
     * 
     * @return rc
     */
    int execute();
}
