/*
 * Declares a single execute operation over a TManagerIF and a Notify that returns an int.
 */
package com.hs.gw.service.tmanager;

import com.hs.gw.service.notify.ctrl.Notify;

public interface TMgrMetaIF {
	public int execute(TManagerIF tm, Notify notify);
}
