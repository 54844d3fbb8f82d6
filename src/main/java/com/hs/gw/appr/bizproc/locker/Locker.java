/*
 * Callers check isLock first, then release through unlock or reserveUnlock.
 */
package com.hs.gw.appr.bizproc.locker;

import com.hs.gw.service.tmanager.TManagerIF;

public interface Locker {

    public boolean isLock(TManagerIF tm);
    
    public void unlock();
    
    public void reserveUnlock(TManagerIF tm);
}
