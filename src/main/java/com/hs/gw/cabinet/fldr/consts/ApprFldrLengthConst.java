package com.hs.gw.cabinet.fldr.consts;

/**
 * Field lengths of the approval folder record; the marshal code uses the widths directly.
 */
public interface ApprFldrLengthConst {
}
