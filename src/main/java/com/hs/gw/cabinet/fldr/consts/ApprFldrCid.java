package com.hs.gw.cabinet.fldr.consts;

/**
 * Column ids of the approval folder (APPRFOLDER) record; the code uses the numeric ids directly.
 */
public interface ApprFldrCid {
}
