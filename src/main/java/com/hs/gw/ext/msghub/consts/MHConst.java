/*
 * Codes for picking an adaptor type and for matching hox event identifiers.
 */
package com.hs.gw.ext.msghub.consts;

public interface MHConst {
    public final static short ADAPTOR_SQL = 1;
    public final static short ADAPTOR_BIP = 2;
    public final static short EVENT_INITDRAFT = 0x1000;
    public final static short EVENT_DRAFTFINALDONE = 0x4003;
}
